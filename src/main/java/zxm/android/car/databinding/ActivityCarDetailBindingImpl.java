/*
 * Builds the binding for a long form layout that has no variables or expressions of its own. The
 * public constructor has mapBindings collect the views into a 113-slot array, and the private
 * constructor hands them to ActivityCarDetailBinding as typed fields. All later binding work is
 * forwarded to the one included block_titlebar3 binding. Pending work is tracked in a 64-bit flag
 * word guarded by a lock on this object: invalidateAll and onChangeBlockTitlebar set bits,
 * hasPendingBindings reads them, and executeBindings clears them before rebinding the included
 * layout. The lifecycle owner is passed through to the included binding as well.
 */
package zxm.android.car.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import zxm.android.car.R;

public class ActivityCarDetailBindingImpl extends ActivityCarDetailBinding {

    /**
     * Describes the single include: the view in slot 1 hosts a block_titlebar3 layout whose
     * binding is stored in slot 2. The 113 given when it is built is the total slot count and must
     * equal the count passed to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Filled once in the static block below. Views missing from it, slots 0 to 2, are found
     * another way: the root and the include host by their binding tags, and the included binding
     * through sIncludes.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot count worked out: 0 is the root, 1 the include host, 2 the included binding, and 3
        // to 112 are the 110 views mapped by id, which gives 113.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(113);
        // The first argument is the slot of the parent view, so the title bar's root is placed
        // under mboundView1 rather than directly under the root.
        sIncludes.setIncludes(1, 
            new String[] {"block_titlebar3"},
            new int[] {2},
            new int[] {R.layout.block_titlebar3});
        // Maps each view id to its slot in the bindings array. Each slot must be unique and below
        // 113, because the constructor reads the views back by these same numbers.
        sViewsWithIds = new android.util.SparseIntArray();
        // Example: top_view goes to slot 3, so the private constructor reads it back as
        // bindings[3] and passes it on as a plain View.
        sViewsWithIds.put(R.id.top_view, 3);
        sViewsWithIds.put(R.id.titleBar, 4);
        sViewsWithIds.put(R.id.block_seating, 5);
        sViewsWithIds.put(zxm.android.car.R.id.title_seating, 6);
        sViewsWithIds.put(R.id.seating_et, 7);
        sViewsWithIds.put(R.id.car_model_cl, 8);
        sViewsWithIds.put(zxm.android.car.R.id.title_car_model, 9);
        sViewsWithIds.put(R.id.car_model_et, 10);
        sViewsWithIds.put(zxm.android.car.R.id.car_model_cl2, 11);
        sViewsWithIds.put(zxm.android.car.R.id.title_car_model2, 12);
        sViewsWithIds.put(R.id.car_model_et2, 13);
        sViewsWithIds.put(R.id.block_brand_car, 14);
        sViewsWithIds.put(zxm.android.car.R.id.title_brand_car, 15);
        sViewsWithIds.put(R.id.brand_car, 16);
        sViewsWithIds.put(zxm.android.car.R.id.block_car_type, 17);
        sViewsWithIds.put(zxm.android.car.R.id.title_car_type, 18);
        sViewsWithIds.put(zxm.android.car.R.id.car_type, 19);
        sViewsWithIds.put(zxm.android.car.R.id.block_car_color, 20);
        sViewsWithIds.put(zxm.android.car.R.id.title_car_color, 21);
        sViewsWithIds.put(zxm.android.car.R.id.car_color, 22);
        sViewsWithIds.put(zxm.android.car.R.id.purchase_price_tv, 23);
        sViewsWithIds.put(zxm.android.car.R.id.purchase_price_image, 24);
        sViewsWithIds.put(zxm.android.car.R.id.purchase_price_et, 25);
        sViewsWithIds.put(zxm.android.car.R.id.car_config_cl, 26);
        sViewsWithIds.put(zxm.android.car.R.id.title_car_config, 27);
        sViewsWithIds.put(zxm.android.car.R.id.car_config_fl, 28);
        sViewsWithIds.put(zxm.android.car.R.id.block_car_level, 29);
        sViewsWithIds.put(zxm.android.car.R.id.title_car_level, 30);
        sViewsWithIds.put(R.id.car_level, 31);
        sViewsWithIds.put(zxm.android.car.R.id.lectricDoor_et, 32);
        sViewsWithIds.put(zxm.android.car.R.id.block_car_plate, 33);
        sViewsWithIds.put(zxm.android.car.R.id.title_car_plate, 34);
        sViewsWithIds.put(R.id.car_plate, 35);
        sViewsWithIds.put(zxm.android.car.R.id.block_car_registered_date, 36);
        sViewsWithIds.put(zxm.android.car.R.id.title_car_registered_date, 37);
        sViewsWithIds.put(zxm.android.car.R.id.car_registered_date, 38);
        sViewsWithIds.put(zxm.android.car.R.id.block_driver_name, 39);
        sViewsWithIds.put(zxm.android.car.R.id.title_driver_name, 40);
        sViewsWithIds.put(zxm.android.car.R.id.driver_name, 41);
        sViewsWithIds.put(zxm.android.car.R.id.block_contact_phone, 42);
        sViewsWithIds.put(zxm.android.car.R.id.title_contact_phone, 43);
        sViewsWithIds.put(zxm.android.car.R.id.contact_phone, 44);
        sViewsWithIds.put(zxm.android.car.R.id.block_service_time, 45);
        sViewsWithIds.put(zxm.android.car.R.id.title_service_time, 46);
        sViewsWithIds.put(zxm.android.car.R.id.service_time, 47);
        sViewsWithIds.put(zxm.android.car.R.id.block_insurance_time, 48);
        sViewsWithIds.put(zxm.android.car.R.id.title_insurance_time, 49);
        sViewsWithIds.put(zxm.android.car.R.id.insurance_time, 50);
        sViewsWithIds.put(zxm.android.car.R.id.block_annual_verification_time, 51);
        sViewsWithIds.put(zxm.android.car.R.id.title_annual_verification_time, 52);
        sViewsWithIds.put(zxm.android.car.R.id.annual_verification_time, 53);
        sViewsWithIds.put(zxm.android.car.R.id.block_mileage, 54);
        sViewsWithIds.put(zxm.android.car.R.id.title_mileage, 55);
        sViewsWithIds.put(zxm.android.car.R.id.mileage, 56);
        sViewsWithIds.put(zxm.android.car.R.id.ic_more, 57);
        sViewsWithIds.put(zxm.android.car.R.id.block_more, 58);
        sViewsWithIds.put(zxm.android.car.R.id.block_lease_type, 59);
        sViewsWithIds.put(zxm.android.car.R.id.title_lease_type, 60);
        sViewsWithIds.put(zxm.android.car.R.id.lease_type, 61);
        sViewsWithIds.put(zxm.android.car.R.id.block_lease_type_long, 62);
        sViewsWithIds.put(zxm.android.car.R.id.title_lease_type_long, 63);
        sViewsWithIds.put(zxm.android.car.R.id.lease_type_long_start, 64);
        sViewsWithIds.put(zxm.android.car.R.id.line_in_long, 65);
        sViewsWithIds.put(zxm.android.car.R.id.lease_type_long_end, 66);
        sViewsWithIds.put(zxm.android.car.R.id.block_double_car_plate, 67);
        sViewsWithIds.put(zxm.android.car.R.id.title_double_car_plate, 68);
        sViewsWithIds.put(zxm.android.car.R.id.block_double_car_plate_container, 69);
        sViewsWithIds.put(zxm.android.car.R.id.is_double_car_plate, 70);
        sViewsWithIds.put(zxm.android.car.R.id.not_double_car_plate, 71);
        sViewsWithIds.put(zxm.android.car.R.id.block_second_car_plate, 72);
        sViewsWithIds.put(zxm.android.car.R.id.title_second_car_plate, 73);
        sViewsWithIds.put(zxm.android.car.R.id.second_car_plate, 74);
        sViewsWithIds.put(zxm.android.car.R.id.RegularBus_cl, 75);
        sViewsWithIds.put(zxm.android.car.R.id.RegularBus_tv, 76);
        sViewsWithIds.put(zxm.android.car.R.id.regularBus_yes, 77);
        sViewsWithIds.put(zxm.android.car.R.id.regularBus_no, 78);
        sViewsWithIds.put(zxm.android.car.R.id.block_lease_type_bus, 79);
        sViewsWithIds.put(zxm.android.car.R.id.title_lease_type_bus, 80);
        sViewsWithIds.put(zxm.android.car.R.id.lease_type_bus_start, 81);
        sViewsWithIds.put(zxm.android.car.R.id.line_in_bus, 82);
        sViewsWithIds.put(zxm.android.car.R.id.lease_type_bus_end, 83);
        // R and zxm.android.car.R name the same imported class here, so mixing the two spellings
        // still yields the same id constants.
        sViewsWithIds.put(R.id.maxKilo_et, 84);
        sViewsWithIds.put(R.id.startAddrAdCode_tv, 85);
        sViewsWithIds.put(zxm.android.car.R.id.zWCar_cl, 86);
        sViewsWithIds.put(zxm.android.car.R.id.zWCar_tv, 87);
        sViewsWithIds.put(R.id.client_select_cost_ll, 88);
        sViewsWithIds.put(R.id.own_car_rb, 89);
        sViewsWithIds.put(R.id.out_car_rb, 90);
        sViewsWithIds.put(zxm.android.car.R.id.zWCar_et, 91);
        sViewsWithIds.put(R.id.carown_layout, 92);
        sViewsWithIds.put(zxm.android.car.R.id.block_car_owner_name, 93);
        sViewsWithIds.put(zxm.android.car.R.id.title_car_owner_name, 94);
        sViewsWithIds.put(R.id.car_owner_name, 95);
        sViewsWithIds.put(zxm.android.car.R.id.block_contact_phone2, 96);
        sViewsWithIds.put(zxm.android.car.R.id.title_contact_phone2, 97);
        sViewsWithIds.put(R.id.contact_phone2, 98);
        sViewsWithIds.put(zxm.android.car.R.id.block_start_time, 99);
        sViewsWithIds.put(zxm.android.car.R.id.title_start_time, 100);
        sViewsWithIds.put(R.id.start_time, 101);
        sViewsWithIds.put(zxm.android.car.R.id.block_rental_time, 102);
        sViewsWithIds.put(zxm.android.car.R.id.title_rental_time, 103);
        sViewsWithIds.put(zxm.android.car.R.id.rentalTime_et, 104);
        sViewsWithIds.put(zxm.android.car.R.id.block_rental_cost, 105);
        sViewsWithIds.put(zxm.android.car.R.id.title_rental_cost, 106);
        sViewsWithIds.put(zxm.android.car.R.id.rentalCost_et, 107);
        sViewsWithIds.put(zxm.android.car.R.id.block_agreement, 108);
        sViewsWithIds.put(zxm.android.car.R.id.title_agreement, 109);
        sViewsWithIds.put(zxm.android.car.R.id.agreements, 110);
        sViewsWithIds.put(zxm.android.car.R.id.click_to_upload, 111);
        // Slot 112 is the highest index a 113-slot array allows, so adding another mapped view
        // means raising both 113 values in this class.
        sViewsWithIds.put(R.id.mRecyclerView, 112);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * The include host in slot 1 is likewise kept only so its tag can be cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    /**
     * All bits start set, so hasPendingBindings reports work even before the constructor's
     * invalidateAll narrows the word to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the root view tree once and returns the filled slot array, which the
     * private constructor then consumes. It must receive the same 113 and the same two tables, so
     * that every index read later exists.
     */
    public ActivityCarDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 113, sIncludes, sViewsWithIds));
    }
    /**
     * A local field count of 1 reserves exactly one observed field, id 0, which onFieldChange
     * treats as the included title bar binding.
     */
    private ActivityCarDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass constructor's parameter order, not slot order. Each
        // cast must match the view's type in the layout, or construction throws
        // ClassCastException. Example: bindings[75], mapped from RegularBus_cl, is passed as a
        // LinearLayout.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[75]
            , (android.widget.TextView) bindings[76]
            , (android.widget.TextView) bindings[110]
            , (android.widget.EditText) bindings[53]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[108]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[51]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[93]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[33]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[36]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[42]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[96]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[67]
            , (android.widget.RadioGroup) bindings[69]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[39]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[48]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[59]
            , (android.widget.LinearLayout) bindings[79]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[62]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[54]
            , (android.widget.LinearLayout) bindings[58]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[105]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[102]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[72]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[45]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[99]
            , (zxm.android.car.databinding.BlockTitlebar3Binding) bindings[2]
            , (android.widget.EditText) bindings[16]
            , (android.widget.EditText) bindings[22]
            , (android.widget.RelativeLayout) bindings[26]
            , (com.qmuiteam.qmui.widget.QMUIFloatLayout) bindings[28]
            , (android.widget.EditText) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[13]
            , (android.widget.EditText) bindings[95]
            , (android.widget.EditText) bindings[35]
            , (android.widget.EditText) bindings[38]
            , (android.widget.EditText) bindings[19]
            , (android.widget.LinearLayout) bindings[92]
            , (android.widget.TextView) bindings[111]
            , (android.widget.LinearLayout) bindings[88]
            , (android.widget.EditText) bindings[44]
            , (android.widget.EditText) bindings[98]
            , (android.widget.EditText) bindings[41]
            , (android.widget.ImageView) bindings[57]
            , (android.widget.EditText) bindings[50]
            , (zxm.view.CustomDrawableSizeRadioButton) bindings[70]
            , (android.widget.EditText) bindings[61]
            , (android.widget.EditText) bindings[83]
            , (android.widget.EditText) bindings[81]
            , (android.widget.EditText) bindings[66]
            , (android.widget.EditText) bindings[64]
            , (android.widget.EditText) bindings[32]
            , (android.widget.TextView) bindings[82]
            , (android.widget.TextView) bindings[65]
            , (androidx.recyclerview.widget.RecyclerView) bindings[112]
            , (android.widget.EditText) bindings[84]
            , (android.widget.EditText) bindings[56]
            , (zxm.view.CustomDrawableSizeRadioButton) bindings[71]
            , (zxm.view.CustomDrawableSizeRadioButton) bindings[90]
            , (zxm.view.CustomDrawableSizeRadioButton) bindings[89]
            , (android.widget.EditText) bindings[25]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.TextView) bindings[23]
            , (zxm.view.CustomDrawableSizeRadioButton) bindings[78]
            , (zxm.view.CustomDrawableSizeRadioButton) bindings[77]
            , (android.widget.EditText) bindings[107]
            , (android.widget.EditText) bindings[104]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[74]
            , (android.widget.EditText) bindings[47]
            , (android.widget.TextView) bindings[85]
            , (android.widget.EditText) bindings[101]
            , (android.widget.TextView) bindings[109]
            , (android.widget.TextView) bindings[52]
            , (com.hjq.bar.TitleBar) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[94]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[97]
            , (android.widget.TextView) bindings[68]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[60]
            , (android.widget.TextView) bindings[80]
            , (android.widget.TextView) bindings[63]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[106]
            , (android.widget.TextView) bindings[103]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[73]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[100]
            , (android.view.View) bindings[3]
            , (android.widget.LinearLayout) bindings[86]
            , (android.widget.EditText) bindings[91]
            , (android.widget.TextView) bindings[87]
            );
        // Marks this binding as the container of the included title bar binding, so rebind
        // requests from that binding are handled through this one. It has to come after super,
        // which receives that binding from slot 2.
        this.setContainedBinding(this.blockTitlebar);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the tags removes the binding markers that mapBindings used to find these two
        // views.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view so that a later lookup for that view returns this
        // same object.
        setRootTag(root);
        // Schedules the first bind pass, which ends in executeBindings and so reaches the included
        // layout.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned, not OR-ed, so a pending 0x1 bit from
                // onChangeBlockTitlebar is replaced by the full-invalidation bit.
                mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated too, because executeBindings here does nothing
        // except forward to it.
        blockTitlebar.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true when any local flag bit is set or the included binding has pending work. The
     * lock covers only the read of the local flags.
     */
    @Override
    public boolean hasPendingBindings() {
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

    /**
     * The layout declares no variables, so both arguments are ignored and true is returned for any
     * id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The base class keeps the owner, and the included binding receives the same one, so both
        // observe under one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        blockTitlebar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local field 0 is the only one, matching the count of 1 given to super, and stands for the
     * included binding. Any other id returns false, which means no rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBlockTitlebar((zxm.android.car.databinding.BlockTitlebar3Binding) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 sets bit 0x1 and returns true so that a rebind follows. Any other field id leaves
     * the flags alone and returns false.
     */
    private boolean onChangeBlockTitlebar(zxm.android.car.databinding.BlockTitlebar3Binding BlockTitlebar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared under the lock before the work starts, so a change reported during
        // the rebind sets a fresh bit and is not lost.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending bindings immediately, in step with this one. This
        // layout has no expressions of its own to evaluate.
        executeBindingsOn(blockTitlebar);
    }
}
