/*
 * Binds the vh_chat_left_layout item: a LinearLayout root with avatar, time_tv, text and map_iamge
 * children, and no variables. The constructor maps five slots, casts the children into
 * VhChatLeftLayoutBinding's parameter order, tags the root and invalidates. mDirtyFlags, guarded
 * by the instance lock, is the only state shared by invalidateAll, hasPendingBindings and
 * executeBindings.
 */
package zxm.android.car.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class VhChatLeftLayoutBindingImpl extends VhChatLeftLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four ids take slots 1 to 4 after the root's slot 0, giving the size of 5 used below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(zxm.android.car.R.id.avatar, 1);
        sViewsWithIds.put(zxm.android.car.R.id.time_tv, 2);
        sViewsWithIds.put(zxm.android.car.R.id.text, 3);
        sViewsWithIds.put(zxm.android.car.R.id.map_iamge, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public VhChatLeftLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private VhChatLeftLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Traced through the map: avatar is slot 1, mapIamge is slot 4 (map_iamge), text is slot 3
        // and timeTv is slot 2 (time_tv). The two ImageView slots, 1 and 4, would pass their casts
        // even if swapped.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag after mapping. setRootTag then stores this binding on the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the one dirty bit and schedules executeBindings, which only clears it again.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables exist, so nothing is stored and every id returns true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
