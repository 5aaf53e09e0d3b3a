/*
 * Exposes the eight views with ids in the view_junior_order_fragment layout as typed final fields:
 * a title bar container, three images, a badge dot typed as a plain View, a ConstraintLayout, a
 * ViewFlipper and a QueryListView2. Nothing in it is bound from data, so the class only carries
 * views. The static inflate methods build the views from the layout resource, and bind wraps a
 * view that was inflated from it earlier.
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
 * Binding for layout view_junior_order_fragment: one field for each view with an id.
 */
public abstract class ViewJuniorOrderFragmentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout titleBarContainer;

  @NonNull
  public final com.obvalia.talk.baseui.widgets.SmartImageView iv10Times;

  @NonNull
  public final android.widget.ImageView ivRanking;

  @NonNull
  public final android.widget.ImageView ivBadge;

  /**
   * Declared as View rather than as an image type, so only View methods are available on it
   * without a cast.
   */
  @NonNull
  public final android.view.View ivBadgeDot;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clPlaybackRemind;

  @NonNull
  public final android.widget.ViewFlipper vfPlaybackRemind;

  @NonNull
  public final cn.cydevex.ui.widget.queryview.QueryListView2 queryListView;

  protected ViewJuniorOrderFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout titleBarContainer,
      com.obvalia.talk.baseui.widgets.SmartImageView iv10Times,
      android.widget.ImageView ivRanking,
      android.widget.ImageView ivBadge,
      android.view.View ivBadgeDot,
      androidx.constraintlayout.widget.ConstraintLayout clPlaybackRemind,
      android.widget.ViewFlipper vfPlaybackRemind,
      cn.cydevex.ui.widget.queryview.QueryListView2 queryListView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBarContainer = titleBarContainer;
    this.iv10Times = iv10Times;
    this.ivRanking = ivRanking;
    this.ivBadge = ivBadge;
    this.ivBadgeDot = ivBadgeDot;
    this.clPlaybackRemind = clPlaybackRemind;
    this.vfPlaybackRemind = vfPlaybackRemind;
    this.queryListView = queryListView;
  }

  @NonNull
  public static ViewJuniorOrderFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated root is added to root straight away. With false, root
    // only supplies layout params, and the view still has to be added.
    return DataBindingUtil.inflate(inflater, cn.obvalia.junior.afterclass.R.layout.view_junior_order_fragment, root, attachToRoot);
  }

  @NonNull
  public static ViewJuniorOrderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, cn.obvalia.junior.afterclass.R.layout.view_junior_order_fragment, null, false);
  }

  public static ViewJuniorOrderFragmentBinding bind(@NonNull View view) {
    return ((ViewJuniorOrderFragmentBinding) bind(null, view, cn.obvalia.junior.afterclass.R.layout.view_junior_order_fragment));
  }
}
