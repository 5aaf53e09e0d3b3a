/*
 * Gives typed access to the two id'd views of the activity_orders layout, a page indicator and a
 * ViewPager, through final fields set once in the constructor. Callers get an instance from either
 * inflate overload or from bind on an existing view. All three go through the data binding library
 * with the activity_orders layout id, and the concrete subclass supplies the views.
 */
package cn.obvalia.junior.afterclass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout activity_orders: one field for each view with an id.
 */
public abstract class ActivityOrdersBinding extends ViewDataBinding {
  @NonNull
  public final com.obvalia.talk.baseui.widgets.ViewPagerIndicator indicator;

  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  protected ActivityOrdersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.obvalia.talk.baseui.widgets.ViewPagerIndicator indicator,
      androidx.viewpager.widget.ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicator = indicator;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityOrdersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, cn.obvalia.junior.afterclass.R.layout.activity_orders, root, attachToRoot);
  }

  @NonNull
  public static ActivityOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return DataBindingUtil.inflate(inflater, cn.obvalia.junior.afterclass.R.layout.activity_orders, null, false);
  }

  public static ActivityOrdersBinding bind(@NonNull View view) {
    return ((ActivityOrdersBinding) bind(null, view, cn.obvalia.junior.afterclass.R.layout.activity_orders));
  }
}
