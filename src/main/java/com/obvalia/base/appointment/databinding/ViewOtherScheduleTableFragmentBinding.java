/*
 * Keeps final references to the views of the other user's schedule screen, each set once by the
 * constructor and never replaced. The base binding gets the binding component, root view and local
 * field count. Every other argument is stored in the field of the same name.
 */
package com.obvalia.base.appointment.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obvalia.talk.baseui.widgets.NavigationBarNew;
import com.obvalia.talk.baseui.widgets.NoShadowButton;

/**
 * Views of another user's schedule table: the teacher card, the slot list, the empty states with
 * the chat prompt, and the refund and forbidden-booking notices.
 */
public abstract class ViewOtherScheduleTableFragmentBinding extends ViewDataBinding {
  @NonNull
  public final NoShadowButton tvAbnormallyChange;

  @NonNull
  public final NavigationBarNew clNavBar;

  /**
   * A ConstraintLayout Group: setting its visibility sets that of every view it references, so the
   * chat views appear or hide together.
   */
  @NonNull
  public final Group layoutChat;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView flag;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final RecyclerView rvSchedule;

  @NonNull
  public final LinearLayout llServicerEmptyTable;

  @NonNull
  public final LinearLayout rvEmptySchedule;

  /**
   * Also a Group, so the teacher card's views share one visibility.
   */
  @NonNull
  public final Group layoutTeacherInfo;

  @NonNull
  public final TextView tvChat;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNotify;

  @NonNull
  public final TextView tvRefundTip;

  @NonNull
  public final TextView tvServiceName;

  @NonNull
  public final TextView tvTeacherName;

  /**
   * Typed as plain View, so only View members are reachable without a cast. The same holds for
   * tvForbiddenTips.
   */
  @NonNull
  public final View imsrIntroductionView;

  @NonNull
  public final View tvForbiddenTips;

  /**
   * The order is fixed. Six TextViews, three ImageViews and pairs of LinearLayouts, Groups and
   * Views share types, so a swapped pair would still compile and bind the wrong view.
   */
  protected ViewOtherScheduleTableFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NoShadowButton tvAbnormallyChange, NavigationBarNew clNavBar, Group layoutChat,
      EditText etMessage, ImageView avatarImage, ImageView flag, ImageView ivClear,
      RecyclerView rvSchedule, LinearLayout llServicerEmptyTable, LinearLayout
      rvEmptySchedule, Group layoutTeacherInfo, TextView tvChat, TextView tvContent,
      TextView tvNotify, TextView tvRefundTip, TextView tvServiceName, TextView
      tvTeacherName, View imsrIntroductionView, View tvForbiddenTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAbnormallyChange = tvAbnormallyChange;
    this.clNavBar = clNavBar;
    this.layoutChat = layoutChat;
    this.etMessage = etMessage;
    this.avatarImage = avatarImage;
    this.flag = flag;
    this.ivClear = ivClear;
    this.rvSchedule = rvSchedule;
    this.llServicerEmptyTable = llServicerEmptyTable;
    this.rvEmptySchedule = rvEmptySchedule;
    this.layoutTeacherInfo = layoutTeacherInfo;
    this.tvChat = tvChat;
    this.tvContent = tvContent;
    this.tvNotify = tvNotify;
    this.tvRefundTip = tvRefundTip;
    this.tvServiceName = tvServiceName;
    this.tvTeacherName = tvTeacherName;
    this.imsrIntroductionView = imsrIntroductionView;
    this.tvForbiddenTips = tvForbiddenTips;
  }
}
