/*
 * Gives typed access to the two TextViews of the online_class_item_classroom_warning layout,
 * worningTittle and warningContent. A subclass passes both views to the protected constructor in
 * that order, and the base ViewDataBinding keeps the root. The static factories either inflate the
 * layout or bind an existing view through DataBindingUtil, which returns the binding class
 * registered for that layout id.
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
 * Binding for layout online_class_item_classroom_warning: one field for each view with an id.
 */
public abstract class OnlineClassItemClassroomWarningBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView worningTittle;

  @NonNull
  public final android.widget.TextView warningContent;

  protected OnlineClassItemClassroomWarningBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView worningTittle,
      android.widget.TextView warningContent) {
    // _localFieldCount tells the base how many observable fields it must track for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.worningTittle = worningTittle;
    // Both fields are final and @NonNull, so this constructor is their only writer and each
    // argument must be a real view.
    this.warningContent = warningContent;
  }

  @NonNull
  public static OnlineClassItemClassroomWarningBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; a non-null root also supplies
    // layout params for the inflated root view.
    return DataBindingUtil.inflate(inflater, cn.obvalia.talk.module.classroom.classroom.R.layout.online_class_item_classroom_warning, root, attachToRoot);
  }

  @NonNull
  public static OnlineClassItemClassroomWarningBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the view is returned detached, and its root layout params are not resolved
    // against a container.
    return DataBindingUtil.inflate(inflater, cn.obvalia.talk.module.classroom.classroom.R.layout.online_class_item_classroom_warning, null, false);
  }

  public static OnlineClassItemClassroomWarningBinding bind(@NonNull View view) {
    // Maps a view that already holds this layout; the null binding component means none is
    // supplied.
    return ((OnlineClassItemClassroomWarningBinding) bind(null, view, cn.obvalia.talk.module.classroom.classroom.R.layout.online_class_item_classroom_warning));
  }
}
