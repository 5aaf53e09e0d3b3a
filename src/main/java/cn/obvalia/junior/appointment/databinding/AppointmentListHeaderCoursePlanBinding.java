/*
 * Holds the six views of the course-plan layout that the Singapore header includes and exposes as
 * its coursePlanLayout field. Two LinearLayout groups sit alongside the text views and buttons. A
 * concrete subclass locates the views and passes them to the protected constructor in field order.
 */
package cn.obvalia.junior.appointment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AppointmentListHeaderCoursePlanBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout appointmentGroup;

  @NonNull
  public final android.widget.TextView studyPlanButton;

  @NonNull
  public final android.widget.TextView singleClassButton;

  @NonNull
  public final android.widget.LinearLayout nextCoursePlanGroup;

  @NonNull
  public final android.widget.TextView nextCoursePlanText;

  @NonNull
  public final android.widget.TextView setSchedulePlanButton;

  /**
   * Called only by a subclass. The arguments are stored without checks, so their order decides
   * which field each view lands in.
   */
  protected AppointmentListHeaderCoursePlanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout appointmentGroup,
      android.widget.TextView studyPlanButton,
      android.widget.TextView singleClassButton,
      android.widget.LinearLayout nextCoursePlanGroup,
      android.widget.TextView nextCoursePlanText,
      android.widget.TextView setSchedulePlanButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appointmentGroup = appointmentGroup;
    this.studyPlanButton = studyPlanButton;
    this.singleClassButton = singleClassButton;
    this.nextCoursePlanGroup = nextCoursePlanGroup;
    this.nextCoursePlanText = nextCoursePlanText;
    this.setSchedulePlanButton = setSchedulePlanButton;
  }
}
