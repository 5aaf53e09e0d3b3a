/*
 * Gives typed access to the views of the after_class_item_order_singapore layout, with one public
 * final field for each of its 32 views that have an id, each set once by the protected
 * constructor. The field set matches the pad binding above, plus countView and noteView after
 * nameView. Instances come from the two inflate methods, which inflate the layout by id through
 * DataBindingUtil, or from bind, which wraps an existing view. The class is abstract:
 * AfterClassItemOrderSingaporeBindingImpl below supplies the 32 views by position from its slot
 * table, so the parameter order here and that table must agree.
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
 * Binding for layout after_class_item_order_singapore: one field for each view with an id.
 */
public abstract class AfterClassItemOrderSingaporeBinding extends ViewDataBinding {
  /**
   * Filled from slot 1 of the Impl's bindings array. This is the view with id root_view, not the
   * top view the Impl keeps in slot 0.
   */
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView nameView;

  /**
   * Slot 3 in the Impl table. It sits among the views shared with the pad binding, so each view
   * after it has a slot two higher than in the pad layout.
   */
  @NonNull
  public final android.widget.TextView countView;

  /**
   * Slot 4. Like countView, it is declared as a TextView, so the layout's note_view must be one or
   * the Impl's cast fails.
   */
  @NonNull
  public final android.widget.TextView noteView;

  @NonNull
  public final android.widget.ImageView statusIcon;

  /**
   * Declared as the project's CornerImageView, so the view with id avatar_view must be that class
   * or a subclass; otherwise the cast in the Impl constructor throws ClassCastException.
   */
  @NonNull
  public final com.obvalia.talk.baseui.widgets.CornerImageView avatarView;

  @NonNull
  public final android.widget.LinearLayout infoLayout;

  @NonNull
  public final android.widget.TextView statusView;

  @NonNull
  public final android.widget.TextView subtitleView;

  @NonNull
  public final android.widget.TextView hintView;

  @NonNull
  public final android.widget.LinearLayout rightActions;

  @NonNull
  public final android.widget.TextView ratingView;

  @NonNull
  public final android.view.View statusDivider;

  @NonNull
  public final android.widget.LinearLayout leftActions;

  @NonNull
  public final android.widget.TextView timeView;

  @NonNull
  public final android.widget.TextView dateView;

  @NonNull
  public final android.widget.ImageView actionIcon;

  @NonNull
  public final android.widget.TextView footerView;

  @NonNull
  public final android.view.View footerDivider;

  @NonNull
  public final android.widget.LinearLayout tagLayout;

  @NonNull
  public final android.widget.TextView priceView;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

  @NonNull
  public final android.widget.TextView durationView;

  @NonNull
  public final android.widget.TextView levelView;

  @NonNull
  public final android.view.View divider;

  @NonNull
  public final android.view.View cardDivider;

  @NonNull
  public final android.widget.FrameLayout overlayContainer;

  /**
   * Same cast rule as avatarView: the view with id animation_view must be a LottieAnimationView.
   */
  @NonNull
  public final com.airbnb.lottie.LottieAnimationView animationView;

  @NonNull
  public final android.widget.TextView titleView;

  @NonNull
  public final android.view.View bottomDivider;

  @NonNull
  public final android.widget.FrameLayout badgeContainer;

  @NonNull
  public final android.widget.TextView labelView;

  /**
   * Parameter order is a contract with the Impl, which passes bindings[1] through bindings[32] by
   * position. For example, priceView is the 21st view parameter and receives bindings[21], the
   * slot the Impl's table gives price_view. Adding a view means adding a parameter, a field, a
   * slot entry and a cast in step.
   */
  protected AfterClassItemOrderSingaporeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout rootView,
      android.widget.TextView nameView,
      android.widget.TextView countView,
      android.widget.TextView noteView,
      android.widget.ImageView statusIcon,
      com.obvalia.talk.baseui.widgets.CornerImageView avatarView,
      android.widget.LinearLayout infoLayout,
      android.widget.TextView statusView,
      android.widget.TextView subtitleView,
      android.widget.TextView hintView,
      android.widget.LinearLayout rightActions,
      android.widget.TextView ratingView,
      android.view.View statusDivider,
      android.widget.LinearLayout leftActions,
      android.widget.TextView timeView,
      android.widget.TextView dateView,
      android.widget.ImageView actionIcon,
      android.widget.TextView footerView,
      android.view.View footerDivider,
      android.widget.LinearLayout tagLayout,
      android.widget.TextView priceView,
      androidx.constraintlayout.widget.ConstraintLayout contentLayout,
      android.widget.TextView durationView,
      android.widget.TextView levelView,
      android.view.View divider,
      android.view.View cardDivider,
      android.widget.FrameLayout overlayContainer,
      com.airbnb.lottie.LottieAnimationView animationView,
      android.widget.TextView titleView,
      android.view.View bottomDivider,
      android.widget.FrameLayout badgeContainer,
      android.widget.TextView labelView) {
    // _localFieldCount is the number of observable fields the base class tracks for this binding;
    // the Impl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootView = rootView;
    this.nameView = nameView;
    this.countView = countView;
    this.noteView = noteView;
    this.statusIcon = statusIcon;
    this.avatarView = avatarView;
    this.infoLayout = infoLayout;
    this.statusView = statusView;
    this.subtitleView = subtitleView;
    this.hintView = hintView;
    this.rightActions = rightActions;
    this.ratingView = ratingView;
    this.statusDivider = statusDivider;
    this.leftActions = leftActions;
    this.timeView = timeView;
    this.dateView = dateView;
    this.actionIcon = actionIcon;
    this.footerView = footerView;
    this.footerDivider = footerDivider;
    this.tagLayout = tagLayout;
    this.priceView = priceView;
    this.contentLayout = contentLayout;
    this.durationView = durationView;
    this.levelView = levelView;
    this.divider = divider;
    this.cardDivider = cardDivider;
    this.overlayContainer = overlayContainer;
    this.animationView = animationView;
    this.titleView = titleView;
    this.bottomDivider = bottomDivider;
    this.badgeContainer = badgeContainer;
    this.labelView = labelView;
  }

  /**
   * Delegates to DataBindingUtil.inflate with this layout's id. root may be null, and attachToRoot
   * decides, as with LayoutInflater, whether the new tree is added to root or root only supplies
   * layout params.
   */
  @NonNull
  public static AfterClassItemOrderSingaporeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, cn.obvalia.junior.afterclass.R.layout.after_class_item_order_singapore, root, attachToRoot);
  }

  /**
   * With no parent, layout_ attributes on the top view are not turned into LayoutParams, so this
   * form suits views that get a parent and params later.
   */
  @NonNull
  public static AfterClassItemOrderSingaporeBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, cn.obvalia.junior.afterclass.R.layout.after_class_item_order_singapore, null, false);
  }

  /**
   * Wraps a view already inflated from this layout and passes no binding component. The result is
   * cast to this type, so a view from the pad or sinology layout must go through its own binding.
   */
  public static AfterClassItemOrderSingaporeBinding bind(@NonNull View view) {
    return ((AfterClassItemOrderSingaporeBinding) bind(null, view, cn.obvalia.junior.afterclass.R.layout.after_class_item_order_singapore));
  }
}
