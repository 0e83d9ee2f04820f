/*
 * Connects the add-client screen's inflated view tree to its binding object. A static table gives
 * each view a slot index. The public constructor has mapBindings fill a 32-slot array from the
 * root and passes the slots to the superclass constructor. The included title bar binding is the
 * one observed child. No variables are bound, so the only state is the mDirtyFlags bit set,
 * guarded by the instance lock. invalidateAll sets it, the title bar's change callback adds to it,
 * and executeBindings clears it before forwarding work to the child. Each of these hooks also
 * forwards to blockTitlebar so the child stays in step.
 */
package zxm.android.car.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import zxm.android.car.BR;

public class  ActivityAddClientBindingImpl extends ActivityAddClientBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Thirty-two slots cover the root at index 0, the included title bar at 1 and the
        // id-mapped views at 2 through 31. The count must equal the one passed to mapBindings in
        // the public constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(32);
        // Within the root (slot 0), the block_titlebar layout is included and its binding is
        // placed in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"block_titlebar"},
            new int[] {1},
            new int[] {zxm.android.car.R.layout.block_titlebar});
        // Maps each view id to its slot; a view that is neither listed here nor included gets no
        // slot in the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(zxm.android.car.R.id.top_view, 2);
        sViewsWithIds.put(zxm.android.car.R.id.titleBar, 3);
        sViewsWithIds.put(zxm.android.car.R.id.block_client_identity, 4);
        sViewsWithIds.put(zxm.android.car.R.id.title_client_identity, 5);
        sViewsWithIds.put(zxm.android.car.R.id.client_identity, 6);
        sViewsWithIds.put(zxm.android.car.R.id.block_company_name, 7);
        sViewsWithIds.put(zxm.android.car.R.id.title_company_name, 8);
        sViewsWithIds.put(zxm.android.car.R.id.company_name, 9);
        sViewsWithIds.put(zxm.android.car.R.id.block_department_name, 10);
        sViewsWithIds.put(zxm.android.car.R.id.title_department_name, 11);
        sViewsWithIds.put(zxm.android.car.R.id.department_name, 12);
        sViewsWithIds.put(zxm.android.car.R.id.block_department, 13);
        sViewsWithIds.put(zxm.android.car.R.id.title_department, 14);
        sViewsWithIds.put(zxm.android.car.R.id.department, 15);
        sViewsWithIds.put(zxm.android.car.R.id.block_contact, 16);
        sViewsWithIds.put(zxm.android.car.R.id.title_contact, 17);
        sViewsWithIds.put(zxm.android.car.R.id.contact, 18);
        sViewsWithIds.put(zxm.android.car.R.id.block_contact_phone, 19);
        sViewsWithIds.put(zxm.android.car.R.id.title_contact_phone, 20);
        sViewsWithIds.put(zxm.android.car.R.id.contact_phone, 21);
        sViewsWithIds.put(zxm.android.car.R.id.block_company_address, 22);
        sViewsWithIds.put(zxm.android.car.R.id.title_company_address, 23);
        sViewsWithIds.put(zxm.android.car.R.id.company_address, 24);
        sViewsWithIds.put(zxm.android.car.R.id.sui_ll, 25);
        sViewsWithIds.put(zxm.android.car.R.id.block_invoice_title, 26);
        sViewsWithIds.put(zxm.android.car.R.id.title_invoice_title, 27);
        sViewsWithIds.put(zxm.android.car.R.id.invoice_title, 28);
        sViewsWithIds.put(zxm.android.car.R.id.block_taxpayer_id, 29);
        sViewsWithIds.put(zxm.android.car.R.id.title_taxpayer_id, 30);
        sViewsWithIds.put(zxm.android.car.R.id.taxpayer_id, 31);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings walks the root once and fills an Object array of 32 slots using sIncludes and
     * sViewsWithIds; the private constructor then unpacks that array.
     */
    public ActivityAddClientBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private ActivityAddClientBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, here only the title bar binding as field
        // 0. The casts follow the superclass parameter order, so bindings[6], the slot given to
        // client_identity, is cast to EditText, and bindings[25] (sui_ll) to LinearLayout.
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
            , (zxm.android.car.databinding.BlockTitlebarBinding) bindings[1]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[24]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[18]
            , (android.widget.EditText) bindings[21]
            , (android.widget.EditText) bindings[15]
            , (android.widget.EditText) bindings[12]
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
        // Marks the title bar binding as contained by this one, which executeBindingsOn relies on
        // when this binding runs its bindings.
        setContainedBinding(this.blockTitlebar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root layout's tag; setRootTag then tags root with this binding so later
        // lookups on the same view find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last because invalidateAll touches blockTitlebar and requests a rebind; it also
        // replaces the all-ones starting value of mDirtyFlags with 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending 0x1 is dropped; the child is invalidated
                // directly below instead.
                mDirtyFlags = 0x2L;
        }
        blockTitlebar.invalidateAll();
        // Schedules executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the lock so a concurrent executeBindings cannot clear the flags
            // mid-check; the child is asked only when this binding has nothing pending.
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
        // Forwarded so the included title bar observes the same lifecycle owner.
        blockTitlebar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Both arguments are ignored and true is returned for any variableId; no variable is
        // stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the title bar binding, is handled; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeBlockTitlebar((zxm.android.car.databinding.BlockTitlebarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBlockTitlebar(zxm.android.car.databinding.BlockTitlebarBinding BlockTitlebar, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1 and returns true; a single-field
        // change of the title bar leaves the flags untouched and returns false.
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
            // Flags are cleared before the child runs, so a change raised during the child's
            // bindings sets fresh bits and causes another pass instead of being lost.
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
