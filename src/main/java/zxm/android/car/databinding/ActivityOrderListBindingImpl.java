/*
 * Builds the activity_order_list binding from an inflated tree. The id table and the include table
 * tell mapBindings where each view goes, in a 13-slot array. The private constructor casts those
 * slots into the fields of ActivityOrderListBinding and links the included title bar as a child.
 * Dirty flags track only that child, so invalidating, checking for pending work and executing all
 * pass through to blockTitlebar.
 */
package zxm.android.car.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityOrderListBindingImpl extends ActivityOrderListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 13 slots: root, include and eleven id-mapped views. This number must match the count
        // passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"block_titlebar2"},
            new int[] {1},
            new int[] {zxm.android.car.R.layout.block_titlebar2});
        sViewsWithIds = new android.util.SparseIntArray();
        // The LinearLayout with this id gets slot 2, apart from the included title bar in slot 1.
        sViewsWithIds.put(zxm.android.car.R.id.block_titlebar2, 2);
        sViewsWithIds.put(zxm.android.car.R.id.top_view, 3);
        sViewsWithIds.put(zxm.android.car.R.id.back, 4);
        sViewsWithIds.put(zxm.android.car.R.id.title, 5);
        sViewsWithIds.put(zxm.android.car.R.id.filter_tv, 6);
        sViewsWithIds.put(zxm.android.car.R.id.ic_add, 7);
        sViewsWithIds.put(zxm.android.car.R.id.block_search, 8);
        sViewsWithIds.put(zxm.android.car.R.id.search, 9);
        sViewsWithIds.put(zxm.android.car.R.id.ic_clear, 10);
        sViewsWithIds.put(zxm.android.car.R.id.magic_indicator, 11);
        sViewsWithIds.put(zxm.android.car.R.id.mViewPager, 12);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityOrderListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityOrderListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the parent's parameters, not the slots. For example, blockSearch comes
        // from slot 8 but is the second view argument, and search from slot 9 is the tenth.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (zxm.android.car.databinding.BlockTitlebar2Binding) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (androidx.viewpager.widget.ViewPager) bindings[12]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[11]
            , (android.widget.EditText) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[3]
            );
        setContainedBinding(this.blockTitlebar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        blockTitlebar.invalidateAll();
        // requestRebind schedules executeBindings instead of running it at once, so repeated
        // invalidations fold into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child alone is enough to report true, even when this binding's own
        // flags are zero.
        if (blockTitlebar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
        switch (localFieldId) {
            case 0 :
                return onChangeBlockTitlebar((zxm.android.car.databinding.BlockTitlebar2Binding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBlockTitlebar(zxm.android.car.databinding.BlockTitlebar2Binding BlockTitlebar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // An ORed bit records that the title bar changed without discarding a
                    // full-rebind bit that may already be set.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the child's pending bindings as part of this pass; this binding has no expressions
        // of its own to evaluate.
        executeBindingsOn(blockTitlebar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): blockTitlebar
        flag 1 (0x2L): null
    flag mapping end*/
}
