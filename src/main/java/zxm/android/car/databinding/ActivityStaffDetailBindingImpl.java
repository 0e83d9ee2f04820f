/*
 * Binds the staff detail screen: a root LinearLayout, an included block_titlebar3 layout and 23
 * views looked up by id, and keeps the included title bar in step with this binding. The static
 * tables tell mapBindings where the include sits and which of the 25 slots each id fills. The
 * private constructor then casts those slots into the superclass fields. This binding sets no
 * values on the views itself: its flags only record that a pass is due, and each pass,
 * invalidation and lifecycle change is forwarded to the title bar. mDirtyFlags is read and written
 * only while synchronized on this.
 */
package zxm.android.car.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import zxm.android.car.BR;

@SuppressWarnings("unchecked")
public class ActivityStaffDetailBindingImpl extends ActivityStaffDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // bit 0: included title bar changed, bit 1: everything invalidated
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    static {
        // Twenty-five slots: 0 is the root LinearLayout, 1 the included title bar, and 2 to 24 the
        // ids below; must equal the 25 given to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(25);
        // The include is a child of slot 0, is tagged block_titlebar3, and its binding is stored
        // in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"block_titlebar3"},
            new int[] {1},
            new int[] {zxm.android.car.R.layout.block_titlebar3});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(zxm.android.car.R.id.split_view, 2);
        sViewsWithIds.put(zxm.android.car.R.id.titlebar, 3);
        // From here the ids come in trios of block, title and input, e.g. slots 4, 5 and 6 for
        // staff role; slot 7's block is followed by the staff name title and input.
        sViewsWithIds.put(zxm.android.car.R.id.block_staff_role, 4);
        sViewsWithIds.put(zxm.android.car.R.id.title_staff_role, 5);
        sViewsWithIds.put(zxm.android.car.R.id.staff_role, 6);
        sViewsWithIds.put(zxm.android.car.R.id.block_staff_identity, 7);
        sViewsWithIds.put(zxm.android.car.R.id.title_staff_name, 8);
        sViewsWithIds.put(zxm.android.car.R.id.staff_name, 9);
        sViewsWithIds.put(zxm.android.car.R.id.block_contact_phone, 10);
        sViewsWithIds.put(zxm.android.car.R.id.title_contact_phone, 11);
        sViewsWithIds.put(zxm.android.car.R.id.contact_phone, 12);
        sViewsWithIds.put(zxm.android.car.R.id.block_id_card, 13);
        sViewsWithIds.put(zxm.android.car.R.id.title_id_card, 14);
        sViewsWithIds.put(zxm.android.car.R.id.id_card, 15);
        sViewsWithIds.put(zxm.android.car.R.id.block_hiredate, 16);
        sViewsWithIds.put(zxm.android.car.R.id.title_hiredate, 17);
        sViewsWithIds.put(zxm.android.car.R.id.hiredate, 18);
        // From slot 19 to 24 the ids stand alone, with no block or title entry beside them.
        sViewsWithIds.put(zxm.android.car.R.id.addres_et, 19);
        sViewsWithIds.put(zxm.android.car.R.id.driver_ll, 20);
        sViewsWithIds.put(zxm.android.car.R.id.drivercarid_et, 21);
        sViewsWithIds.put(zxm.android.car.R.id.emergencyPerson_et, 22);
        sViewsWithIds.put(zxm.android.car.R.id.emergencyPhone_et, 23);
        sViewsWithIds.put(zxm.android.car.R.id.delete_tv, 24);
    }

    public ActivityStaffDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and hands the filled 25-slot array to the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActivityStaffDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 counts the single observed local field, the title bar at id 0; views go in
        // superclass field order, so addresEt comes first although it is slot 19, and topView last
        // from slot 2.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (zxm.android.car.databinding.BlockTitlebar3Binding) bindings[1]
            , (android.widget.EditText) bindings[12]
            , (android.widget.TextView) bindings[24]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.EditText) bindings[21]
            , (android.widget.EditText) bindings[22]
            , (android.widget.EditText) bindings[23]
            , (android.widget.EditText) bindings[18]
            , (android.widget.EditText) bindings[15]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[6]
            , (com.hjq.bar.TitleBar) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[2]
            );
        // Registers this as the title bar's container, so the child's rebind requests go through
        // this binding.
        setContainedBinding(this.blockTitlebar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so binding the same view later finds this
        // instance.
        setRootTag(root);
        // Replaces the initial -1 flags with 0x2 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: a full pass already covers what bit 0 asks for.
                mDirtyFlags = 0x2L;
        }
        blockTitlebar.invalidateAll();
        // Schedules the pass rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child's pending work is reported here because only this binding's pass runs it.
        if (blockTitlebar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id is accepted and its value ignored; no variable is read during binding.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The title bar gets the same owner, so its observers start and stop with this screen.
        blockTitlebar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the title bar, the only local field; any other id returns false.
                return onChangeBlockTitlebar((zxm.android.car.databinding.BlockTitlebar3Binding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBlockTitlebar(zxm.android.car.databinding.BlockTitlebar3Binding BlockTitlebar, int fieldId) {
        // Only BR._all sets bit 0, e.g. flags 0x0 become 0x1; any other field id leaves them as
        // they are.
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
            // Cleared under the lock first, so a change flagged while the child binds is kept for
            // the next pass.
            mDirtyFlags = 0;
        }
        // The only work in the pass is running the title bar's own bindings.
        executeBindingsOn(blockTitlebar);
    }
}
