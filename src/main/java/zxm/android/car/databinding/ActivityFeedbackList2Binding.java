/*
 * Binds the views of the activity_feedback_list2 layout to public final fields and provides the
 * inflate and bind factories for it. Each factory ends in ViewDataBinding, which creates the
 * concrete subclass and passes the views to the protected constructor for storage. The fields
 * include a ViewPager with a MagicIndicator, an EditText named search beside the ImageViews
 * icClear and icAdd, and a nested binding for an included title block.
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
import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

import zxm.android.car.R;

public abstract class ActivityFeedbackList2Binding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final ConstraintLayout blockSearch;

  @NonNull
  public final LinearLayout blockSearchLl;

  /**
   * A nested BlockTitlebar2Binding for an included layout, not a view; blockTitlebar2 below is a
   * separate LinearLayout.
   */
  @NonNull
  public final BlockTitlebar2Binding blockTitlebar;

  @NonNull
  public final LinearLayout blockTitlebar2;

  @NonNull
  public final TextView filterTv;

  @NonNull
  public final ImageView icAdd;

  @NonNull
  public final ImageView icClear;

  @NonNull
  public final ViewPager mViewPager;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final EditText search;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topView;

  /**
   * Thirteen views stored by position; three ImageViews, two LinearLayouts and two TextViews share
   * types, so the caller must pass them in exactly this order.
   */
  protected ActivityFeedbackList2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, ConstraintLayout blockSearch, LinearLayout blockSearchLl,
      BlockTitlebar2Binding blockTitlebar, LinearLayout blockTitlebar2, TextView filterTv,
      ImageView icAdd, ImageView icClear, ViewPager mViewPager, MagicIndicator magicIndicator,
      EditText search, TextView title, View topView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.blockSearch = blockSearch;
    this.blockSearchLl = blockSearchLl;
    this.blockTitlebar = blockTitlebar;
    this.blockTitlebar2 = blockTitlebar2;
    this.filterTv = filterTv;
    this.icAdd = icAdd;
    this.icClear = icClear;
    this.mViewPager = mViewPager;
    this.magicIndicator = magicIndicator;
    this.search = search;
    this.title = title;
    this.topView = topView;
  }

  @NonNull
  public static ActivityFeedbackList2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; attachToRoot true adds the tree to root, false only borrows
    // root's layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFeedbackList2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFeedbackList2Binding>inflateInternal(inflater, R.layout.activity_feedback_list2, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFeedbackList2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the caller to attach binding.getRoot().
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFeedbackList2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFeedbackList2Binding>inflateInternal(inflater, R.layout.activity_feedback_list2, null, false, component);
  }

  public static ActivityFeedbackList2Binding bind(@NonNull View view) {
    // The view must be the root of a tree inflated from activity_feedback_list2.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated component overloads differ from the others only in letting the caller choose
   * the binding component.
   */
  @Deprecated
  public static ActivityFeedbackList2Binding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityFeedbackList2Binding)bind(component, view, R.layout.activity_feedback_list2);
  }
}
