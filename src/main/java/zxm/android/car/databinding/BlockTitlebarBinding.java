/*
 * Declares the back and title view fields of the block_titlebar layout and the static inflate and
 * bind factories for it. Factories without a component pass DataBindingUtil's default component to
 * their deprecated counterparts. Those counterparts give the layout id to ViewDataBinding, which
 * builds the concrete subclass and fills the two final fields.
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

public abstract class BlockTitlebarBinding extends ViewDataBinding {

    @NonNull
    public final ImageView back;
    @NonNull
    public final TextView title;

    /**
     * Both views are assigned once here and stay final. Nothing in this class checks them for
     * null.
     */
    protected BlockTitlebarBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView back, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.back = back;
        this.title = title;
    }

    @NonNull
    public static BlockTitlebarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BlockTitlebarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Only this overload and the detached one below reach inflateInternal. Every other
        // overload funnels into one of them.
        return ViewDataBinding.<BlockTitlebarBinding>inflateInternal(inflater, zxm.android.car.R.layout.block_titlebar, root, attachToRoot, component);
    }

    @NonNull
    public static BlockTitlebarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BlockTitlebarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null parent and attachToRoot false: the caller gets a root view that is not attached to
        // anything.
        return ViewDataBinding.<BlockTitlebarBinding>inflateInternal(inflater, zxm.android.car.R.layout.block_titlebar, null, false, component);
    }

    public static BlockTitlebarBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BlockTitlebarBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast from the library's generic binding type, and the view must be the
        // root of a block_titlebar layout.
        return (BlockTitlebarBinding)bind(component, view, zxm.android.car.R.layout.block_titlebar);
    }
}
