/*
 * Exposes an EditText and a TextView as public final fields, which a subclass constructor assigns
 * once after ViewDataBinding is given the component, root and observed-field count.
 */
package cn.obvalia.junior.appointment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentCancelViceCourseJuniorBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText etReason;

  @NonNull
  public final android.widget.TextView btnConfirm;

  protected FragmentCancelViceCourseJuniorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.EditText etReason,
      android.widget.TextView btnConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etReason = etReason;
    this.btnConfirm = btnConfirm;
  }
}
