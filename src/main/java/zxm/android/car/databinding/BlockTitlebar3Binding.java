/*
 * Declares typed view fields for the block_titlebar3 layout and static factories that produce
 * them. Each overload without a component fetches DataBindingUtil's default component and
 * delegates to the deprecated overload with the same shape. That overload hands the layout id to
 * ViewDataBinding, which creates the concrete binding and fills these fields. Callers use inflate
 * for a new view tree and bind for a tree that has already been inflated.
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

public abstract class BlockTitlebar3Binding extends ViewDataBinding {

    @NonNull
    public final ImageView back;
    @NonNull
    public final TextView icAdd;
    @NonNull
    public final TextView title;

    /**
     * _localFieldCount tells ViewDataBinding how many observable fields the subclass watches. The
     * views are stored as given, with no checks.
     */
    protected BlockTitlebar3Binding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView back, TextView icAdd, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.back = back;
        this.icAdd = icAdd;
        this.title = title;
    }

    @NonNull
    public static BlockTitlebar3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BlockTitlebar3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, the parent only supplies layout parameters and the new root is
        // not added to it.
        return ViewDataBinding.<BlockTitlebar3Binding>inflateInternal(inflater, zxm.android.car.R.layout.block_titlebar3, root, attachToRoot, component);
    }

    @NonNull
    public static BlockTitlebar3Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BlockTitlebar3Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false returns a detached root that has no parent layout
        // parameters.
        return ViewDataBinding.<BlockTitlebar3Binding>inflateInternal(inflater, zxm.android.car.R.layout.block_titlebar3, null, false, component);
    }

    public static BlockTitlebar3Binding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BlockTitlebar3Binding bind(@NonNull View view, @Nullable Object component) {
        // The view should be the root of an inflated block_titlebar3 layout. The cast narrows the
        // generic binding that the library returns.
        return (BlockTitlebar3Binding)bind(component, view, zxm.android.car.R.layout.block_titlebar3);
    }
}
