/*
 * Completes the car team 3 binding by finding every view once, wiring in the included title bar
 * binding, and tracking pending work as bits in mDirtyFlags. The static tables tell mapBindings
 * where each view belongs in a 16-slot array, and the private constructor casts those slots for
 * the base class. invalidateAll, onFieldChange and executeBindings then set and clear bits in the
 * mask. A pass has nothing of its own to apply, so it only clears the mask and forwards to the
 * title bar binding.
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

public class ActivityAddCarTeam3BindingImpl extends ActivityAddCarTeam3Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, and its one include, block_titlebar, becomes a nested binding in
        // slot 1. The 16 is the total slot count, matching the size given to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0, 
            new String[] {"block_titlebar"},
            new int[] {1},
            new int[] {zxm.android.car.R.layout.block_titlebar});
        // These ids fill slots 2 to 15. For instance, R.id.address_et lands in slot 15, which the
        // constructor casts and passes as addressEt.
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

    public ActivityAddCarTeam3BindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityAddCarTeam3BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves a single observed slot, local field 0, which onFieldChange treats as the
        // title bar binding.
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
        // The root's tag is cleared here, and setRootTag below stores this binding on the root
        // view instead.
        this.mboundView0.setTag(null);
        setContainedBinding(this.blockTitlebar);
        setRootTag(root);
        // Starts with a full rebind request, which replaces the all-ones starting value of
        // mDirtyFlags with 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2 and overwrites any pending bits. The title bar keeps its own
                // mask, so it is invalidated separately.
                mDirtyFlags = 0x2L;
        }
        blockTitlebar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are checked first, under the lock, and only when they are zero does the title
        // bar decide. Right after invalidateAll this is true; after executeBindings it is false
        // unless the title bar still has work.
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
        // Stores nothing and reports every id as accepted, since this binding holds no variables.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The title bar gets the same owner, so both bindings observe under one lifecycle.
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
        // Only a whole-object change sets bit 0x1: a mask of 0x0 becomes 0x1, and
        // hasPendingBindings turns true. Other field ids leave the mask alone and return false.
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
            // The mask is cleared before the title bar runs. A change reported during that run
            // therefore sets a fresh bit that stays pending for the next pass.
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
