/*
 * Holds typed references to the views of the activity_outside_rental_car_detail layout and the
 * static ways to obtain them. The layout carries a header in two forms: an included
 * BlockTitlebar3Binding and a TitleBar widget from the com.hjq.bar library. Below it are a
 * RecyclerView of agreements and several labelled rows whose values sit in EditText fields.
 * inflate builds the tree from the layout resource, while bind wraps a tree already created. Both
 * routes go through ViewDataBinding and return a concrete subclass that filled every field through
 * the protected constructor.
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
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;

import zxm.android.car.R;

public abstract class ActivityOutsideRentalCarDetailBinding extends ViewDataBinding {
  /**
   * This class gives the RecyclerView no adapter or layout manager; whoever owns the screen must
   * attach them before any items show.
   */
  @NonNull
  public final RecyclerView agreements;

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
   * Its type is BlockTitlebar3Binding, not the BlockTitlebar2Binding used by the order-list
   * screens, so code written against one title bar does not carry over to the other.
   */
  @NonNull
  public final BlockTitlebar3Binding blockTitlebar;

  /**
   * Every value field, startTime and rentalTime included, is a plain EditText, so values come back
   * as text through getText() and any parsing is up to the caller.
   */
  @NonNull
  public final EditText carOwnerName;

  @NonNull
  public final EditText carPlate;

  @NonNull
  public final EditText carType;

  /**
   * This class sets no click listener on this TextView.
   */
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
   * This widget is held next to the included blockTitlebar; both are exposed and neither is
   * configured here.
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
   * Views are assigned by position in this parameter order. Long runs share a type
   * (ConstraintLayout, EditText, TextView), so a subclass that swaps two arguments still compiles
   * but wires the wrong view.
   */
  protected ActivityOutsideRentalCarDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView agreements, ConstraintLayout blockAgreement,
      ConstraintLayout blockCarOwnerName, ConstraintLayout blockCarPlate,
      ConstraintLayout blockCarType, ConstraintLayout blockContactPhone,
      ConstraintLayout blockRentalCost, ConstraintLayout blockRentalTime,
      ConstraintLayout blockStartTime, BlockTitlebar3Binding blockTitlebar, EditText carOwnerName,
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

  @NonNull
  public static ActivityOutsideRentalCarDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOutsideRentalCarDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // When attachToParent is false, parent only lends layout parameters and the caller must add
    // the returned root itself.
    return ViewDataBinding.<ActivityOutsideRentalCarDetailBinding>inflateInternal(inflater, R.layout.activity_outside_rental_car_detail, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityOutsideRentalCarDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOutsideRentalCarDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityOutsideRentalCarDetailBinding>inflateInternal(inflater, R.layout.activity_outside_rental_car_detail, null, false, component);
  }

  @NonNull
  public static ActivityOutsideRentalCarDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOutsideRentalCarDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type, so the view passed must be the root of an
    // activity_outside_rental_car_detail tree.
    return (ActivityOutsideRentalCarDetailBinding)bind(component, view, R.layout.activity_outside_rental_car_detail);
  }
}
