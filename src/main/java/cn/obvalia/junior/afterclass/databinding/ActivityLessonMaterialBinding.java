/*
 * Holds direct references to the views of the activity_lesson_material layout, set once through
 * the constructor by ActivityLessonMaterialBindingImpl from its mapped bindings array. The layout
 * has a textbook section and a workbook section, each with a container, a title and an audio
 * container, plus an outer workbook container. The static inflate and bind methods go through
 * DataBindingUtil with this layout's resource id, so the matching subclass is made for it.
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
 * Binding for layout activity_lesson_material: one field for each view with an id.
 */
public abstract class ActivityLessonMaterialBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.RelativeLayout rlTextbookMaterialContainer;

  @NonNull
  public final android.widget.TextView textbookMaterialTitle;

  @NonNull
  public final android.widget.LinearLayout llTextbookMaterialAudioContainer;

  @NonNull
  public final android.widget.RelativeLayout rlWorkbookContainer;

  @NonNull
  public final android.widget.RelativeLayout rlWorkbookMaterialContainer;

  @NonNull
  public final android.widget.TextView workbookMaterialTitle;

  @NonNull
  public final android.widget.LinearLayout llWorkbookMaterialAudioContainer;

  /**
   * _localFieldCount is the number of observable fields the binding watches;
   * ActivityLessonMaterialBindingImpl passes 0.
   */
  protected ActivityLessonMaterialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.RelativeLayout rlTextbookMaterialContainer,
      android.widget.TextView textbookMaterialTitle,
      android.widget.LinearLayout llTextbookMaterialAudioContainer,
      android.widget.RelativeLayout rlWorkbookContainer,
      android.widget.RelativeLayout rlWorkbookMaterialContainer,
      android.widget.TextView workbookMaterialTitle,
      android.widget.LinearLayout llWorkbookMaterialAudioContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlTextbookMaterialContainer = rlTextbookMaterialContainer;
    this.textbookMaterialTitle = textbookMaterialTitle;
    this.llTextbookMaterialAudioContainer = llTextbookMaterialAudioContainer;
    this.rlWorkbookContainer = rlWorkbookContainer;
    this.rlWorkbookMaterialContainer = rlWorkbookMaterialContainer;
    this.workbookMaterialTitle = workbookMaterialTitle;
    this.llWorkbookMaterialAudioContainer = llWorkbookMaterialAudioContainer;
  }

  @NonNull
  public static ActivityLessonMaterialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated root to root at once; false leaves adding it to the
    // caller.
    return DataBindingUtil.inflate(inflater, cn.obvalia.junior.afterclass.R.layout.activity_lesson_material, root, attachToRoot);
  }

  @NonNull
  public static ActivityLessonMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params written on the root in the XML are not applied.
    return DataBindingUtil.inflate(inflater, cn.obvalia.junior.afterclass.R.layout.activity_lesson_material, null, false);
  }

  public static ActivityLessonMaterialBinding bind(@NonNull View view) {
    // bind takes a view already inflated from this layout instead of inflating a new one.
    return ((ActivityLessonMaterialBinding) bind(null, view, cn.obvalia.junior.afterclass.R.layout.activity_lesson_material));
  }
}
