/*
 * Builds the concrete binding for the rental car list layout. mapBindings fills a 12-slot array
 * from the include table and the id table, and the constructor unpacks it into the parent's eleven
 * view fields. The included block_titlebar2 binding is the only observed field, and its
 * whole-object change raises bit 0x1 of mDirtyFlags. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each forward to that nested binding, and all reads and
 * writes of the flags happen under the instance lock.
 */
package zxm.android.car.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import zxm.android.car.BR;

public class ActivityRentalCarListBindingImpl extends ActivityRentalCarListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are 12 slots: the root at 0, the block_titlebar2 include at 1, and the ten
        // id-mapped views at 2 to 11.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"block_titlebar2"},
            new int[] {1},
            new int[] {zxm.android.car.R.layout.block_titlebar2});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(zxm.android.car.R.id.block_search, 5);
        // For example, refreshLayout maps to slot 9, which the constructor casts to
        // SmartRefreshLayout and passes as the sixth view argument.
        sViewsWithIds.put(zxm.android.car.R.id.refreshLayout, 9);
        sViewsWithIds.put(zxm.android.car.R.id.mPullLayout, 10);
        // The RecyclerView id comes from updatelibrary's R class, so slot 11 is filled only when
        // the layout's list uses that id.
        sViewsWithIds.put(updatelibrary.R.id.recyclerView, 11);
        sViewsWithIds.put(zxm.android.car.R.id.search, 6);
        sViewsWithIds.put(zxm.android.car.R.id.ic_clear, 7);
        sViewsWithIds.put(zxm.android.car.R.id.total, 8);
        sViewsWithIds.put(zxm.android.car.R.id.top_view, 3);
        sViewsWithIds.put(zxm.android.car.R.id.title_bar, 4);
        sViewsWithIds.put(zxm.android.car.R.id.title_ll, 2);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityRentalCarListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 12 must equal the IncludedLayouts size above, or slots would be missing
        // from the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityRentalCarListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares one observed field, the title bar binding. The view arguments follow the
        // parent's parameter order, so bindings[5] comes first.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (zxm.android.car.databinding.BlockTitlebar2Binding) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[9]
            , (android.widget.EditText) bindings[6]
            , (com.hjq.bar.TitleBar) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[8]
            );
        // Makes the nested title bar a contained binding; blockTitlebar is only available after
        // super has run.
        setContainedBinding(this.blockTitlebar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared, and setRootTag then associates root with this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 marks a full refresh and discards any earlier title bar bit, since
                // the nested binding is invalidated on the next line.
                mDirtyFlags = 0x2L;
        }
        blockTitlebar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks the local bits under the lock first, then asks the title bar whether it still has
        // work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (blockTitlebar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are supported, so the value is ignored and true is returned for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        blockTitlebar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the title bar, is known; any other id yields false.
        switch (localFieldId) {
            case 0 :
                return onChangeBlockTitlebar((zxm.android.car.databinding.BlockTitlebar2Binding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBlockTitlebar(zxm.android.car.databinding.BlockTitlebar2Binding BlockTitlebar, int fieldId) {
        // A BR._all change sets bit 0x1. For example, 0x2 pending becomes 0x3, and any other
        // fieldId is ignored.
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
        // Flags are cleared before the nested run, so a change made during it stays pending.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(blockTitlebar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): blockTitlebar
        flag 1 (0x2L): null
    flag mapping end*/
}
