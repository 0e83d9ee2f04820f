/*
 * Declares typed references to the activity_yardman_authority layout: seven block containers, each
 * with its CheckBox, plus an included title bar binding. It also provides static ways to inflate a
 * new tree or bind one already inflated. A subclass passes every view to the protected
 * constructor, which stores each one in its final field. The overloads that take no component use
 * DataBindingUtil.getDefaultComponent(). Every path goes through ViewDataBinding with
 * R.layout.activity_yardman_authority, which picks the binding class.
 */
package zxm.android.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import zxm.android.car.R;

/**
 * Abstract with a protected constructor, so every instance is a subclass that has supplied all
 * fifteen references.
 */
public abstract class ActivityYardmanAuthorityBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout blockAccountantManage;

  @NonNull
  public final ConstraintLayout blockInfoManage;

  @NonNull
  public final ConstraintLayout blockOrderManage;

  @NonNull
  public final ConstraintLayout blockRideSharing;

  @NonNull
  public final ConstraintLayout blockTaskManage;

  /**
   * A BlockTitlebarBinding, not the numbered title bar bindings used by the other screens, so its
   * views differ from theirs.
   */
  @NonNull
  public final BlockTitlebarBinding blockTitlebar;

  @NonNull
  public final ConstraintLayout blockVehicleScheduling;

  @NonNull
  public final ConstraintLayout blockWaitDo;

  /**
   * Each cb field is the CheckBox inside the block field of the same suffix, e.g. cbWaitDo sits in
   * blockWaitDo.
   */
  @NonNull
  public final CheckBox cbAccountantManage;

  @NonNull
  public final CheckBox cbInfoManage;

  @NonNull
  public final CheckBox cbOrderManage;

  @NonNull
  public final CheckBox cbRideSharing;

  @NonNull
  public final CheckBox cbTaskManage;

  @NonNull
  public final CheckBox cbVehicleScheduling;

  @NonNull
  public final CheckBox cbWaitDo;

  /**
   * Parameters follow field order, blocks first and then checkboxes; two swapped arguments of the
   * same type are stored without any error.
   */
  protected ActivityYardmanAuthorityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout blockAccountantManage, ConstraintLayout blockInfoManage,
      ConstraintLayout blockOrderManage, ConstraintLayout blockRideSharing,
      ConstraintLayout blockTaskManage, BlockTitlebarBinding blockTitlebar,
      ConstraintLayout blockVehicleScheduling, ConstraintLayout blockWaitDo,
      CheckBox cbAccountantManage, CheckBox cbInfoManage, CheckBox cbOrderManage,
      CheckBox cbRideSharing, CheckBox cbTaskManage, CheckBox cbVehicleScheduling,
      CheckBox cbWaitDo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blockAccountantManage = blockAccountantManage;
    this.blockInfoManage = blockInfoManage;
    this.blockOrderManage = blockOrderManage;
    this.blockRideSharing = blockRideSharing;
    this.blockTaskManage = blockTaskManage;
    this.blockTitlebar = blockTitlebar;
    this.blockVehicleScheduling = blockVehicleScheduling;
    this.blockWaitDo = blockWaitDo;
    this.cbAccountantManage = cbAccountantManage;
    this.cbInfoManage = cbInfoManage;
    this.cbOrderManage = cbOrderManage;
    this.cbRideSharing = cbRideSharing;
    this.cbTaskManage = cbTaskManage;
    this.cbVehicleScheduling = cbVehicleScheduling;
    this.cbWaitDo = cbWaitDo;
  }

  /**
   * Falls back to the default binding component set through DataBindingUtil.
   */
  @NonNull
  public static ActivityYardmanAuthorityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityYardmanAuthorityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters; with true, the new tree is
    // added to it.
    return ViewDataBinding.<ActivityYardmanAuthorityBinding>inflateInternal(inflater, R.layout.activity_yardman_authority, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityYardmanAuthorityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityYardmanAuthorityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent, so the tree is detached and has no parent layout parameters.
    return ViewDataBinding.<ActivityYardmanAuthorityBinding>inflateInternal(inflater, R.layout.activity_yardman_authority, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from activity_yardman_authority.
   */
  public static ActivityYardmanAuthorityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityYardmanAuthorityBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id chooses the binding type in the base class lookup, so the cast matches.
    return (ActivityYardmanAuthorityBinding)bind(component, view, R.layout.activity_yardman_authority);
  }
}
