/*
 * Gives typed, final references to the views of the activity_add_client layout and the static
 * entry points that create or attach such a binding. The fields cover nine ConstraintLayout
 * containers, nine EditText inputs, nine TextView labels, a LinearLayout, a TitleBar, a plain View
 * and the nested binding of the included title bar. inflate overloads all reach
 * ViewDataBinding.inflateInternal with this layout id, and the shorter ones supply
 * DataBindingUtil.getDefaultComponent(). bind wraps an existing view, and a concrete subclass
 * finds each view and passes it to the protected constructor.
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

public abstract class ActivityAddClientBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout blockClientIdentity;

  @NonNull
  public final ConstraintLayout blockCompanyAddress;

  @NonNull
  public final ConstraintLayout blockCompanyName;

  @NonNull
  public final ConstraintLayout blockContact;

  @NonNull
  public final ConstraintLayout blockContactPhone;

  @NonNull
  public final ConstraintLayout blockDepartment;

  @NonNull
  public final ConstraintLayout blockDepartmentName;

  @NonNull
  public final ConstraintLayout blockInvoiceTitle;

  @NonNull
  public final ConstraintLayout blockTaxpayerId;

  /**
   * A nested binding, not a view: the included title bar block exposes its own views through this
   * object.
   */
  @NonNull
  public final BlockTitlebarBinding blockTitlebar;

  @NonNull
  public final EditText clientIdentity;

  @NonNull
  public final EditText companyAddress;

  @NonNull
  public final EditText companyName;

  @NonNull
  public final EditText contact;

  @NonNull
  public final EditText contactPhone;

  @NonNull
  public final EditText department;

  @NonNull
  public final EditText departmentName;

  @NonNull
  public final EditText invoiceTitle;

  /**
   * The only LinearLayout held here. Like every other field, it is assigned once by the
   * constructor.
   */
  @NonNull
  public final LinearLayout suiLl;

  @NonNull
  public final EditText taxpayerId;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView titleClientIdentity;

  @NonNull
  public final TextView titleCompanyAddress;

  @NonNull
  public final TextView titleCompanyName;

  @NonNull
  public final TextView titleContact;

  @NonNull
  public final TextView titleContactPhone;

  @NonNull
  public final TextView titleDepartment;

  @NonNull
  public final TextView titleDepartmentName;

  @NonNull
  public final TextView titleInvoiceTitle;

  @NonNull
  public final TextView titleTaxpayerId;

  @NonNull
  public final View topView;

  /**
   * Thirty-one views arrive in alphabetical order of their field names and are stored unchanged,
   * while _localFieldCount goes to the base class as the number of observed slots the subclass
   * tracks. Because the parameters are positional and many share a type, a swapped argument would
   * compile and bind the wrong input.
   */
  protected ActivityAddClientBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout blockClientIdentity, ConstraintLayout blockCompanyAddress,
      ConstraintLayout blockCompanyName, ConstraintLayout blockContact,
      ConstraintLayout blockContactPhone, ConstraintLayout blockDepartment,
      ConstraintLayout blockDepartmentName, ConstraintLayout blockInvoiceTitle,
      ConstraintLayout blockTaxpayerId, BlockTitlebarBinding blockTitlebar,
      EditText clientIdentity, EditText companyAddress, EditText companyName, EditText contact,
      EditText contactPhone, EditText department, EditText departmentName, EditText invoiceTitle,
      LinearLayout suiLl, EditText taxpayerId, TitleBar titleBar, TextView titleClientIdentity,
      TextView titleCompanyAddress, TextView titleCompanyName, TextView titleContact,
      TextView titleContactPhone, TextView titleDepartment, TextView titleDepartmentName,
      TextView titleInvoiceTitle, TextView titleTaxpayerId, View topView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blockClientIdentity = blockClientIdentity;
    this.blockCompanyAddress = blockCompanyAddress;
    this.blockCompanyName = blockCompanyName;
    this.blockContact = blockContact;
    this.blockContactPhone = blockContactPhone;
    this.blockDepartment = blockDepartment;
    this.blockDepartmentName = blockDepartmentName;
    this.blockInvoiceTitle = blockInvoiceTitle;
    this.blockTaxpayerId = blockTaxpayerId;
    this.blockTitlebar = blockTitlebar;
    this.clientIdentity = clientIdentity;
    this.companyAddress = companyAddress;
    this.companyName = companyName;
    this.contact = contact;
    this.contactPhone = contactPhone;
    this.department = department;
    this.departmentName = departmentName;
    this.invoiceTitle = invoiceTitle;
    this.suiLl = suiLl;
    this.taxpayerId = taxpayerId;
    this.titleBar = titleBar;
    this.titleClientIdentity = titleClientIdentity;
    this.titleCompanyAddress = titleCompanyAddress;
    this.titleCompanyName = titleCompanyName;
    this.titleContact = titleContact;
    this.titleContactPhone = titleContactPhone;
    this.titleDepartment = titleDepartment;
    this.titleDepartmentName = titleDepartmentName;
    this.titleInvoiceTitle = titleInvoiceTitle;
    this.titleTaxpayerId = titleTaxpayerId;
    this.topView = topView;
  }

  @NonNull
  public static ActivityAddClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Fills in the default component. parent and attachToParent keep their LayoutInflater meaning,
    // so with false the parent only shapes the layout parameters.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The deprecated form lets a caller choose the component object handed to the binding.
    return ViewDataBinding.<ActivityAddClientBinding>inflateInternal(inflater, R.layout.activity_add_client, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityAddClientBinding inflate(@NonNull LayoutInflater inflater) {
    // Parent-less form that uses the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attach set to false, the inflated root stays detached until the caller
    // adds it to a hierarchy.
    return ViewDataBinding.<ActivityAddClientBinding>inflateInternal(inflater, R.layout.activity_add_client, null, false, component);
  }

  public static ActivityAddClientBinding bind(@NonNull View view) {
    // Attaches to a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddClientBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves a binding for this layout id from the view, and the cast narrows the
    // result to this class.
    return (ActivityAddClientBinding)bind(component, view, R.layout.activity_add_client);
  }
}
