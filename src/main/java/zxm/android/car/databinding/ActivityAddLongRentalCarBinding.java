/*
 * Exposes the views of the long-rental-car form as public final fields and offers static ways to
 * obtain them. The inflate overloads inflate activity_add_long_rental_car, and bind attaches to a
 * view that is already inflated; both go through ViewDataBinding. A subclass such as
 * ActivityAddLongRentalCarBindingImpl passes each view to the protected constructor. The
 * three-argument inflate, the one-argument inflate and the one-argument bind supply
 * DataBindingUtil's default component and delegate to the Object-typed overloads.
 */
package zxm.android.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityAddLongRentalCarBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout blockCarPlate;
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout blockCarType;
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout blockChargeMode;
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout blockLeasee;
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout blockRentalCost;
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout blockRentalTime;
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout blockStartTime;
  /**
   * The included title bar is a nested binding, so its own views are reached through this field
   * rather than as direct fields here.
   */
  @NonNull
  public final zxm.android.car.databinding.BlockTitlebarBinding blockTitlebar;
  @NonNull
  public final android.widget.EditText carPlate;
  @NonNull
  public final android.widget.EditText carType;
  /**
   * Typed as RadioGroup, unlike the other input fields, which are EditText; rb1 to rb3 are held as
   * separate RadioButton fields.
   */
  @NonNull
  public final android.widget.RadioGroup chargeModeGroup;
  @NonNull
  public final android.widget.EditText leasee;
  @NonNull
  public final android.widget.RadioButton rb1;
  @NonNull
  public final android.widget.RadioButton rb2;
  @NonNull
  public final android.widget.RadioButton rb3;
  @NonNull
  public final android.widget.EditText rentalCost;
  @NonNull
  public final android.widget.EditText rentalTime;
  @NonNull
  public final android.widget.EditText startTime;
  /**
   * A TitleBar view from the com.hjq.bar library, distinct from the blockTitlebar binding above.
   */
  @NonNull
  public final com.hjq.bar.TitleBar titleBar;
  @NonNull
  public final android.widget.TextView titleCarPlate;
  @NonNull
  public final android.widget.TextView titleCarType;
  @NonNull
  public final android.widget.TextView titleChargeMode;
  @NonNull
  public final android.widget.TextView titleLeasee;
  @NonNull
  public final android.widget.TextView titleRentalCost;
  @NonNull
  public final android.widget.TextView titleRentalTime;
  @NonNull
  public final android.widget.TextView titleStartTime;
  /**
   * Held as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final android.view.View topView;
  /**
   * Parameter order is fixed by the subclass call, which passes views positionally. Reordering
   * parameters here without changing that call would put views in the wrong fields or fail a cast.
   * _localFieldCount is handed to ViewDataBinding unchanged.
   */
  protected ActivityAddLongRentalCarBinding(Object _bindingComponent, View _root, int _localFieldCount
      , androidx.constraintlayout.widget.ConstraintLayout blockCarPlate
      , androidx.constraintlayout.widget.ConstraintLayout blockCarType
      , androidx.constraintlayout.widget.ConstraintLayout blockChargeMode
      , androidx.constraintlayout.widget.ConstraintLayout blockLeasee
      , androidx.constraintlayout.widget.ConstraintLayout blockRentalCost
      , androidx.constraintlayout.widget.ConstraintLayout blockRentalTime
      , androidx.constraintlayout.widget.ConstraintLayout blockStartTime
      , zxm.android.car.databinding.BlockTitlebarBinding blockTitlebar
      , android.widget.EditText carPlate
      , android.widget.EditText carType
      , android.widget.RadioGroup chargeModeGroup
      , android.widget.EditText leasee
      , android.widget.RadioButton rb1
      , android.widget.RadioButton rb2
      , android.widget.RadioButton rb3
      , android.widget.EditText rentalCost
      , android.widget.EditText rentalTime
      , android.widget.EditText startTime
      , com.hjq.bar.TitleBar titleBar
      , android.widget.TextView titleCarPlate
      , android.widget.TextView titleCarType
      , android.widget.TextView titleChargeMode
      , android.widget.TextView titleLeasee
      , android.widget.TextView titleRentalCost
      , android.widget.TextView titleRentalTime
      , android.widget.TextView titleStartTime
      , android.view.View topView
  ) {
    // The superclass is set up first so every field below is assigned on an initialized
    // ViewDataBinding.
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
    this.titleStartTime = titleStartTime;
    this.topView = topView;
  }

  @NonNull
  public static ActivityAddLongRentalCarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default DataBindingComponent, which is null when none has been set.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_add_long_rental_car, root, attachToRoot, component)
   */
  @NonNull

  @Deprecated
  public static ActivityAddLongRentalCarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the fixed layout id and returns its binding; when attachToRoot is
    // true the new views are added to root.
    return ViewDataBinding.<ActivityAddLongRentalCarBinding>inflateInternal(inflater, zxm.android.car.R.layout.activity_add_long_rental_car, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddLongRentalCarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result is detached and must be added to a hierarchy by the
    // caller.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_add_long_rental_car, null, false, component)
   */
  @NonNull

  @Deprecated
  public static ActivityAddLongRentalCarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root and attachToRoot false mean LayoutInflater ignores the layout root's layout
    // parameters until the view is added somewhere.
    return ViewDataBinding.<ActivityAddLongRentalCarBinding>inflateInternal(inflater, zxm.android.car.R.layout.activity_add_long_rental_car, null, false, component);
  }

  @NonNull
  public static ActivityAddLongRentalCarBinding bind(@NonNull View view) {
    // Same default component as the inflate overloads, so behaviour matches a binding created by
    // inflate.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityAddLongRentalCarBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to build; the cast assumes view is the
    // root of activity_add_long_rental_car.
    return (ActivityAddLongRentalCarBinding)bind(component, view, zxm.android.car.R.layout.activity_add_long_rental_car);
  }
}
