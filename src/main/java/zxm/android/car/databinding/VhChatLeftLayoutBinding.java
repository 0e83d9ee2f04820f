/*
 * Declares the avatar, mapIamge, text and timeTv view fields of the vh_chat_left_layout layout and
 * the static factories that create them. Overloads without a component fetch DataBindingUtil's
 * default component and delegate to the deprecated overloads. Those pass the layout id to
 * ViewDataBinding, which builds the concrete subclass and fills the fields through the protected
 * constructor.
 */
package zxm.android.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class VhChatLeftLayoutBinding extends ViewDataBinding {

    @NonNull
    public final ImageView avatar;
    /**
     * mapIamge is an ImageView like avatar. Both have the same type, so their constructor
     * positions are what tell them apart.
     */
    @NonNull
    public final ImageView mapIamge;
    @NonNull
    public final TextView text;
    @NonNull
    public final TextView timeTv;

    /**
     * The four views are stored as given and never reassigned. No null check is made here.
     */
    protected VhChatLeftLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView avatar, ImageView mapIamge, TextView text, TextView timeTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.mapIamge = mapIamge;
        this.text = text;
        this.timeTv = timeTv;
    }

    @NonNull
    public static VhChatLeftLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static VhChatLeftLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, the parent is used only for layout parameters.
        return ViewDataBinding.<VhChatLeftLayoutBinding>inflateInternal(inflater, zxm.android.car.R.layout.vh_chat_left_layout, root, attachToRoot, component);
    }

    @NonNull
    public static VhChatLeftLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static VhChatLeftLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null parent with attachToRoot false gives a detached item root, for example when the
        // caller attaches it later.
        return ViewDataBinding.<VhChatLeftLayoutBinding>inflateInternal(inflater, zxm.android.car.R.layout.vh_chat_left_layout, null, false, component);
    }

    public static VhChatLeftLayoutBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VhChatLeftLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The view should be the root of an inflated vh_chat_left_layout. The cast narrows the
        // library's generic binding.
        return (VhChatLeftLayoutBinding)bind(component, view, zxm.android.car.R.layout.vh_chat_left_layout);
    }
}
