/*
 * Holds typed references to the views of the activity_add_order layout, so screen code reaches
 * each widget through a field instead of looking it up by id. Callers obtain an instance only
 * through the static inflate or bind methods, which pass R.layout.activity_add_order to the
 * ViewDataBinding helpers. Those helpers return an object of this abstract type whose constructor
 * has already stored every view in a public final field. The overloads lead to two paths:
 * inflating a new view tree, or attaching to a view tree that already exists. Each path either
 * takes an explicit binding component or falls back to DataBindingUtil.getDefaultComponent().
 */
package zxm.android.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import zxm.android.car.R;
import zxm.android.car.view.ScEditText;
import zxm.view.CustomDrawableSizeRadioButton;

/**
 * The class is abstract, so it cannot be created with new. The data binding library maps the
 * layout id to a concrete subclass, and that subclass calls the protected constructor with the
 * views it found in the inflated tree.
 */
public abstract class ActivityAddOrderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final ConstraintLayout blockBrandCar;

  @NonNull
  public final ConstraintLayout blockCarFromCl;

  @NonNull
  public final ConstraintLayout blockCarLevel;

  @NonNull
  public final ConstraintLayout blockEndTime;

  @NonNull
  public final LinearLayout blockJourneyDesc;

  @NonNull
  public final ConstraintLayout blockLeasee;

  @NonNull
  public final ConstraintLayout blockOrderContact;

  @NonNull
  public final ConstraintLayout blockOrderContactPhone;

  @NonNull
  public final ConstraintLayout blockSeating;

  @NonNull
  public final ConstraintLayout blockStartTime;

  /**
   * Unlike the other fields this holds a binding, not a View. Its inner views are reached through
   * its own fields, and its top view through its getRoot().
   */
  @NonNull
  public final BlockTitlebarBinding blockTitlebar;

  @NonNull
  public final LinearLayout blockTitlebar2;

  @NonNull
  public final RelativeLayout blockUseCarMode;

  @NonNull
  public final ConstraintLayout blockUseDayCount;

  /**
   * Typed as ScEditText, whereas fields such as carfromEt and endTime are plain EditText. Code
   * that walks the input fields together has to handle both declared types.
   */
  @NonNull
  public final ScEditText brandCar;

  @NonNull
  public final ImageView brandCarArr;

  @NonNull
  public final LinearLayout calculateTypeLayout;

  /**
   * The calculateTypeRbN and calculateTypeRbY buttons and their RadioGroup calculateTypeRg are
   * three separate fields. The selection can be read either from a button's isChecked() or from
   * the group's getCheckedRadioButtonId().
   */
  @NonNull
  public final RadioButton calculateTypeRbN;

  @NonNull
  public final RadioButton calculateTypeRbY;

  @NonNull
  public final RadioGroup calculateTypeRg;

  @NonNull
  public final TextView calculateTypeTv;

  @NonNull
  public final ScEditText carLevel;

  @NonNull
  public final ImageView carLevelArr;

  @NonNull
  public final EditText carfromEt;

  @NonNull
  public final ImageView carfromIamge;

  @NonNull
  public final LinearLayout costDetailsLl;

  @NonNull
  public final TextView deleteOrderTv;

  @NonNull
  public final TextView editorTv;

  @NonNull
  public final ConstraintLayout endDateCl;

  @NonNull
  public final TextView endDateTileTv;

  @NonNull
  public final TextView endDateTitleValueTv;

  @NonNull
  public final EditText endTime;

  @NonNull
  public final ImageView endTimeArr;

  @NonNull
  public final ConstraintLayout flightNumDesc;

  @NonNull
  public final EditText flightNumDescEt;

  @NonNull
  public final ImageView icAdd;

  @NonNull
  public final EditText journeyDesc;

  @NonNull
  public final LinearLayout layoutLll;

  @NonNull
  public final EditText leasee;

  @NonNull
  public final ImageView leaseeArr;

  /**
   * A RadioGroup whose two button fields below are typed as CustomDrawableSizeRadioButton rather
   * than the platform RadioButton used by calculateTypeRbN and notifyMsgRbN.
   */
  @NonNull
  public final RadioGroup lectricDoor;

  @NonNull
  public final CustomDrawableSizeRadioButton lectricDoorN;

  @NonNull
  public final CustomDrawableSizeRadioButton lectricDoorY;

  @NonNull
  public final LinearLayout memuBtnLayout;

  @NonNull
  public final ImageView newEndAddressArr;

  @NonNull
  public final ConstraintLayout newEndAddressCl;

  @NonNull
  public final TextView newEndAddressEt;

  @NonNull
  public final TextView newEndAddressTv;

  @NonNull
  public final ImageView newStartAddressArr;

  @NonNull
  public final ConstraintLayout newStartAddressCl;

  @NonNull
  public final TextView newStartAddressEt;

  @NonNull
  public final TextView newStartAddressTv;

  @NonNull
  public final LinearLayout notifyMsgLayout;

  @NonNull
  public final RadioButton notifyMsgRbN;

  @NonNull
  public final RadioButton notifyMsgRbY;

  @NonNull
  public final RadioGroup notifyMsgRg;

  /**
   * This is the only field typed as Button, so a confirm click listener is attached here, not to
   * one of the TextView fields.
   */
  @NonNull
  public final Button onClickConfirmBtn;

  @NonNull
  public final ScEditText orderContact;

  @NonNull
  public final ScEditText orderContactPhone;

  @NonNull
  public final ConstraintLayout passengersCl;

  @NonNull
  public final ScEditText passengersEt;

  @NonNull
  public final TextView passengersTv;

  @NonNull
  public final ConstraintLayout passengersphoneCl;

  @NonNull
  public final ScEditText passengersphoneEt;

  @NonNull
  public final TextView passengersphoneTv;

  @NonNull
  public final ConstraintLayout peijiaCl;

  /**
   * The binding stores only the reference. A RecyclerView shows no rows until the screen gives it
   * a layout manager and an adapter, so that setup must happen after inflate or bind returns.
   */
  @NonNull
  public final RecyclerView rbRv;

  @NonNull
  public final ConstraintLayout remarkDesc;

  @NonNull
  public final EditText remarkDescEt;

  @NonNull
  public final EditText rentTimeEt;

  @NonNull
  public final ImageView rentTimeEtArr;

  @NonNull
  public final TextView rentTimeTv;

  /**
   * Kept as a field so code can call scroll methods on it directly, for example scrollTo(0, 0) to
   * return to the top of the form.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ImageView seatingArr;

  @NonNull
  public final EditText seatingEt;

  @NonNull
  public final EditText startTime;

  @NonNull
  public final ImageView startTimeArr;

  @NonNull
  public final TextView sub1;

  @NonNull
  public final TextView sub2;

  /**
   * Declared as plain View, as is topView, so only View methods are available without a cast.
   */
  @NonNull
  public final View tView;

  @NonNull
  public final TextView taskDetailsTv;

  @NonNull
  public final TextView tispDoor;

  @NonNull
  public final TextView titleBrandCar;

  @NonNull
  public final TextView titleCarLevel;

  @NonNull
  public final TextView titleCarfromTv;

  @NonNull
  public final TextView titleEndTime;

  @NonNull
  public final TextView titleFlightNumDesc;

  @NonNull
  public final TextView titleJourneyDesc;

  @NonNull
  public final TextView titleLeasee;

  @NonNull
  public final TextView titleOrderContact;

  @NonNull
  public final TextView titleOrderContactPhone;

  @NonNull
  public final TextView titleRemarkDesc;

  @NonNull
  public final TextView titleSeating;

  @NonNull
  public final TextView titleStartTime;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView titleUseCarMode;

  @NonNull
  public final TextView titleUseDayCount;

  @NonNull
  public final View topView;

  @NonNull
  public final TextView uesEndCarTv;

  @NonNull
  public final EditText uesEndTimeTv;

  @NonNull
  public final LinearLayout uesOrderTimeLayout;

  @NonNull
  public final EditText useCarEt;

  @NonNull
  public final TextView useCarTv;

  @NonNull
  public final ImageView useCarTvArr;

  @NonNull
  public final EditText useDayCount;

  @NonNull
  public final LinearLayout userLongCarTimeLayout;

  /**
   * The parameters after the first three come in case-sensitive alphabetical order, with tView
   * before taskDetailsTv because uppercase letters sort first. This is the same order as the
   * fields. Many parameters share a type, dozens of TextView for instance, so a swapped argument
   * still compiles and silently binds the wrong widget.
   */
  protected ActivityAddOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, ConstraintLayout blockBrandCar, ConstraintLayout blockCarFromCl,
      ConstraintLayout blockCarLevel, ConstraintLayout blockEndTime, LinearLayout blockJourneyDesc,
      ConstraintLayout blockLeasee, ConstraintLayout blockOrderContact,
      ConstraintLayout blockOrderContactPhone, ConstraintLayout blockSeating,
      ConstraintLayout blockStartTime, BlockTitlebarBinding blockTitlebar,
      LinearLayout blockTitlebar2, RelativeLayout blockUseCarMode,
      ConstraintLayout blockUseDayCount, ScEditText brandCar, ImageView brandCarArr,
      LinearLayout calculateTypeLayout, RadioButton calculateTypeRbN, RadioButton calculateTypeRbY,
      RadioGroup calculateTypeRg, TextView calculateTypeTv, ScEditText carLevel,
      ImageView carLevelArr, EditText carfromEt, ImageView carfromIamge,
      LinearLayout costDetailsLl, TextView deleteOrderTv, TextView editorTv,
      ConstraintLayout endDateCl, TextView endDateTileTv, TextView endDateTitleValueTv,
      EditText endTime, ImageView endTimeArr, ConstraintLayout flightNumDesc,
      EditText flightNumDescEt, ImageView icAdd, EditText journeyDesc, LinearLayout layoutLll,
      EditText leasee, ImageView leaseeArr, RadioGroup lectricDoor,
      CustomDrawableSizeRadioButton lectricDoorN, CustomDrawableSizeRadioButton lectricDoorY,
      LinearLayout memuBtnLayout, ImageView newEndAddressArr, ConstraintLayout newEndAddressCl,
      TextView newEndAddressEt, TextView newEndAddressTv, ImageView newStartAddressArr,
      ConstraintLayout newStartAddressCl, TextView newStartAddressEt, TextView newStartAddressTv,
      LinearLayout notifyMsgLayout, RadioButton notifyMsgRbN, RadioButton notifyMsgRbY,
      RadioGroup notifyMsgRg, Button onClickConfirmBtn, ScEditText orderContact,
      ScEditText orderContactPhone, ConstraintLayout passengersCl, ScEditText passengersEt,
      TextView passengersTv, ConstraintLayout passengersphoneCl, ScEditText passengersphoneEt,
      TextView passengersphoneTv, ConstraintLayout peijiaCl, RecyclerView rbRv,
      ConstraintLayout remarkDesc, EditText remarkDescEt, EditText rentTimeEt,
      ImageView rentTimeEtArr, TextView rentTimeTv, NestedScrollView scrollView,
      ImageView seatingArr, EditText seatingEt, EditText startTime, ImageView startTimeArr,
      TextView sub1, TextView sub2, View tView, TextView taskDetailsTv, TextView tispDoor,
      TextView titleBrandCar, TextView titleCarLevel, TextView titleCarfromTv,
      TextView titleEndTime, TextView titleFlightNumDesc, TextView titleJourneyDesc,
      TextView titleLeasee, TextView titleOrderContact, TextView titleOrderContactPhone,
      TextView titleRemarkDesc, TextView titleSeating, TextView titleStartTime, TextView titleTv,
      TextView titleUseCarMode, TextView titleUseDayCount, View topView, TextView uesEndCarTv,
      EditText uesEndTimeTv, LinearLayout uesOrderTimeLayout, EditText useCarEt, TextView useCarTv,
      ImageView useCarTvArr, EditText useDayCount, LinearLayout userLongCarTimeLayout) {
    // Java requires this call first. It hands the base class the binding component, the root view
    // and the count of local observable fields that the base class tracks for change notification.
    super(_bindingComponent, _root, _localFieldCount);
    // Each assignment copies a reference, not a view. A change made through a field, such as
    // setText or setVisibility, therefore acts on the widget that is on screen.
    this.back = back;
    this.blockBrandCar = blockBrandCar;
    this.blockCarFromCl = blockCarFromCl;
    this.blockCarLevel = blockCarLevel;
    this.blockEndTime = blockEndTime;
    this.blockJourneyDesc = blockJourneyDesc;
    this.blockLeasee = blockLeasee;
    this.blockOrderContact = blockOrderContact;
    this.blockOrderContactPhone = blockOrderContactPhone;
    this.blockSeating = blockSeating;
    this.blockStartTime = blockStartTime;
    this.blockTitlebar = blockTitlebar;
    this.blockTitlebar2 = blockTitlebar2;
    this.blockUseCarMode = blockUseCarMode;
    this.blockUseDayCount = blockUseDayCount;
    this.brandCar = brandCar;
    this.brandCarArr = brandCarArr;
    this.calculateTypeLayout = calculateTypeLayout;
    this.calculateTypeRbN = calculateTypeRbN;
    this.calculateTypeRbY = calculateTypeRbY;
    this.calculateTypeRg = calculateTypeRg;
    this.calculateTypeTv = calculateTypeTv;
    this.carLevel = carLevel;
    this.carLevelArr = carLevelArr;
    this.carfromEt = carfromEt;
    this.carfromIamge = carfromIamge;
    this.costDetailsLl = costDetailsLl;
    this.deleteOrderTv = deleteOrderTv;
    this.editorTv = editorTv;
    this.endDateCl = endDateCl;
    this.endDateTileTv = endDateTileTv;
    this.endDateTitleValueTv = endDateTitleValueTv;
    this.endTime = endTime;
    this.endTimeArr = endTimeArr;
    this.flightNumDesc = flightNumDesc;
    this.flightNumDescEt = flightNumDescEt;
    this.icAdd = icAdd;
    this.journeyDesc = journeyDesc;
    this.layoutLll = layoutLll;
    this.leasee = leasee;
    this.leaseeArr = leaseeArr;
    this.lectricDoor = lectricDoor;
    this.lectricDoorN = lectricDoorN;
    this.lectricDoorY = lectricDoorY;
    this.memuBtnLayout = memuBtnLayout;
    this.newEndAddressArr = newEndAddressArr;
    this.newEndAddressCl = newEndAddressCl;
    this.newEndAddressEt = newEndAddressEt;
    this.newEndAddressTv = newEndAddressTv;
    this.newStartAddressArr = newStartAddressArr;
    this.newStartAddressCl = newStartAddressCl;
    this.newStartAddressEt = newStartAddressEt;
    this.newStartAddressTv = newStartAddressTv;
    this.notifyMsgLayout = notifyMsgLayout;
    this.notifyMsgRbN = notifyMsgRbN;
    this.notifyMsgRbY = notifyMsgRbY;
    this.notifyMsgRg = notifyMsgRg;
    this.onClickConfirmBtn = onClickConfirmBtn;
    this.orderContact = orderContact;
    this.orderContactPhone = orderContactPhone;
    this.passengersCl = passengersCl;
    this.passengersEt = passengersEt;
    this.passengersTv = passengersTv;
    this.passengersphoneCl = passengersphoneCl;
    this.passengersphoneEt = passengersphoneEt;
    this.passengersphoneTv = passengersphoneTv;
    this.peijiaCl = peijiaCl;
    this.rbRv = rbRv;
    this.remarkDesc = remarkDesc;
    this.remarkDescEt = remarkDescEt;
    this.rentTimeEt = rentTimeEt;
    this.rentTimeEtArr = rentTimeEtArr;
    this.rentTimeTv = rentTimeTv;
    this.scrollView = scrollView;
    this.seatingArr = seatingArr;
    this.seatingEt = seatingEt;
    this.startTime = startTime;
    this.startTimeArr = startTimeArr;
    this.sub1 = sub1;
    this.sub2 = sub2;
    this.tView = tView;
    this.taskDetailsTv = taskDetailsTv;
    this.tispDoor = tispDoor;
    this.titleBrandCar = titleBrandCar;
    this.titleCarLevel = titleCarLevel;
    this.titleCarfromTv = titleCarfromTv;
    this.titleEndTime = titleEndTime;
    this.titleFlightNumDesc = titleFlightNumDesc;
    this.titleJourneyDesc = titleJourneyDesc;
    this.titleLeasee = titleLeasee;
    this.titleOrderContact = titleOrderContact;
    this.titleOrderContactPhone = titleOrderContactPhone;
    this.titleRemarkDesc = titleRemarkDesc;
    this.titleSeating = titleSeating;
    this.titleStartTime = titleStartTime;
    this.titleTv = titleTv;
    this.titleUseCarMode = titleUseCarMode;
    this.titleUseDayCount = titleUseDayCount;
    this.topView = topView;
    this.uesEndCarTv = uesEndCarTv;
    this.uesEndTimeTv = uesEndTimeTv;
    this.uesOrderTimeLayout = uesOrderTimeLayout;
    this.useCarEt = useCarEt;
    this.useCarTv = useCarTv;
    this.useCarTvArr = useCarTvArr;
    this.useDayCount = useDayCount;
    this.userLongCarTimeLayout = userLongCarTimeLayout;
  }

  /**
   * The root argument lets LayoutInflater build layout params for the layout's top view. With
   * attachToRoot true the inflated tree is also added to root. When root is null, attachToRoot has
   * no effect.
   */
  @NonNull
  public static ActivityAddOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent() returns null when DataBindingUtil.setDefaultComponent was never
    // called. The delegate accepts that because its component parameter is @Nullable.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that takes the component explicitly. The non-deprecated three-argument
   * form reaches this same body with the default component.
   */
  @NonNull
  @Deprecated
  public static ActivityAddOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument sets the return type of inflateInternal. That helper inflates the
    // layout through DataBindingUtil and returns the subclass matched to
    // R.layout.activity_add_order.
    return ViewDataBinding.<ActivityAddOrderBinding>inflateInternal(inflater, R.layout.activity_add_order, root, attachToRoot, component);
  }

  /**
   * This form has no parent. Until the returned root is added to some container, LayoutInflater
   * cannot resolve the layout_ attributes on its top view into layout params.
   */
  @NonNull
  public static ActivityAddOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes through the two-argument overload with the default component, the same fallback the
    // three-argument inflate uses.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null as root and false as attachToRoot inflates a detached tree. The caller is then
    // responsible for adding binding.getRoot() to a window or container.
    return ViewDataBinding.<ActivityAddOrderBinding>inflateInternal(inflater, R.layout.activity_add_order, null, false, component);
  }

  /**
   * The view must be the top of a tree inflated from activity_add_order. This overload fills in
   * the default component, the same way the matching inflate overload does.
   */
  public static ActivityAddOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddOrderBinding bind(@NonNull View view, @Nullable Object component) {
    // The base-class static bind returns ViewDataBinding, so the cast recovers this type. It
    // succeeds only when the layout id resolves to a subclass of ActivityAddOrderBinding.
    return (ActivityAddOrderBinding)bind(component, view, R.layout.activity_add_order);
  }
}
