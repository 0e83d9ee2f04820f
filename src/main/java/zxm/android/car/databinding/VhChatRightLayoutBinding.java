/*
 * Declares the avatar, mapIamge, text and timeTv view fields of the vh_chat_right_layout layout
 * and static factories for them. The fields match VhChatLeftLayoutBinding's in name and type, and
 * only the layout id differs. The two stay distinct classes, so code that serves both must handle
 * each type. Overloads without a component pass DataBindingUtil's default component on. The
 * deprecated overloads give the layout id to ViewDataBinding, which builds the concrete binding.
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

public abstract class VhChatRightLayoutBinding extends ViewDataBinding {

    @NonNull
    public final ImageView avatar;
    @NonNull
    public final ImageView mapIamge;
    @NonNull
    public final TextView text;
    @NonNull
    public final TextView timeTv;

    /**
     * Stores the four views once. _localFieldCount is the count of observable fields the subclass
     * watches.
     */
    protected VhChatRightLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView avatar, ImageView mapIamge, TextView text, TextView timeTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.mapIamge = mapIamge;
        this.text = text;
        this.timeTv = timeTv;
    }

    @NonNull
    public static VhChatRightLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static VhChatRightLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, the parent only supplies layout parameters.
        return ViewDataBinding.<VhChatRightLayoutBinding>inflateInternal(inflater, zxm.android.car.R.layout.vh_chat_right_layout, root, attachToRoot, component);
    }

    @NonNull
    public static VhChatRightLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static VhChatRightLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and attachToRoot false, so the returned root is detached.
        return ViewDataBinding.<VhChatRightLayoutBinding>inflateInternal(inflater, zxm.android.car.R.layout.vh_chat_right_layout, null, false, component);
    }

    public static VhChatRightLayoutBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VhChatRightLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The view should be the root of an inflated vh_chat_right_layout. Passing the left item's
        // root here would not match this layout id.
        return (VhChatRightLayoutBinding)bind(component, view, zxm.android.car.R.layout.vh_chat_right_layout);
    }
}
