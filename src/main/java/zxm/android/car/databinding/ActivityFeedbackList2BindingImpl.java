/*
 * Connects a 14-slot view tree to the base binding's typed fields. The root ConstraintLayout sits
 * in slot 0 and the included block_titlebar2 binding in slot 1. Slots 2–13 hold views found by id.
 * A 64-bit dirty mask is shared by the methods under the instance lock. invalidateAll sets bit
 * 0x2, onChangeBlockTitlebar ORs in bit 0x1, and executeBindings clears the mask before running
 * the included binding. The layout declares no variables, so there are no expressions of its own
 * to evaluate.
 */
package zxm.android.car.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import zxm.android.car.BR;

public class ActivityFeedbackList2BindingImpl extends ActivityFeedbackList2Binding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Fourteen slots matches the count given to mapBindings. The include entry says the root
        // in slot 0 holds a block_titlebar2 include, whose binding is stored in slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, 
            new String[] {"block_titlebar2"},
            new int[] {1},
            new int[] {zxm.android.car.R.layout.block_titlebar2});
        // Each id maps to the slot where mapBindings stores the matching view. For example, the
        // view with R.id.back ends up in bindings[4], which the constructor casts to ImageView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(zxm.android.car.R.id.block_titlebar2, 2);
        sViewsWithIds.put(zxm.android.car.R.id.top_view, 3);
        sViewsWithIds.put(zxm.android.car.R.id.back, 4);
        sViewsWithIds.put(zxm.android.car.R.id.title, 5);
        sViewsWithIds.put(zxm.android.car.R.id.filter_tv, 6);
        sViewsWithIds.put(zxm.android.car.R.id.ic_add, 7);
        sViewsWithIds.put(zxm.android.car.R.id.block_search_ll, 8);
        sViewsWithIds.put(zxm.android.car.R.id.block_search, 9);
        sViewsWithIds.put(zxm.android.car.R.id.search, 10);
        sViewsWithIds.put(zxm.android.car.R.id.icClear, 11);
        sViewsWithIds.put(zxm.android.car.R.id.magic_indicator, 12);
        sViewsWithIds.put(zxm.android.car.R.id.mViewPager, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityFeedbackList2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityFeedbackList2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; the included title bar is the only one, as
        // field 0. The casts must follow the slot numbers above, so changing a slot without
        // changing its cast puts the wrong view in a field.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (zxm.android.car.databinding.BlockTitlebar2Binding) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[11]
            , (androidx.viewpager.widget.ViewPager) bindings[13]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[12]
            , (android.widget.EditText) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[3]
            );
        // Registers the included binding, so its change notifications reach onFieldChange as field
        // 0.
        setContainedBinding(this.blockTitlebar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag left on the root view for the mapping pass.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full rebind and keeps it apart from bit 0x1, which belongs to
                // the title bar. Assigning rather than OR-ing drops any older bits.
                mDirtyFlags = 0x2L;
        }
        // Invalidates the included binding as well, so both refresh together on the next pass.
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
        // A pending rebind inside the included title bar also counts as pending for this binding.
        if (blockTitlebar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        blockTitlebar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables, so every id is reported as set and nothing is stored.
        boolean variableSet = true;
        return variableSet;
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
        // Only a change of all fields (BR._all) marks the title bar dirty. Other field ids return
        // false and cause no rebind.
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
            // The mask is cleared under the lock before any work is done. A change that arrives
            // while the title bar is executing then sets a fresh bit for the next pass.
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
