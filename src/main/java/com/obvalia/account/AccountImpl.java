/*
 * Holds the one signed-in or guest account in memory, saves it as encrypted JSON under a single
 * preference key, and passes changes to several listener sets. The constructor restores saved
 * state and registers for EventBus events, and an auth-fail event starts a token refresh at most
 * once every 6 seconds. Login changes go through updateLoginState, which tells login-state
 * listeners at once, user-changed listeners on a later Handler turn, and token listeners every
 * time. Logout first runs the before-logout listeners one at a time, each resuming the chain, then
 * resets the profile, saves, and requests a new guest registration.
 */
package com.obvalia.account;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obvalia.account.callback.AccountTaskCallbackBase;
import com.obvalia.account.helper.AccountTaskHelper;
import com.obvalia.account.onekeylogin.OneKeyLoginHelper;
import com.obvalia.account.tasks.AccountTaskProducer;
import com.obvalia.image.Picture;
import com.obvalia.network.NetlibEventType;
import com.obvalia.utils.Encrypt;
import com.obvalia.utils.Event;
import com.obvalia.utils.LogEx;
import com.obvalia.utils.SPUtil;

import de.greenrobot.event.EventBus;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountImpl extends Account {
    private String token;
    private String loginIdentify;
    private long userId;
    private String password;
    private String phone;
    private String email;
    private String userName;
    private String enName;
    private long birthday;
    private String avatar;
    private String sign;
    private int gender;
    private String audioBrief;
    private int audioDuration;
    private int category;
    private String puid;
    private String area;
    private long registerTime;
    /**
     * Starts true, and loadAccountData also defaults it to true when the key is missing, so an
     * account with no saved data reads as a guest.
     */
    private boolean guest = true;
    private String ageLevel;
    private String pendantUrl;
    private String dynamicUrl;
    /**
     * Set only by doLogout, true when the logout came from another device; clearLogoutState clears
     * it along with logoutReason.
     */
    private boolean loggingOut;
    private String logoutReason;
    private final AccountTaskHelper taskHelper;
    private final AccountTask accountTask;
    /**
     * Copy-on-write sets let a listener add or remove listeners while a notify loop is iterating,
     * and they ignore duplicate registrations.
     */
    private final CopyOnWriteArraySet<OnUserChangedListener> userChangedListeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<Account.OnTokenChangedListener> tokenChangedListeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<Account.BeforeLogoutListener> beforeLogoutListeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<Account.OnMemberInfoUpdateListener> memberInfoUpdateListeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<Account.OnLoginStateChangedListener> loginStateListeners = new CopyOnWriteArraySet<>();
    /**
     * Elapsed-realtime millis of the last refresh started by an auth-fail event; 0 lets the next
     * event refresh at once.
     */
    private long lastAuthFailTime;
    private int govCode;

    AccountImpl(AccountTaskHelper taskHelper, boolean assertTaskLoggedIn) {
        this.taskHelper = taskHelper;
        this.accountTask = AccountTaskProducer.create(assertTaskLoggedIn);
        // State is loaded before registering with EventBus, so any auth-fail event delivered
        // afterwards works on the restored user id and password.
        this.loadAccountData();
        EventBus.getDefault().register(this);
    }

    public int getCategory() {
        return this.category;
    }

    public String getPassword() {
        return this.password;
    }

    /**
     * Resets the fields below, then calls updateLoginState(true, 0, null, null) to turn the
     * account into a guest with no id or token; for a former member this counts as a user change,
     * so login-state listeners receive false. The guest state is saved and member-info listeners
     * are told before the guest registration request and the logged-out event go out.
     */
    private void doLogout(boolean fromOtherDevice, String msg) {
        Event event = new Event(AccountEventType.kBeforeLoggedOut);
        EventBus.getDefault().post(event);
        this.avatar = null;
        this.loginIdentify = null;
        this.birthday = 0L;
        this.category = 1;
        this.puid = "";
        this.phone = "";
        this.registerTime = 0L;
        this.dynamicUrl = "";
        this.pendantUrl = "";
        this.loggingOut = fromOtherDevice;
        this.logoutReason = msg;
        this.ageLevel = "";
        getCurrentAccount().updateLoginState(true, 0L, null, null);
        getCurrentAccount().saveAccountData();
        this.notifyMemberInfoUpdated();
        this.accountTask.requestGuestRegister(null);
        Event loggedOutEvent = new Event(AccountEventType.kLoggedOut);
        EventBus.getDefault().post(loggedOutEvent);
        OneKeyLoginHelper.prefetchPhoneInfo();
    }

    private void removeLogoutListenerAndContinue(CopyOnWriteArraySet<Account.BeforeLogoutListener> listeners, Account.BeforeLogoutListener topListener, LogOutActionListener onLogOutActionListener) {
        // Removing the finished listener from the working copy makes the next
        // runBeforeLogoutListeners call pick the following one; the registered set stays as it was
        // because logout passes a copy.
        listeners.remove(topListener);
        this.runBeforeLogoutListeners(listeners, onLogOutActionListener);
    }

    private void notifyUserChanged() {
        for (OnUserChangedListener listener : this.userChangedListeners) {
            listener.onUserChanged();
        }

    }

    private void loadAccountData() {
        // Keys here must match those toJson writes. With no saved entry the field defaults stay;
        // if the JSONObject constructor fails to parse, no field is set, since the opt calls
        // themselves do not throw.
        String string = SPUtil.getString("AccountData", null);
        boolean isEncrypt = SPUtil.getBoolean("AccountEncrypt", false);
        if (string == null) {
            return;
        }

        // The flag is read separately from the data, and saveAccountData always sets it to true.
        if (isEncrypt) {
            LogEx.logDebug("before decrypt data " + string);
            string = Encrypt.decrypt(string);
            LogEx.logDebug("after decrypt data");
        }


        JSONObject root;
        try {
            root = new JSONObject(string);
            this.userId = root.optLong("uid");
            this.password = root.optString("pw");
            this.userName = root.optString("un");
            this.birthday = root.optLong("birthday");
            // toJson leaves out a key whose value is null, and these null defaults turn that back
            // into null; keys read with plain optString come back as empty strings instead.
            this.token = root.optString("tk", null);
            this.loginIdentify = root.optString("login_identify", null);
            this.phone = root.optString("ph", null);
            this.avatar = root.optString("avatar");
            this.sign = root.optString("sign");
            this.enName = root.optString("enname");
            this.audioBrief = root.optString("audio", null);
            this.audioDuration = root.optInt("audio_du");
            this.gender = root.optInt("gender", 0);
            this.govCode = root.optInt("gov", 0);
            this.guest = root.optBoolean("guest", true);
            this.category = root.optInt("cate", 1);
            this.puid = root.optString("puid");
            this.area = root.optString("area");
            this.registerTime = root.optLong("rt");
            this.ageLevel = root.optString("agelevel");
            this.pendantUrl = root.optString("pendanturl");
            this.dynamicUrl = root.optString("dynamicurl");
            this.email = root.optString("email", null);
        } catch (JSONException e) {}
    }

    // Each listener runs in turn and continues the chain once it is done; the logout action runs last.
    private void runBeforeLogoutListeners(@NonNull CopyOnWriteArraySet<Account.BeforeLogoutListener> listeners, @NonNull AccountImpl.LogOutActionListener onLogOutActionListener) {
        // An empty set runs the logout action at once; a listener that never calls its
        // continuation leaves the logout pending.
        Iterator<Account.BeforeLogoutListener> iterator = listeners.iterator();
        if (iterator.hasNext()) {
            Account.BeforeLogoutListener topListener = iterator.next();
            topListener.onBeforeLogout(() -> {
                this.removeLogoutListenerAndContinue(listeners, topListener, onLogOutActionListener);
            });
        } else {
            onLogOutActionListener.onLogOutAction();
        }
    }

    private void notifyMemberInfoUpdated() {
        for (Account.OnMemberInfoUpdateListener listener : this.memberInfoUpdateListeners) {
            listener.onMemberInfoUpdated();
        }
    }

    private void notifyTokenChanged() {
        for (Account.OnTokenChangedListener listener : this.tokenChangedListeners) {
            listener.onTokenChanged();
        }

    }

    public void updateMemberInfo(JSONObject data) {
        // Top-level keys replace a field only when present and keep the current value otherwise.
        // Inside member_info an absent key clears the field to an empty string or 0, except gov,
        // which keeps its value, and cate, which falls back to 1. Listeners are told only when
        // member_info exists, and nothing is saved here.
        loginIdentify = data.optString("loginident", loginIdentify);
        phone = data.optString("phone", phone);
        email = data.optString("email", email);
        area = data.optString("area", area);

        JSONObject memberInfo = data.optJSONObject("member_info");
        if (memberInfo == null) {
            return;
        }

        this.userName = memberInfo.optString("name");
        this.enName = memberInfo.optString("enname");
        this.birthday = memberInfo.optLong("birthday");
        this.avatar = memberInfo.optString("avatar");
        this.sign = memberInfo.optString("sign");
        this.gender = memberInfo.optInt("gender");
        this.govCode = memberInfo.optInt("gov", this.govCode);
        this.audioBrief = memberInfo.optString("audiobrief", null);
        this.audioDuration = memberInfo.optInt("audiolength");
        this.category = memberInfo.optInt("cate", 1);
        this.puid = memberInfo.optString("puid");
        this.registerTime = memberInfo.optLong("rt");
        this.ageLevel = memberInfo.optString("agelevel");
        this.notifyMemberInfoUpdated();
    }

    @SuppressLint({"ApplySharedPref"})
    public void saveAccountData() {
        String data;
        // With guest mode off, a guest's data is passed as null, so no account text is kept for
        // loadAccountData to restore.
        if (!this.accountTask.isGuestEnabled() && this.isGuest()) {
            data = null;
        } else {
            data = Encrypt.encrypt(this.toJson());
        }

        SPUtil.putString("AccountData",data);
        // The flag is set to true even when the data is null.
        SPUtil.putBoolean("AccountEncrypt",true);
    }

    public void updateLoginState(boolean guest, long id, String password, String token) {
        boolean userChanged;

        // The user counts as changed when the id or the guest flag differs. For example, member 42
        // logging out to (guest, 0) is a change; a refresh that only replaces 42's token is not,
        // so only token listeners hear of it.
        if (this.userId == id && this.guest == guest) {
            userChanged = false;
        } else {
            userChanged = true;
        }

        this.guest = guest;
        this.userId = id;
        this.password = password;
        this.token = token;
        if (userChanged) {
            for (Account.OnLoginStateChangedListener listener : this.loginStateListeners) {
                // isLogin is read after the new guest flag and token are stored.
                listener.onLoginStateChanged(this.isLogin(), token);
            }
            // User-changed listeners run on a later turn of the calling thread's Looper, after
            // this method has returned.
            this.notifyUserChangedAsync();
        }

        this.notifyTokenChanged();
    }

    @SuppressLint({"ApplySharedPref"})
    public void saveLastLoginType(int loginType) {
        SPUtil.putInt("last_login_type",loginType);
    }

    public void setPhone(String phone) {
        this.phone = phone;
        this.notifyMemberInfoUpdated();
    }

    public void setToken(String token) {
        // Only token listeners are told; login-state and user-changed listeners are not, and
        // nothing is saved.
        this.token = token;
        this.notifyTokenChanged();
    }

    @Override
    public void onKickedOut(JSONObject root) {
        // optString gives an empty string when the key is missing, and an empty identity never
        // matches, so a message without loginident cannot log this device out.
        String identify = root.optString("loginident");
        String msg = root.optString("msg");
        LogEx.logInfo("loginIdentify: " + identify + ", mLoginIdentify: " + this.loginIdentify);
        if (!TextUtils.isEmpty(identify) && identify.equals(this.loginIdentify)) {
            // Passing true makes doLogout record the logout as coming from another device, with
            // the server message as its reason.
            this.logout(true, msg);
        }
    }

    @Override
    public void clearLogoutState() {
        this.loggingOut = false;
        this.logoutReason = null;
    }

    public void onEventMainThread(Event event) {
        // EventBus calls this on the main thread for each posted Event; only auth-fail events are
        // acted on.
        if (NetlibEventType.kEventAuthFail == event.getType()) {
            LogEx.logWarn("onEventAuthFail userId: " + this.userId);
            long time = SystemClock.elapsedRealtime();
            // Refresh the token at most once every 6 seconds.
            if (this.lastAuthFailTime + 6000L < time) {
                // With a refresh started at 10000 ms, an event at 15000 is ignored and one at
                // 16001 starts another.
                this.lastAuthFailTime = time;
                // On failure onAuthRetryResult resets the time to 0, so the next auth-fail event
                // retries at once.
                this.refreshToken((success, msg) -> {
                    this.onAuthRetryResult(success, msg);
                });
            }

        }
    }

    @Override
    public String toJson() {
        JSONObject json = new JSONObject();

        try {
            json.put("uid", this.userId);
            json.put("pw", this.password);
            json.put("un", this.userName);
            json.put("birthday", this.birthday);
            json.put("tk", this.token);
            json.put("login_identify", this.loginIdentify);
            // Phone and email are written only when non-empty; when they are absent,
            // loadAccountData reads them back as null.
            if (!TextUtils.isEmpty(this.phone)) {
                json.put("ph", this.phone);
            }

            if (!TextUtils.isEmpty(this.email)) {
                json.put("email", this.email);
            }

            // org.json's put removes the key when the value is null, so a null avatar, token or
            // password is simply left out of the output.
            json.put("avatar", this.avatar);
            json.put("sign", this.sign);
            json.put("audio", this.audioBrief);
            json.put("audio_du", this.audioDuration);
            json.put("gender", this.gender);
            json.put("guest", this.guest);
            json.put("gov", this.govCode);
            json.put("enname", this.enName);
            json.put("cate", this.category);
            json.put("puid", this.puid);
            json.put("area", this.area);
            json.put("rt", this.registerTime);
            json.put("dynamicurl", this.dynamicUrl);
            json.put("pendanturl", this.pendantUrl);
            json.put("agelevel", this.ageLevel);
        } catch (JSONException e) {}

        return json.toString();
    }

    @Override
    public void refreshToken(AccountTaskCallbackBase callback) {
        // With no user id a guest registration is requested instead, and callback is not passed
        // on, so it is not called from this branch.
        if (this.userId == 0L) {
            this.accountTask.requestGuestRegister(null);
        } else {
            // A guest sends no login identity.
            this.accountTask.refreshToken(this.userId, this.password, this.guest ? null : this.loginIdentify, callback);
        }

    }

    public static AccountTaskHelper getTaskHelper() {
        // Both statics read the instance made by Account.getInstance; before that call
        // getCurrentAccount returns null and getTaskHelper throws a NullPointerException.
        return instance.taskHelper;
    }

    public static AccountImpl getCurrentAccount() {
        return instance;
    }

    private void onAuthRetryResult(boolean success, String msg) {
        if (!success) {
            this.lastAuthFailTime = 0L;
        }

    }

    private void notifyUserChangedAsync() {
        (new Handler()).post(() -> {
            this.notifyUserChanged();
        });
    }

    public Picture getPicture() {
        return this.taskHelper.loadAvatar(this.gender, this.avatar);
    }

    public void logout(boolean fromOtherDevice, String msg) {
        // The chain removes each listener from this copy as it finishes, which leaves the
        // registered set whole for later logouts.
        CopyOnWriteArraySet<Account.BeforeLogoutListener> listeners = new CopyOnWriteArraySet<>(this.beforeLogoutListeners);
        this.runBeforeLogoutListeners(listeners, () -> {
            this.doLogout(fromOtherDevice, msg);
        });
    }

    public void addBeforeLogoutListener(Account.BeforeLogoutListener listener) {
        this.beforeLogoutListeners.add(listener);
    }

    public void addTokenChangedListener(Account.OnTokenChangedListener listener) {
        this.tokenChangedListeners.add(listener);
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String getArea() {
        return this.area;
    }

    @Override
    public String getAudioBrief() {
        return this.audioBrief;
    }

    @Override
    public int getAudioDuration() {
        return this.audioDuration;
    }

    @Override
    public String getAvatar() {
        return this.avatar;
    }

    @Override
    public long getBirthday() {
        return this.birthday;
    }

    @Override
    public String getEmail() {
        return this.email;
    }

    @Override
    public String getEnName() {
        return this.enName;
    }

    @Override
    public String getDisplayName() {
        // Falls back to the default sign resource when sign is null or empty.
        return !TextUtils.isEmpty(this.sign) ? this.sign : this.taskHelper.getResources().getString(R.string.default_sign);
    }

    @Override
    public int getGender() {
        return this.gender;
    }

    @Override
    public String getName() {
        return this.userName;
    }

    @Override
    public String getPhone() {
        return this.phone;
    }

    @Override
    public String getSign() {
        return this.sign;
    }

    @Override
    public boolean isGuest() {
        return this.guest;
    }

    @Override
    public boolean isLogin() {
        return !this.guest && !TextUtils.isEmpty(this.token);
    }

    @Override
    public void addListener(Account.OnLoginStateChangedListener listener) {
        this.loginStateListeners.add(listener);
    }

    @Override
    public void logout() {
        this.logout(false, null);
    }

    @Override
    public String getLogoutReason() {
        return this.logoutReason;
    }

    @Override
    public void addMemberInfoUpdateListener(Account.OnMemberInfoUpdateListener listener) {
        this.memberInfoUpdateListeners.add(listener);
    }

    @Override
    public void removeMemberInfoUpdateListener(Account.OnMemberInfoUpdateListener listener) {
        this.memberInfoUpdateListeners.remove(listener);
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public int getGovCode() {
        // Keeps only the low 8 bits, so a stored 300 is returned as 44.
        return this.govCode & 255;
    }

    public boolean isTaskLoggedIn() {
        // Returns the task's guest-enabled flag, the same one saveAccountData checks.
        return this.accountTask.isGuestEnabled();
    }

    @Override
    public void addOnUserChangedListener(OnUserChangedListener listener) {
        this.userChangedListeners.add(listener);
    }

    @Override
    public AccountTask getAccountTask() {
        return this.accountTask;
    }

    @Override
    public String getToken() {
        return this.token;
    }

    @Override
    public long getUserId() {
        return this.userId;
    }

    /**
     * Continuation handed to each before-logout listener, and the final logout action at the end
     * of the chain.
     */
    public interface LogOutActionListener {
        void onLogOutAction();
    }
}
