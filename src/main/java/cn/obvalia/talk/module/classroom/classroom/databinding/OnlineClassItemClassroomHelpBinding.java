/*
 * Gives typed access to the title TextView of the online_class_item_classroom_help layout. A
 * subclass constructor receives the view and stores it, and the static factories inflate or bind
 * the layout through DataBindingUtil, which returns the binding class registered for that layout
 * id.
 */
package cn.obvalia.talk.module.classroom.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout online_class_item_classroom_help: one field for each view with an id.
 */
public abstract class OnlineClassItemClassroomHelpBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView title;

  protected OnlineClassItemClassroomHelpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  @NonNull
  public static OnlineClassItemClassroomHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; a non-null root also supplies
    // the layout params for the inflated root view.
    return DataBindingUtil.inflate(inflater, cn.obvalia.talk.module.classroom.classroom.R.layout.online_class_item_classroom_help, root, attachToRoot);
  }

  @NonNull
  public static OnlineClassItemClassroomHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view stays detached and its root layout params are not resolved
    // against a container.
    return DataBindingUtil.inflate(inflater, cn.obvalia.talk.module.classroom.classroom.R.layout.online_class_item_classroom_help, null, false);
  }

  public static OnlineClassItemClassroomHelpBinding bind(@NonNull View view) {
    // Maps a view already inflated from this layout instead of inflating a new one; the null
    // binding component means none is supplied.
    return ((OnlineClassItemClassroomHelpBinding) bind(null, view, cn.obvalia.talk.module.classroom.classroom.R.layout.online_class_item_classroom_help));
  }
}
