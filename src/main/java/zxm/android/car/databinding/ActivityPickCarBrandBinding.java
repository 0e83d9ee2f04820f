/*
 * Declares typed, non-null references to the views of the activity_pick_car_brand layout, along
 * with the static entry points that produce a concrete binding for it. The inflate overloads
 * inflate the layout through ViewDataBinding.inflateInternal, while the bind overloads attach to a
 * view that is already inflated. Overloads without a component argument pass DataBindingUtil's
 * default component.
 */
package zxm.android.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityPickCarBrandBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout blockSearch;

  /**
   * This is the binding of the included title bar layout, not a View, so its own views are reached
   * through it.
   */
  @NonNull
  public final BlockTitlebarBinding blockTitlebar;

  @NonNull
  public final RecyclerView indexRecyclerView;

  @NonNull
  public final LinearLayout onClickAdd;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText search;

  /**
   * Each field is assigned once here from views the subclass has already located, and none can be
   * reassigned later.
   */
  protected ActivityPickCarBrandBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout blockSearch, BlockTitlebarBinding blockTitlebar,
      RecyclerView indexRecyclerView, LinearLayout onClickAdd, RecyclerView recyclerView,
      EditText search) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blockSearch = blockSearch;
    this.blockTitlebar = blockTitlebar;
    this.indexRecyclerView = indexRecyclerView;
    this.onClickAdd = onClickAdd;
    this.recyclerView = recyclerView;
    this.search = search;
  }

  @NonNull
  public static ActivityPickCarBrandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPickCarBrandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPickCarBrandBinding>inflateInternal(inflater, zxm.android.car.R.layout.activity_pick_car_brand, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPickCarBrandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPickCarBrandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view to
    // a hierarchy itself.
    return ViewDataBinding.<ActivityPickCarBrandBinding>inflateInternal(inflater, zxm.android.car.R.layout.activity_pick_car_brand, null, false, component);
  }

  public static ActivityPickCarBrandBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPickCarBrandBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of an activity_pick_car_brand layout, and the result is
    // cast to this binding type.
    return (ActivityPickCarBrandBinding)bind(component, view, zxm.android.car.R.layout.activity_pick_car_brand);
  }
}
