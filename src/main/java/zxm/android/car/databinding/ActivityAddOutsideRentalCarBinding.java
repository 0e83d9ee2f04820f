/*
 * Declares typed view fields for the outside-rental-car form and the static ways to get an
 * instance. inflate builds the tree from R.layout.activity_add_outside_rental_car, and bind
 * attaches to a tree that already exists; both return the concrete subclass that ViewDataBinding
 * picks for that layout id. The constructor only stores the references it is given, so a subclass
 * must supply them in parameter order. Overloads without a component fall back to
 * DataBindingUtil.getDefaultComponent().
 */
package zxm.android.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.bar.TitleBar;

import zxm.android.car.R;

/**
 * Abstract because the view lookup and binding logic live in a subclass. Callers use the public
 * final fields after calling inflate or bind.
 */
public abstract class ActivityAddOutsideRentalCarBinding extends ViewDataBinding {
  @NonNull
  public final TextView agreements;

  @NonNull
  public final ConstraintLayout blockAgreement;

  @NonNull
  public final ConstraintLayout blockCarOwnerName;

  @NonNull
  public final ConstraintLayout blockCarPlate;

  @NonNull
  public final ConstraintLayout blockCarType;

  @NonNull
  public final ConstraintLayout blockContactPhone;

  @NonNull
  public final ConstraintLayout blockRentalCost;

  @NonNull
  public final ConstraintLayout blockRentalTime;

  @NonNull
  public final ConstraintLayout blockStartTime;

  /**
   * Holds the binding object of the included title-bar layout, not a view; its views are reached
   * through that object.
   */
  @NonNull
  public final BlockTitlebarBinding blockTitlebar;

  @NonNull
  public final EditText carOwnerName;

  @NonNull
  public final EditText carPlate;

  @NonNull
  public final EditText carType;

  @NonNull
  public final TextView clickToUpload;

  @NonNull
  public final EditText contactPhone;

  @NonNull
  public final EditText rentalCost;

  @NonNull
  public final EditText rentalTime;

  @NonNull
  public final EditText startTime;

  @NonNull
  public final TextView titleAgreement;

  /**
   * Title-bar widget from the com.hjq.bar library, held apart from blockTitlebar.
   */
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView titleCarOwnerName;

  @NonNull
  public final TextView titleCarPlate;

  @NonNull
  public final TextView titleCarType;

  @NonNull
  public final TextView titleContactPhone;

  @NonNull
  public final TextView titleRentalCost;

  @NonNull
  public final TextView titleRentalTime;

  @NonNull
  public final TextView titleStartTime;

  @NonNull
  public final View topView;

  /**
   * _localFieldCount sizes the superclass's table of observed fields. Each view argument is stored
   * in the field of the same name, so a subclass must pass the arguments in exactly this order.
   */
  protected ActivityAddOutsideRentalCarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView agreements, ConstraintLayout blockAgreement,
      ConstraintLayout blockCarOwnerName, ConstraintLayout blockCarPlate,
      ConstraintLayout blockCarType, ConstraintLayout blockContactPhone,
      ConstraintLayout blockRentalCost, ConstraintLayout blockRentalTime,
      ConstraintLayout blockStartTime, BlockTitlebarBinding blockTitlebar, EditText carOwnerName,
      EditText carPlate, EditText carType, TextView clickToUpload, EditText contactPhone,
      EditText rentalCost, EditText rentalTime, EditText startTime, TextView titleAgreement,
      TitleBar titleBar, TextView titleCarOwnerName, TextView titleCarPlate, TextView titleCarType,
      TextView titleContactPhone, TextView titleRentalCost, TextView titleRentalTime,
      TextView titleStartTime, View topView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreements = agreements;
    this.blockAgreement = blockAgreement;
    this.blockCarOwnerName = blockCarOwnerName;
    this.blockCarPlate = blockCarPlate;
    this.blockCarType = blockCarType;
    this.blockContactPhone = blockContactPhone;
    this.blockRentalCost = blockRentalCost;
    this.blockRentalTime = blockRentalTime;
    this.blockStartTime = blockStartTime;
    this.blockTitlebar = blockTitlebar;
    this.carOwnerName = carOwnerName;
    this.carPlate = carPlate;
    this.carType = carType;
    this.clickToUpload = clickToUpload;
    this.contactPhone = contactPhone;
    this.rentalCost = rentalCost;
    this.rentalTime = rentalTime;
    this.startTime = startTime;
    this.titleAgreement = titleAgreement;
    this.titleBar = titleBar;
    this.titleCarOwnerName = titleCarOwnerName;
    this.titleCarPlate = titleCarPlate;
    this.titleCarType = titleCarType;
    this.titleContactPhone = titleContactPhone;
    this.titleRentalCost = titleRentalCost;
    this.titleRentalTime = titleRentalTime;
    this.titleStartTime = titleStartTime;
    this.topView = topView;
  }

  /**
   * When attachToRoot is true the new tree is added to root. When it is false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static ActivityAddOutsideRentalCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Core inflate path: inflateInternal inflates the fixed layout id and binds the result with the
   * given component, which may be null.
   */
  @NonNull
  @Deprecated
  public static ActivityAddOutsideRentalCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddOutsideRentalCarBinding>inflateInternal(inflater, R.layout.activity_add_outside_rental_car, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the result is detached and has no layout parameters taken from a
   * parent.
   */
  @NonNull
  public static ActivityAddOutsideRentalCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddOutsideRentalCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAddOutsideRentalCarBinding>inflateInternal(inflater, R.layout.activity_add_outside_rental_car, null, false, component);
  }

  /**
   * Uses the default component. view must be the root of a tree inflated from this layout.
   */
  public static ActivityAddOutsideRentalCarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds because bind resolves the binding class from
   * R.layout.activity_add_outside_rental_car, which is the layout this class describes.
   */
  @Deprecated
  public static ActivityAddOutsideRentalCarBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityAddOutsideRentalCarBinding)bind(component, view, R.layout.activity_add_outside_rental_car);
  }
}
