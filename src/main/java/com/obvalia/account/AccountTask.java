package com.obvalia.account;

import com.obvalia.account.callback.AccountTaskCallbackBase;
import com.obvalia.account.callback.AccountTaskCallbackExpanded;
import com.obvalia.account.callback.OnVerifyCodeCheckListener;
import com.obvalia.account.callback.OnVerifyCodeGetListener;
import com.obvalia.account.entity.KVerifyCodeType;
import com.obvalia.account.tasks.BaseAccountTask;

/**
 * AccountImpl gets its implementation from AccountTaskProducer and calls only refreshToken, logout
 * and isLoggedIn.
 */
public interface AccountTask {
  void register(UserRegisterFields fields, AccountTaskCallbackExpanded callback);

  void verifyPhone(int type, String phone, String area, String code, AccountTaskCallbackExpanded callback);

  void checkVerifyCode(String phone, String area, String verifyCode, KVerifyCodeType code, OnVerifyCodeCheckListener listener);

  /**
   * AccountImpl passes null for loginIdentify when the account is a guest.
   */
  void refreshToken(long userId, String password, String loginIdentify, AccountTaskCallbackBase callback);

  void checkCode(String phone, String area, String code, String ticket, OnVerifyCodeCheckListener listener);

  void registerV2(UserRegisterFieldsV2 fields, AccountTaskCallbackExpanded callback);

  void fetchUserInfo(int type, AccountTaskCallbackBase callback);

  void loginByToken(String secret, AccountTaskCallbackExpanded callback);

  void getUserInfo(long userId, AccountTaskCallbackBase callback);

  void updateInfo(String userName, String trueName, String email, String brief, AccountTaskCallbackBase callback);

  void loginByPassword(String account, String password, String area, boolean phone, AccountTaskCallbackExpanded callback);

  /**
   * AccountImpl uses this with isGuest to choose between storing the profile and storing null.
   */
  boolean isLoggedIn();

  /**
   * AccountImpl calls this with a null callback, both in doLogout and when refreshToken finds no
   * user.
   */
  void logout(AccountTaskCallbackExpanded callback);

  void requestSmsCode(String account, AccountTaskCallbackBase callback);

  void updateField(String value, int field, AccountTaskCallbackBase callback);

  void sendVerifyCode(String code, AccountTaskCallbackBase callback);

  void getVerifyCode(String phone, String area, KVerifyCodeType type, long userId, String ticket, OnVerifyCodeGetListener listener);

  void execute(BaseAccountTask accountTask);

  void resetPassword(String phone, AccountTaskCallbackBase callback);

  void changePassword(String phone, String code, String password, String oldPassword, AccountTaskCallbackBase callback);
}
