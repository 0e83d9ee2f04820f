/*
 * Binds the common_chat_layout view tree: a LinearLayout root with seventeen views found by id,
 * and no variables or expressions. The constructor maps the tree into eighteen slots, casts each
 * child to its declared type and passes it to CommonChatLayoutBinding. It then tags the root and
 * invalidates. Afterwards, mDirtyFlags is the only state the binding methods share, guarded by the
 * instance lock.
 */
package zxm.android.car.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CommonChatLayoutBindingImpl extends CommonChatLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids take slots 1 to 17 and slot 0 is the root, so mapBindings gets 18. Any new id needs
        // the next free slot and a larger size.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(zxm.android.car.R.id.status_bar, 1);
        sViewsWithIds.put(zxm.android.car.R.id.cus_title_bar, 2);
        sViewsWithIds.put(zxm.android.car.R.id.title, 3);
        sViewsWithIds.put(zxm.android.car.R.id.panel_switch_layout, 4);
        sViewsWithIds.put(zxm.android.car.R.id.content_view, 5);
        sViewsWithIds.put(zxm.android.car.R.id.recyclerView, 6);
        sViewsWithIds.put(zxm.android.car.R.id.tip_view_top, 7);
        sViewsWithIds.put(zxm.android.car.R.id.tip_view, 8);
        sViewsWithIds.put(zxm.android.car.R.id.tip_view_bottom, 9);
        sViewsWithIds.put(zxm.android.car.R.id.bottom_action, 10);
        sViewsWithIds.put(zxm.android.car.R.id.add_btn, 11);
        sViewsWithIds.put(zxm.android.car.R.id.edit_text, 12);
        sViewsWithIds.put(zxm.android.car.R.id.emotion_btn, 13);
        sViewsWithIds.put(zxm.android.car.R.id.send, 14);
        sViewsWithIds.put(zxm.android.car.R.id.panel_container, 15);
        sViewsWithIds.put(zxm.android.car.R.id.panel_emotion, 16);
        sViewsWithIds.put(zxm.android.car.R.id.panel_addition, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CommonChatLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private CommonChatLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument is picked by slot to match the superclass's alphabetical parameters. For
        // example, addBtn is slot 11 (add_btn), bottomAction is slot 10 and title is slot 3.
        // panelAddition is 17 and panelEmotion is 16, so mixing up those two slots would still
        // pass the PanelView cast.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (com.effective.android.panel.view.content.RelativeContentContainer) bindings[5]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.EditText) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (com.effective.android.panel.view.panel.PanelView) bindings[17]
            , (com.effective.android.panel.view.panel.PanelContainer) bindings[15]
            , (com.effective.android.panel.view.panel.PanelView) bindings[16]
            , (com.effective.android.panel.view.PanelSwitchLayout) bindings[4]
            , (zxm.android.car.company.chat.chatUi.AutoHidePanelRecyclerView) bindings[6]
            , (android.widget.TextView) bindings[14]
            , (zxm.android.car.company.chat.chatUi.StatusBarView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            );
        // The root is a LinearLayout, so a layout with a different root type fails here.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The first rebind comes from this call, because requestRebind schedules executeBindings.
        invalidateAll();
    }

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
     * The layout declares no variables. No value is stored, and the method reports true for every
     * id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * No observable fields are registered, so no change ever triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There is nothing to bind, so executing only clears the dirty flags that hasPendingBindings
     * reads.
     */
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
