/*
 * Exposes five views of the after_class_header_pad layout as final fields: tvTitle, vgContent,
 * vgFreeTrial and vgAppointment are TextViews, and vgEmpty is a LinearLayout. The protected
 * constructor stores them for the concrete subclass that finds them. Instances come from inflate,
 * which creates the view tree, or from bind, which wraps an existing one; both resolve through the
 * after_class_header_pad layout id.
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
 * Binding for layout after_class_header_pad: one field for each view with an id.
 */
public abstract class AfterClassHeaderPadBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView vgContent;

  /**
   * The only ViewGroup among these fields; the rest are TextViews.
   */
  @NonNull
  public final android.widget.LinearLayout vgEmpty;

  @NonNull
  public final android.widget.TextView vgFreeTrial;

  @NonNull
  public final android.widget.TextView vgAppointment;

  protected AfterClassHeaderPadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvTitle,
      android.widget.TextView vgContent,
      android.widget.LinearLayout vgEmpty,
      android.widget.TextView vgFreeTrial,
      android.widget.TextView vgAppointment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.vgContent = vgContent;
    this.vgEmpty = vgEmpty;
    this.vgFreeTrial = vgFreeTrial;
    this.vgAppointment = vgAppointment;
  }

  @NonNull
  public static AfterClassHeaderPadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root at once; with false, root only
    // supplies layout parameters.
    return DataBindingUtil.inflate(inflater, cn.obvalia.junior.afterclass.R.layout.after_class_header_pad, root, attachToRoot);
  }

  @NonNull
  public static AfterClassHeaderPadBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, cn.obvalia.junior.afterclass.R.layout.after_class_header_pad, null, false);
  }

  public static AfterClassHeaderPadBinding bind(@NonNull View view) {
    return ((AfterClassHeaderPadBinding) bind(null, view, cn.obvalia.junior.afterclass.R.layout.after_class_header_pad));
  }
}
