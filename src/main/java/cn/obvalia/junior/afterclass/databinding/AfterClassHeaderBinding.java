/*
 * Exposes five views of the after_class_header layout as final fields: two LinearLayouts and three
 * TextViews. The fields are set once by the protected constructor, which a concrete subclass calls
 * after locating the views. Callers obtain an instance through inflate, which builds a new view
 * tree from the layout, or through bind, which wraps a view tree that already exists.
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
 * Binding for layout after_class_header: one field for each view with an id.
 */
public abstract class AfterClassHeaderBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout lessonLayout;

  @NonNull
  public final android.widget.TextView lessonText;

  @NonNull
  public final android.widget.TextView lessonButton;

  @NonNull
  public final android.widget.LinearLayout shareDiaryLayout;

  @NonNull
  public final android.widget.TextView shareDiaryText;

  protected AfterClassHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout lessonLayout,
      android.widget.TextView lessonText,
      android.widget.TextView lessonButton,
      android.widget.LinearLayout shareDiaryLayout,
      android.widget.TextView shareDiaryText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lessonLayout = lessonLayout;
    this.lessonText = lessonText;
    this.lessonButton = lessonButton;
    this.shareDiaryLayout = shareDiaryLayout;
    this.shareDiaryText = shareDiaryText;
  }

  @NonNull
  public static AfterClassHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated tree is added to root; with false, root only
    // supplies layout parameters.
    return DataBindingUtil.inflate(inflater, cn.obvalia.junior.afterclass.R.layout.after_class_header, root, attachToRoot);
  }

  @NonNull
  public static AfterClassHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, cn.obvalia.junior.afterclass.R.layout.after_class_header, null, false);
  }

  public static AfterClassHeaderBinding bind(@NonNull View view) {
    // The cast assumes the view was inflated from after_class_header, since bind resolves the
    // binding by that layout id.
    return ((AfterClassHeaderBinding) bind(null, view, cn.obvalia.junior.afterclass.R.layout.after_class_header));
  }
}
