/*
 * Declares the account server operations: login and registration, token refresh, verify-code
 * requests and checks, password recovery, and edits to profile fields. Results come back through
 * the callback or listener passed to each call, while isGuestEnabled answers directly.
 */
package com.obvalia.account;

import com.obvalia.account.callback.AccountTaskCallbackBase;
import com.obvalia.account.callback.AccountTaskCallbackExpanded;
import com.obvalia.account.callback.OnVerifyCodeCheckListener;
import com.obvalia.account.callback.OnVerifyCodeGetListener;
import com.obvalia.account.entity.KVerifyCodeType;
import com.obvalia.account.tasks.BaseAccountTask;

/**
 * AccountImpl gets its implementation from AccountTaskProducer and calls only refreshToken,
 * requestGuestRegister and isGuestEnabled.
 */
public interface AccountTask {
  void loginRegister(UserRegisterFields fields, AccountTaskCallbackExpanded callback);

  void openLogin(int type, String openId, String openToken, String from, AccountTaskCallbackExpanded callback);

  /**
   * This overload names the kind of code with a KVerifyCodeType; the one below takes a URL string
   * instead.
   */
  void checkVerifyCode(String area, String phone, String verifyCode, KVerifyCodeType code, OnVerifyCodeCheckListener listener);

  /**
   * AccountImpl passes null for loginIdentify when the account is a guest.
   */
  void refreshToken(long userId, String password, String loginIdentify, AccountTaskCallbackBase callback);

  void checkVerifyCode(String area, String phone, String code, String url, OnVerifyCodeCheckListener listener);

  void loginRegisterV2(UserRegisterFieldsV2 fields, AccountTaskCallbackExpanded callback);

  void modifyGender(int gender, AccountTaskCallbackBase callback);

  void modifySign(String sign, AccountTaskCallbackExpanded callback);

  void modifyBirthDay(long birthDay, AccountTaskCallbackBase callback);

  void findPassword(String area, String phone, String verifyCode, String password, AccountTaskCallbackBase callback);

  void userLogin(String area, String phone, String password, boolean savedPassword, AccountTaskCallbackExpanded callback);

  /**
   * When this is false, AccountImpl.saveAccountData stores a guest's data as null.
   */
  boolean isGuestEnabled();

  /**
   * AccountImpl calls this with a null callback after logout and when a token refresh finds no
   * user id.
   */
  void requestGuestRegister(AccountTaskCallbackExpanded callback);

  void modifyNickName(String nickname, AccountTaskCallbackBase callback);

  void modifyAudioBrief(String audioBrief, int audioLength, AccountTaskCallbackBase callback);

  void modifyEnglishName(String name, AccountTaskCallbackBase callback);

  void getVerifyCode(String area, String phone, KVerifyCodeType type, long captchaId, String captchaCode, OnVerifyCodeGetListener listener);

  /**
   * Requests the code at the given path, for flows that have their own.
   */
  void getVerifyCode(String area, String phone, String url, long captchaId, String captchaCode, OnVerifyCodeGetListener listener);

  void runTask(BaseAccountTask accountTask);

  void setAvatar(String avatar, AccountTaskCallbackBase callback);

  void modifyPhoneNumber(String area, String phone, String password, String verifyCode, AccountTaskCallbackBase callback);
}
