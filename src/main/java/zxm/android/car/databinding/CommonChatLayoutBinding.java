/*
 * Declares typed fields for the views of the common_chat_layout chat screen: the title bar, the
 * status bar, the message list and its tip texts, the input row and the panel-switching views from
 * com.effective.android.panel. Static factories inflate the layout or bind an existing root.
 * Overloads without a component pass DataBindingUtil's default component to deprecated
 * counterparts, and those give the layout id to ViewDataBinding. The library then builds the
 * concrete subclass, which casts each mapped view and passes it to the protected constructor. The
 * constructor fixes all seventeen fields for the life of the binding.
 */
package zxm.android.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.effective.android.panel.view.PanelSwitchLayout;
import com.effective.android.panel.view.content.RelativeContentContainer;
import com.effective.android.panel.view.panel.PanelContainer;
import com.effective.android.panel.view.panel.PanelView;

import zxm.android.car.company.chat.chatUi.AutoHidePanelRecyclerView;
import zxm.android.car.company.chat.chatUi.StatusBarView;

public abstract class CommonChatLayoutBinding extends ViewDataBinding {

    @NonNull
    public final ImageView addBtn;
    @NonNull
    public final LinearLayout bottomAction;
    @NonNull
    public final RelativeContentContainer contentView;
    @NonNull
    public final RelativeLayout cusTitleBar;
    @NonNull
    public final EditText editText;
    @NonNull
    public final ImageView emotionBtn;
    /**
     * panelAddition and panelEmotion share the PanelView type. Only the parameter position tells
     * them apart, so a subclass that swaps them still compiles.
     */
    @NonNull
    public final PanelView panelAddition;
    @NonNull
    public final PanelContainer panelContainer;
    @NonNull
    public final PanelView panelEmotion;
    @NonNull
    public final PanelSwitchLayout panelSwitchLayout;
    /**
     * Typed as the app's AutoHidePanelRecyclerView, so the layout must declare that class for the
     * subclass cast to succeed.
     */
    @NonNull
    public final AutoHidePanelRecyclerView recyclerView;
    @NonNull
    public final TextView send;
    @NonNull
    public final StatusBarView statusBar;
    /**
     * tipView, tipViewBottom and tipViewTop are also interchangeable by type, so the same care
     * with argument order applies.
     */
    @NonNull
    public final TextView tipView;
    @NonNull
    public final TextView tipViewBottom;
    @NonNull
    public final TextView tipViewTop;
    @NonNull
    public final TextView title;

    protected CommonChatLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView addBtn, LinearLayout bottomAction, RelativeContentContainer contentView,
        RelativeLayout cusTitleBar, EditText editText, ImageView emotionBtn, PanelView panelAddition,
        PanelContainer panelContainer, PanelView panelEmotion, PanelSwitchLayout panelSwitchLayout,
        AutoHidePanelRecyclerView recyclerView, TextView send, StatusBarView statusBar,
        TextView tipView, TextView tipViewBottom, TextView tipViewTop, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addBtn = addBtn;
        this.bottomAction = bottomAction;
        this.contentView = contentView;
        this.cusTitleBar = cusTitleBar;
        this.editText = editText;
        this.emotionBtn = emotionBtn;
        this.panelAddition = panelAddition;
        this.panelContainer = panelContainer;
        this.panelEmotion = panelEmotion;
        this.panelSwitchLayout = panelSwitchLayout;
        this.recyclerView = recyclerView;
        this.send = send;
        this.statusBar = statusBar;
        this.tipView = tipView;
        this.tipViewBottom = tipViewBottom;
        this.tipViewTop = tipViewTop;
        this.title = title;
    }

    @NonNull
    public static CommonChatLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CommonChatLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Creates the view tree from the common_chat_layout resource. When attachToRoot is false,
        // the parent only supplies layout parameters.
        return ViewDataBinding.<CommonChatLayoutBinding>inflateInternal(inflater, zxm.android.car.R.layout.common_chat_layout, root, attachToRoot, component);
    }

    @NonNull
    public static CommonChatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CommonChatLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Returns a detached root with no parent layout parameters.
        return ViewDataBinding.<CommonChatLayoutBinding>inflateInternal(inflater, zxm.android.car.R.layout.common_chat_layout, null, false, component);
    }

    public static CommonChatLayoutBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CommonChatLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The view should be the root of an inflated common_chat_layout. The cast narrows the
        // library's generic result.
        return (CommonChatLayoutBinding)bind(component, view, zxm.android.car.R.layout.common_chat_layout);
    }
}
