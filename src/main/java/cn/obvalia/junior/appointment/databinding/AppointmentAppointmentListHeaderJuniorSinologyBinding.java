/*
 * Holds ten view references for another list header layout: text and button views, and three
 * LinearLayout containers. The concrete subclass passes each view in; this class stores them and
 * does nothing else with them.
 */
package cn.obvalia.junior.appointment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AppointmentAppointmentListHeaderJuniorSinologyBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.TextView scheduleRecordButton;

  /**
   * Unlike the Singapore header's field of the same name, this coursePlanLayout is a plain
   * LinearLayout, not an included binding.
   */
  @NonNull
  public final android.widget.LinearLayout coursePlanLayout;

  @NonNull
  public final android.widget.TextView studyPlanButton;

  @NonNull
  public final android.widget.TextView singleClassButton;

  @NonNull
  public final android.widget.LinearLayout coursePlanFooter;

  @NonNull
  public final android.widget.TextView myCourseButton;

  @NonNull
  public final android.widget.LinearLayout emptyLayout;

  @NonNull
  public final android.widget.TextView emptyTitleText;

  @NonNull
  public final android.widget.TextView emptyActionText;

  /**
   * The parameter order has to match the subclass's bindings slots 1 to 10; same-typed views
   * swapped here would still compile and would bind to the wrong fields.
   */
  protected AppointmentAppointmentListHeaderJuniorSinologyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView titleText,
      android.widget.TextView scheduleRecordButton,
      android.widget.LinearLayout coursePlanLayout,
      android.widget.TextView studyPlanButton,
      android.widget.TextView singleClassButton,
      android.widget.LinearLayout coursePlanFooter,
      android.widget.TextView myCourseButton,
      android.widget.LinearLayout emptyLayout,
      android.widget.TextView emptyTitleText,
      android.widget.TextView emptyActionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.scheduleRecordButton = scheduleRecordButton;
    this.coursePlanLayout = coursePlanLayout;
    this.studyPlanButton = studyPlanButton;
    this.singleClassButton = singleClassButton;
    this.coursePlanFooter = coursePlanFooter;
    this.myCourseButton = myCourseButton;
    this.emptyLayout = emptyLayout;
    this.emptyTitleText = emptyTitleText;
    this.emptyActionText = emptyActionText;
  }
}
