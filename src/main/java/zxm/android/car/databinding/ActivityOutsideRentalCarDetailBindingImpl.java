/*
 * Binds the outside-rental car detail layout to typed fields. A static table maps each view id to
 * a slot in a 29-entry array, and one slot holds the included title bar binding; the constructor
 * hands the filled array to the parent class. The only observed field is that nested title bar
 * binding (local field 0). Its whole-object changes set a dirty bit, and invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each pass work on to it. The bits in
 * mDirtyFlags are read and written under the instance lock, and executeBindings clears them before
 * running the nested binding.
 */
package zxm.android.car.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import zxm.android.car.BR;
import zxm.android.car.R;

public class ActivityOutsideRentalCarDetailBindingImpl extends ActivityOutsideRentalCarDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized 29 to match the count given to mapBindings: slot 0 is the root, slot 1 the
        // include, and slots 2 to 28 the 27 id-mapped views below.
        sIncludes = new ViewDataBinding.IncludedLayouts(29);
        // The root (slot 0) includes block_titlebar3 into slot 1, so bindings[1] becomes a
        // BlockTitlebar3Binding rather than a plain view.
        sIncludes.setIncludes(0, 
            new String[] {"block_titlebar3"},
            new int[] {1},
            new int[] {zxm.android.car.R.layout.block_titlebar3});
        // Each id gets its own slot, and the constructor casts bindings[n] by these numbers. For
        // example, R.id.agreements goes to 27, which is cast to RecyclerView and passed as the
        // first view argument. Moving a slot here without moving the matching cast hands the
        // parent the wrong view or fails the cast at construction.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.agreements, 27);
        sViewsWithIds.put(R.id.block_agreement, 25);
        sViewsWithIds.put(R.id.block_car_owner_name, 10);
        sViewsWithIds.put(R.id.block_car_plate, 4);
        sViewsWithIds.put(R.id.block_car_type, 7);
        sViewsWithIds.put(R.id.block_contact_phone, 13);
        sViewsWithIds.put(R.id.block_rental_cost, 22);
        sViewsWithIds.put(R.id.block_rental_time, 19);
        sViewsWithIds.put(R.id.block_start_time, 16);
        sViewsWithIds.put(R.id.car_owner_name, 12);
        sViewsWithIds.put(R.id.car_plate, 6);
        sViewsWithIds.put(R.id.car_type, 9);
        sViewsWithIds.put(R.id.click_to_upload, 28);
        sViewsWithIds.put(R.id.contact_phone, 15);
        sViewsWithIds.put(R.id.title_agreement, 26);
        sViewsWithIds.put(R.id.title_car_owner_name, 11);
        sViewsWithIds.put(R.id.title_car_plate, 5);
        sViewsWithIds.put(R.id.title_car_type, 8);
        sViewsWithIds.put(R.id.title_contact_phone, 14);
        sViewsWithIds.put(R.id.title_rental_cost, 23);
        sViewsWithIds.put(R.id.title_rental_time, 20);
        sViewsWithIds.put(R.id.title_start_time, 17);
        sViewsWithIds.put(R.id.title_bar, 3);
        sViewsWithIds.put(R.id.rental_cost, 24);
        sViewsWithIds.put(R.id.rental_time, 21);
        sViewsWithIds.put(R.id.start_time, 18);
        sViewsWithIds.put(R.id.top_view, 2);
    }
    /**
     * Root LinearLayout from slot 0; it is kept here because slot 0 is not among the views passed
     * to the parent constructor.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityOutsideRentalCarDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills a 29-slot array using sIncludes and sViewsWithIds;
        // the private constructor then unpacks it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private ActivityOutsideRentalCarDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, which covers only the included title bar
        // (id 0 in onFieldChange). The view arguments must stay in the parent constructor's
        // parameter order, not slot order.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (zxm.android.car.databinding.BlockTitlebar3Binding) bindings[1]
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
        // Registers the nested binding with this one as its container; it has to come after super,
        // which assigns blockTitlebar.
        setContainedBinding(this.blockTitlebar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared after mapping, and setRootTag then associates root with this
        // binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the full-invalidation bit set and schedules the first rebind, so executeBindings
        // runs at least once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x2 is flag 1, the full-invalidation bit. Plain assignment drops any pending title bar
        // bit, because the nested binding is invalidated directly below.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        blockTitlebar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true if this binding has any dirty bit or if the nested title bar still has
        // work; the local check takes the same lock as the writers.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This binding handles no variables: the value is ignored, and true is returned for any
        // variableId.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        blockTitlebar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0, the title bar, is the only registered field; any other id reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeBlockTitlebar((zxm.android.car.databinding.BlockTitlebar3Binding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBlockTitlebar(zxm.android.car.databinding.BlockTitlebar3Binding BlockTitlebar, int fieldId) {
        // Only a whole-object change (BR._all) counts. For example, if invalidateAll left 0x2,
        // this turns mDirtyFlags into 0x3. Any other fieldId returns false and sets nothing.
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
            // Flags are reset before the nested run, so a change that arrives during it sets a
            // fresh bit instead of being erased; this layout reads no bits itself.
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
