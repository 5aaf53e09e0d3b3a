/*
 * Gives typed, final references to the six views with ids in the
 * junior_settings_activity_modify_adio_intro layout, so callers reach them without findViewById.
 * An instance comes from the static factories, which pass the layout id to DataBindingUtil; the
 * library then creates the concrete subclass, whose constructor fills every field once.
 */
package com.obvalia.junior.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout junior_settings_activity_modify_adio_intro: one field for each view with an id.
 */
public abstract class JuniorSettingsActivityModifyAdioIntroBinding extends ViewDataBinding {
  @NonNull
  public final com.obvalia.talk.baseui.widgets.NavigationBarNew navBar;

  @NonNull
  public final android.widget.TextView tvTip;

  @NonNull
  public final com.obvalia.talk.baseui.utils.voice.view.VoicePlayView voicePlayView;

  @NonNull
  public final android.widget.TextView tvStatus;

  @NonNull
  public final android.widget.FrameLayout recordArea;

  @NonNull
  public final com.obvalia.talk.baseui.utils.voice.VoiceRecordClickAndWaitView voiceRecordView;

  /**
   * Hands the component, root and local field count to ViewDataBinding, then stores each view
   * argument in its field; the subclass passes the views in this parameter order.
   */
  protected JuniorSettingsActivityModifyAdioIntroBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.obvalia.talk.baseui.widgets.NavigationBarNew navBar,
      android.widget.TextView tvTip,
      com.obvalia.talk.baseui.utils.voice.view.VoicePlayView voicePlayView,
      android.widget.TextView tvStatus,
      android.widget.FrameLayout recordArea,
      com.obvalia.talk.baseui.utils.voice.VoiceRecordClickAndWaitView voiceRecordView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navBar = navBar;
    this.tvTip = tvTip;
    this.voicePlayView = voicePlayView;
    this.tvStatus = tvStatus;
    this.recordArea = recordArea;
    this.voiceRecordView = voiceRecordView;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller adds the returned
   * root view itself.
   */
  @NonNull
  public static JuniorSettingsActivityModifyAdioIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.obvalia.junior.R.layout.junior_settings_activity_modify_adio_intro, root, attachToRoot);
  }

  @NonNull
  public static JuniorSettingsActivityModifyAdioIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.obvalia.junior.R.layout.junior_settings_activity_modify_adio_intro, null, false);
  }

  /**
   * Wraps a view already inflated from this layout rather than inflating a new one, with no
   * DataBindingComponent.
   */
  public static JuniorSettingsActivityModifyAdioIntroBinding bind(@NonNull View view) {
    return ((JuniorSettingsActivityModifyAdioIntroBinding) bind(null, view, com.obvalia.junior.R.layout.junior_settings_activity_modify_adio_intro));
  }
}
