/*
 * Holds typed handles to the views of the activity_list_with_index layout and the static methods
 * that produce a binding for it. The overloads without a component fetch DataBindingUtil's default
 * component and pass it on. The component-taking overloads then call
 * ViewDataBinding.inflateInternal or bind with this layout's id. A subclass supplies the mapped
 * views through the protected constructor, which stores each one in its final field.
 */
package zxm.android.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class ActivityListWithIndexBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout blockSearch;

  @NonNull
  public final BlockTitlebarBinding blockTitlebar;

  @NonNull
  public final ImageView icClear;

  @NonNull
  public final RecyclerView indexRecyclerView;

  @NonNull
  public final LinearLayout onClickAdd;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final EditText search;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks. The view parameters
   * arrive in alphabetical order, and each is cast by the caller from its mapped slot.
   */
  protected ActivityListWithIndexBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout blockSearch, BlockTitlebarBinding blockTitlebar, ImageView icClear,
      RecyclerView indexRecyclerView, LinearLayout onClickAdd, RecyclerView recyclerView,
      SmartRefreshLayout refreshLayout, EditText search) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blockSearch = blockSearch;
    this.blockTitlebar = blockTitlebar;
    this.icClear = icClear;
    this.indexRecyclerView = indexRecyclerView;
    this.onClickAdd = onClickAdd;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.search = search;
  }

  @NonNull
  public static ActivityListWithIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is then handled by the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityListWithIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated tree is added to root. When it is false, root only
    // supplies layout parameters. root may be null.
    return ViewDataBinding.<ActivityListWithIndexBinding>inflateInternal(inflater, zxm.android.car.R.layout.activity_list_with_index, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityListWithIndexBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityListWithIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<ActivityListWithIndexBinding>inflateInternal(inflater, zxm.android.car.R.layout.activity_list_with_index, null, false, component);
  }

  public static ActivityListWithIndexBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityListWithIndexBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a plain ViewDataBinding for the given layout id, so the result is cast
    // to this type.
    return (ActivityListWithIndexBinding)bind(component, view, zxm.android.car.R.layout.activity_list_with_index);
  }
}
