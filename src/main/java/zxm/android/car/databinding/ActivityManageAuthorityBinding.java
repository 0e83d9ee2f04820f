/*
 * Declares the typed handles of the activity_manage_authority layout: the included block_titlebar2
 * binding and a LinearLayout named content. The static inflate and bind overloads without a
 * component fetch DataBindingUtil's default component. They then forward to the component-taking
 * overloads, which call ViewDataBinding with this layout's id. The protected constructor stores
 * both handles once.
 */
package zxm.android.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityManageAuthorityBinding extends ViewDataBinding {
  @NonNull
  public final BlockTitlebar2Binding blockTitlebar;

  @NonNull
  public final LinearLayout content;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks; both handles are stored
   * unchanged.
   */
  protected ActivityManageAuthorityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BlockTitlebar2Binding blockTitlebar, LinearLayout content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blockTitlebar = blockTitlebar;
    this.content = content;
  }

  @NonNull
  public static ActivityManageAuthorityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityManageAuthorityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The new tree is added to root only when attachToRoot is true; root may be null.
    return ViewDataBinding.<ActivityManageAuthorityBinding>inflateInternal(inflater, zxm.android.car.R.layout.activity_manage_authority, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityManageAuthorityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityManageAuthorityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller attaches the returned root view.
    return ViewDataBinding.<ActivityManageAuthorityBinding>inflateInternal(inflater, zxm.android.car.R.layout.activity_manage_authority, null, false, component);
  }

  public static ActivityManageAuthorityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityManageAuthorityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a ViewDataBinding for this layout id, so the result is cast to this
    // type.
    return (ActivityManageAuthorityBinding)bind(component, view, zxm.android.car.R.layout.activity_manage_authority);
  }
}
