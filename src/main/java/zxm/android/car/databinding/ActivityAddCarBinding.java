/*
 * Holds a typed reference to each view in the activity_add_car layout, so an activity can reach
 * its fields, radio buttons and list without looking views up by id. Every reference is a public
 * final field marked @NonNull and is set once in the protected constructor. The static factories
 * either inflate the layout or wrap a view tree that was already inflated. Each overload without a
 * component argument passes DataBindingUtil.getDefaultComponent() to its deprecated Object-typed
 * sibling, which hands R.layout.activity_add_car to ViewDataBinding. No binding variables or
 * setters are declared, so the class keeps no state beyond these view references.
 */
package zxm.android.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;

import zxm.android.car.R;
import zxm.view.CustomDrawableSizeRadioButton;

/**
 * Being abstract, this type is never built with new; callers get an instance from inflate or bind,
 * which return whatever ViewDataBinding produces for this layout, typed as this class.
 */
public abstract class ActivityAddCarBinding extends ViewDataBinding {
  /**
   * Unlike most fields here this name starts with a capital letter; code that reads it must use
   * that exact spelling.
   */
  @NonNull
  public final LinearLayout RegularBusCl;

  @NonNull
  public final TextView RegularBusTv;

  @NonNull
  public final TextView agreements;

  @NonNull
  public final EditText annualVerificationTime;

  @NonNull
  public final ConstraintLayout blockAgreement;

  @NonNull
  public final ConstraintLayout blockAnnualVerificationTime;

  @NonNull
  public final ConstraintLayout blockBrandCar;

  @NonNull
  public final ConstraintLayout blockCarColor;

  @NonNull
  public final ConstraintLayout blockCarLevel;

  @NonNull
  public final ConstraintLayout blockCarLevel2;

  @NonNull
  public final ConstraintLayout blockCarOwnerName;

  @NonNull
  public final ConstraintLayout blockCarPlate;

  @NonNull
  public final ConstraintLayout blockCarRegisteredDate;

  @NonNull
  public final ConstraintLayout blockCarType;

  @NonNull
  public final ConstraintLayout blockContactPhone;

  @NonNull
  public final ConstraintLayout blockContactPhone2;

  @NonNull
  public final ConstraintLayout blockDoubleCarPlate;

  /**
   * Declared as a RadioGroup, so the checked choice can be read with getCheckedRadioButtonId() and
   * compared against button ids.
   */
  @NonNull
  public final RadioGroup blockDoubleCarPlateContainer;

  @NonNull
  public final ConstraintLayout blockDriverName;

  @NonNull
  public final ConstraintLayout blockInsuranceTime;

  @NonNull
  public final ConstraintLayout blockLeaseType;

  @NonNull
  public final LinearLayout blockLeaseTypeBus;

  @NonNull
  public final ConstraintLayout blockLeaseTypeLong;

  @NonNull
  public final ConstraintLayout blockMileage;

  @NonNull
  public final LinearLayout blockMore;

  @NonNull
  public final ConstraintLayout blockRentalCost;

  @NonNull
  public final ConstraintLayout blockRentalTime;

  @NonNull
  public final ConstraintLayout blockSeating;

  @NonNull
  public final ConstraintLayout blockSecondCarPlate;

  @NonNull
  public final ConstraintLayout blockServiceTime;

  @NonNull
  public final ConstraintLayout blockStartTime;

  /**
   * This is typed as another binding class, not a View, so the views it holds are reached through
   * BlockTitlebarBinding's own fields, for example blockTitlebar.someField, and not through this
   * class.
   */
  @NonNull
  public final BlockTitlebarBinding blockTitlebar;

  @NonNull
  public final EditText brandCar;

  @NonNull
  public final EditText carColor;

  @NonNull
  public final ConstraintLayout carConfigCl;

  @NonNull
  public final EditText carConfigEt;

  /**
   * Typed as a TextView while carLevel2 below is an EditText, so only TextView methods are
   * available on this field without a cast.
   */
  @NonNull
  public final TextView carLevel;

  @NonNull
  public final EditText carLevel2;

  @NonNull
  public final ConstraintLayout carModelCl;

  @NonNull
  public final EditText carModelEt;

  @NonNull
  public final EditText carOwnerName;

  @NonNull
  public final EditText carPlate;

  @NonNull
  public final EditText carRegisteredDate;

  @NonNull
  public final EditText carType;

  @NonNull
  public final LinearLayout carownLayout;

  @NonNull
  public final TextView clickToUpload;

  @NonNull
  public final LinearLayout clientSelectCostLl;

  @NonNull
  public final EditText contactPhone;

  @NonNull
  public final EditText contactPhone2;

  @NonNull
  public final TextView contacts;

  /**
   * Declared as a TextView, as is contacts above, unlike the EditText contact phone fields.
   */
  @NonNull
  public final TextView driverName;

  @NonNull
  public final ImageView icMore;

  @NonNull
  public final EditText insuranceTime;

  /**
   * Despite the "is" prefix this is a radio button view, not a boolean; the value comes from its
   * isChecked() state.
   */
  @NonNull
  public final CustomDrawableSizeRadioButton isDoubleCarPlate;

  @NonNull
  public final EditText leaseType;

  @NonNull
  public final EditText leaseTypeBusEnd;

  @NonNull
  public final EditText leaseTypeBusStart;

  @NonNull
  public final EditText leaseTypeLongEnd;

  @NonNull
  public final EditText leaseTypeLongStart;

  /**
   * The name is used exactly as it stands. The two buttons declared next are separate fields;
   * nothing in this class ties them to this group.
   */
  @NonNull
  public final RadioGroup lectricDoor;

  @NonNull
  public final CustomDrawableSizeRadioButton lectricDoorN;

  @NonNull
  public final CustomDrawableSizeRadioButton lectricDoorY;

  @NonNull
  public final TextView lineInBus;

  @NonNull
  public final TextView lineInLong;

  /**
   * Public despite the m prefix. No adapter or layout manager is set in this class, and a
   * RecyclerView shows no items until both are set by the caller.
   */
  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final EditText maxKiloEt;

  @NonNull
  public final EditText mileage;

  @NonNull
  public final CustomDrawableSizeRadioButton notDoubleCarPlate;

  @NonNull
  public final CustomDrawableSizeRadioButton outCarRb;

  @NonNull
  public final CustomDrawableSizeRadioButton ownCarRb;

  @NonNull
  public final EditText purchasePriceEt;

  @NonNull
  public final ImageView purchasePriceImage;

  @NonNull
  public final TextView purchasePriceTv;

  @NonNull
  public final TextView purchasePriceUnitTv;

  @NonNull
  public final CustomDrawableSizeRadioButton regularbusNRb;

  @NonNull
  public final CustomDrawableSizeRadioButton regularbusYRb;

  @NonNull
  public final EditText rentalCost;

  @NonNull
  public final EditText rentalTime;

  /**
   * Declared as a TextView even though the name ends in Et, so editing APIs that exist only on
   * EditText need a cast.
   */
  @NonNull
  public final TextView seatingEt;

  @NonNull
  public final EditText secondCarPlate;

  @NonNull
  public final EditText serviceTime;

  @NonNull
  public final TextView startAddrAdCodeTv;

  @NonNull
  public final EditText startTime;

  @NonNull
  public final TextView tispDoor;

  @NonNull
  public final TextView titleAgreement;

  @NonNull
  public final TextView titleAnnualVerificationTime;

  /**
   * TitleBar comes from the com.hjq.bar library; this view is held directly, separate from the
   * nested blockTitlebar binding.
   */
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView titleBrandCar;

  @NonNull
  public final TextView titleCarColor;

  @NonNull
  public final TextView titleCarConfig;

  @NonNull
  public final TextView titleCarLevel;

  @NonNull
  public final TextView titleCarLevel2;

  @NonNull
  public final TextView titleCarModel;

  @NonNull
  public final TextView titleCarOwnerName;

  @NonNull
  public final TextView titleCarPlate;

  @NonNull
  public final TextView titleCarRegisteredDate;

  @NonNull
  public final TextView titleCarType;

  @NonNull
  public final TextView titleContactPhone;

  @NonNull
  public final TextView titleContactPhone2;

  @NonNull
  public final TextView titleDoubleCarPlate;

  @NonNull
  public final TextView titleDriverName;

  @NonNull
  public final TextView titleInsuranceTime;

  @NonNull
  public final TextView titleLeaseType;

  @NonNull
  public final TextView titleLeaseTypeBus;

  @NonNull
  public final TextView titleLeaseTypeLong;

  @NonNull
  public final TextView titleMileage;

  @NonNull
  public final TextView titleRentalCost;

  @NonNull
  public final TextView titleRentalTime;

  @NonNull
  public final TextView titleSeating;

  @NonNull
  public final TextView titleSecondCarPlate;

  @NonNull
  public final TextView titleServiceTime;

  @NonNull
  public final TextView titleStartTime;

  @NonNull
  public final LinearLayout titlebarLl;

  /**
   * Held only as a plain View, so only View-level calls such as setVisibility are available on it
   * without a cast.
   */
  @NonNull
  public final View topView;

  @NonNull
  public final LinearLayout zWCarCl;

  @NonNull
  public final EditText zWCarEt;

  @NonNull
  public final TextView zWCarTv;

  /**
   * Takes one argument per field, in the same order as the declarations. Several neighbours share
   * a type, for example the many EditText and TextView parameters, so swapping two of them still
   * compiles but wires the wrong view to a field. A new view must be added to the field list, this
   * parameter list and the assignments together.
   */
  protected ActivityAddCarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout RegularBusCl, TextView RegularBusTv, TextView agreements,
      EditText annualVerificationTime, ConstraintLayout blockAgreement,
      ConstraintLayout blockAnnualVerificationTime, ConstraintLayout blockBrandCar,
      ConstraintLayout blockCarColor, ConstraintLayout blockCarLevel,
      ConstraintLayout blockCarLevel2, ConstraintLayout blockCarOwnerName,
      ConstraintLayout blockCarPlate, ConstraintLayout blockCarRegisteredDate,
      ConstraintLayout blockCarType, ConstraintLayout blockContactPhone,
      ConstraintLayout blockContactPhone2, ConstraintLayout blockDoubleCarPlate,
      RadioGroup blockDoubleCarPlateContainer, ConstraintLayout blockDriverName,
      ConstraintLayout blockInsuranceTime, ConstraintLayout blockLeaseType,
      LinearLayout blockLeaseTypeBus, ConstraintLayout blockLeaseTypeLong,
      ConstraintLayout blockMileage, LinearLayout blockMore, ConstraintLayout blockRentalCost,
      ConstraintLayout blockRentalTime, ConstraintLayout blockSeating,
      ConstraintLayout blockSecondCarPlate, ConstraintLayout blockServiceTime,
      ConstraintLayout blockStartTime, BlockTitlebarBinding blockTitlebar, EditText brandCar,
      EditText carColor, ConstraintLayout carConfigCl, EditText carConfigEt, TextView carLevel,
      EditText carLevel2, ConstraintLayout carModelCl, EditText carModelEt, EditText carOwnerName,
      EditText carPlate, EditText carRegisteredDate, EditText carType, LinearLayout carownLayout,
      TextView clickToUpload, LinearLayout clientSelectCostLl, EditText contactPhone,
      EditText contactPhone2, TextView contacts, TextView driverName, ImageView icMore,
      EditText insuranceTime, CustomDrawableSizeRadioButton isDoubleCarPlate, EditText leaseType,
      EditText leaseTypeBusEnd, EditText leaseTypeBusStart, EditText leaseTypeLongEnd,
      EditText leaseTypeLongStart, RadioGroup lectricDoor, CustomDrawableSizeRadioButton lectricDoorN,
      CustomDrawableSizeRadioButton lectricDoorY, TextView lineInBus, TextView lineInLong,
      RecyclerView mRecyclerView, EditText maxKiloEt, EditText mileage,
      CustomDrawableSizeRadioButton notDoubleCarPlate, CustomDrawableSizeRadioButton outCarRb,
      CustomDrawableSizeRadioButton ownCarRb, EditText purchasePriceEt, ImageView purchasePriceImage,
      TextView purchasePriceTv, TextView purchasePriceUnitTv,
      CustomDrawableSizeRadioButton regularbusNRb, CustomDrawableSizeRadioButton regularbusYRb,
      EditText rentalCost, EditText rentalTime, TextView seatingEt, EditText secondCarPlate,
      EditText serviceTime, TextView startAddrAdCodeTv, EditText startTime, TextView tispDoor,
      TextView titleAgreement, TextView titleAnnualVerificationTime, TitleBar titleBar,
      TextView titleBrandCar, TextView titleCarColor, TextView titleCarConfig,
      TextView titleCarLevel, TextView titleCarLevel2, TextView titleCarModel,
      TextView titleCarOwnerName, TextView titleCarPlate, TextView titleCarRegisteredDate,
      TextView titleCarType, TextView titleContactPhone, TextView titleContactPhone2,
      TextView titleDoubleCarPlate, TextView titleDriverName, TextView titleInsuranceTime,
      TextView titleLeaseType, TextView titleLeaseTypeBus, TextView titleLeaseTypeLong,
      TextView titleMileage, TextView titleRentalCost, TextView titleRentalTime,
      TextView titleSeating, TextView titleSecondCarPlate, TextView titleServiceTime,
      TextView titleStartTime, LinearLayout titlebarLl, View topView, LinearLayout zWCarCl,
      EditText zWCarEt, TextView zWCarTv) {
    // Java requires this call first. The binding component, root view and local field count go to
    // the base class unchanged, before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    // Each final field gets exactly one assignment here, so every field is fixed for the life of
    // the binding; nothing in this class can point a field at a different view later.
    this.RegularBusCl = RegularBusCl;
    this.RegularBusTv = RegularBusTv;
    this.agreements = agreements;
    this.annualVerificationTime = annualVerificationTime;
    this.blockAgreement = blockAgreement;
    this.blockAnnualVerificationTime = blockAnnualVerificationTime;
    this.blockBrandCar = blockBrandCar;
    this.blockCarColor = blockCarColor;
    this.blockCarLevel = blockCarLevel;
    this.blockCarLevel2 = blockCarLevel2;
    this.blockCarOwnerName = blockCarOwnerName;
    this.blockCarPlate = blockCarPlate;
    this.blockCarRegisteredDate = blockCarRegisteredDate;
    this.blockCarType = blockCarType;
    this.blockContactPhone = blockContactPhone;
    this.blockContactPhone2 = blockContactPhone2;
    this.blockDoubleCarPlate = blockDoubleCarPlate;
    this.blockDoubleCarPlateContainer = blockDoubleCarPlateContainer;
    this.blockDriverName = blockDriverName;
    this.blockInsuranceTime = blockInsuranceTime;
    this.blockLeaseType = blockLeaseType;
    this.blockLeaseTypeBus = blockLeaseTypeBus;
    this.blockLeaseTypeLong = blockLeaseTypeLong;
    this.blockMileage = blockMileage;
    this.blockMore = blockMore;
    this.blockRentalCost = blockRentalCost;
    this.blockRentalTime = blockRentalTime;
    this.blockSeating = blockSeating;
    this.blockSecondCarPlate = blockSecondCarPlate;
    this.blockServiceTime = blockServiceTime;
    this.blockStartTime = blockStartTime;
    this.blockTitlebar = blockTitlebar;
    this.brandCar = brandCar;
    this.carColor = carColor;
    this.carConfigCl = carConfigCl;
    this.carConfigEt = carConfigEt;
    this.carLevel = carLevel;
    this.carLevel2 = carLevel2;
    this.carModelCl = carModelCl;
    this.carModelEt = carModelEt;
    this.carOwnerName = carOwnerName;
    this.carPlate = carPlate;
    this.carRegisteredDate = carRegisteredDate;
    this.carType = carType;
    this.carownLayout = carownLayout;
    this.clickToUpload = clickToUpload;
    this.clientSelectCostLl = clientSelectCostLl;
    this.contactPhone = contactPhone;
    this.contactPhone2 = contactPhone2;
    this.contacts = contacts;
    this.driverName = driverName;
    this.icMore = icMore;
    this.insuranceTime = insuranceTime;
    this.isDoubleCarPlate = isDoubleCarPlate;
    this.leaseType = leaseType;
    this.leaseTypeBusEnd = leaseTypeBusEnd;
    this.leaseTypeBusStart = leaseTypeBusStart;
    this.leaseTypeLongEnd = leaseTypeLongEnd;
    this.leaseTypeLongStart = leaseTypeLongStart;
    this.lectricDoor = lectricDoor;
    this.lectricDoorN = lectricDoorN;
    this.lectricDoorY = lectricDoorY;
    this.lineInBus = lineInBus;
    this.lineInLong = lineInLong;
    this.mRecyclerView = mRecyclerView;
    this.maxKiloEt = maxKiloEt;
    this.mileage = mileage;
    this.notDoubleCarPlate = notDoubleCarPlate;
    this.outCarRb = outCarRb;
    this.ownCarRb = ownCarRb;
    this.purchasePriceEt = purchasePriceEt;
    this.purchasePriceImage = purchasePriceImage;
    this.purchasePriceTv = purchasePriceTv;
    this.purchasePriceUnitTv = purchasePriceUnitTv;
    this.regularbusNRb = regularbusNRb;
    this.regularbusYRb = regularbusYRb;
    this.rentalCost = rentalCost;
    this.rentalTime = rentalTime;
    this.seatingEt = seatingEt;
    this.secondCarPlate = secondCarPlate;
    this.serviceTime = serviceTime;
    this.startAddrAdCodeTv = startAddrAdCodeTv;
    this.startTime = startTime;
    this.tispDoor = tispDoor;
    this.titleAgreement = titleAgreement;
    this.titleAnnualVerificationTime = titleAnnualVerificationTime;
    this.titleBar = titleBar;
    this.titleBrandCar = titleBrandCar;
    this.titleCarColor = titleCarColor;
    this.titleCarConfig = titleCarConfig;
    this.titleCarLevel = titleCarLevel;
    this.titleCarLevel2 = titleCarLevel2;
    this.titleCarModel = titleCarModel;
    this.titleCarOwnerName = titleCarOwnerName;
    this.titleCarPlate = titleCarPlate;
    this.titleCarRegisteredDate = titleCarRegisteredDate;
    this.titleCarType = titleCarType;
    this.titleContactPhone = titleContactPhone;
    this.titleContactPhone2 = titleContactPhone2;
    this.titleDoubleCarPlate = titleDoubleCarPlate;
    this.titleDriverName = titleDriverName;
    this.titleInsuranceTime = titleInsuranceTime;
    this.titleLeaseType = titleLeaseType;
    this.titleLeaseTypeBus = titleLeaseTypeBus;
    this.titleLeaseTypeLong = titleLeaseTypeLong;
    this.titleMileage = titleMileage;
    this.titleRentalCost = titleRentalCost;
    this.titleRentalTime = titleRentalTime;
    this.titleSeating = titleSeating;
    this.titleSecondCarPlate = titleSecondCarPlate;
    this.titleServiceTime = titleServiceTime;
    this.titleStartTime = titleStartTime;
    this.titlebarLl = titlebarLl;
    this.topView = topView;
    this.zWCarCl = zWCarCl;
    this.zWCarEt = zWCarEt;
    this.zWCarTv = zWCarTv;
  }

  /**
   * Inflates the layout under an optional parent. When root is non-null its layout params are
   * applied to the inflated root view, and the view is also added to root if attachToRoot is true.
   * When root is null the view is returned detached.
   */
  @NonNull
  public static ActivityAddCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless the app has registered one through
    // DataBindingUtil.setDefaultComponent, so normally null is passed on here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityAddCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument makes inflateInternal return this binding type directly, so no
    // cast is needed, unlike in bind below.
    return ViewDataBinding.<ActivityAddCarBinding>inflateInternal(inflater, R.layout.activity_add_car, root, attachToRoot, component);
  }

  /**
   * A shortcut for inflating without a parent; it has the same effect as the three-argument
   * overload called with a null root and attachToRoot false.
   */
  @NonNull
  public static ActivityAddCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityAddCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the layout_ attributes on the layout's root element
    // are not turned into LayoutParams until the returned view is added to a parent, for example
    // by setContentView.
    return ViewDataBinding.<ActivityAddCarBinding>inflateInternal(inflater, R.layout.activity_add_car, null, false, component);
  }

  /**
   * Wraps a view tree that already exists, for example one set with setContentView, instead of
   * inflating a new copy of the layout.
   */
  public static ActivityAddCarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityAddCarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind returns the general ViewDataBinding type; the
    // layout id tells it which layout the view came from.
    return (ActivityAddCarBinding)bind(component, view, R.layout.activity_add_car);
  }
}
