/*
 * Exposes the views of the activity_client_detail layout as public final fields and offers factory
 * methods that inflate that layout or wrap an existing root view. Every inflate and bind overload
 * ends in ViewDataBinding, which builds the concrete subclass; the protected constructor then only
 * records each view. The block fields are ConstraintLayouts and the title fields TextViews, while
 * the value fields are EditTexts except departmentName. A LinearLayout named suiLl and a nested
 * title-block binding complete the set.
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

public abstract class ActivityClientDetailBinding extends ViewDataBinding {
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
   * Nested binding for an included layout, not a View; the concrete subclass forwards invalidation
   * and the lifecycle owner to it.
   */
  @NonNull
  public final BlockTitlebar3Binding blockTitlebar;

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

  /**
   * The only value field typed TextView; every other non-title, non-block input field here is an
   * EditText.
   */
  @NonNull
  public final TextView departmentName;

  @NonNull
  public final EditText invoiceTitle;

  /**
   * Typed LinearLayout, unlike the ConstraintLayout block fields.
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
   * Takes 31 view arguments and stores them by position; several share a type, such as the eight
   * EditTexts, so a swapped pair would still compile but wire the wrong view, and the caller's
   * order must match exactly.
   */
  protected ActivityClientDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout blockClientIdentity, ConstraintLayout blockCompanyAddress,
      ConstraintLayout blockCompanyName, ConstraintLayout blockContact,
      ConstraintLayout blockContactPhone, ConstraintLayout blockDepartment,
      ConstraintLayout blockDepartmentName, ConstraintLayout blockInvoiceTitle,
      ConstraintLayout blockTaxpayerId, BlockTitlebar3Binding blockTitlebar,
      EditText clientIdentity, EditText companyAddress, EditText companyName, EditText contact,
      EditText contactPhone, EditText department, TextView departmentName, EditText invoiceTitle,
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
  public static ActivityClientDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component avoids the deprecated overload; attachToRoot decides whether the new
    // tree is added to root or only takes layout parameters from it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityClientDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_client_detail and returns the typed binding created for that
    // layout.
    return ViewDataBinding.<ActivityClientDetailBinding>inflateInternal(inflater, R.layout.activity_client_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityClientDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller adds binding.getRoot() to a hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityClientDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityClientDetailBinding>inflateInternal(inflater, R.layout.activity_client_detail, null, false, component);
  }

  public static ActivityClientDetailBinding bind(@NonNull View view) {
    // The view must be the root of a tree inflated from activity_client_detail; the layout id
    // below picks the binding type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityClientDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityClientDetailBinding)bind(component, view, R.layout.activity_client_detail);
  }
}
