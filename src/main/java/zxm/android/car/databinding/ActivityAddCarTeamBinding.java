/*
 * Exposes typed, final references to the views of the activity_add_car_team layout and the static
 * ways to create or attach such a binding. inflate overloads all end in
 * ViewDataBinding.inflateInternal with that layout id, and the component-less ones substitute
 * DataBindingUtil.getDefaultComponent(). bind wraps a hierarchy that is already inflated. A
 * concrete subclass locates the views and passes them to the protected constructor, which assigns
 * each field once.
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

public abstract class ActivityAddCarTeamBinding extends ViewDataBinding {
  @NonNull
  public final TextView addressEt;

  @NonNull
  public final ConstraintLayout blockAddressCl;

  @NonNull
  public final ConstraintLayout blockCarTeamName;

  @NonNull
  public final ConstraintLayout blockContact;

  @NonNull
  public final ConstraintLayout blockContactPhone;

  /**
   * A nested binding rather than a view: the included title bar exposes its own views through this
   * object.
   */
  @NonNull
  public final BlockTitlebarBinding blockTitlebar;

  @NonNull
  public final EditText carTeamName;

  @NonNull
  public final EditText contact;

  @NonNull
  public final EditText contactPhone;

  @NonNull
  public final TextView titleAddressTv;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView titleCarTeamName;

  @NonNull
  public final TextView titleContact;

  @NonNull
  public final TextView titleContactPhone;

  @NonNull
  public final View topView;

  /**
   * Views are stored unchanged. _localFieldCount is forwarded to the base class as the count of
   * observed slots a subclass keeps. Because the parameters are positional, a reordered argument
   * would silently put a view in the wrong field of the same type.
   */
  protected ActivityAddCarTeamBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addressEt, ConstraintLayout blockAddressCl, ConstraintLayout blockCarTeamName,
      ConstraintLayout blockContact, ConstraintLayout blockContactPhone,
      BlockTitlebarBinding blockTitlebar, EditText carTeamName, EditText contact,
      EditText contactPhone, TextView titleAddressTv, TitleBar titleBar, TextView titleCarTeamName,
      TextView titleContact, TextView titleContactPhone, View topView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressEt = addressEt;
    this.blockAddressCl = blockAddressCl;
    this.blockCarTeamName = blockCarTeamName;
    this.blockContact = blockContact;
    this.blockContactPhone = blockContactPhone;
    this.blockTitlebar = blockTitlebar;
    this.carTeamName = carTeamName;
    this.contact = contact;
    this.contactPhone = contactPhone;
    this.titleAddressTv = titleAddressTv;
    this.titleBar = titleBar;
    this.titleCarTeamName = titleCarTeamName;
    this.titleContact = titleContact;
    this.titleContactPhone = titleContactPhone;
    this.topView = topView;
  }

  @NonNull
  public static ActivityAddCarTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Default-component shortcut. With attachToParent false, the parent only supplies layout
    // parameters and the root is not added to it.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddCarTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddCarTeamBinding>inflateInternal(inflater, R.layout.activity_add_car_team, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityAddCarTeamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddCarTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false leaves the new root unattached, so placing it in a hierarchy
    // is the caller's job.
    return ViewDataBinding.<ActivityAddCarTeamBinding>inflateInternal(inflater, R.layout.activity_add_car_team, null, false, component);
  }

  public static ActivityAddCarTeamBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddCarTeamBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves a binding for this layout id from the given view through the base class, then casts
    // it to this type.
    return (ActivityAddCarTeamBinding)bind(component, view, R.layout.activity_add_car_team);
  }
}
