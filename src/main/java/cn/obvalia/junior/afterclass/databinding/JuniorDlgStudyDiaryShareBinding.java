/*
 * Gives typed access to the five views with ids in the junior_dlg_study_diary_share layout: a
 * close image, an image, a title, a subtitle and a share button typed as TextView. No data
 * variables are declared, so this type only holds views. inflate builds the views from the layout
 * resource, and bind wraps a view already inflated from it.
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
 * Binding for layout junior_dlg_study_diary_share: one field for each view with an id.
 */
public abstract class JuniorDlgStudyDiaryShareBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final android.widget.ImageView ivImage;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvSubtitle;

  @NonNull
  public final android.widget.TextView btnShare;

  /**
   * The parameter order matches slots 1 to 5 as the subclasses map them. ivClose and ivImage are
   * both ImageView, so swapping them here would not fail any cast; it would silently put the wrong
   * view in each field.
   */
  protected JuniorDlgStudyDiaryShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivClose,
      android.widget.ImageView ivImage,
      android.widget.TextView tvTitle,
      android.widget.TextView tvSubtitle,
      android.widget.TextView btnShare) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivImage = ivImage;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.btnShare = btnShare;
  }

  @NonNull
  public static JuniorDlgStudyDiaryShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, cn.obvalia.junior.afterclass.R.layout.junior_dlg_study_diary_share, root, attachToRoot);
  }

  @NonNull
  public static JuniorDlgStudyDiaryShareBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, cn.obvalia.junior.afterclass.R.layout.junior_dlg_study_diary_share, null, false);
  }

  public static JuniorDlgStudyDiaryShareBinding bind(@NonNull View view) {
    return ((JuniorDlgStudyDiaryShareBinding) bind(null, view, cn.obvalia.junior.afterclass.R.layout.junior_dlg_study_diary_share));
  }
}
