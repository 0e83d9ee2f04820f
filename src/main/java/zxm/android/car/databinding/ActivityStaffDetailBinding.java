/*
 * Declares typed references to the views of the activity_staff_detail layout, plus static ways to
 * get an instance by inflating a new tree or binding one already inflated. Every field is final
 * and set once by the protected constructor, which a subclass calls with views found in the
 * layout. The overloads without a component fall back to DataBindingUtil.getDefaultComponent().
 * Every path ends in ViewDataBinding.inflateInternal or bind with R.layout.activity_staff_detail,
 * and that layout id decides which binding class is created.
 */
package zxm.android.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.bar.TitleBar;

import zxm.android.car.R;

/**
 * Abstract with a protected constructor, so instances come from a subclass that supplies every
 * view.
 */
public abstract class ActivityStaffDetailBinding extends ViewDataBinding {
  @NonNull
  public final EditText addresEt;

  @NonNull
  public final ConstraintLayout blockContactPhone;

  @NonNull
  public final ConstraintLayout blockHiredate;

  @NonNull
  public final ConstraintLayout blockIdCard;

  @NonNull
  public final ConstraintLayout blockStaffIdentity;

  @NonNull
  public final ConstraintLayout blockStaffRole;

  /**
   * The included title bar is held as its own binding, so its views are reached through this
   * object rather than through this class.
   */
  @NonNull
  public final BlockTitlebar3Binding blockTitlebar;

  @NonNull
  public final EditText contactPhone;

  @NonNull
  public final TextView deleteTv;

  @NonNull
  public final LinearLayout driverLl;

  @NonNull
  public final EditText drivercaridEt;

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

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View topView;

  /**
   * Views arrive in field order after the three base arguments; a caller that swaps two of the
   * same type assigns the wrong view with no error, since nothing here checks them.
   * _localFieldCount sizes the base class's table of observed fields.
   */
  protected ActivityStaffDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText addresEt, ConstraintLayout blockContactPhone, ConstraintLayout blockHiredate,
      ConstraintLayout blockIdCard, ConstraintLayout blockStaffIdentity,
      ConstraintLayout blockStaffRole, BlockTitlebar3Binding blockTitlebar, EditText contactPhone,
      TextView deleteTv, LinearLayout driverLl, EditText drivercaridEt, EditText emergencyPersonEt,
      EditText emergencyPhoneEt, EditText hiredate, EditText idCard, EditText staffName,
      EditText staffRole, TitleBar titleBar, TextView titleContactPhone, TextView titleHiredate,
      TextView titleIdCard, TextView titleStaffName, TextView titleStaffRole, View topView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addresEt = addresEt;
    this.blockContactPhone = blockContactPhone;
    this.blockHiredate = blockHiredate;
    this.blockIdCard = blockIdCard;
    this.blockStaffIdentity = blockStaffIdentity;
    this.blockStaffRole = blockStaffRole;
    this.blockTitlebar = blockTitlebar;
    this.contactPhone = contactPhone;
    this.deleteTv = deleteTv;
    this.driverLl = driverLl;
    this.drivercaridEt = drivercaridEt;
    this.emergencyPersonEt = emergencyPersonEt;
    this.emergencyPhoneEt = emergencyPhoneEt;
    this.hiredate = hiredate;
    this.idCard = idCard;
    this.staffName = staffName;
    this.staffRole = staffRole;
    this.titleBar = titleBar;
    this.titleContactPhone = titleContactPhone;
    this.titleHiredate = titleHiredate;
    this.titleIdCard = titleIdCard;
    this.titleStaffName = titleStaffName;
    this.titleStaffRole = titleStaffRole;
    this.topView = topView;
  }

  /**
   * Uses the default binding component, so any component set through DataBindingUtil is applied.
   */
  @NonNull
  public static ActivityStaffDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStaffDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters; with true, the inflated tree
    // is also added to root.
    return ViewDataBinding.<ActivityStaffDetailBinding>inflateInternal(inflater, R.layout.activity_staff_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStaffDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStaffDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the tree is inflated detached and without parent layout parameters.
    return ViewDataBinding.<ActivityStaffDetailBinding>inflateInternal(inflater, R.layout.activity_staff_detail, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from activity_staff_detail.
   */
  public static ActivityStaffDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStaffDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout id selects this binding type in the base class lookup.
    return (ActivityStaffDetailBinding)bind(component, view, R.layout.activity_staff_detail);
  }
}
