/*
 * Declares the binding for an order item, with eight view references: start time, course and
 * lesson titles, teacher avatar, a divider and three action buttons. The constructor stores
 * whatever views the concrete subclass hands it. The static methods inflate the layout, or bind an
 * already inflated view, through DataBindingUtil using this layout's resource id. The divider
 * field is typed as a plain View, so only View methods are available on it.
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
 * Binding for layout customer_after_class_item_order: one field for each view with an id.
 */
public abstract class CustomerAfterClassItemOrderBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView startTime;

  @NonNull
  public final android.widget.TextView courseTitle;

  @NonNull
  public final android.widget.TextView lessonTitle;

  @NonNull
  public final android.widget.ImageView teacherAvatar;

  /**
   * Plain View. The subclass casts slot 5 to View, so any widget type under this id would be
   * accepted.
   */
  @NonNull
  public final android.view.View divider;

  @NonNull
  public final android.widget.TextView replayButton;

  @NonNull
  public final android.widget.TextView reportButton;

  @NonNull
  public final android.widget.TextView shareButton;

  /**
   * The parameter order must match the subclass's slot order 1 to 8, or views would land in the
   * wrong fields.
   */
  protected CustomerAfterClassItemOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView startTime,
      android.widget.TextView courseTitle,
      android.widget.TextView lessonTitle,
      android.widget.ImageView teacherAvatar,
      android.view.View divider,
      android.widget.TextView replayButton,
      android.widget.TextView reportButton,
      android.widget.TextView shareButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.startTime = startTime;
    this.courseTitle = courseTitle;
    this.lessonTitle = lessonTitle;
    this.teacherAvatar = teacherAvatar;
    this.divider = divider;
    this.replayButton = replayButton;
    this.reportButton = reportButton;
    this.shareButton = shareButton;
  }

  @NonNull
  public static CustomerAfterClassItemOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates and optionally attaches to root, which may be null when attachToRoot is false.
    return DataBindingUtil.inflate(inflater, cn.obvalia.junior.afterclass.R.layout.customer_after_class_item_order, root, attachToRoot);
  }

  @NonNull
  public static CustomerAfterClassItemOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach.
    return DataBindingUtil.inflate(inflater, cn.obvalia.junior.afterclass.R.layout.customer_after_class_item_order, null, false);
  }

  public static CustomerAfterClassItemOrderBinding bind(@NonNull View view) {
    // Wraps a view inflated from this layout, with no DataBindingComponent.
    return ((CustomerAfterClassItemOrderBinding) bind(null, view, cn.obvalia.junior.afterclass.R.layout.customer_after_class_item_order));
  }
}
