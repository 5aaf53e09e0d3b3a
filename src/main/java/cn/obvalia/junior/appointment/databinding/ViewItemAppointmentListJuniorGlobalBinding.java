/*
 * Gives typed access to twelve views of a global-variant junior appointment row. These are one
 * LinearLayout, seven TextViews, one plain View, one CornerImageView and two ImageViews. No bound
 * variables are declared, so the binding sets no view content itself. The subclass passes the
 * views in slot order to the protected constructor, which stores each once.
 */
package cn.obvalia.junior.appointment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewItemAppointmentListJuniorGlobalBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout overlayView;

  @NonNull
  public final android.widget.TextView timeText;

  @NonNull
  public final android.view.View badgeView;

  /**
   * Typed as the CornerImageView widget, so a plain ImageView at this slot fails the subclass's
   * cast.
   */
  @NonNull
  public final com.obvalia.talk.baseui.widgets.CornerImageView avatarCorner;

  @NonNull
  public final android.widget.ImageView avatarImage;

  @NonNull
  public final android.widget.TextView contentText;

  @NonNull
  public final android.widget.TextView subtitleText;

  @NonNull
  public final android.widget.ImageView moreIcon;

  @NonNull
  public final android.widget.TextView actionText;

  @NonNull
  public final android.widget.TextView waitingLabel;

  @NonNull
  public final android.widget.TextView tipText;

  @NonNull
  public final android.widget.TextView actionButton;

  /**
   * Parameter order equals slots 1 to 12 of the subclass's array. Changes here must be mirrored in
   * the id table and the cast list.
   */
  protected ViewItemAppointmentListJuniorGlobalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout overlayView,
      android.widget.TextView timeText,
      android.view.View badgeView,
      com.obvalia.talk.baseui.widgets.CornerImageView avatarCorner,
      android.widget.ImageView avatarImage,
      android.widget.TextView contentText,
      android.widget.TextView subtitleText,
      android.widget.ImageView moreIcon,
      android.widget.TextView actionText,
      android.widget.TextView waitingLabel,
      android.widget.TextView tipText,
      android.widget.TextView actionButton) {
    // _localFieldCount is forwarded; the subclass passes 0 since nothing is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.overlayView = overlayView;
    this.timeText = timeText;
    this.badgeView = badgeView;
    this.avatarCorner = avatarCorner;
    this.avatarImage = avatarImage;
    this.contentText = contentText;
    this.subtitleText = subtitleText;
    this.moreIcon = moreIcon;
    this.actionText = actionText;
    this.waitingLabel = waitingLabel;
    this.tipText = tipText;
    this.actionButton = actionButton;
  }
}
