/*
 * Binds the authority screen: a root LinearLayout, an included block_titlebar layout and fourteen
 * views found by id, arranged as seven block and CheckBox pairs. mapBindings uses the static
 * tables to fill a 16-slot array, and the private constructor casts that array into the superclass
 * fields. This binding writes nothing to the views itself. Its dirty flags only mark that a pass
 * is due, and each pass, invalidation and lifecycle owner is passed down to the included title
 * bar. Access to mDirtyFlags is synchronized on this.
 */
package zxm.android.car.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import zxm.android.car.BR;

@SuppressWarnings("unchecked")
public class ActivityYardmanAuthorityBindingImpl extends ActivityYardmanAuthorityBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // bit 0: included title bar changed, bit 1: everything invalidated
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    static {
        // Sixteen slots: 0 the root, 1 the title bar, and 2 to 15 the ids below; must match the 16
        // passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(16);
        // The include is a child of slot 0, is tagged block_titlebar, and its binding goes to slot
        // 1.
        sIncludes.setIncludes(0, 
            new String[] {"block_titlebar"},
            new int[] {1},
            new int[] {zxm.android.car.R.layout.block_titlebar});
        sViewsWithIds = new android.util.SparseIntArray();
        // Pairs of block then checkbox take consecutive slots, e.g. order 2 and 3, task 4 and 5,
        // up to wait do 14 and 15.
        sViewsWithIds.put(zxm.android.car.R.id.block_order_manage, 2);
        sViewsWithIds.put(zxm.android.car.R.id.cb_order_manage, 3);
        sViewsWithIds.put(zxm.android.car.R.id.block_task_manage, 4);
        sViewsWithIds.put(zxm.android.car.R.id.cb_task_manage, 5);
        sViewsWithIds.put(zxm.android.car.R.id.block_vehicle_scheduling, 6);
        sViewsWithIds.put(zxm.android.car.R.id.cb_vehicle_scheduling, 7);
        sViewsWithIds.put(zxm.android.car.R.id.block_ride_sharing, 8);
        sViewsWithIds.put(zxm.android.car.R.id.cb_ride_sharing, 9);
        sViewsWithIds.put(zxm.android.car.R.id.block_accountant_manage, 10);
        sViewsWithIds.put(zxm.android.car.R.id.cb_accountant_manage, 11);
        sViewsWithIds.put(zxm.android.car.R.id.block_info_manage, 12);
        sViewsWithIds.put(zxm.android.car.R.id.cb_info_manage, 13);
        sViewsWithIds.put(zxm.android.car.R.id.block_wait_do, 14);
        sViewsWithIds.put(zxm.android.car.R.id.cb_wait_do, 15);
    }

    public ActivityYardmanAuthorityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once, filling the slot array the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityYardmanAuthorityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the one observed local field, the title bar at id 0; views go in superclass
        // field order, so blockAccountantManage is first although it is slot 10, and cbWaitDo from
        // slot 15 is last.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (zxm.android.car.databinding.BlockTitlebarBinding) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.CheckBox) bindings[11]
            , (android.widget.CheckBox) bindings[13]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.CheckBox) bindings[15]
            );
        // Makes this the title bar's container, so the child's rebind requests are routed here.
        setContainedBinding(this.blockTitlebar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view for later lookups of an already bound view.
        setRootTag(root);
        // The -1 flags set at construction become 0x2, and the first pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed, as a full pass subsumes bit 0.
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
        // The title bar's pending work counts as this binding's, since this binding's pass runs
        // it.
        if (blockTitlebar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id is accepted and the value discarded; binding reads no variable.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The same owner goes to the title bar so its observers follow this screen.
        blockTitlebar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Id 0 is the title bar; unknown ids fall through and return false.
                return onChangeBlockTitlebar((zxm.android.car.databinding.BlockTitlebarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBlockTitlebar(zxm.android.car.databinding.BlockTitlebarBinding BlockTitlebar, int fieldId) {
        // Only BR._all marks bit 0, e.g. 0x2 becomes 0x3; other field ids return false without
        // touching the flags.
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
            // Reset under the lock before the child runs, so a flag raised during that work
            // survives to the next pass.
            mDirtyFlags = 0;
        }
        // Runs only the title bar's bindings; there is nothing of its own to bind.
        executeBindingsOn(blockTitlebar);
    }
}
