/*
 * Gives typed, non-null access to the views of the activity_add_staff layout: ConstraintLayout
 * blocks, EditText inputs with TextView titles, a TitleBar, an ImageView, a LinearLayout, a plain
 * View and the included title bar binding. The protected constructor only stores references handed
 * in by a concrete subclass. The static inflate and bind factories reach that subclass through
 * ViewDataBinding with R.layout.activity_add_staff. The overloads lacking a component argument
 * fill in DataBindingUtil's default component.
 */
package zxm.android.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.bar.TitleBar;

import zxm.android.car.R;

public abstract class ActivityAddStaffBinding extends ViewDataBinding {
  @NonNull
  public final EditText addresEt;

  @NonNull
  public final ConstraintLayout blockContactPhone;

  @NonNull
  public final ConstraintLayout blockHiredate;

  @NonNull
  public final ConstraintLayout blockIdCard;

  @NonNull
  public final ConstraintLayout blockStaffName;

  @NonNull
  public final ConstraintLayout blockStaffRole;

  /**
   * Unlike the other fields this is a nested binding rather than a view, so the views inside the
   * include are reached through it.
   */
  @NonNull
  public final BlockTitlebarBinding blockTitlebar;

  @NonNull
  public final EditText contactPhone;

  @NonNull
  public final LinearLayout driverLl;

  @NonNull
  public final EditText drivercaridEt;

  @NonNull
  public final TextView drivercaridTv;

  @NonNull
  public final EditText emergencyPersonEt;

  @NonNull
  public final EditText emergencyPhoneEt;

  @NonNull
  public final EditText hiredate;

  @NonNull
  public final EditText idCard;

  @NonNull
  public final EditText staffName;

  @NonNull
  public final EditText staffRole;

  @NonNull
  public final ImageView staffRoleArr;

  /**
   * Its type comes from the com.hjq.bar library and is held apart from the included title bar
   * binding above.
   */
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView titleContactPhone;

  @NonNull
  public final TextView titleHiredate;

  @NonNull
  public final TextView titleIdCard;

  @NonNull
  public final TextView titleStaffName;

  @NonNull
  public final TextView titleStaffRole;

  @NonNull
  public final View topView;

  /**
   * Parameters follow the fields sorted by name, not layout order. A subclass must pass views in
   * exactly this sequence, because many neighbours share a type and a swap would still compile.
   */
  protected ActivityAddStaffBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText addresEt, ConstraintLayout blockContactPhone, ConstraintLayout blockHiredate,
      ConstraintLayout blockIdCard, ConstraintLayout blockStaffName,
      ConstraintLayout blockStaffRole, BlockTitlebarBinding blockTitlebar, EditText contactPhone,
      LinearLayout driverLl, EditText drivercaridEt, TextView drivercaridTv,
      EditText emergencyPersonEt, EditText emergencyPhoneEt, EditText hiredate, EditText idCard,
      EditText staffName, EditText staffRole, ImageView staffRoleArr, TitleBar titleBar,
      TextView titleContactPhone, TextView titleHiredate, TextView titleIdCard,
      TextView titleStaffName, TextView titleStaffRole, View topView) {
    // _localFieldCount sizes the slots the base class keeps for observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.addresEt = addresEt;
    this.blockContactPhone = blockContactPhone;
    this.blockHiredate = blockHiredate;
    this.blockIdCard = blockIdCard;
    this.blockStaffName = blockStaffName;
    this.blockStaffRole = blockStaffRole;
    this.blockTitlebar = blockTitlebar;
    this.contactPhone = contactPhone;
    this.driverLl = driverLl;
    this.drivercaridEt = drivercaridEt;
    this.drivercaridTv = drivercaridTv;
    this.emergencyPersonEt = emergencyPersonEt;
    this.emergencyPhoneEt = emergencyPhoneEt;
    this.hiredate = hiredate;
    this.idCard = idCard;
    this.staffName = staffName;
    this.staffRole = staffRole;
    this.staffRoleArr = staffRoleArr;
    this.titleBar = titleBar;
    this.titleContactPhone = titleContactPhone;
    this.titleHiredate = titleHiredate;
    this.titleIdCard = titleIdCard;
    this.titleStaffName = titleStaffName;
    this.titleStaffRole = titleStaffRole;
    this.topView = topView;
  }

  /**
   * root may be null; with attachToRoot true the inflated tree is added to root, and either way
   * the binding of the layout's own root is returned.
   */
  public static ActivityAddStaffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddStaffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddStaffBinding>inflateInternal(inflater, R.layout.activity_add_staff, root, attachToRoot, component);
  }

  /**
   * Same as the three-argument form with no parent, so the root view stays detached.
   */
  public static ActivityAddStaffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddStaffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false means the layout root's params are not resolved against any
    // container.
    return ViewDataBinding.<ActivityAddStaffBinding>inflateInternal(inflater, R.layout.activity_add_staff, null, false, component);
  }

  /**
   * view must be the root of an inflated activity_add_staff layout for the cast in the
   * two-argument form to hold.
   */
  public static ActivityAddStaffBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddStaffBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAddStaffBinding)bind(component, view, R.layout.activity_add_staff);
  }
}
