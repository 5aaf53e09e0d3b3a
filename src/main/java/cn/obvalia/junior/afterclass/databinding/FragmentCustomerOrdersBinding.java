/*
 * Declares the binding for the customer orders fragment layout. It holds a QueryListView and a
 * VoiceSimpleControlView as final fields, plus static inflate and bind factories. The factories
 * call DataBindingUtil with this layout's resource id and cast the result. A concrete subclass
 * finds the two views and passes them to the constructor in slot order.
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
 * Binding for layout fragment_customer_orders: one field for each view with an id.
 */
public abstract class FragmentCustomerOrdersBinding extends ViewDataBinding {
  @NonNull
  public final cn.cydevex.ui.widget.queryview.QueryListView qvOrders;

  @NonNull
  public final com.obvalia.talk.baseui.utils.voice.controller.VoiceSimpleControlView voicePlayingView;

  /**
   * The query list comes first and the voice view second, matching slots 1 and 2 in the subclass.
   */
  protected FragmentCustomerOrdersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      cn.cydevex.ui.widget.queryview.QueryListView qvOrders,
      com.obvalia.talk.baseui.utils.voice.controller.VoiceSimpleControlView voicePlayingView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.qvOrders = qvOrders;
    this.voicePlayingView = voicePlayingView;
  }

  @NonNull
  public static FragmentCustomerOrdersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot controls whether the fragment view is added to root immediately.
    return DataBindingUtil.inflate(inflater, cn.obvalia.junior.afterclass.R.layout.fragment_customer_orders, root, attachToRoot);
  }

  @NonNull
  public static FragmentCustomerOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent view.
    return DataBindingUtil.inflate(inflater, cn.obvalia.junior.afterclass.R.layout.fragment_customer_orders, null, false);
  }

  public static FragmentCustomerOrdersBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout, with no DataBindingComponent.
    return ((FragmentCustomerOrdersBinding) bind(null, view, cn.obvalia.junior.afterclass.R.layout.fragment_customer_orders));
  }
}
