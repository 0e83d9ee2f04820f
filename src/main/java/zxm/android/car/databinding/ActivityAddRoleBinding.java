/*
 * Gives typed access to the activity_add_role layout, whose only exposed member is the binding of
 * its included title bar block. Every static factory ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.activity_add_role. The overloads without a component argument
 * first supply DataBindingUtil's default component.
 */
package zxm.android.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import zxm.android.car.R;

public abstract class ActivityAddRoleBinding extends ViewDataBinding {
  /**
   * Set once by the constructor from a concrete subclass and annotated non-null, so callers may
   * use it without checks.
   */
  @NonNull
  public final BlockTitlebarBinding blockTitlebar;

  protected ActivityAddRoleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BlockTitlebarBinding blockTitlebar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blockTitlebar = blockTitlebar;
  }

  /**
   * root may be null; when attachToRoot is true the inflated tree is added to root, and either way
   * the binding for the layout's own root is returned.
   */
  public static ActivityAddRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddRoleBinding>inflateInternal(inflater, R.layout.activity_add_role, root, attachToRoot, component);
  }

  public static ActivityAddRoleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the returned root view is detached and its layout params are not
    // resolved against any container.
    return ViewDataBinding.<ActivityAddRoleBinding>inflateInternal(inflater, R.layout.activity_add_role, null, false, component);
  }

  public static ActivityAddRoleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddRoleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an activity_add_role layout.
    return (ActivityAddRoleBinding)bind(component, view, R.layout.activity_add_role);
  }
}
