/*
 * Maps the 9-slot activity_list_with_index tree onto the base binding's fields. Slot 0 is the root
 * ConstraintLayout, slot 1 the included block_titlebar binding, and slots 2–8 views looked up by
 * id. One long dirty mask, guarded by the instance lock, carries bit 0x1 for title bar changes and
 * bit 0x2 for a full rebind. Each pass clears the mask and then only runs the included binding,
 * since the layout has no variables of its own.
 */
package zxm.android.car.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import zxm.android.car.BR;

public class ActivityListWithIndexBindingImpl extends ActivityListWithIndexBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The slot total of 9 must equal the count passed to mapBindings. The include entry places
        // the block_titlebar include, found under the root in slot 0, into slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"block_titlebar"},
            new int[] {1},
            new int[] {zxm.android.car.R.layout.block_titlebar});
        // The id-to-slot table tells mapBindings where to store each view found in the tree.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(zxm.android.car.R.id.block_search, 2);
        sViewsWithIds.put(zxm.android.car.R.id.search, 3);
        sViewsWithIds.put(zxm.android.car.R.id.icClear, 4);
        sViewsWithIds.put(zxm.android.car.R.id.refreshLayout, 5);
        // The recyclerView id is taken from updatelibrary's R class rather than this app's, and
        // the view still lands in slot 6.
        sViewsWithIds.put(updatelibrary.R.id.recyclerView, 6);
        sViewsWithIds.put(zxm.android.car.R.id.indexRecyclerView, 7);
        sViewsWithIds.put(zxm.android.car.R.id.onClick_add, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityListWithIndexBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityListWithIndexBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares one observed field, the included title bar. The casts follow the table:
        // for example, bindings[7] is indexRecyclerView and bindings[6] is recyclerView, so
        // swapping those two slots would swap the two lists.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (zxm.android.car.databinding.BlockTitlebarBinding) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[5]
            , (android.widget.EditText) bindings[3]
            );
        // Without this registration, changes in the title bar binding would never reach
        // onFieldChange.
        setContainedBinding(this.blockTitlebar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty and requests the first bind once construction is complete.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the invalidate-all bit and lies outside the single field flag 0x1.
                mDirtyFlags = 0x2L;
        }
        blockTitlebar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The included binding's pending state counts as this binding's own.
        if (blockTitlebar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner down so the included title bar observes the same lifecycle.
        blockTitlebar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no declared variables, any id returns true and has no effect.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field 0 is the only registered field; any other id falls through to false.
                return onChangeBlockTitlebar((zxm.android.car.databinding.BlockTitlebarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBlockTitlebar(zxm.android.car.databinding.BlockTitlebarBinding BlockTitlebar, int fieldId) {
        // Only the all-fields notification sets bit 0x1; specific field ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing before execution means changes made during the title bar's pass leave bits
            // set for the following pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(blockTitlebar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): blockTitlebar
    flag mapping end*/
}
