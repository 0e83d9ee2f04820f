/*
 * Declares non-null, final references to the car-team form's views: name, contact, phone and
 * address rows, their titles, the title bar and the included titlebar binding. A subclass fills
 * them once through the protected constructor. Static inflate overloads inflate
 * R.layout.activity_add_car_team2 through ViewDataBinding.inflateInternal, and bind attaches to an
 * already inflated view. The overloads without a component argument pass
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

public abstract class ActivityAddCarTeam2Binding extends ViewDataBinding {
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
   * Holds the binding object of the included titlebar layout, not a view; its own root view sits
   * inside this layout's tree.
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
   * _localFieldCount sizes the superclass's table of observed fields;
   * ActivityAddCarTeam2BindingImpl passes 1, for the titlebar binding. The remaining arguments are
   * assigned in the order given, so a subclass must pass views in this exact parameter order.
   */
  protected ActivityAddCarTeam2Binding(Object _bindingComponent, View _root, int _localFieldCount,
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
  public static ActivityAddCarTeam2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which DataBindingUtil may leave null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as Object.
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static ActivityAddCarTeam2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, root must be non-null for the inflated view to be added to it;
    // with false, root is used only to resolve layout parameters.
    return ViewDataBinding.<ActivityAddCarTeam2Binding>inflateInternal(inflater, R.layout.activity_add_car_team2, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddCarTeam2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving the caller to add the returned root
    // view somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as Object.
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ActivityAddCarTeam2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAddCarTeam2Binding>inflateInternal(inflater, R.layout.activity_add_car_team2, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_add_car_team2 layout; bind checks the layout
   * id passed with it.
   */
  @NonNull
  public static ActivityAddCarTeam2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as Object.
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityAddCarTeam2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library returning the binding class registered for
    // R.layout.activity_add_car_team2.
    return (ActivityAddCarTeam2Binding)bind(component, view, R.layout.activity_add_car_team2);
  }
}
