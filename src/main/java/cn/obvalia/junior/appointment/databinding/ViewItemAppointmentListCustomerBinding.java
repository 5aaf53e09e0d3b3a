/*
 * Gives typed access to twelve views of an appointment-list row: two ImageViews, one LinearLayout
 * and nine TextViews. No bound variables are declared, so this binding itself puts no content into
 * these views. The subclass locates each view and hands them, in a fixed order, to the protected
 * constructor. The constructor stores them once in final fields.
 */
package cn.obvalia.junior.appointment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewItemAppointmentListCustomerBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView timeText;

  @NonNull
  public final android.widget.ImageView avatarImage;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.TextView contentText;

  @NonNull
  public final android.widget.TextView subtitleText;

  @NonNull
  public final android.widget.TextView statusTag;

  @NonNull
  public final android.widget.ImageView moreIcon;

  @NonNull
  public final android.widget.LinearLayout enterContainer;

  @NonNull
  public final android.widget.TextView actionText;

  @NonNull
  public final android.widget.TextView waitingLabel;

  @NonNull
  public final android.widget.TextView tipText;

  @NonNull
  public final android.widget.TextView actionButton;

  /**
   * Parameters arrive in the same order as the subclass's array slots 1 to 12. Adding or removing
   * a view therefore means changing this list, the id table and the casts together.
   */
  protected ViewItemAppointmentListCustomerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView timeText,
      android.widget.ImageView avatarImage,
      android.widget.TextView titleText,
      android.widget.TextView contentText,
      android.widget.TextView subtitleText,
      android.widget.TextView statusTag,
      android.widget.ImageView moreIcon,
      android.widget.LinearLayout enterContainer,
      android.widget.TextView actionText,
      android.widget.TextView waitingLabel,
      android.widget.TextView tipText,
      android.widget.TextView actionButton) {
    // _localFieldCount is forwarded unchanged; the subclass passes 0 because nothing is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.timeText = timeText;
    this.avatarImage = avatarImage;
    this.titleText = titleText;
    this.contentText = contentText;
    this.subtitleText = subtitleText;
    this.statusTag = statusTag;
    this.moreIcon = moreIcon;
    this.enterContainer = enterContainer;
    this.actionText = actionText;
    this.waitingLabel = waitingLabel;
    this.tipText = tipText;
    this.actionButton = actionButton;
  }
}
