/*
 * Exposes typed handles for the activity_long_rental_car_detail layout and the static methods that
 * inflate it or bind an existing view. The handles include seven ConstraintLayout blocks, each
 * paired with a title TextView, and the input fields: EditText fields, a RadioGroup and three
 * RadioButtons. It also holds a TitleBar view, a top spacer View and the included block_titlebar3
 * binding. The overloads without a component fetch the default component and then forward to the
 * component-taking overloads. Those call ViewDataBinding with this layout's id. A subclass fills
 * every field once, through the protected constructor.
 */
package zxm.android.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.bar.TitleBar;

public abstract class ActivityLongRentalCarDetailBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout blockCarPlate;

  @NonNull
  public final ConstraintLayout blockCarType;

  @NonNull
  public final ConstraintLayout blockChargeMode;

  @NonNull
  public final ConstraintLayout blockLeasee;

  @NonNull
  public final ConstraintLayout blockRentalCost;

  @NonNull
  public final ConstraintLayout blockRentalTime;

  @NonNull
  public final ConstraintLayout blockStartTime;

  @NonNull
  public final BlockTitlebar3Binding blockTitlebar;

  @NonNull
  public final EditText carPlate;

  @NonNull
  public final EditText carType;

  @NonNull
  public final RadioGroup chargeModeGroup;

  /**
   * Typed as EditText, like startTime, so the end time is held in the same kind of field as the
   * start time.
   */
  @NonNull
  public final EditText endTimeTv;

  @NonNull
  public final EditText leasee;

  /**
   * rb1 to rb3 are separate handles; which one is checked is read from the views at run time,
   * since no binding expression sets it.
   */
  @NonNull
  public final RadioButton rb1;

  @NonNull
  public final RadioButton rb2;

  @NonNull
  public final RadioButton rb3;

  @NonNull
  public final EditText rentalCost;

  @NonNull
  public final EditText rentalTime;

  @NonNull
  public final EditText startTime;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView titleCarPlate;

  @NonNull
  public final TextView titleCarType;

  @NonNull
  public final TextView titleChargeMode;

  @NonNull
  public final TextView titleLeasee;

  @NonNull
  public final TextView titleRentalCost;

  @NonNull
  public final TextView titleRentalTime;

  @NonNull
  public final TextView titleRentalTimeEnd;

  @NonNull
  public final TextView titleStartTime;

  /**
   * Declared as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View topView;

  /**
   * The 29 view parameters follow alphabetical order, not layout order. A caller must pass them
   * exactly in this sequence, because neighbouring parameters share a type: for example, seven
   * ConstraintLayouts come first, and a swap would compile without error yet bind the wrong block.
   */
  protected ActivityLongRentalCarDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout blockCarPlate, ConstraintLayout blockCarType,
      ConstraintLayout blockChargeMode, ConstraintLayout blockLeasee,
      ConstraintLayout blockRentalCost, ConstraintLayout blockRentalTime,
      ConstraintLayout blockStartTime, BlockTitlebar3Binding blockTitlebar, EditText carPlate,
      EditText carType, RadioGroup chargeModeGroup, EditText endTimeTv, EditText leasee,
      RadioButton rb1, RadioButton rb2, RadioButton rb3, EditText rentalCost, EditText rentalTime,
      EditText startTime, TitleBar titleBar, TextView titleCarPlate, TextView titleCarType,
      TextView titleChargeMode, TextView titleLeasee, TextView titleRentalCost,
      TextView titleRentalTime, TextView titleRentalTimeEnd, TextView titleStartTime, View topView) {
    // _localFieldCount tells the base class how many observed fields to track; the subclass passes
    // 1 for the included title bar.
    super(_bindingComponent, _root, _localFieldCount);
    this.blockCarPlate = blockCarPlate;
    this.blockCarType = blockCarType;
    this.blockChargeMode = blockChargeMode;
    this.blockLeasee = blockLeasee;
    this.blockRentalCost = blockRentalCost;
    this.blockRentalTime = blockRentalTime;
    this.blockStartTime = blockStartTime;
    this.blockTitlebar = blockTitlebar;
    this.carPlate = carPlate;
    this.carType = carType;
    this.chargeModeGroup = chargeModeGroup;
    this.endTimeTv = endTimeTv;
    this.leasee = leasee;
    this.rb1 = rb1;
    this.rb2 = rb2;
    this.rb3 = rb3;
    this.rentalCost = rentalCost;
    this.rentalTime = rentalTime;
    this.startTime = startTime;
    this.titleBar = titleBar;
    this.titleCarPlate = titleCarPlate;
    this.titleCarType = titleCarType;
    this.titleChargeMode = titleChargeMode;
    this.titleLeasee = titleLeasee;
    this.titleRentalCost = titleRentalCost;
    this.titleRentalTime = titleRentalTime;
    this.titleRentalTimeEnd = titleRentalTimeEnd;
    this.titleStartTime = titleStartTime;
    this.topView = topView;
  }

  @NonNull
  public static ActivityLongRentalCarDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityLongRentalCarDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout into root. The new tree is attached only when attachToRoot is true;
    // otherwise root only provides layout parameters. A null root is allowed.
    return ViewDataBinding.<ActivityLongRentalCarDetailBinding>inflateInternal(inflater, zxm.android.car.R.layout.activity_long_rental_car_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLongRentalCarDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the two-argument overload with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityLongRentalCarDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent with attachToRoot false leaves the caller to attach the returned root.
    return ViewDataBinding.<ActivityLongRentalCarDetailBinding>inflateInternal(inflater, zxm.android.car.R.layout.activity_long_rental_car_detail, null, false, component);
  }

  public static ActivityLongRentalCarDetailBinding bind(@NonNull View view) {
    // Binds an already inflated view of this layout using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityLongRentalCarDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a ViewDataBinding for the layout id, which is cast here to the
    // concrete binding type.
    return (ActivityLongRentalCarDetailBinding)bind(component, view, zxm.android.car.R.layout.activity_long_rental_car_detail);
  }
}
