/*
 * Fills ActivityAddCarTeam2Binding's fields for the car-team form. mapBindings places the inflated
 * views into a 16-entry array using an include table and an id table, and the private constructor
 * casts each slot into a superclass field. The included titlebar binding is the only observed
 * field: its changes set bit 0 of mDirtyFlags, and invalidateAll sets bit 1. executeBindings
 * clears the flags and runs the titlebar's pending work.
 */
package zxm.android.car.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * There are no layout variables, so the only state is the flag word and the contained titlebar
 * binding.
 */
public class ActivityAddCarTeam2BindingImpl extends ActivityAddCarTeam2Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sixteen slots, 0 to 15; mapBindings below must use the same count.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        // Here the include sits directly in slot 0, the root LinearLayout, with the titlebar
        // binding in slot 1. In the add-car layout the include's parent is slot 1 instead.
        sIncludes.setIncludes(0, 
            new String[] {"block_titlebar"},
            new int[] {1},
            new int[] {zxm.android.car.R.layout.block_titlebar});
        // Ids map to slots 2 through 15; slots 0 and 1 come from the root tag and the include
        // table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(zxm.android.car.R.id.top_view, 2);
        sViewsWithIds.put(zxm.android.car.R.id.titleBar, 3);
        sViewsWithIds.put(zxm.android.car.R.id.block_car_team_name, 4);
        sViewsWithIds.put(zxm.android.car.R.id.title_car_team_name, 5);
        sViewsWithIds.put(zxm.android.car.R.id.car_team_name, 6);
        sViewsWithIds.put(zxm.android.car.R.id.block_contact, 7);
        sViewsWithIds.put(zxm.android.car.R.id.title_contact, 8);
        sViewsWithIds.put(zxm.android.car.R.id.contact, 9);
        sViewsWithIds.put(zxm.android.car.R.id.block_contact_phone, 10);
        sViewsWithIds.put(zxm.android.car.R.id.title_contact_phone, 11);
        sViewsWithIds.put(zxm.android.car.R.id.contact_phone, 12);
        sViewsWithIds.put(zxm.android.car.R.id.block_address_cl, 13);
        sViewsWithIds.put(zxm.android.car.R.id.title_address_tv, 14);
        sViewsWithIds.put(zxm.android.car.R.id.address_et, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Maps the tree once into an Object[16]. For example, R.id.address_et lands at index 15, which
     * the private constructor casts to TextView for addressEt.
     */
    public ActivityAddCarTeam2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityAddCarTeam2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order; a slot index that names the wrong view type
        // throws ClassCastException while the binding is built.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (BlockTitlebarBinding) bindings[1]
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
        // Links the titlebar binding to this container before invalidateAll below forwards to it.
        setContainedBinding(this.blockTitlebar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout marker tag on the root after mapping; setRootTag then stores this
        // binding on root so later bind calls find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after every field is assigned, because it touches blockTitlebar and requests the
        // first rebind.
        invalidateAll();
    }

    /**
     * Sets the flags to exactly 0x2, dropping any pending bit 0, then invalidates the titlebar and
     * requests a rebind.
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
     * Reports pending work if its own flags are nonzero or the titlebar still has bindings
     * pending.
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
     * Accepts any variable id and stores nothing, since the layout declares no variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the included binding on the same lifecycle owner as this one.
        blockTitlebar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only local field 0, the titlebar binding, is observed; any other id returns false and
     * triggers no rebind.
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
     * A change with fieldId 0 ORs in bit 0 and returns true so a rebind is scheduled; other
     * fieldIds are ignored.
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
     * Clears the flags first, so changes raised while the child binds set new bits, then runs the
     * titlebar's pending bindings; this layout binds no expressions of its own.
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
