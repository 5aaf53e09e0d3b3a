/*
 * Abstract binding for a list header that exposes seventeen views found by id as final public
 * fields: eleven TextViews, two ImageViews and four LinearLayouts. The generated Impl collects
 * them from the inflated tree and passes them to the constructor in slot order, with headerText
 * first and scheduleRecordButton last. No variable or listener is wired here, so the fields are
 * the whole interface.
 */
package cn.obvalia.junior.appointment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AppointmentAppointmentListHeaderJuniorBinding extends ViewDataBinding {
  /**
   * headerText fills slot 1, the first slot after the root at slot 0.
   */
  @NonNull
  public final android.widget.TextView headerText;

  @NonNull
  public final android.widget.LinearLayout bindWeiXinLayout;

  @NonNull
  public final android.widget.ImageView cardImage;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.TextView subtitleText;

  @NonNull
  public final android.widget.TextView coinText;

  @NonNull
  public final android.widget.LinearLayout tipLayout;

  @NonNull
  public final android.widget.TextView tipText;

  @NonNull
  public final android.widget.TextView setScheduleButton;

  @NonNull
  public final android.widget.LinearLayout studentStateLayout;

  @NonNull
  public final android.widget.ImageView studentStateIcon;

  @NonNull
  public final android.widget.TextView studentStateTitle;

  @NonNull
  public final android.widget.TextView studentStateButton;

  @NonNull
  public final android.widget.LinearLayout freeTrialLayout;

  @NonNull
  public final android.widget.TextView fixedAppointmentButton;

  @NonNull
  public final android.widget.TextView singleCourseButton;

  @NonNull
  public final android.widget.TextView scheduleRecordButton;

  /**
   * Many parameters share a type, so their order must match the Impl's bindings indexes; swapping
   * two TextViews would still compile but would put each field on the wrong view.
   */
  protected AppointmentAppointmentListHeaderJuniorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView headerText,
      android.widget.LinearLayout bindWeiXinLayout,
      android.widget.ImageView cardImage,
      android.widget.TextView titleText,
      android.widget.TextView subtitleText,
      android.widget.TextView coinText,
      android.widget.LinearLayout tipLayout,
      android.widget.TextView tipText,
      android.widget.TextView setScheduleButton,
      android.widget.LinearLayout studentStateLayout,
      android.widget.ImageView studentStateIcon,
      android.widget.TextView studentStateTitle,
      android.widget.TextView studentStateButton,
      android.widget.LinearLayout freeTrialLayout,
      android.widget.TextView fixedAppointmentButton,
      android.widget.TextView singleCourseButton,
      android.widget.TextView scheduleRecordButton) {
    // The Impl passes 0 as the local field count because the header watches no observable objects.
    super(_bindingComponent, _root, _localFieldCount);
    this.headerText = headerText;
    this.bindWeiXinLayout = bindWeiXinLayout;
    this.cardImage = cardImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.coinText = coinText;
    this.tipLayout = tipLayout;
    this.tipText = tipText;
    this.setScheduleButton = setScheduleButton;
    this.studentStateLayout = studentStateLayout;
    this.studentStateIcon = studentStateIcon;
    this.studentStateTitle = studentStateTitle;
    this.studentStateButton = studentStateButton;
    this.freeTrialLayout = freeTrialLayout;
    this.fixedAppointmentButton = fixedAppointmentButton;
    this.singleCourseButton = singleCourseButton;
    this.scheduleRecordButton = scheduleRecordButton;
  }
}
