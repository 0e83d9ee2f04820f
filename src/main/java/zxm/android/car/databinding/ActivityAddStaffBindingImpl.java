/*
 * Concrete binding for activity_add_staff that walks the inflated tree once, filling a 26-slot
 * array in which views are found by id. Those views are then handed to the parent constructor.
 * Only the included title bar is observed: invalidation, pending checks, the lifecycle owner and
 * rebinding pass through to it, and a change it reports sets a dirty bit here. The layout has no
 * expressions, so executeBindings only runs the include.
 */
package zxm.android.car.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import zxm.android.car.BR;
import zxm.android.car.R;

public class ActivityAddStaffBindingImpl extends ActivityAddStaffBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 26 slots cover indices 0 to 25: the root at 0, the include at 1 and the 24 id-mapped
        // views at 2 through 25.
        sIncludes = new ViewDataBinding.IncludedLayouts(26);
        // Declares that the view at index 0 holds the block_titlebar include, whose binding goes
        // to slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"block_titlebar"},
            new int[] {1},
            new int[] {R.layout.block_titlebar});
        // Maps each view id to its array slot, and mapBindings stores the view found under that id
        // at that index. Indices here must stay unique and below 26.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_view, 2);
        sViewsWithIds.put(R.id.title_bar, 3);
        sViewsWithIds.put(R.id.block_staff_role, 4);
        sViewsWithIds.put(R.id.title_staff_role, 5);
        sViewsWithIds.put(R.id.staff_role, 6);
        sViewsWithIds.put(R.id.staff_role_arr, 7);
        sViewsWithIds.put(R.id.block_staff_name, 8);
        sViewsWithIds.put(R.id.title_staff_name, 9);
        sViewsWithIds.put(R.id.staff_name, 10);
        sViewsWithIds.put(R.id.block_contact_phone, 11);
        sViewsWithIds.put(R.id.title_contact_phone, 12);
        sViewsWithIds.put(R.id.contact_phone, 13);
        sViewsWithIds.put(R.id.block_id_card, 14);
        sViewsWithIds.put(R.id.title_id_card, 15);
        sViewsWithIds.put(R.id.id_card, 16);
        sViewsWithIds.put(R.id.block_hiredate, 17);
        sViewsWithIds.put(R.id.title_hiredate, 18);
        sViewsWithIds.put(R.id.hiredate, 19);
        sViewsWithIds.put(R.id.addres_et, 20);
        sViewsWithIds.put(R.id.driver_ll, 21);
        sViewsWithIds.put(R.id.drivercarid_tv, 22);
        sViewsWithIds.put(R.id.drivercarid_et, 23);
        sViewsWithIds.put(R.id.emergencyPerson_et, 24);
        sViewsWithIds.put(R.id.emergencyPhone_et, 25);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityAddStaffBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ActivityAddStaffBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads the slot assigned in sViewsWithIds; for example R.id.addres_et was put
        // at 20, so bindings[20] becomes addresEt. Arguments follow the parent constructor's
        // order, not slot order.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (zxm.android.car.databinding.BlockTitlebarBinding) bindings[1]
            , (android.widget.EditText) bindings[13]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.EditText) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.EditText) bindings[24]
            , (android.widget.EditText) bindings[25]
            , (android.widget.EditText) bindings[19]
            , (android.widget.EditText) bindings[16]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (com.hjq.bar.TitleBar) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[2]
            );
        // Slot 0 is the root itself, which has no id entry and is kept privately.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the include as a child so its changes reach onFieldChange; invalidateAll below
        // calls into blockTitlebar, so the include must already be registered.
        setContainedBinding(this.blockTitlebar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any prior value, including the initial all-ones, with 0x2, so a rebind
                // stays pending until executeBindings clears it.
                mDirtyFlags = 0x2L;
        }
        blockTitlebar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are checked under the lock and the include's after it is released, so a
            // pending include alone also makes this return true.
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
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the include on the same lifecycle owner as this binding.
        blockTitlebar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed field, matching the count of 1 passed to the parent
        // constructor.
        switch (localFieldId) {
            case 0 :
                return onChangeBlockTitlebar((zxm.android.car.databinding.BlockTitlebarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBlockTitlebar(zxm.android.car.databinding.BlockTitlebarBinding BlockTitlebar, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        // With flags at 0 the OR yields 0x1, making hasPendingBindings true; only
                        // BR._all is handled, and other field ids return false.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing before running the include means a change it reports mid-run leaves a new
            // bit instead of being wiped.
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
