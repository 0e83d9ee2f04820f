/*
 * Concrete binding for activity_client_detail that collects 32 views and bindings into an array,
 * passes 31 of them to the parent constructor, and keeps the root LinearLayout for itself.
 * sIncludes puts the included title block in slot 1 under the root in slot 0, and sViewsWithIds
 * gives the other id'd views slots 2 to 31. Rebinding is driven by mDirtyFlags, guarded by the
 * object's lock: invalidateAll and a whole-object change in blockTitlebar set bits,
 * hasPendingBindings reads them, and executeBindings clears them and runs the nested block.
 */
package zxm.android.car.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import zxm.android.car.BR;
import zxm.android.car.R;

public class ActivityClientDetailBindingImpl extends ActivityClientDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(32);
        // Slot 0 owns the include: the view there contains block_titlebar3, whose binding is
        // placed in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"block_titlebar3"},
            new int[] {1},
            new int[] {R.layout.block_titlebar3});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_view, 2);
        sViewsWithIds.put(R.id.title_bar, 3);
        sViewsWithIds.put(R.id.block_client_identity, 4);
        sViewsWithIds.put(R.id.title_client_identity, 5);
        sViewsWithIds.put(R.id.client_identity, 6);
        sViewsWithIds.put(R.id.block_company_name, 7);
        sViewsWithIds.put(R.id.title_company_name, 8);
        sViewsWithIds.put(R.id.company_name, 9);
        sViewsWithIds.put(R.id.block_department_name, 10);
        sViewsWithIds.put(R.id.title_department_name, 11);
        sViewsWithIds.put(R.id.department_name, 12);
        sViewsWithIds.put(R.id.block_department, 13);
        sViewsWithIds.put(R.id.title_department, 14);
        sViewsWithIds.put(R.id.department, 15);
        sViewsWithIds.put(R.id.block_contact, 16);
        sViewsWithIds.put(R.id.title_contact, 17);
        sViewsWithIds.put(R.id.contact, 18);
        sViewsWithIds.put(R.id.block_contact_phone, 19);
        sViewsWithIds.put(R.id.title_contact_phone, 20);
        sViewsWithIds.put(R.id.contact_phone, 21);
        sViewsWithIds.put(R.id.block_company_address, 22);
        sViewsWithIds.put(R.id.title_company_address, 23);
        sViewsWithIds.put(R.id.company_address, 24);
        // Example: sui_ll maps to 25, and the constructor casts bindings[25] to LinearLayout and
        // passes it as suiLl.
        sViewsWithIds.put(R.id.sui_ll, 25);
        sViewsWithIds.put(R.id.block_invoice_title, 26);
        sViewsWithIds.put(R.id.title_invoice_title, 27);
        sViewsWithIds.put(R.id.invoice_title, 28);
        sViewsWithIds.put(R.id.block_taxpayer_id, 29);
        sViewsWithIds.put(R.id.title_taxpayer_id, 30);
        sViewsWithIds.put(R.id.taxpayer_id, 31);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityClientDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the 32-slot array in one walk of the view tree under root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private ActivityClientDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the parent constructor, not slot order; for example the second
        // argument, blockCompanyAddress, comes from slot 22, and the 1 reserves field id 0 for
        // blockTitlebar.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (zxm.android.car.databinding.BlockTitlebar3Binding) bindings[1]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[24]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[18]
            , (android.widget.EditText) bindings[21]
            , (android.widget.EditText) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.EditText) bindings[28]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.EditText) bindings[31]
            , (com.hjq.bar.TitleBar) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[30]
            , (android.view.View) bindings[2]
            );
        setContainedBinding(this.blockTitlebar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings read from the root; setRootTag then saves this binding on
        // root for later lookups by bind(view).
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The all-ones initializer of mDirtyFlags has already run once super returned, so this
        // call leaves the flags at 0x2 and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        blockTitlebar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included block counts here too, because executeBindings runs it.
        if (blockTitlebar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared for this layout; the argument is ignored and true is returned
        // for every id.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps observation in the included block tied to the same owner as this binding.
        blockTitlebar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBlockTitlebar((zxm.android.car.databinding.BlockTitlebar3Binding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBlockTitlebar(zxm.android.car.databinding.BlockTitlebar3Binding BlockTitlebar, int fieldId) {
        // Only BR._all sets flag 0x1 and returns true, which asks for a rebind; a change to a
        // single property of the nested binding returns false.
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
            // The reset only marks this binding clean, since it evaluates no expressions of its
            // own; executeBindingsOn then runs what the included block has pending.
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
