/*
 * Wires the outside-rental-car form. The root LinearLayout holds the title-bar include in slot 1,
 * and a static table places 27 more views in slots 2 to 28. mapBindings fills a 29-slot array that
 * the private constructor hands to the superclass by position. Dirty tracking uses one long: a
 * BR._all change from the title bar sets 0x1, and invalidateAll sets 0x2. executeBindings clears
 * both and only forwards to the title bar's own bindings.
 */
package zxm.android.car.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import zxm.android.car.BR;
import zxm.android.car.R;

public class ActivityAddOutsideRentalCarBindingImpl extends ActivityAddOutsideRentalCarBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Allocates 29 slots. Slot 0 is the root, which contains the block_titlebar include, and
        // that include's binding goes into slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(29);
        sIncludes.setIncludes(0, 
            new String[] {"block_titlebar"},
            new int[] {1},
            new int[] {R.layout.block_titlebar});
        // Maps view ids to slots 2 to 28. For example, R.id.agreements maps to 27, so bindings[27]
        // becomes the first view argument to super, cast to TextView. Every slot must stay below
        // the 29 given to IncludedLayouts and mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_view, 2);
        sViewsWithIds.put(R.id.titleBar, 3);
        sViewsWithIds.put(R.id.block_car_plate, 4);
        sViewsWithIds.put(R.id.title_car_plate, 5);
        sViewsWithIds.put(R.id.car_plate, 6);
        sViewsWithIds.put(R.id.block_car_type, 7);
        sViewsWithIds.put(R.id.title_car_type, 8);
        sViewsWithIds.put(R.id.car_type, 9);
        sViewsWithIds.put(R.id.block_car_owner_name, 10);
        sViewsWithIds.put(R.id.title_car_owner_name, 11);
        sViewsWithIds.put(R.id.car_owner_name, 12);
        sViewsWithIds.put(R.id.block_contact_phone, 13);
        sViewsWithIds.put(R.id.title_contact_phone, 14);
        sViewsWithIds.put(R.id.contact_phone, 15);
        sViewsWithIds.put(R.id.block_start_time, 16);
        sViewsWithIds.put(R.id.title_start_time, 17);
        sViewsWithIds.put(R.id.start_time, 18);
        sViewsWithIds.put(R.id.block_rental_time, 19);
        sViewsWithIds.put(R.id.title_rental_time, 20);
        sViewsWithIds.put(R.id.rental_time, 21);
        sViewsWithIds.put(R.id.block_rental_cost, 22);
        sViewsWithIds.put(R.id.title_rental_cost, 23);
        sViewsWithIds.put(R.id.rental_cost, 24);
        sViewsWithIds.put(R.id.block_agreement, 25);
        sViewsWithIds.put(R.id.title_agreement, 26);
        sViewsWithIds.put(R.id.agreements, 27);
        sViewsWithIds.put(R.id.click_to_upload, 28);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings walks root and fills the 29-slot array, and any slot with no matching view stays
     * null.
     */
    public ActivityAddOutsideRentalCarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    /**
     * The constructor lists its parameters alphabetically (agreements, blockAgreement, and so on,
     * ending with topView), while slots follow layout order. That is why the indices jump around:
     * 27, 25, 10, 4 and onward. Reordering either side breaks the casts.
     */
    private ActivityAddOutsideRentalCarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (zxm.android.car.databinding.BlockTitlebarBinding) bindings[1]
            , (android.widget.EditText) bindings[12]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[9]
            , (android.widget.TextView) bindings[28]
            , (android.widget.EditText) bindings[15]
            , (android.widget.EditText) bindings[24]
            , (android.widget.EditText) bindings[21]
            , (android.widget.EditText) bindings[18]
            , (android.widget.TextView) bindings[26]
            , (com.hjq.bar.TitleBar) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[17]
            , (android.view.View) bindings[2]
            );
        // Makes this binding the container of the title bar, so the child's rebind requests are
        // handled through this binding.
        setContainedBinding(this.blockTitlebar);
        // Here the root itself holds the include, so the root is the only view whose tag is
        // cleared.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the title bar is assigned and contained, because invalidateAll invalidates it
        // too.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x2 rather than OR-ing, then invalidates the child and schedules a
     * rebind.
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
     * Returns true while any local bit is set or the title bar reports pending work. The child is
     * checked outside the lock.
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
     * Accepts any id and value, stores nothing, and returns true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Passes the same lifecycle owner down to the included binding.
     */
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        blockTitlebar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local field 0 is the title bar, and any other id returns false, meaning no rebind is needed.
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
     * Only a whole-object change (BR._all) marks bit 0x1 and requests a rebind. Other field ids
     * are ignored because no expression here reads them.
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
     * Clears the flags before delegating, so a change raised during the child's pass sets a new
     * bit and schedules another pass instead of being lost.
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
