/*
 * Exposes the two text views of layout activity_media_player_select as final fields and offers
 * static factories that inflate that layout or attach to a view tree already inflated from it.
 * Every factory passes the same layout id, to DataBindingUtil or to the base bind method, and the
 * fields are filled once by the protected constructor from the subclass's slot lookup.
 */
package com.obvalia.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout activity_media_player_select: one field for each view with an id.
 */
public abstract class ActivityMediaPlayerSelectBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView firstTextView;

  @NonNull
  public final android.widget.TextView secondTextView;

  /**
   * The two view parameters arrive in slot order, firstTextView from slot 1 and secondTextView
   * from slot 2, so their order here must match the casts in ActivityMediaPlayerSelectBindingImpl.
   */
  protected ActivityMediaPlayerSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView firstTextView,
      android.widget.TextView secondTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
  }

  @NonNull
  public static ActivityMediaPlayerSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.obvalia.settings.R.layout.activity_media_player_select, root, attachToRoot);
  }

  @NonNull
  public static ActivityMediaPlayerSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the new root detached, so the caller must add getRoot() to a
    // container itself.
    return DataBindingUtil.inflate(inflater, com.obvalia.settings.R.layout.activity_media_player_select, null, false);
  }

  public static ActivityMediaPlayerSelectBinding bind(@NonNull View view) {
    return ((ActivityMediaPlayerSelectBinding) bind(null, view, com.obvalia.settings.R.layout.activity_media_player_select));
  }
}
