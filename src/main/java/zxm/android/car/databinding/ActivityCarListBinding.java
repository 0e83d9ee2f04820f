/*
 * Declares typed, non-null references to the views of activity_car_list, along with the static
 * factories that either inflate that layout or attach to a view already inflated from it. A
 * subclass fills every field once through the protected constructor. Each factory without a
 * component argument delegates to its deprecated twin, passing DataBindingUtil's default
 * component.
 */
package zxm.android.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import zxm.android.car.R;

/**
 * Holds the views of {@code activity_car_list.xml}.
 */
public abstract class ActivityCarListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout blockSearch;

  @NonNull
  public final HorizontalScrollView blockSeating;

  @NonNull
  public final LinearLayout blockSeatingContainer;

  /**
   * Binding of the included {@code block_titlebar2} layout.
   */
  @NonNull
  public final BlockTitlebar2Binding blockTitlebar;

  @NonNull
  public final ImageView filterTv;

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
  public final LinearLayout titlebarLl;

  @NonNull
  public final View topView;

  @NonNull
  public final TextView total;

  /**
   * The concrete subclass calls this with views it has already looked up. _localFieldCount is
   * handed to ViewDataBinding to size its table of observed fields.
   */
  protected ActivityCarListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout blockSearch, HorizontalScrollView blockSeating,
      LinearLayout blockSeatingContainer, BlockTitlebar2Binding blockTitlebar,
      ImageView filterTv, ImageView icClear, QMUIPullLayout mPullLayout, RecyclerView recyclerView,
      SmartRefreshLayout refreshLayout, EditText search, TitleBar titleBar, LinearLayout titlebarLl,
      View topView, TextView total) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blockSearch = blockSearch;
    this.blockSeating = blockSeating;
    this.blockSeatingContainer = blockSeatingContainer;
    this.blockTitlebar = blockTitlebar;
    this.filterTv = filterTv;
    this.icClear = icClear;
    this.mPullLayout = mPullLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.search = search;
    this.titleBar = titleBar;
    this.titlebarLl = titlebarLl;
    this.topView = topView;
    this.total = total;
  }

  /**
   * Inflates the layout relative to root. As with LayoutInflater, attachToRoot decides whether the
   * new view is also added to root.
   */
  @NonNull
  public static ActivityCarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_car_list and returns the binding created for it,
    // typed by the explicit type argument.
    return ViewDataBinding.<ActivityCarListBinding>inflateInternal(inflater, R.layout.activity_car_list, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller has to add the returned root view
   * itself.
   */
  @NonNull
  public static ActivityCarListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCarListBinding>inflateInternal(inflater, R.layout.activity_car_list, null, false, component);
  }

  /**
   * Use this for a view that was already inflated from activity_car_list; it returns the binding
   * for that view instead of inflating a new one.
   */
  public static ActivityCarListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCarListBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is passed so that the binding made matches activity_car_list. The result is
    // then cast to this type.
    return (ActivityCarListBinding)bind(component, view, R.layout.activity_car_list);
  }
}
