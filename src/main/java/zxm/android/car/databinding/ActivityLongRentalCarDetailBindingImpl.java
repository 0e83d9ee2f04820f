/*
 * Maps the 30-slot activity_long_rental_car_detail tree onto its base binding's fields. Slot 0 is
 * the root LinearLayout, slot 1 the included block_titlebar3 binding, and slots 2–29 views found
 * by id. The constructor casts each slot to the matching field type, registers the title bar as
 * observed field 0, and then calls invalidateAll. Dirty state is one long mask guarded by the
 * instance lock: bit 0x1 is set when the title bar reports a change to all fields, and bit 0x2
 * marks a full rebind. executeBindings clears the mask and only runs the title bar's bindings,
 * since the layout declares no variables.
 */
package zxm.android.car.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import zxm.android.car.BR;

public class ActivityLongRentalCarDetailBindingImpl extends ActivityLongRentalCarDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Thirty slots covers index 0 through 29. The include entry places the block_titlebar3
        // include found under the root into slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(30);
        sIncludes.setIncludes(0, 
            new String[] {"block_titlebar3"},
            new int[] {1},
            new int[] {zxm.android.car.R.layout.block_titlebar3});
        // Every listed id gets a fixed slot, and the constructor reads slots by these numbers. For
        // example, R.id.chargeModeGroup maps to 23, so bindings[23] is cast to RadioGroup, and rb1
        // to rb3 follow in slots 24–26.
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
        sViewsWithIds.put(zxm.android.car.R.id.title_rental_time_end, 16);
        sViewsWithIds.put(zxm.android.car.R.id.end_time_tv, 17);
        sViewsWithIds.put(zxm.android.car.R.id.block_rental_time, 18);
        sViewsWithIds.put(zxm.android.car.R.id.title_rental_time, 19);
        sViewsWithIds.put(zxm.android.car.R.id.rental_time, 20);
        sViewsWithIds.put(zxm.android.car.R.id.block_charge_mode, 21);
        sViewsWithIds.put(zxm.android.car.R.id.title_charge_mode, 22);
        sViewsWithIds.put(zxm.android.car.R.id.chargeModeGroup, 23);
        sViewsWithIds.put(zxm.android.car.R.id.rb1, 24);
        sViewsWithIds.put(zxm.android.car.R.id.rb2, 25);
        sViewsWithIds.put(zxm.android.car.R.id.rb3, 26);
        sViewsWithIds.put(zxm.android.car.R.id.block_rental_cost, 27);
        sViewsWithIds.put(zxm.android.car.R.id.title_rental_cost, 28);
        sViewsWithIds.put(zxm.android.car.R.id.rental_cost, 29);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityLongRentalCarDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills a 30-entry array; ids not found in the tree
        // leave their slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private ActivityLongRentalCarDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's alphabetical order, so slot numbers jump
        // around. For example, blockChargeMode comes third but reads slot 21, and topView comes
        // last but reads slot 2. The leading 1 is the observed-field count.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (zxm.android.car.databinding.BlockTitlebar3Binding) bindings[1]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[9]
            , (android.widget.RadioGroup) bindings[23]
            , (android.widget.EditText) bindings[17]
            , (android.widget.EditText) bindings[12]
            , (android.widget.RadioButton) bindings[24]
            , (android.widget.RadioButton) bindings[25]
            , (android.widget.RadioButton) bindings[26]
            , (android.widget.EditText) bindings[29]
            , (android.widget.EditText) bindings[20]
            , (android.widget.EditText) bindings[15]
            , (com.hjq.bar.TitleBar) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[14]
            , (android.view.View) bindings[2]
            );
        // Registers the included binding as field 0, so its notifications go to onFieldChange.
        setContainedBinding(this.blockTitlebar);
        // Slot 0 is typed LinearLayout here, unlike the ConstraintLayout roots of the other
        // layouts.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the tag placed on the root for mapping.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces the first pass; it must come after the fields are assigned, because invalidateAll
        // uses blockTitlebar.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 under the lock, so any earlier bits are replaced by the full-rebind
                // bit.
                mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated as well, so its views refresh in the same cycle.
        blockTitlebar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work while any bit is set, or if the included title bar still has
            // pending bindings.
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
        // Forwards the lifecycle owner so the included binding follows the same lifecycle.
        blockTitlebar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables; every id returns true and nothing is kept.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field 0, the title bar, is registered; other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeBlockTitlebar((zxm.android.car.databinding.BlockTitlebar3Binding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBlockTitlebar(zxm.android.car.databinding.BlockTitlebar3Binding BlockTitlebar, int fieldId) {
        // Only BR._all sets bit 0x1; a change of a single field returns false and requests no
        // rebind.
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
            // The mask is cleared before the included pass runs, so changes during that pass set
            // bits again and leave work pending.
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
