/*
 * Binds the long-rental-car form. The constructor collects every view of the inflated root into a
 * 28-slot array, casts each slot to the type of the matching superclass field, tags the root and
 * requests a first rebind. The included title bar binding is the only observed object and the only
 * target of rebinds. All state is the mDirtyFlags bit set under the instance lock: invalidateAll
 * resets it, a whole-object title bar change adds bit 0x1, and executeBindings clears it before
 * delegating to the child.
 */
package zxm.android.car.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import zxm.android.car.BR;

public class  ActivityAddLongRentalCarBindingImpl extends ActivityAddLongRentalCarBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 28 slots: root at 0, the included title bar at 1 and the id-mapped views at 2 through
        // 27; mapBindings must receive the same count.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(28);
        // The block_titlebar include sits directly in the root (slot 0) and fills slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"block_titlebar"},
            new int[] {1},
            new int[] {zxm.android.car.R.layout.block_titlebar});
        // For example chargeModeGroup goes to slot 21 and rb1, rb2, rb3 to 22, 23, 24; each slot
        // number is the index cast in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(zxm.android.car.R.id.top_view, 2);
        sViewsWithIds.put(zxm.android.car.R.id.titleBar, 3);
        sViewsWithIds.put(zxm.android.car.R.id.block_car_plate, 4);
        sViewsWithIds.put(zxm.android.car.R.id.title_car_plate, 5);
        sViewsWithIds.put(zxm.android.car.R.id.car_plate, 6);
        sViewsWithIds.put(zxm.android.car.R.id.block_car_type, 7);
        sViewsWithIds.put(zxm.android.car.R.id.title_car_type, 8);
        sViewsWithIds.put(zxm.android.car.R.id.car_type, 9);
        sViewsWithIds.put(zxm.android.car.R.id.block_leasee, 10);
        sViewsWithIds.put(zxm.android.car.R.id.title_leasee, 11);
        sViewsWithIds.put(zxm.android.car.R.id.leasee, 12);
        sViewsWithIds.put(zxm.android.car.R.id.block_start_time, 13);
        sViewsWithIds.put(zxm.android.car.R.id.title_start_time, 14);
        sViewsWithIds.put(zxm.android.car.R.id.start_time, 15);
        sViewsWithIds.put(zxm.android.car.R.id.block_rental_time, 16);
        sViewsWithIds.put(zxm.android.car.R.id.title_rental_time, 17);
        sViewsWithIds.put(zxm.android.car.R.id.rental_time, 18);
        sViewsWithIds.put(zxm.android.car.R.id.block_charge_mode, 19);
        sViewsWithIds.put(zxm.android.car.R.id.title_charge_mode, 20);
        sViewsWithIds.put(zxm.android.car.R.id.chargeModeGroup, 21);
        sViewsWithIds.put(zxm.android.car.R.id.rb1, 22);
        sViewsWithIds.put(zxm.android.car.R.id.rb2, 23);
        sViewsWithIds.put(zxm.android.car.R.id.rb3, 24);
        sViewsWithIds.put(zxm.android.car.R.id.block_rental_cost, 25);
        sViewsWithIds.put(zxm.android.car.R.id.title_rental_cost, 26);
        sViewsWithIds.put(zxm.android.car.R.id.rental_cost, 27);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityAddLongRentalCarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns the slot array that the private constructor
        // unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private ActivityAddLongRentalCarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must line up with the superclass parameters: bindings[21] is cast to
        // RadioGroup for chargeModeGroup, and bindings[27] (rental_cost) to EditText for
        // rentalCost. The 1 counts the observed title bar binding.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (zxm.android.car.databinding.BlockTitlebarBinding) bindings[1]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[9]
            , (android.widget.RadioGroup) bindings[21]
            , (android.widget.EditText) bindings[12]
            , (android.widget.RadioButton) bindings[22]
            , (android.widget.RadioButton) bindings[23]
            , (android.widget.RadioButton) bindings[24]
            , (android.widget.EditText) bindings[27]
            , (android.widget.EditText) bindings[18]
            , (android.widget.EditText) bindings[15]
            , (com.hjq.bar.TitleBar) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[14]
            , (android.view.View) bindings[2]
            );
        // Makes the title bar binding a child of this one, so executeBindingsOn can run its
        // bindings from here.
        setContainedBinding(this.blockTitlebar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared, then setRootTag stores this binding on root for later
        // lookups.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after every field is assigned, since it calls blockTitlebar and replaces the
        // all-ones initial mDirtyFlags with 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any earlier bits with 0x2 and then invalidates the child directly.
                mDirtyFlags = 0x2L;
        }
        blockTitlebar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero flag set means work is pending here; otherwise the answer comes from the
            // title bar binding.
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
        // Keeps the included title bar on the same lifecycle owner as this binding.
        blockTitlebar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variableId is accepted and ignored, and true is returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the title bar binding; other ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeBlockTitlebar((zxm.android.car.databinding.BlockTitlebarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBlockTitlebar(zxm.android.car.databinding.BlockTitlebarBinding BlockTitlebar, int fieldId) {
        // Only BR._all marks the title bar dirty; field-level changes return false without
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
            // Cleared first so changes raised while the child binds are kept for the next pass.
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
