/*
 * Exposes the views of the activity_order_list2 layout as typed final fields and offers two ways
 * to get them: inflate builds a new view tree, and bind wraps a tree already inflated. Each
 * overload without a component argument fetches DataBindingUtil.getDefaultComponent() and
 * delegates to its deprecated twin. That twin calls ViewDataBinding with
 * R.layout.activity_order_list2. A concrete subclass locates the views and passes them to the
 * protected constructor, which stores each one once.
 */
package zxm.android.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import net.lucode.hackware.magicindicator.MagicIndicator;

import zxm.android.car.R;

public abstract class ActivityOrderList2Binding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final ConstraintLayout blockSearch;

  @NonNull
  public final LinearLayout blockSearchLl;

  /**
   * This is the binding of the included title-bar layout, not a view; the views inside that layout
   * are reached through it.
   */
  @NonNull
  public final BlockTitlebar2Binding blockTitlebar;

  /**
   * This is separate from blockTitlebar: it is the LinearLayout whose id is block_titlebar2 in
   * this layout.
   */
  @NonNull
  public final LinearLayout blockTitlebar2;

  @NonNull
  public final TextView filterTv;

  /**
   * It is declared as a TextView here but as an ImageView in ActivityOrderListBinding, so code
   * shared by both screens cannot treat icAdd the same way.
   */
  @NonNull
  public final TextView icAdd;

  @NonNull
  public final ImageView icClear;

  @NonNull
  public final ViewPager2 mViewPager;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ImageView orderScreenIv;

  @NonNull
  public final EditText search;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topView;

  /**
   * _localFieldCount sets how many observed objects the parent tracks. The views are assigned by
   * position, so a subclass must pass them in exactly this parameter order; many neighbours share
   * a type, so a swap still compiles.
   */
  protected ActivityOrderList2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, ConstraintLayout blockSearch, LinearLayout blockSearchLl,
      BlockTitlebar2Binding blockTitlebar, LinearLayout blockTitlebar2, TextView filterTv,
      TextView icAdd, ImageView icClear, ViewPager2 mViewPager, MagicIndicator magicIndicator,
      ImageView orderScreenIv, EditText search, TextView title, View topView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.blockSearch = blockSearch;
    this.blockSearchLl = blockSearchLl;
    this.blockTitlebar = blockTitlebar;
    this.blockTitlebar2 = blockTitlebar2;
    this.filterTv = filterTv;
    this.icAdd = icAdd;
    this.icClear = icClear;
    this.mViewPager = mViewPager;
    this.magicIndicator = magicIndicator;
    this.orderScreenIv = orderScreenIv;
    this.search = search;
    this.title = title;
    this.topView = topView;
  }

  @NonNull
  public static ActivityOrderList2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOrderList2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent true the new root is added to parent; with false, parent only supplies
    // layout parameters.
    return ViewDataBinding.<ActivityOrderList2Binding>inflateInternal(inflater, R.layout.activity_order_list2, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityOrderList2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOrderList2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityOrderList2Binding>inflateInternal(inflater, R.layout.activity_order_list2, null, false, component);
  }

  @NonNull
  public static ActivityOrderList2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOrderList2Binding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityOrderList2Binding)bind(component, view, R.layout.activity_order_list2);
  }
}
