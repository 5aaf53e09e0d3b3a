/*
 * Exposes fifty-three views of layout fragment_setting as final fields, plus one variable: a
 * View.OnClickListener shared by the layout's clickable rows. The fields are filled once by the
 * protected constructor from the slot array of FragmentSettingBindingImpl, in the same order as
 * its slots 1 to 53. The listener is written only through setClickListener, which the subclass
 * implements to store it in mClickListener and schedule a pass that attaches it to sixteen of
 * these views. getClickListener returns whatever was last set, or null before any call.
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
 * Binding for layout fragment_setting: one field for each view with an id.
 */
public abstract class FragmentSettingBinding extends ViewDataBinding {
  /**
   * Slot 1 in FragmentSettingBindingImpl; the fields below take slots 2 through 53 in declaration
   * order, so inserting a view shifts every later slot, cast and constructor argument.
   */
  @NonNull
  public final android.widget.LinearLayout analyzing;

  /**
   * A plain View, like serviceLine and paHasNewVersion; this binding sets no listener on any of
   * the three.
   */
  @NonNull
  public final android.view.View businessCooperationLine;

  /**
   * One of the sixteen views that executeBindings gives the shared click listener.
   */
  @NonNull
  public final android.widget.TextView businessCooperationTv;

  @NonNull
  public final android.widget.TextView businessLicenseTv;

  @NonNull
  public final android.widget.TextView cancelAccountRl;

  /**
   * None of the seven checkboxes (cbCheckParent, cbRecommend, cbUseFirebase,
   * classRoomVideoSwitchCb, eyeCb, padSwitchCb, voiceCb) gets a listener from this binding; any
   * reaction to their state comes from code outside it.
   */
  @NonNull
  public final android.widget.CheckBox cbCheckParent;

  @NonNull
  public final android.widget.CheckBox cbRecommend;

  @NonNull
  public final android.widget.CheckBox cbUseFirebase;

  /**
   * Receives the shared click listener; the other containers such as languageSettingItem and
   * emailSettingItem do not.
   */
  @NonNull
  public final android.widget.LinearLayout changeLanguageRl;

  @NonNull
  public final android.widget.LinearLayout checkParent;

  @NonNull
  public final android.widget.LinearLayout classRoomVideoRl;

  @NonNull
  public final android.widget.CheckBox classRoomVideoSwitchCb;

  /**
   * Receives the shared click listener, as do cancelAccountRl, notificationSwitchRl,
   * serverCertificateRl and myyMediaPlayerRl.
   */
  @NonNull
  public final android.widget.TextView clearImageRl;

  @NonNull
  public final android.widget.TextView deviceInfo;

  @NonNull
  public final android.widget.LinearLayout emailSettingItem;

  @NonNull
  public final android.widget.TextView emailTv;

  @NonNull
  public final android.widget.CheckBox eyeCb;

  @NonNull
  public final android.widget.LinearLayout freeTalkVideo;

  @NonNull
  public final android.widget.TextView freeTalkVideoTv;

  @NonNull
  public final android.widget.LinearLayout hidden;

  @NonNull
  public final android.widget.LinearLayout invitee;

  @NonNull
  public final android.widget.TextView inviteeTv;

  /**
   * This binding neither sets this text nor attaches a listener; callers fill it through the
   * field.
   */
  @NonNull
  public final android.widget.TextView languageName;

  @NonNull
  public final android.widget.LinearLayout languageSettingItem;

  /**
   * The logout text view receives the shared click listener, while logoutRl below does not.
   */
  @NonNull
  public final android.widget.TextView logout;

  @NonNull
  public final android.widget.LinearLayout logoutRl;

  @NonNull
  public final android.widget.TextView myyMediaPlayerRl;

  @NonNull
  public final android.widget.LinearLayout nonJuniorHiddenItem;

  @NonNull
  public final android.widget.TextView notificationSwitchRl;

  @NonNull
  public final android.widget.TextView oepnSourceFeature;

  /**
   * Receives the shared click listener; the paHasNewVersion view next to it in slot order does
   * not.
   */
  @NonNull
  public final android.widget.LinearLayout paCheckForUpdate;

  @NonNull
  public final android.view.View paHasNewVersion;

  @NonNull
  public final android.widget.LinearLayout paOpenDlRl;

  @NonNull
  public final android.widget.LinearLayout padSwitch;

  @NonNull
  public final android.widget.CheckBox padSwitchCb;

  @NonNull
  public final android.widget.LinearLayout phoneNumberSettingItem;

  @NonNull
  public final android.widget.TextView phoneTv;

  @NonNull
  public final android.widget.TextView privacyTv;

  @NonNull
  public final android.widget.TextView professionalServiceProtocol;

  @NonNull
  public final android.widget.TextView refund;

  @NonNull
  public final android.widget.TextView refundInfo;

  @NonNull
  public final android.widget.TextView serverCertificateRl;

  @NonNull
  public final android.view.View serviceLine;

  @NonNull
  public final android.widget.TextView staffVersionName;

  @NonNull
  public final android.widget.TextView stuVersionName;

  @NonNull
  public final android.widget.LinearLayout systemNotify;

  @NonNull
  public final android.widget.TextView transLanguage;

  @NonNull
  public final android.widget.TextView tvDisclaimer;

  @NonNull
  public final android.widget.TextView tvGiveGradeInMarket;

  @NonNull
  public final android.widget.TextView universal;

  /**
   * Slot 51, cast to com.obvalia.talk.baseui.widgets.NavigationBar in FragmentSettingBindingImpl;
   * the layout view with this id must be of that type.
   */
  @NonNull
  public final com.obvalia.talk.baseui.widgets.NavigationBar viewTitle;

  @NonNull
  public final android.widget.CheckBox voiceCb;

  @NonNull
  public final android.widget.LinearLayout washRubbish;

  /**
   * Last value passed to setClickListener; null until the first call, and a null set later makes
   * the next pass remove the listener from all sixteen views.
   */
  @Nullable
  protected android.view.View.OnClickListener mClickListener;

  /**
   * Each argument is stored as-is in its matching field; the caller passes slots 1 to 53 in
   * exactly this order.
   */
  protected FragmentSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout analyzing,
      android.view.View businessCooperationLine,
      android.widget.TextView businessCooperationTv,
      android.widget.TextView businessLicenseTv,
      android.widget.TextView cancelAccountRl,
      android.widget.CheckBox cbCheckParent,
      android.widget.CheckBox cbRecommend,
      android.widget.CheckBox cbUseFirebase,
      android.widget.LinearLayout changeLanguageRl,
      android.widget.LinearLayout checkParent,
      android.widget.LinearLayout classRoomVideoRl,
      android.widget.CheckBox classRoomVideoSwitchCb,
      android.widget.TextView clearImageRl,
      android.widget.TextView deviceInfo,
      android.widget.LinearLayout emailSettingItem,
      android.widget.TextView emailTv,
      android.widget.CheckBox eyeCb,
      android.widget.LinearLayout freeTalkVideo,
      android.widget.TextView freeTalkVideoTv,
      android.widget.LinearLayout hidden,
      android.widget.LinearLayout invitee,
      android.widget.TextView inviteeTv,
      android.widget.TextView languageName,
      android.widget.LinearLayout languageSettingItem,
      android.widget.TextView logout,
      android.widget.LinearLayout logoutRl,
      android.widget.TextView myyMediaPlayerRl,
      android.widget.LinearLayout nonJuniorHiddenItem,
      android.widget.TextView notificationSwitchRl,
      android.widget.TextView oepnSourceFeature,
      android.widget.LinearLayout paCheckForUpdate,
      android.view.View paHasNewVersion,
      android.widget.LinearLayout paOpenDlRl,
      android.widget.LinearLayout padSwitch,
      android.widget.CheckBox padSwitchCb,
      android.widget.LinearLayout phoneNumberSettingItem,
      android.widget.TextView phoneTv,
      android.widget.TextView privacyTv,
      android.widget.TextView professionalServiceProtocol,
      android.widget.TextView refund,
      android.widget.TextView refundInfo,
      android.widget.TextView serverCertificateRl,
      android.view.View serviceLine,
      android.widget.TextView staffVersionName,
      android.widget.TextView stuVersionName,
      android.widget.LinearLayout systemNotify,
      android.widget.TextView transLanguage,
      android.widget.TextView tvDisclaimer,
      android.widget.TextView tvGiveGradeInMarket,
      android.widget.TextView universal,
      com.obvalia.talk.baseui.widgets.NavigationBar viewTitle,
      android.widget.CheckBox voiceCb,
      android.widget.LinearLayout washRubbish) {
    super(_bindingComponent, _root, _localFieldCount);
    this.analyzing = analyzing;
    this.businessCooperationLine = businessCooperationLine;
    this.businessCooperationTv = businessCooperationTv;
    this.businessLicenseTv = businessLicenseTv;
    this.cancelAccountRl = cancelAccountRl;
    this.cbCheckParent = cbCheckParent;
    this.cbRecommend = cbRecommend;
    this.cbUseFirebase = cbUseFirebase;
    this.changeLanguageRl = changeLanguageRl;
    this.checkParent = checkParent;
    this.classRoomVideoRl = classRoomVideoRl;
    this.classRoomVideoSwitchCb = classRoomVideoSwitchCb;
    this.clearImageRl = clearImageRl;
    this.deviceInfo = deviceInfo;
    this.emailSettingItem = emailSettingItem;
    this.emailTv = emailTv;
    this.eyeCb = eyeCb;
    this.freeTalkVideo = freeTalkVideo;
    this.freeTalkVideoTv = freeTalkVideoTv;
    this.hidden = hidden;
    this.invitee = invitee;
    this.inviteeTv = inviteeTv;
    this.languageName = languageName;
    this.languageSettingItem = languageSettingItem;
    this.logout = logout;
    this.logoutRl = logoutRl;
    this.myyMediaPlayerRl = myyMediaPlayerRl;
    this.nonJuniorHiddenItem = nonJuniorHiddenItem;
    this.notificationSwitchRl = notificationSwitchRl;
    this.oepnSourceFeature = oepnSourceFeature;
    this.paCheckForUpdate = paCheckForUpdate;
    this.paHasNewVersion = paHasNewVersion;
    this.paOpenDlRl = paOpenDlRl;
    this.padSwitch = padSwitch;
    this.padSwitchCb = padSwitchCb;
    this.phoneNumberSettingItem = phoneNumberSettingItem;
    this.phoneTv = phoneTv;
    this.privacyTv = privacyTv;
    this.professionalServiceProtocol = professionalServiceProtocol;
    this.refund = refund;
    this.refundInfo = refundInfo;
    this.serverCertificateRl = serverCertificateRl;
    this.serviceLine = serviceLine;
    this.staffVersionName = staffVersionName;
    this.stuVersionName = stuVersionName;
    this.systemNotify = systemNotify;
    this.transLanguage = transLanguage;
    this.tvDisclaimer = tvDisclaimer;
    this.tvGiveGradeInMarket = tvGiveGradeInMarket;
    this.universal = universal;
    this.viewTitle = viewTitle;
    this.voiceCb = voiceCb;
    this.washRubbish = washRubbish;
  }

  /**
   * The implementation stores the listener, flags the change and requests a rebind, so the views
   * receive it on the next executeBindings pass rather than at once.
   */
  public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);

  @Nullable
  public android.view.View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.obvalia.settings.R.layout.fragment_setting, root, attachToRoot);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the new root detached; the caller adds getRoot() to a
    // container.
    return DataBindingUtil.inflate(inflater, com.obvalia.settings.R.layout.fragment_setting, null, false);
  }

  public static FragmentSettingBinding bind(@NonNull View view) {
    // Uses a null binding component and the fragment_setting layout id to wrap a view already
    // inflated from that layout.
    return ((FragmentSettingBinding) bind(null, view, com.obvalia.settings.R.layout.fragment_setting));
  }
}
