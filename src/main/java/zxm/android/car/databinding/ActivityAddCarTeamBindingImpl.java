/*
 * Finds each view of the car team layout once, attaches the included title bar binding, and
 * records pending work in the mDirtyFlags bit mask. Static tables steer mapBindings to fill a
 * 16-slot array, whose entries the private constructor casts into the base fields. invalidateAll
 * and onFieldChange set bits, and executeBindings clears them and runs only the title bar binding.
 */
package zxm.android.car.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import zxm.android.car.BR;
import zxm.android.car.R;

public class ActivityAddCarTeamBindingImpl extends ActivityAddCarTeamBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root sits in slot 0, and its single include, block_titlebar, is bound as a nested
        // binding in slot 1. The total of 16 slots matches the count given to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0, 
            new String[] {"block_titlebar"},
            new int[] {1},
            new int[] {zxm.android.car.R.layout.block_titlebar});
        // The listed ids occupy slots 2 to 15. For example, R.id.top_view is put at 2, so
        // bindings[2] becomes topView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_view, 2);
        sViewsWithIds.put(R.id.titleBar, 3);
        sViewsWithIds.put(R.id.block_car_team_name, 4);
        sViewsWithIds.put(R.id.title_car_team_name, 5);
        sViewsWithIds.put(R.id.car_team_name, 6);
        sViewsWithIds.put(R.id.block_contact, 7);
        sViewsWithIds.put(R.id.title_contact, 8);
        sViewsWithIds.put(R.id.contact, 9);
        sViewsWithIds.put(R.id.block_contact_phone, 10);
        sViewsWithIds.put(R.id.title_contact_phone, 11);
        sViewsWithIds.put(R.id.contact_phone, 12);
        sViewsWithIds.put(R.id.block_address_cl, 13);
        sViewsWithIds.put(R.id.title_address_tv, 14);
        sViewsWithIds.put(R.id.address_et, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityAddCarTeamBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityAddCarTeamBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 1 means one observed slot, local field 0, which onFieldChange maps to the
        // title bar.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (zxm.android.car.databinding.BlockTitlebarBinding) bindings[1]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (com.hjq.bar.TitleBar) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag, and setRootTag further down stores this binding on the root view.
        this.mboundView0.setTag(null);
        setContainedBinding(this.blockTitlebar);
        setRootTag(root);
        // Requests the first rebind. It sets the mask to 0x2, replacing the all-ones value it
        // starts with.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so earlier bits are dropped. The nested binding has its
                // own mask and needs its own invalidateAll.
                mDirtyFlags = 0x2L;
        }
        blockTitlebar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Under the lock, any nonzero mask answers true at once. Otherwise the title bar's pending
        // state decides, so a freshly executed layout still reports work if the title bar is
        // dirty.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Holds no variables, so every id is accepted by returning true and nothing is kept.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included title bar observes with the same lifecycle.
        blockTitlebar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBlockTitlebar((zxm.android.car.databinding.BlockTitlebarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBlockTitlebar(zxm.android.car.databinding.BlockTitlebarBinding BlockTitlebar, int fieldId) {
        // Only BR._all marks bit 0x1. For example, a clear mask 0x0 becomes 0x1. Any other field
        // id changes nothing and returns false.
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
            // Clearing first means a title bar change that arrives while it executes sets a new
            // bit and is not lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(blockTitlebar);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): blockTitlebar
        flag 1 (0x2L): null
    flag mapping end*/
}
