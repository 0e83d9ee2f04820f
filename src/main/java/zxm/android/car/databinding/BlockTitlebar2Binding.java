/*
 * Declares typed references to the three views of the block_titlebar2 layout and static ways to
 * inflate or bind it. A parent binding holds it in a slot of its own for the included title bar,
 * so the parent forwards invalidation and lifecycle calls to it. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(), and every path passes R.layout.block_titlebar2 to
 * ViewDataBinding.
 */
package zxm.android.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import zxm.android.car.R;

public abstract class BlockTitlebar2Binding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView icAdd;

  @NonNull
  public final TextView title;

  /**
   * The three views are stored in their final fields once; a subclass supplies them in field
   * order, back first.
   */
  protected BlockTitlebar2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, ImageView icAdd, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.icAdd = icAdd;
    this.title = title;
  }

  @NonNull
  public static BlockTitlebar2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BlockTitlebar2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters; with true, the title bar is
    // added to it.
    return ViewDataBinding.<BlockTitlebar2Binding>inflateInternal(inflater, R.layout.block_titlebar2, root, attachToRoot, component);
  }

  @NonNull
  public static BlockTitlebar2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BlockTitlebar2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent, so the title bar is detached and has no parent layout parameters.
    return ViewDataBinding.<BlockTitlebar2Binding>inflateInternal(inflater, R.layout.block_titlebar2, null, false, component);
  }

  /**
   * The view must be the root of a block_titlebar2 tree.
   */
  public static BlockTitlebar2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BlockTitlebar2Binding bind(@NonNull View view, @Nullable Object component) {
    return (BlockTitlebar2Binding)bind(component, view, R.layout.block_titlebar2);
  }
}
