/*
 * Gives typed access to the views of the activity_order_list layout and the static factories that
 * produce them. Compared with ActivityOrderList2Binding, it pages with a ViewPager instead of a
 * ViewPager2, has no blockSearchLl or orderScreenIv, and declares icAdd as an ImageView. Factory
 * calls without a component take DataBindingUtil's default one and end in ViewDataBinding with
 * R.layout.activity_order_list.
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
import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

import zxm.android.car.R;

public abstract class ActivityOrderListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final ConstraintLayout blockSearch;

  /**
   * Holds the included title bar's own binding, through which its views are reached.
   */
  @NonNull
  public final BlockTitlebar2Binding blockTitlebar;

  @NonNull
  public final LinearLayout blockTitlebar2;

  @NonNull
  public final TextView filterTv;

  /**
   * It is an ImageView here, while the list2 screen declares icAdd as a TextView.
   */
  @NonNull
  public final ImageView icAdd;

  @NonNull
  public final ImageView icClear;

  /**
   * This is the androidx ViewPager, so the adapters and callbacks that suit ViewPager2 do not fit
   * this screen.
   */
  @NonNull
  public final ViewPager mViewPager;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final EditText search;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topView;

  /**
   * Views are stored by position, so a subclass must supply them in this exact order. For example,
   * icAdd and icClear are adjacent ImageViews, and swapping them still compiles.
   */
  protected ActivityOrderListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, ConstraintLayout blockSearch, BlockTitlebar2Binding blockTitlebar,
      LinearLayout blockTitlebar2, TextView filterTv, ImageView icAdd, ImageView icClear,
      ViewPager mViewPager, MagicIndicator magicIndicator, EditText search, TextView title,
      View topView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.blockSearch = blockSearch;
    this.blockTitlebar = blockTitlebar;
    this.blockTitlebar2 = blockTitlebar2;
    this.filterTv = filterTv;
    this.icAdd = icAdd;
    this.icClear = icClear;
    this.mViewPager = mViewPager;
    this.magicIndicator = magicIndicator;
    this.search = search;
    this.title = title;
    this.topView = topView;
  }

  @NonNull
  public static ActivityOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityOrderListBinding>inflateInternal(inflater, R.layout.activity_order_list, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the root is created detached and gets no layout parameters
    // from a container.
    return ViewDataBinding.<ActivityOrderListBinding>inflateInternal(inflater, R.layout.activity_order_list, null, false, component);
  }

  @NonNull
  public static ActivityOrderListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOrderListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityOrderListBinding)bind(component, view, R.layout.activity_order_list);
  }
}
