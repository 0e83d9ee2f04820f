/*
 * Binds the add-car screen's layout to typed view references. A static table gives each view id a
 * slot in a 119-entry array, mapBindings fills that array from the inflated view tree, and the
 * private constructor casts each slot into the superclass fields. The included titlebar binding is
 * the only observed field (local field 0): its changes set bit 0 of mDirtyFlags, and invalidateAll
 * sets bit 1. executeBindings clears the flags and forwards to the titlebar. No layout variables
 * exist, so the only state is the flag word and the included binding.
 */
package zxm.android.car.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Concrete binding behind ActivityAddCarBinding; it adds the slot tables, the two container views
 * the superclass does not expose, and the dirty-flag bookkeeping.
 */
public class ActivityAddCarBindingImpl extends ActivityAddCarBinding  {

    /**
     * Describes which container slots hold include tags, so mapBindings can inflate or bind the
     * included layout and place its binding in the right slot.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps R.id values to slot indexes for views that are found by id rather than by a binding
     * tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 119 here must equal the count passed to mapBindings, because slots run from 0 to
        // 118; raising one without the other makes the tables and the array disagree.
        sIncludes = new ViewDataBinding.IncludedLayouts(119);
        // Slot 1, the LinearLayout later kept as mboundView1, contains a single block_titlebar
        // include whose binding goes to slot 2. The private constructor reads bindings[2] as
        // BlockTitlebarBinding, so the slot number here and the cast there must match.
        sIncludes.setIncludes(1, 
            new String[] {"block_titlebar"},
            new int[] {2},
            new int[] {zxm.android.car.R.layout.block_titlebar});
        // Every id entry below uses a slot from 3 to 118. Slots 0 and 1 are not in this table;
        // they are the root RelativeLayout and the include's parent LinearLayout, and the
        // constructor reads them directly.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(zxm.android.car.R.id.titlebar_ll, 3);
        sViewsWithIds.put(zxm.android.car.R.id.top_view, 4);
        sViewsWithIds.put(zxm.android.car.R.id.titleBar, 5);
        sViewsWithIds.put(zxm.android.car.R.id.block_seating, 6);
        sViewsWithIds.put(zxm.android.car.R.id.title_seating, 7);
        sViewsWithIds.put(zxm.android.car.R.id.seating_et, 8);
        sViewsWithIds.put(zxm.android.car.R.id.block_car_level, 9);
        sViewsWithIds.put(zxm.android.car.R.id.title_car_level, 10);
        sViewsWithIds.put(zxm.android.car.R.id.car_level, 11);
        sViewsWithIds.put(zxm.android.car.R.id.block_car_level2, 12);
        sViewsWithIds.put(zxm.android.car.R.id.title_car_level2, 13);
        sViewsWithIds.put(zxm.android.car.R.id.car_level2, 14);
        sViewsWithIds.put(zxm.android.car.R.id.block_brand_car, 15);
        sViewsWithIds.put(zxm.android.car.R.id.title_brand_car, 16);
        sViewsWithIds.put(zxm.android.car.R.id.brand_car, 17);
        sViewsWithIds.put(zxm.android.car.R.id.block_car_color, 18);
        sViewsWithIds.put(zxm.android.car.R.id.title_car_color, 19);
        sViewsWithIds.put(zxm.android.car.R.id.car_color, 20);
        sViewsWithIds.put(zxm.android.car.R.id.purchase_price_tv, 21);
        sViewsWithIds.put(zxm.android.car.R.id.purchase_price_image, 22);
        sViewsWithIds.put(zxm.android.car.R.id.purchase_price_et, 23);
        sViewsWithIds.put(zxm.android.car.R.id.purchase_price_unit_tv, 24);
        sViewsWithIds.put(zxm.android.car.R.id.block_car_type, 25);
        sViewsWithIds.put(zxm.android.car.R.id.title_car_type, 26);
        sViewsWithIds.put(zxm.android.car.R.id.car_type, 27);
        sViewsWithIds.put(zxm.android.car.R.id.tisp_door, 28);
        sViewsWithIds.put(zxm.android.car.R.id.lectricDoor, 29);
        sViewsWithIds.put(zxm.android.car.R.id.lectricDoor_y, 30);
        sViewsWithIds.put(zxm.android.car.R.id.lectricDoor_n, 31);
        sViewsWithIds.put(zxm.android.car.R.id.car_model_cl, 32);
        sViewsWithIds.put(zxm.android.car.R.id.title_car_model, 33);
        sViewsWithIds.put(zxm.android.car.R.id.car_model_et, 34);
        sViewsWithIds.put(zxm.android.car.R.id.car_config_cl, 35);
        sViewsWithIds.put(zxm.android.car.R.id.title_car_config, 36);
        sViewsWithIds.put(zxm.android.car.R.id.car_config_et, 37);
        sViewsWithIds.put(zxm.android.car.R.id.block_car_plate, 38);
        sViewsWithIds.put(zxm.android.car.R.id.title_car_plate, 39);
        sViewsWithIds.put(zxm.android.car.R.id.car_plate, 40);
        sViewsWithIds.put(zxm.android.car.R.id.block_car_registered_date, 41);
        sViewsWithIds.put(zxm.android.car.R.id.title_car_registered_date, 42);
        sViewsWithIds.put(zxm.android.car.R.id.car_registered_date, 43);
        sViewsWithIds.put(zxm.android.car.R.id.block_driver_name, 44);
        sViewsWithIds.put(zxm.android.car.R.id.title_driver_name, 45);
        sViewsWithIds.put(zxm.android.car.R.id.contacts, 46);
        sViewsWithIds.put(zxm.android.car.R.id.driver_name, 47);
        sViewsWithIds.put(zxm.android.car.R.id.block_contact_phone, 48);
        sViewsWithIds.put(zxm.android.car.R.id.title_contact_phone, 49);
        sViewsWithIds.put(zxm.android.car.R.id.contact_phone, 50);
        sViewsWithIds.put(zxm.android.car.R.id.block_service_time, 51);
        sViewsWithIds.put(zxm.android.car.R.id.title_service_time, 52);
        sViewsWithIds.put(zxm.android.car.R.id.service_time, 53);
        sViewsWithIds.put(zxm.android.car.R.id.block_insurance_time, 54);
        sViewsWithIds.put(zxm.android.car.R.id.title_insurance_time, 55);
        sViewsWithIds.put(zxm.android.car.R.id.insurance_time, 56);
        sViewsWithIds.put(zxm.android.car.R.id.block_annual_verification_time, 57);
        sViewsWithIds.put(zxm.android.car.R.id.title_annual_verification_time, 58);
        sViewsWithIds.put(zxm.android.car.R.id.annual_verification_time, 59);
        sViewsWithIds.put(zxm.android.car.R.id.block_mileage, 60);
        sViewsWithIds.put(zxm.android.car.R.id.title_mileage, 61);
        sViewsWithIds.put(zxm.android.car.R.id.mileage, 62);
        sViewsWithIds.put(zxm.android.car.R.id.ic_more, 63);
        sViewsWithIds.put(zxm.android.car.R.id.block_more, 64);
        sViewsWithIds.put(zxm.android.car.R.id.block_lease_type, 65);
        sViewsWithIds.put(zxm.android.car.R.id.title_lease_type, 66);
        sViewsWithIds.put(zxm.android.car.R.id.lease_type, 67);
        sViewsWithIds.put(zxm.android.car.R.id.block_lease_type_long, 68);
        sViewsWithIds.put(zxm.android.car.R.id.title_lease_type_long, 69);
        sViewsWithIds.put(zxm.android.car.R.id.lease_type_long_start, 70);
        sViewsWithIds.put(zxm.android.car.R.id.line_in_long, 71);
        sViewsWithIds.put(zxm.android.car.R.id.lease_type_long_end, 72);
        sViewsWithIds.put(zxm.android.car.R.id.block_double_car_plate, 73);
        sViewsWithIds.put(zxm.android.car.R.id.title_double_car_plate, 74);
        sViewsWithIds.put(zxm.android.car.R.id.block_double_car_plate_container, 75);
        sViewsWithIds.put(zxm.android.car.R.id.is_double_car_plate, 76);
        sViewsWithIds.put(zxm.android.car.R.id.not_double_car_plate, 77);
        sViewsWithIds.put(zxm.android.car.R.id.block_second_car_plate, 78);
        sViewsWithIds.put(zxm.android.car.R.id.title_second_car_plate, 79);
        sViewsWithIds.put(zxm.android.car.R.id.second_car_plate, 80);
        sViewsWithIds.put(zxm.android.car.R.id.RegularBus_cl, 81);
        sViewsWithIds.put(zxm.android.car.R.id.RegularBus_tv, 82);
        sViewsWithIds.put(zxm.android.car.R.id.regularbus_y_rb, 83);
        sViewsWithIds.put(zxm.android.car.R.id.regularbus_n_rb, 84);
        sViewsWithIds.put(zxm.android.car.R.id.block_lease_type_bus, 85);
        sViewsWithIds.put(zxm.android.car.R.id.title_lease_type_bus, 86);
        sViewsWithIds.put(zxm.android.car.R.id.lease_type_bus_start, 87);
        sViewsWithIds.put(zxm.android.car.R.id.line_in_bus, 88);
        sViewsWithIds.put(zxm.android.car.R.id.lease_type_bus_end, 89);
        sViewsWithIds.put(zxm.android.car.R.id.maxKilo_et, 90);
        sViewsWithIds.put(zxm.android.car.R.id.startAddrAdCode_tv, 91);
        sViewsWithIds.put(zxm.android.car.R.id.zWCar_cl, 92);
        sViewsWithIds.put(zxm.android.car.R.id.zWCar_tv, 93);
        sViewsWithIds.put(zxm.android.car.R.id.client_select_cost_ll, 94);
        sViewsWithIds.put(zxm.android.car.R.id.own_car_rb, 95);
        sViewsWithIds.put(zxm.android.car.R.id.out_car_rb, 96);
        sViewsWithIds.put(zxm.android.car.R.id.zWCar_et, 97);
        sViewsWithIds.put(zxm.android.car.R.id.carown_layout, 98);
        sViewsWithIds.put(zxm.android.car.R.id.block_car_owner_name, 99);
        sViewsWithIds.put(zxm.android.car.R.id.title_car_owner_name, 100);
        sViewsWithIds.put(zxm.android.car.R.id.car_owner_name, 101);
        sViewsWithIds.put(zxm.android.car.R.id.block_contact_phone2, 102);
        sViewsWithIds.put(zxm.android.car.R.id.title_contact_phone2, 103);
        sViewsWithIds.put(zxm.android.car.R.id.contact_phone2, 104);
        sViewsWithIds.put(zxm.android.car.R.id.block_start_time, 105);
        sViewsWithIds.put(zxm.android.car.R.id.title_start_time, 106);
        sViewsWithIds.put(zxm.android.car.R.id.start_time, 107);
        sViewsWithIds.put(zxm.android.car.R.id.block_rental_time, 108);
        sViewsWithIds.put(zxm.android.car.R.id.title_rental_time, 109);
        sViewsWithIds.put(zxm.android.car.R.id.rental_time, 110);
        sViewsWithIds.put(zxm.android.car.R.id.block_rental_cost, 111);
        sViewsWithIds.put(zxm.android.car.R.id.title_rental_cost, 112);
        sViewsWithIds.put(zxm.android.car.R.id.rental_cost, 113);
        sViewsWithIds.put(zxm.android.car.R.id.block_agreement, 114);
        sViewsWithIds.put(zxm.android.car.R.id.title_agreement, 115);
        sViewsWithIds.put(zxm.android.car.R.id.agreements, 116);
        sViewsWithIds.put(zxm.android.car.R.id.click_to_upload, 117);
        // Slot 118 is the highest index in use, so the 119-entry array has no spare slot. A new
        // view needs both a new entry here and a larger count in both places where 119 appears.
        sViewsWithIds.put(zxm.android.car.R.id.mRecyclerView, 118);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Parent of the titlebar include, slot 1 in sIncludes. It is held only so its binding tag can
     * be cleared; the superclass exposes no field for it.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    /**
     * mapBindings walks root once and returns an Object[119], placing each view by the include
     * table or the id table before the private constructor casts the slots. Example: the view with
     * id R.id.mileage is stored at index 62, and bindings[62] is then cast to EditText for the
     * superclass.
     */
    public ActivityAddCarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 119, sIncludes, sViewsWithIds));
    }
    /**
     * Passes localFieldCount 1 to the superclass, which reserves one observed field for the
     * titlebar binding. The casts follow the superclass parameter order, not slot order, so each
     * index must name the view that parameter expects. A wrong index or type fails with
     * ClassCastException while the screen is being built.
     */
    private ActivityAddCarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[81]
            , (android.widget.TextView) bindings[82]
            , (android.widget.TextView) bindings[116]
            , (android.widget.EditText) bindings[59]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[114]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[57]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[99]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[38]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[41]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[48]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[102]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[73]
            , (android.widget.RadioGroup) bindings[75]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[44]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[54]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[65]
            , (android.widget.LinearLayout) bindings[85]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[68]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[60]
            , (android.widget.LinearLayout) bindings[64]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[111]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[108]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[78]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[51]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[105]
            , (BlockTitlebarBinding) bindings[2]
            , (android.widget.EditText) bindings[17]
            , (android.widget.EditText) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            , (android.widget.EditText) bindings[37]
            , (android.widget.TextView) bindings[11]
            , (android.widget.EditText) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
            , (android.widget.EditText) bindings[34]
            , (android.widget.EditText) bindings[101]
            , (android.widget.EditText) bindings[40]
            , (android.widget.EditText) bindings[43]
            , (android.widget.EditText) bindings[27]
            , (android.widget.LinearLayout) bindings[98]
            , (android.widget.TextView) bindings[117]
            , (android.widget.LinearLayout) bindings[94]
            , (android.widget.EditText) bindings[50]
            , (android.widget.EditText) bindings[104]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[47]
            , (android.widget.ImageView) bindings[63]
            , (android.widget.EditText) bindings[56]
            , (zxm.view.CustomDrawableSizeRadioButton) bindings[76]
            , (android.widget.EditText) bindings[67]
            , (android.widget.EditText) bindings[89]
            , (android.widget.EditText) bindings[87]
            , (android.widget.EditText) bindings[72]
            , (android.widget.EditText) bindings[70]
            , (android.widget.RadioGroup) bindings[29]
            , (zxm.view.CustomDrawableSizeRadioButton) bindings[31]
            , (zxm.view.CustomDrawableSizeRadioButton) bindings[30]
            , (android.widget.TextView) bindings[88]
            , (android.widget.TextView) bindings[71]
            , (androidx.recyclerview.widget.RecyclerView) bindings[118]
            , (android.widget.EditText) bindings[90]
            , (android.widget.EditText) bindings[62]
            , (zxm.view.CustomDrawableSizeRadioButton) bindings[77]
            , (zxm.view.CustomDrawableSizeRadioButton) bindings[96]
            , (zxm.view.CustomDrawableSizeRadioButton) bindings[95]
            , (android.widget.EditText) bindings[23]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[24]
            , (zxm.view.CustomDrawableSizeRadioButton) bindings[84]
            , (zxm.view.CustomDrawableSizeRadioButton) bindings[83]
            , (android.widget.EditText) bindings[113]
            , (android.widget.EditText) bindings[110]
            , (android.widget.TextView) bindings[8]
            , (android.widget.EditText) bindings[80]
            , (android.widget.EditText) bindings[53]
            , (android.widget.TextView) bindings[91]
            , (android.widget.EditText) bindings[107]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[115]
            , (android.widget.TextView) bindings[58]
            , (com.hjq.bar.TitleBar) bindings[5]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[100]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[103]
            , (android.widget.TextView) bindings[74]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[66]
            , (android.widget.TextView) bindings[86]
            , (android.widget.TextView) bindings[69]
            , (android.widget.TextView) bindings[61]
            , (android.widget.TextView) bindings[112]
            , (android.widget.TextView) bindings[109]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[79]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[106]
            , (android.widget.LinearLayout) bindings[3]
            , (android.view.View) bindings[4]
            , (android.widget.LinearLayout) bindings[92]
            , (android.widget.EditText) bindings[97]
            , (android.widget.TextView) bindings[93]
            );
        // Links the included titlebar binding to this one as its container before invalidateAll
        // below forwards to it. Its rebinds then run through this binding's executeBindings via
        // executeBindingsOn.
        setContainedBinding(this.blockTitlebar);
        // Clearing the tags on slots 0 and 1 removes the layout markers that mapBindings used to
        // locate them. The tags are not needed once the array is built.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view, so a later bind call or lookup on the same root
        // finds this instance instead of mapping the tree again.
        setRootTag(root);
        // Runs last because it dereferences blockTitlebar and schedules the first rebind, and both
        // require every field above to be assigned.
        invalidateAll();
    }

    /**
     * Replaces the flags with exactly 0x2 (bit 1, listed in the mapping as null) rather than
     * OR-ing, so any earlier bit 0 is dropped. The lock matches the one used by
     * onChangeBlockTitlebar and executeBindings. The child is invalidated as well, so the next
     * pass refreshes both levels.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        blockTitlebar.invalidateAll();
        requestRebind();
    }

    /**
     * Checks its own flags under the lock, then asks the titlebar outside the lock. It reports
     * pending work if either level has any; with both clear, as right after executeBindings, it
     * returns false.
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
     * Returns true for any variableId and stores nothing, because this layout declares no
     * variables. The result cannot be used to detect an unknown id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Forwards the owner so the included titlebar binding observes the same lifecycle as this one.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        blockTitlebar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only local field 0, the titlebar binding registered through localFieldCount 1, is observed.
     * Any other id returns false, and the library schedules no rebind for it.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBlockTitlebar((BlockTitlebarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * A change with fieldId 0 sets bit 0 and returns true so a rebind is scheduled; any other
     * fieldId is ignored and returns false. Bits are OR-ed in, so a pending 0x2 from invalidateAll
     * survives as 0x3.
     */
    private boolean onChangeBlockTitlebar(BlockTitlebarBinding BlockTitlebar, int fieldId) {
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

    /**
     * Clears the flags before running the child, so a change raised while the titlebar binds sets
     * a fresh bit instead of being wiped. No view in this layout is bound to an expression, so
     * forwarding to the titlebar is the only work done.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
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
