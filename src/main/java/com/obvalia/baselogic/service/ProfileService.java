/*
 * Declares the profile operations offered as an ARouter provider, through which other modules open
 * member profiles, cards or details, refresh the profile and read the current account profile
 * without depending on an implementing class.
 */
package com.obvalia.baselogic.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.obvalia.image.MemberInfo;
import com.obvalia.talk.profile.account.IAccountProfile;

public interface ProfileService extends IProvider {
  void showMemberProfile(Context context,
                         MemberInfo memberInfo,
                         boolean forever,
                         String chatId);

  void showMemberCard(Context context, MemberInfo memberInfo);

  void openProfile(Context context, MemberInfo memberInfo);

  void openProfile(Context context, MemberInfo memberInfo, boolean asJunior);

  void showMemberDetail(final Context context, MemberInfo memberInfo, boolean forbidChat);

  void refreshProfile();

  IAccountProfile getAccountProfile();
}
