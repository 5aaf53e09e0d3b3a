/*
 * Exposes the root RelativeLayout of layout activity_translation_language as rootLayout, with a
 * single factory that inflates the layout through DataBindingUtil under a parent the caller picks.
 */
package com.obvalia.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout activity_translation_language, whose only bound view is its root.
 */
public abstract class ActivityTranslationLanguageBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  protected ActivityTranslationLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static ActivityTranslationLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new view is added to root, so root must not be null; with false,
    // root only supplies layout parameters.
    return DataBindingUtil.inflate(inflater, com.obvalia.settings.R.layout.activity_translation_language, root, attachToRoot);
  }
}
