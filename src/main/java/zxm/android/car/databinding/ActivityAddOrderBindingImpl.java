/*
 * Binds the add-order screen's layout to typed view references. A static table gives each view id
 * a slot number, mapBindings walks the inflated tree into a 108-slot array, and the private
 * constructor passes those slots by position to the superclass fields. The only observed child is
 * the included title-bar binding, held as local field 0. A BR._all change from it sets bit 0x1 of
 * mDirtyFlags and invalidateAll sets bit 0x2. executeBindings clears the flags and forwards the
 * work to that child, so this class evaluates no expressions of its own.
 */
package zxm.android.car.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import zxm.android.car.BR;
import zxm.android.car.R;

/**
 * Beyond the view references, the only runtime state is mDirtyFlags. Every read or write of it
 * after construction happens inside synchronized(this).
 */
public class ActivityAddOrderBindingImpl extends ActivityAddOrderBinding  {

    /**
     * The slot count of 108 given here must equal the array size passed to mapBindings, so every
     * slot number used below has to stay under 108.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(108);
        // Slot 1 (the LinearLayout passed on as layoutLll) contains an include of block_titlebar,
        // whose binding lands in slot 2 and is inflated from R.layout.block_titlebar. The three
        // arrays are parallel, with one entry per include.
        sIncludes.setIncludes(1, 
            new String[] {"block_titlebar"},
            new int[] {2},
            new int[] {R.layout.block_titlebar});
        // Maps view ids to slots 3 to 107, and mapBindings stores each view it finds with one of
        // these ids in bindings[slot]. Slot 0 is the root and slots 1 and 2 come from the include
        // entry, so they are absent here. For example, R.id.back maps to 5, so bindings[5] becomes
        // the first view argument to super, cast to ImageView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.block_titlebar2, 3);
        sViewsWithIds.put(R.id.top_view, 4);
        sViewsWithIds.put(R.id.back, 5);
        // Ids from other modules' R classes are matched by their integer value, like the app's
        // own. SparseIntArray.put overwrites, so two equal id values would leave only the later
        // slot.
        sViewsWithIds.put(updatelibrary.R.id.title_tv, 6);
        sViewsWithIds.put(R.id.editor_tv, 7);
        sViewsWithIds.put(R.id.ic_add, 8);
        sViewsWithIds.put(com.lihang.R.id.scrollView, 9);
        sViewsWithIds.put(R.id.block_use_car_mode, 10);
        sViewsWithIds.put(R.id.title_use_car_mode, 11);
        sViewsWithIds.put(R.id.rb_rv, 12);
        sViewsWithIds.put(R.id.block_seating, 13);
        sViewsWithIds.put(R.id.title_seating, 14);
        sViewsWithIds.put(R.id.seating_et, 15);
        sViewsWithIds.put(R.id.seating_arr, 16);
        sViewsWithIds.put(R.id.block_carFrom_cl, 17);
        sViewsWithIds.put(R.id.title_carfrom_tv, 18);
        sViewsWithIds.put(R.id.carfrom_et, 19);
        sViewsWithIds.put(R.id.carfrom_iamge, 20);
        sViewsWithIds.put(R.id.block_car_level, 21);
        sViewsWithIds.put(R.id.title_car_level, 22);
        sViewsWithIds.put(R.id.car_level, 23);
        sViewsWithIds.put(R.id.car_level_arr, 24);
        sViewsWithIds.put(R.id.block_brand_car, 25);
        sViewsWithIds.put(R.id.title_brand_car, 26);
        sViewsWithIds.put(R.id.brand_car, 27);
        sViewsWithIds.put(R.id.brand_car_arr, 28);
        sViewsWithIds.put(R.id.user_long_car_time_layout, 29);
        sViewsWithIds.put(R.id.use_car_tv, 30);
        sViewsWithIds.put(R.id.use_car_et, 31);
        sViewsWithIds.put(R.id.use_car_tv_arr, 32);
        sViewsWithIds.put(R.id.rent_time_tv, 33);
        sViewsWithIds.put(R.id.rent_time_et, 34);
        sViewsWithIds.put(R.id.rent_time_et_arr, 35);
        sViewsWithIds.put(R.id.ues_end_car_tv, 36);
        sViewsWithIds.put(R.id.ues_end_time_tv, 37);
        sViewsWithIds.put(R.id.ues_order_time_layout, 38);
        sViewsWithIds.put(R.id.block_start_time, 39);
        sViewsWithIds.put(R.id.title_start_time, 40);
        sViewsWithIds.put(R.id.start_time, 41);
        sViewsWithIds.put(R.id.start_time_arr, 42);
        sViewsWithIds.put(R.id.block_end_time, 43);
        sViewsWithIds.put(R.id.title_end_time, 44);
        sViewsWithIds.put(R.id.end_time, 45);
        sViewsWithIds.put(R.id.end_time_arr, 46);
        sViewsWithIds.put(R.id.endDate_cl, 47);
        sViewsWithIds.put(R.id.endDate_tile_tv, 48);
        sViewsWithIds.put(R.id.endDate_title_value_tv, 49);
        sViewsWithIds.put(R.id.block_use_day_count, 50);
        sViewsWithIds.put(R.id.title_use_day_count, 51);
        sViewsWithIds.put(R.id.use_day_count, 52);
        sViewsWithIds.put(R.id.peijia_cl, 53);
        sViewsWithIds.put(R.id.tisp_door, 54);
        sViewsWithIds.put(R.id.lectricDoor, 55);
        sViewsWithIds.put(R.id.lectricDoor_y, 56);
        sViewsWithIds.put(R.id.lectricDoor_n, 57);
        sViewsWithIds.put(R.id.new_start_address_cl, 58);
        sViewsWithIds.put(R.id.new_start_address_tv, 59);
        sViewsWithIds.put(R.id.new_start_address_et, 60);
        sViewsWithIds.put(R.id.new_start_address_arr, 61);
        sViewsWithIds.put(R.id.new_end_address_cl, 62);
        sViewsWithIds.put(R.id.new_end_address_tv, 63);
        sViewsWithIds.put(R.id.new_end_address_et, 64);
        sViewsWithIds.put(R.id.new_end_address_arr, 65);
        sViewsWithIds.put(R.id.flightNum_desc, 66);
        sViewsWithIds.put(R.id.title_flightNum_desc, 67);
        sViewsWithIds.put(R.id.flightNum_desc_et, 68);
        sViewsWithIds.put(R.id.block_journey_desc, 69);
        sViewsWithIds.put(R.id.title_journey_desc, 70);
        sViewsWithIds.put(R.id.journey_desc, 71);
        sViewsWithIds.put(R.id.remark_desc, 72);
        sViewsWithIds.put(R.id.title_remark_desc, 73);
        sViewsWithIds.put(R.id.remark_desc_et, 74);
        sViewsWithIds.put(R.id.block_leasee, 75);
        sViewsWithIds.put(R.id.title_leasee, 76);
        sViewsWithIds.put(R.id.leasee, 77);
        sViewsWithIds.put(R.id.leasee_arr, 78);
        sViewsWithIds.put(R.id.block_order_contact, 79);
        sViewsWithIds.put(R.id.title_order_contact, 80);
        sViewsWithIds.put(R.id.order_contact, 81);
        sViewsWithIds.put(R.id.block_order_contact_phone, 82);
        sViewsWithIds.put(R.id.title_order_contact_phone, 83);
        sViewsWithIds.put(R.id.order_contact_phone, 84);
        sViewsWithIds.put(R.id.passengers_cl, 85);
        sViewsWithIds.put(R.id.passengers_tv, 86);
        sViewsWithIds.put(R.id.passengers_et, 87);
        sViewsWithIds.put(R.id.passengersphone_cl, 88);
        sViewsWithIds.put(R.id.passengersphone_tv, 89);
        sViewsWithIds.put(R.id.passengersphone_et, 90);
        sViewsWithIds.put(R.id.notify_msg_layout, 91);
        sViewsWithIds.put(R.id.notify_msg_rg, 92);
        sViewsWithIds.put(R.id.notify_msg_rb_y, 93);
        sViewsWithIds.put(R.id.notify_msg_rb_n, 94);
        sViewsWithIds.put(R.id.calculateType_layout, 95);
        sViewsWithIds.put(R.id.calculateType_tv, 96);
        sViewsWithIds.put(R.id.calculateType_rg, 97);
        sViewsWithIds.put(R.id.calculateType_rb_y, 98);
        sViewsWithIds.put(R.id.calculateType_rb_n, 99);
        sViewsWithIds.put(R.id.costDetails_ll, 100);
        sViewsWithIds.put(R.id.onClick_confirm_btn, 101);
        sViewsWithIds.put(R.id.memu_btn_layout, 102);
        sViewsWithIds.put(R.id.sub_1, 103);
        sViewsWithIds.put(R.id.sub_2, 104);
        sViewsWithIds.put(R.id.t_view, 105);
        sViewsWithIds.put(R.id.delete_order_tv, 106);
        sViewsWithIds.put(R.id.task_details_tv, 107);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * mapBindings fills an Object[108] from the view tree using both tables, then hands it to the
     * private constructor. A slot whose view is not found stays null, and casting null passes it
     * through unchanged.
     */
    public ActivityAddOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 108, sIncludes, sViewsWithIds));
    }
    /**
     * The arguments are positional: each cast must sit where the matching superclass constructor
     * parameter is. The 1 is the number of observed local fields, which is the title-bar binding.
     * Casting a slot to the wrong widget type throws ClassCastException during construction.
     */
    private ActivityAddOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[43]
            , (android.widget.LinearLayout) bindings[69]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[75]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[79]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[82]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[39]
            , (zxm.android.car.databinding.BlockTitlebarBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[50]
            , (zxm.android.car.view.ScEditText) bindings[27]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.LinearLayout) bindings[95]
            , (android.widget.RadioButton) bindings[99]
            , (android.widget.RadioButton) bindings[98]
            , (android.widget.RadioGroup) bindings[97]
            , (android.widget.TextView) bindings[96]
            , (zxm.android.car.view.ScEditText) bindings[23]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.EditText) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.LinearLayout) bindings[100]
            , (android.widget.TextView) bindings[106]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[47]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[49]
            , (android.widget.EditText) bindings[45]
            , (android.widget.ImageView) bindings[46]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[66]
            , (android.widget.EditText) bindings[68]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.EditText) bindings[71]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.EditText) bindings[77]
            , (android.widget.ImageView) bindings[78]
            , (android.widget.RadioGroup) bindings[55]
            , (zxm.view.CustomDrawableSizeRadioButton) bindings[57]
            , (zxm.view.CustomDrawableSizeRadioButton) bindings[56]
            , (android.widget.LinearLayout) bindings[102]
            , (android.widget.ImageView) bindings[65]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[62]
            , (android.widget.TextView) bindings[64]
            , (android.widget.TextView) bindings[63]
            , (android.widget.ImageView) bindings[61]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[58]
            , (android.widget.TextView) bindings[60]
            , (android.widget.TextView) bindings[59]
            , (android.widget.LinearLayout) bindings[91]
            , (android.widget.RadioButton) bindings[94]
            , (android.widget.RadioButton) bindings[93]
            , (android.widget.RadioGroup) bindings[92]
            , (android.widget.Button) bindings[101]
            , (zxm.android.car.view.ScEditText) bindings[81]
            , (zxm.android.car.view.ScEditText) bindings[84]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[85]
            , (zxm.android.car.view.ScEditText) bindings[87]
            , (android.widget.TextView) bindings[86]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[88]
            , (zxm.android.car.view.ScEditText) bindings[90]
            , (android.widget.TextView) bindings[89]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[53]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[72]
            , (android.widget.EditText) bindings[74]
            , (android.widget.EditText) bindings[34]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.TextView) bindings[33]
            , (androidx.core.widget.NestedScrollView) bindings[9]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.EditText) bindings[15]
            , (android.widget.EditText) bindings[41]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.TextView) bindings[103]
            , (android.widget.TextView) bindings[104]
            , (android.view.View) bindings[105]
            , (android.widget.TextView) bindings[107]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[67]
            , (android.widget.TextView) bindings[70]
            , (android.widget.TextView) bindings[76]
            , (android.widget.TextView) bindings[80]
            , (android.widget.TextView) bindings[83]
            , (android.widget.TextView) bindings[73]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[51]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[36]
            , (android.widget.EditText) bindings[37]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.EditText) bindings[31]
            , (android.widget.TextView) bindings[30]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.EditText) bindings[52]
            , (android.widget.LinearLayout) bindings[29]
            );
        // Makes this binding the container of the included one, so the title bar's rebind requests
        // are handled through this binding.
        setContainedBinding(this.blockTitlebar);
        // Clears the tag that mapBindings used to locate slot 1, leaving that view's tag free.
        this.layoutLll.setTag(null);
        // Slot 0 is the root. It is not among the superclass arguments, so this class keeps its
        // own reference.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so that DataBindingUtil.getBinding(root) can return
        // it later.
        setRootTag(root);
        // Runs last, so blockTitlebar is already assigned and contained when invalidateAll
        // invalidates it as well.
        invalidateAll();
    }

    /**
     * Assigns 0x2 instead of OR-ing it in. It then invalidates the title bar separately, because
     * the child's flags are not part of mDirtyFlags, and finally schedules a rebind.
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
     * Returns true if any local bit is set or the title bar still has work; the child is checked
     * because executeBindings delegates to it. Only the flag read holds the lock, and the child
     * check runs outside it.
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
     * Accepts any variable id and value, stores nothing, and returns true on every call.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Hands the same owner to the included binding, so both bindings observe under one lifecycle.
     */
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        blockTitlebar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local field 0 is the title-bar binding, the only field counted in the constructor. Any other
     * id returns false, which signals that no rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBlockTitlebar((zxm.android.car.databinding.BlockTitlebarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a BR._all notification sets bit 0x1 and returns true to request a rebind.
     * Property-specific ids return false because nothing in this class reads the title bar's
     * properties.
     */
    private boolean onChangeBlockTitlebar(zxm.android.car.databinding.BlockTitlebarBinding BlockTitlebar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears the flags first, under the lock. A change that arrives while the child is binding
     * then sets a fresh bit and triggers another pass instead of being wiped afterwards. After
     * that, the child runs its own pending bindings.
     */
    @Override
    protected void executeBindings() {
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
