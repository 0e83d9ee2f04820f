/*
 * Concrete binding for activity_car_team_detail: it gathers the inflated views into an array,
 * passes them to the parent constructor, and keeps one dirty-flag word whose work is forwarding
 * rebinds to the included title block. Two static tables drive mapBindings: sIncludes says the
 * root in slot 0 contains one included layout bound in slot 1, and sViewsWithIds gives each view
 * id its slot from 2 to 15. invalidateAll and onChangeBlockTitlebar set mDirtyFlags and
 * executeBindings clears it, each under the object's lock, before delegating to blockTitlebar.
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

public class ActivityCarTeamDetailBindingImpl extends ActivityCarTeamDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 16 slots: index 0 is the root LinearLayout, 1 the included block, and 2 to 15 the views
        // listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0, 
            new String[] {"block_titlebar3"},
            new int[] {1},
            new int[] {R.layout.block_titlebar3});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_view, 2);
        sViewsWithIds.put(R.id.title_bar, 3);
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
        // Example: address_et lands in slot 15, and the constructor below casts bindings[15] to a
        // TextView and passes it as addressEt.
        sViewsWithIds.put(R.id.address_et, 15);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityCarTeamDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root once and returns the 16-element array that the
        // private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityCarTeamDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed local field; field id 0 is blockTitlebar, handled in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (zxm.android.car.databinding.BlockTitlebar3Binding) bindings[1]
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
        // Links the included binding to this one so its rebind requests go through this binding.
        setContainedBinding(this.blockTitlebar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings read from the root; setRootTag then stores this binding
        // on root so a later bind(view) can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The all-ones field initializer of mDirtyFlags has already run once super returned, so
        // this call leaves the flags at 0x2 and schedules the first bind.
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
        if (blockTitlebar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables; the value is ignored and true is returned for any id.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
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
        // Only a whole-object change (BR._all) sets flag 0x1 and reports a change; any other field
        // id returns false and requests no rebind.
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
            // Reset first so this binding reads as clean; there are no own expressions, and
            // executeBindingsOn then runs whatever the included block has pending.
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
