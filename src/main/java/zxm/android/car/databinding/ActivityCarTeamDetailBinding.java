/*
 * Gives typed access to the views of the activity_car_team_detail layout through public final
 * fields, and creates that binding by inflating the layout or by wrapping an already inflated root
 * view. Every inflate and bind overload ends in ViewDataBinding, which builds the concrete
 * subclass and hands each found view to the protected constructor. Callers then read the fields
 * instead of looking views up by id.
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

public abstract class ActivityCarTeamDetailBinding extends ViewDataBinding {
  /**
   * Declared as a TextView, while carTeamName, contact and contactPhone are EditText.
   */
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
   * A nested binding for an included layout rather than a View; its own views are reached through
   * its fields.
   */
  @NonNull
  public final BlockTitlebar3Binding blockTitlebar;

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
   * Called by the concrete subclass with the views it located; each argument is stored unchanged,
   * and _localFieldCount sizes the table of observed fields kept by ViewDataBinding.
   */
  protected ActivityCarTeamDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addressEt, ConstraintLayout blockAddressCl, ConstraintLayout blockCarTeamName,
      ConstraintLayout blockContact, ConstraintLayout blockContactPhone,
      BlockTitlebar3Binding blockTitlebar, EditText carTeamName, EditText contact,
      EditText contactPhone, TextView titleAddressTv, TitleBar titleBar,
      TextView titleCarTeamName, TextView titleContact, TextView titleContactPhone, View topView) {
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
  public static ActivityCarTeamDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the default component keeps callers off the deprecated overload; with attachToRoot
    // true the new tree is added to root, otherwise root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCarTeamDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCarTeamDetailBinding>inflateInternal(inflater, R.layout.activity_car_team_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCarTeamDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the returned root view is detached and the caller
    // must add binding.getRoot() to a hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCarTeamDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCarTeamDetailBinding>inflateInternal(inflater, R.layout.activity_car_team_detail, null, false, component);
  }

  public static ActivityCarTeamDetailBinding bind(@NonNull View view) {
    // The view must be the root of a tree inflated from activity_car_team_detail, since the layout
    // id passed below tells the library which binding to create.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCarTeamDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityCarTeamDetailBinding)bind(component, view, R.layout.activity_car_team_detail);
  }
}
