/*
 * Declares the account contract the app reads the current user through: profile getters, login
 * state, logout, token refresh and listener registration. getInstance creates one AccountImpl on
 * first use, stores it in the shared static field, and returns that same object on every later
 * call.
 */
package com.obvalia.account;

import androidx.annotation.NonNull;

import com.obvalia.account.callback.AccountTaskCallbackBase;
import com.obvalia.account.helper.AccountTaskHelperImpl;
import com.obvalia.utils.BaseAccount;

public abstract class Account extends BaseAccount {
  protected static AccountImpl instance;

  /**
   * assertTaskType reaches the task producer only on the call that creates the instance; later
   * calls return the existing account and ignore the flag.
   */
  public static Account getInstance(boolean assertTaskType) {
    return instance != null ? instance : (instance = new AccountImpl(new AccountTaskHelperImpl(), assertTaskType));
  }

  public abstract String getArea();

  public abstract String getAudioBrief();

  public abstract int getAudioDuration();

  public abstract String getAvatar();

  public abstract long getBirthday();

  public abstract String getEmail();

  public abstract String getEnName();

  public abstract String getDisplayName();

  public abstract int getGender();

  public abstract String getName();

  public abstract String getPhone();

  public abstract String getSign();

  public abstract boolean isGuest();

  /**
   * Signed in as a member: not a guest, and holding a token.
   */
  public abstract boolean isLogin();

  public abstract void addListener(Account.OnLoginStateChangedListener listener);

  public abstract void logout();

  public abstract String getLogoutReason();

  public abstract void clearLogoutState();

  public abstract AccountTask getAccountTask();

  public abstract String toJson();

  public abstract void refreshToken(AccountTaskCallbackBase callback);

  public abstract void addMemberInfoUpdateListener(Account.OnMemberInfoUpdateListener listener);

  public abstract void removeMemberInfoUpdateListener(Account.OnMemberInfoUpdateListener listener);

  /**
   * AccountImpl returns only the low 8 bits of the stored code.
   */
  public abstract int getGovCode();

  public interface OnMemberInfoUpdateListener {
    void onMemberInfoUpdated();
  }

  /**
   * Told when the signed-in user changes: login is false for a guest or no user.
   */
  public interface OnLoginStateChangedListener {
    void onLoginStateChanged(boolean login, String token);
  }

  public interface OnTokenChangedListener {
    void onTokenChanged();
  }

  /**
   * The listener must call the given action once it is done; until it does, the logout does not go
   * on.
   */
  public interface BeforeLogoutListener {
    void onBeforeLogout(@NonNull AccountImpl.LogOutActionListener listener);
  }
}
