/*
 * Holds the views of the screenshot share layout: a preview image, two WeChat share texts and a
 * close text, all final and marked non-null. The constructor stores the views the subclass found
 * by id. Callers set the picture and the click handlers on them directly.
 */
package com.rendavel.app.common.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for base_activity_screen_shot: the views that the code uses, looked up by id.
 */
public abstract class BaseActivityScreenShotBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgSharePreview;

  @NonNull
  public final TextView btnWeChatFriend;

  @NonNull
  public final TextView btnWeChatMoments;

  @NonNull
  public final TextView btnClose;

  protected BaseActivityScreenShotBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgSharePreview,
      TextView btnWeChatFriend,
      TextView btnWeChatMoments,
      TextView btnClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgSharePreview = imgSharePreview;
    this.btnWeChatFriend = btnWeChatFriend;
    this.btnWeChatMoments = btnWeChatMoments;
    this.btnClose = btnClose;
  }
}
