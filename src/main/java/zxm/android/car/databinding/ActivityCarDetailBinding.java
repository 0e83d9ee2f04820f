/*
 * Holds typed references to the views of the car detail layout, R.layout.activity_car_detail, so
 * calling code can read and fill that screen's form fields without looking each view up by id.
 * Instances come only from the static inflate and bind methods. These pass the layout id to
 * ViewDataBinding's inflateInternal or bind helpers, which return a concrete subclass whose
 * constructor hands every view to this class's protected constructor. Each public field is final
 * and assigned once there, so a binding keeps the same view objects for its whole life. Overloads
 * without a component argument forward to the ones that take one, supplying
 * DataBindingUtil.getDefaultComponent().
 */
package zxm.android.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

import zxm.android.car.R;
import zxm.view.CustomDrawableSizeRadioButton;

/**
 * Abstract, so it cannot be constructed directly: the ViewDataBinding helpers called from the
 * static factories below supply the concrete instance, and callers only ever see this type.
 */
public abstract class ActivityCarDetailBinding extends ViewDataBinding {
  /**
   * The fields run in alphabetical order, and the constructor's parameter list follows the same
   * order. Any field added or removed must be matched in both places, or the assignments shift
   * onto the wrong views.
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
   * Typed as a RadioGroup rather than a ConstraintLayout like the other block fields, so code that
   * needs the group's checked-state methods can call them here.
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
   * Unlike every other field this is a nested binding, not a View. The title bar's own views are
   * reached through this object, and it is set in the constructor like the rest.
   */
  @NonNull
  public final BlockTitlebar3Binding blockTitlebar;

  @NonNull
  public final EditText brandCar;

  @NonNull
  public final EditText carColor;

  @NonNull
  public final RelativeLayout carConfigCl;

  @NonNull
  public final QMUIFloatLayout carConfigFl;

  @NonNull
  public final EditText carLevel;

  @NonNull
  public final ConstraintLayout carModelCl;

  @NonNull
  public final ConstraintLayout carModelCl2;

  @NonNull
  public final EditText carModelEt;

  @NonNull
  public final EditText carModelEt2;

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
  public final EditText driverName;

  @NonNull
  public final ImageView icMore;

  @NonNull
  public final EditText insuranceTime;

  /**
   * One of six fields of the custom CustomDrawableSizeRadioButton type, which come in pairs:
   * isDoubleCarPlate and notDoubleCarPlate, outCarRb and ownCarRb, regularbusNRb and
   * regularbusYRb. Code that reads a pair should treat the two buttons together.
   */
  @NonNull
  public final CustomDrawableSizeRadioButton isDoubleCarPlate;

  @NonNull
  public final EditText leaseType;

  /**
   * The bus lease range uses two EditText fields, leaseTypeBusStart and leaseTypeBusEnd, and the
   * long lease range uses leaseTypeLongStart and leaseTypeLongEnd. Each pair has a block container
   * and a title TextView.
   */
  @NonNull
  public final EditText leaseTypeBusEnd;

  @NonNull
  public final EditText leaseTypeBusStart;

  @NonNull
  public final EditText leaseTypeLongEnd;

  @NonNull
  public final EditText leaseTypeLongStart;

  @NonNull
  public final EditText lectricDoorEt;

  @NonNull
  public final TextView lineInBus;

  @NonNull
  public final TextView lineInLong;

  /**
   * The only list view in this binding. Its adapter and layout manager are not set anywhere in
   * this class, so the screen must attach them before items appear.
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
  public final CustomDrawableSizeRadioButton regularbusNRb;

  @NonNull
  public final CustomDrawableSizeRadioButton regularbusYRb;

  @NonNull
  public final EditText rentalCost;

  @NonNull
  public final EditText rentalTime;

  @NonNull
  public final EditText seatingEt;

  @NonNull
  public final EditText secondCarPlate;

  @NonNull
  public final EditText serviceTime;

  @NonNull
  public final TextView startAddrAdCodeTv;

  @NonNull
  public final EditText startTime;

  @NonNull
  public final TextView titleAgreement;

  @NonNull
  public final TextView titleAnnualVerificationTime;

  /**
   * This TitleBar is a separate field from the nested blockTitlebar binding above. The two are
   * distinct references, so changing one does not change the other.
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
  public final TextView titleCarModel;

  @NonNull
  public final TextView titleCarModel2;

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
  public final View topView;

  @NonNull
  public final LinearLayout zWCarCl;

  @NonNull
  public final EditText zWCarEt;

  @NonNull
  public final TextView zWCarTv;

  /**
   * The first three parameters go to ViewDataBinding, and every later parameter is copied into the
   * field of the same name. Because all the fields are final, this constructor is the only place
   * they can be set.
   */
  protected ActivityCarDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout RegularBusCl, TextView RegularBusTv, TextView agreements,
      EditText annualVerificationTime, ConstraintLayout blockAgreement,
      ConstraintLayout blockAnnualVerificationTime, ConstraintLayout blockBrandCar,
      ConstraintLayout blockCarColor, ConstraintLayout blockCarLevel,
      ConstraintLayout blockCarOwnerName, ConstraintLayout blockCarPlate,
      ConstraintLayout blockCarRegisteredDate, ConstraintLayout blockCarType,
      ConstraintLayout blockContactPhone, ConstraintLayout blockContactPhone2,
      ConstraintLayout blockDoubleCarPlate, RadioGroup blockDoubleCarPlateContainer,
      ConstraintLayout blockDriverName, ConstraintLayout blockInsuranceTime,
      ConstraintLayout blockLeaseType, LinearLayout blockLeaseTypeBus,
      ConstraintLayout blockLeaseTypeLong, ConstraintLayout blockMileage, LinearLayout blockMore,
      ConstraintLayout blockRentalCost, ConstraintLayout blockRentalTime,
      ConstraintLayout blockSeating, ConstraintLayout blockSecondCarPlate,
      ConstraintLayout blockServiceTime, ConstraintLayout blockStartTime,
      BlockTitlebar3Binding blockTitlebar, EditText brandCar, EditText carColor,
      RelativeLayout carConfigCl, QMUIFloatLayout carConfigFl, EditText carLevel,
      ConstraintLayout carModelCl, ConstraintLayout carModelCl2, EditText carModelEt,
      EditText carModelEt2, EditText carOwnerName, EditText carPlate, EditText carRegisteredDate,
      EditText carType, LinearLayout carownLayout, TextView clickToUpload,
      LinearLayout clientSelectCostLl, EditText contactPhone, EditText contactPhone2,
      EditText driverName, ImageView icMore, EditText insuranceTime,
      CustomDrawableSizeRadioButton isDoubleCarPlate, EditText leaseType, EditText leaseTypeBusEnd,
      EditText leaseTypeBusStart, EditText leaseTypeLongEnd, EditText leaseTypeLongStart,
      EditText lectricDoorEt, TextView lineInBus, TextView lineInLong, RecyclerView mRecyclerView,
      EditText maxKiloEt, EditText mileage, CustomDrawableSizeRadioButton notDoubleCarPlate,
      CustomDrawableSizeRadioButton outCarRb, CustomDrawableSizeRadioButton ownCarRb,
      EditText purchasePriceEt, ImageView purchasePriceImage, TextView purchasePriceTv,
      CustomDrawableSizeRadioButton regularbusNRb, CustomDrawableSizeRadioButton regularbusYRb,
      EditText rentalCost, EditText rentalTime, EditText seatingEt, EditText secondCarPlate,
      EditText serviceTime, TextView startAddrAdCodeTv, EditText startTime, TextView titleAgreement,
      TextView titleAnnualVerificationTime, TitleBar titleBar, TextView titleBrandCar,
      TextView titleCarColor, TextView titleCarConfig, TextView titleCarLevel,
      TextView titleCarModel, TextView titleCarModel2, TextView titleCarOwnerName,
      TextView titleCarPlate, TextView titleCarRegisteredDate, TextView titleCarType,
      TextView titleContactPhone, TextView titleContactPhone2, TextView titleDoubleCarPlate,
      TextView titleDriverName, TextView titleInsuranceTime, TextView titleLeaseType,
      TextView titleLeaseTypeBus, TextView titleLeaseTypeLong, TextView titleMileage,
      TextView titleRentalCost, TextView titleRentalTime, TextView titleSeating,
      TextView titleSecondCarPlate, TextView titleServiceTime, TextView titleStartTime, View topView,
      LinearLayout zWCarCl, EditText zWCarEt, TextView zWCarTv) {
    // Java requires the super call first. It gives the base class the component, the root view and
    // the count of observed local fields that it manages for this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.RegularBusCl = RegularBusCl;
    this.RegularBusTv = RegularBusTv;
    this.agreements = agreements;
    this.annualVerificationTime = annualVerificationTime;
    this.blockAgreement = blockAgreement;
    this.blockAnnualVerificationTime = blockAnnualVerificationTime;
    this.blockBrandCar = blockBrandCar;
    this.blockCarColor = blockCarColor;
    this.blockCarLevel = blockCarLevel;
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
    this.carConfigFl = carConfigFl;
    this.carLevel = carLevel;
    this.carModelCl = carModelCl;
    this.carModelCl2 = carModelCl2;
    this.carModelEt = carModelEt;
    this.carModelEt2 = carModelEt2;
    this.carOwnerName = carOwnerName;
    this.carPlate = carPlate;
    this.carRegisteredDate = carRegisteredDate;
    this.carType = carType;
    this.carownLayout = carownLayout;
    this.clickToUpload = clickToUpload;
    this.clientSelectCostLl = clientSelectCostLl;
    this.contactPhone = contactPhone;
    this.contactPhone2 = contactPhone2;
    this.driverName = driverName;
    this.icMore = icMore;
    this.insuranceTime = insuranceTime;
    this.isDoubleCarPlate = isDoubleCarPlate;
    this.leaseType = leaseType;
    this.leaseTypeBusEnd = leaseTypeBusEnd;
    this.leaseTypeBusStart = leaseTypeBusStart;
    this.leaseTypeLongEnd = leaseTypeLongEnd;
    this.leaseTypeLongStart = leaseTypeLongStart;
    this.lectricDoorEt = lectricDoorEt;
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
    this.regularbusNRb = regularbusNRb;
    this.regularbusYRb = regularbusYRb;
    this.rentalCost = rentalCost;
    this.rentalTime = rentalTime;
    this.seatingEt = seatingEt;
    this.secondCarPlate = secondCarPlate;
    this.serviceTime = serviceTime;
    this.startAddrAdCodeTv = startAddrAdCodeTv;
    this.startTime = startTime;
    this.titleAgreement = titleAgreement;
    this.titleAnnualVerificationTime = titleAnnualVerificationTime;
    this.titleBar = titleBar;
    this.titleBrandCar = titleBrandCar;
    this.titleCarColor = titleCarColor;
    this.titleCarConfig = titleCarConfig;
    this.titleCarLevel = titleCarLevel;
    this.titleCarModel = titleCarModel;
    this.titleCarModel2 = titleCarModel2;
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
    this.topView = topView;
    this.zWCarCl = zWCarCl;
    this.zWCarEt = zWCarEt;
    this.zWCarTv = zWCarTv;
  }

  /**
   * Inflates the layout with the default component. Following LayoutInflater rules, a non-null
   * root supplies layout parameters, and attachToRoot true also adds the inflated view to that
   * root.
   */
  @NonNull
  public static ActivityCarDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload, so all inflation with a parent funnels through one
    // call to inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated. It lets the caller pass its own binding component, which may be null,
   * instead of the default one.
   */
  @NonNull
  @Deprecated
  public static ActivityCarDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument makes inflateInternal return an ActivityCarDetailBinding, so no
    // cast is needed. The layout id fixed here is what links this class to activity_car_detail.
    return ViewDataBinding.<ActivityCarDetailBinding>inflateInternal(inflater, R.layout.activity_car_detail, root, attachToRoot, component);
  }

  /**
   * Convenience form for when no parent is known. The result is never attached to anything, and
   * the caller must add its root view wherever it is shown.
   */
  @NonNull
  public static ActivityCarDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the two-argument overload with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated variant taking an explicit component. It inflates without a parent.
   */
  @NonNull
  @Deprecated
  public static ActivityCarDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root with attachToRoot false means no parent supplies layout parameters, so
    // the root view's own layout attributes are resolved without a parent's context.
    return ViewDataBinding.<ActivityCarDetailBinding>inflateInternal(inflater, R.layout.activity_car_detail, null, false, component);
  }

  /**
   * Wraps a view that has already been inflated instead of inflating a new one. The view is
   * expected to be the root of activity_car_detail, since the layout id passed on below is fixed.
   */
  public static ActivityCarDetailBinding bind(@NonNull View view) {
    // Forwards to the two-argument bind with the default component, the same default the inflate
    // overloads use.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated form taking an explicit component, which may be null.
   */
  @Deprecated
  public static ActivityCarDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a plain ViewDataBinding, hence the cast. It uses the same layout id as
    // inflation, so both paths yield bindings over the same set of views.
    return (ActivityCarDetailBinding)bind(component, view, R.layout.activity_car_detail);
  }
}
