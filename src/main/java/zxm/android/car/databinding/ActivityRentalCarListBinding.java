/*
 * Holds typed references to the views of the activity_rental_car_list layout, together with the
 * included BlockTitlebar2Binding. The views are a QMUIPullLayout, a SmartRefreshLayout, a
 * RecyclerView, an EditText with an ImageView beside it in the field list, and several text and
 * container views. Static inflate and bind overloads produce the concrete binding. Those without a
 * component argument use DataBindingUtil's default component, and the deprecated ones pass the
 * given component through.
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
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class ActivityRentalCarListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout blockSearch;

  /**
   * This is the nested binding for the included title bar, separate from the titleBar view field
   * declared below.
   */
  @NonNull
  public final BlockTitlebar2Binding blockTitlebar;

  @NonNull
  public final ImageView icClear;

  @NonNull
  public final QMUIPullLayout mPullLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final EditText search;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final LinearLayout titleLl;

  /**
   * Typed as a plain View, so only generic View operations are available on it.
   */
  @NonNull
  public final View topView;

  @NonNull
  public final TextView total;

  /**
   * _localFieldCount is the number of observed fields the subclass declares. The eleven views are
   * stored once here and never replaced.
   */
  protected ActivityRentalCarListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout blockSearch, BlockTitlebar2Binding blockTitlebar,
      ImageView icClear, QMUIPullLayout mPullLayout, RecyclerView recyclerView,
      SmartRefreshLayout refreshLayout, EditText search, TitleBar titleBar, LinearLayout titleLl,
      View topView, TextView total) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blockSearch = blockSearch;
    this.blockTitlebar = blockTitlebar;
    this.icClear = icClear;
    this.mPullLayout = mPullLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.search = search;
    this.titleBar = titleBar;
    this.titleLl = titleLl;
    this.topView = topView;
    this.total = total;
  }

  @NonNull
  public static ActivityRentalCarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so this overload and the deprecated one inflate the
    // same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRentalCarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, so every inflate path produces this layout's tree.
    return ViewDataBinding.<ActivityRentalCarListBinding>inflateInternal(inflater, zxm.android.car.R.layout.activity_rental_car_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRentalCarListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRentalCarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root element's layout parameters are not applied, and the result is
    // returned unattached.
    return ViewDataBinding.<ActivityRentalCarListBinding>inflateInternal(inflater, zxm.android.car.R.layout.activity_rental_car_list, null, false, component);
  }

  public static ActivityRentalCarListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRentalCarListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root inflated from activity_rental_car_list, and the result
    // is cast to this binding type.
    return (ActivityRentalCarListBinding)bind(component, view, zxm.android.car.R.layout.activity_rental_car_list);
  }
}
