/*
 * Keeps the server-delivered app configuration as three parts: a version number, a "config" object
 * of settings and a "resource" object of downloadable files. The first getInstance call loads the
 * copy cached in the data directory. requestConfig sends the current version to the server.
 * onTaskFinish applies and saves a response only when its version differs, then notifies the
 * registered update listeners. The public getters read single keys from the config object,
 * choosing by language or app variant where one exists.
 */
package com.obvalia.baselogic.serverconfig;

import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.network.HttpEngine;
import com.obvalia.network.HttpTask;
import com.obvalia.talk.baseservice.query.HttpTaskBuilder;
import com.obvalia.utils.AndroidPlatformUtil;
import com.obvalia.utils.AppInstanceHelper;
import com.obvalia.utils.FileEx;
import com.obvalia.utils.LogEx;
import com.obvalia.utils.PathManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONObject;

public class OnlineConfig implements HttpTask.Listener {
  public interface OnlineConfigUpdateListener {
     void onOnlineConfigUpdate();
  }

  /**
   * Replaced as a whole each time a response is applied; getters read it through opt methods, so a
   * missing key gives an empty string or null.
   */
  private JSONObject config;
  private JSONObject resource;
  /**
   * Stays 0 until a cached file or a response supplies one, because optInt defaults to 0. It is
   * sent as the request's "version" parameter and compared with each response's version.
   */
  private int version;

  /**
   * Non-null while a request is pending; requestConfig checks it to drop repeat calls, and
   * onTaskFinish clears it.
   */
  private HttpTask httpTask = null;

  /**
   * A set, so a listener added twice is notified once per update.
   */
  private final HashSet<OnlineConfigUpdateListener> updateListeners = new HashSet<>();

  /**
   * If readJson yields null, applyConfig still installs empty objects, and version stays 0.
   */
  private void loadLocalConfig() {
    String path = getLocalFilePath();
    JSONObject configJson = FileEx.readJson(new File(path), "GBK");
    applyConfig(configJson);
  }

  /**
   * Null input keeps the current fields. Any non-null input replaces all three, so a response
   * {"version":5} with no "config" key leaves an empty config and drops the previous keys.
   */
  private void applyConfig(JSONObject object) {
    if (object != null) {
      version = object.optInt("version");
      config = object.optJSONObject("config");
      resource = object.optJSONObject("resource");
    }

    if (config == null) {
      config = new JSONObject();
    }

    if (resource == null) {
      resource = new JSONObject();
    }
  }

  /**
   * Every key getter goes through this guard, so reads never hit a null config.
   */
  public JSONObject getConfig() {
    if (config == null) {
      config = new JSONObject();
    }

    return config;
  }

  public String getCameraRotateDevices() {
    // The built-in list is joined with the server's extra list: server value "A,B" gives
    // "...,SCM-AL09,A,B". When the key is absent, the result ends with a trailing comma.
    String cameraRotateDevices = "MRX-W09,MRX-AL09,MRX-AL19,BAH3-AL00,BAH3-W09,SCM-W09,SCM-AL09";
    return cameraRotateDevices + "," + getConfig().optString("android_camera_rotate_device");
  }

  public String getReservePicUrl() {
    if (AndroidPlatformUtil.isChinese()) {
      return getConfig().optString("reserve_pic_cn");
    }

    return getConfig().optString("reserve_pic_en");
  }

  public String getRefundRateTip() {
    if (AndroidPlatformUtil.isChinese()) {
      return getConfig().optString("refund_rate_tip_cn");
    }

    return getConfig().optString("refund_rate_tip_en");
  }

  /**
   * The teacher check comes first, so an app that reports both teacher and junior gets the teacher
   * action. The result is null when the key is missing.
   */
  public JSONObject getSplashAction() {
    if (BaseApp.isTeacherApp()) {
      return getConfig().optJSONObject("splash_action_teacher");
    }

    if (BaseApp.isJuniorApp()) {
      return getConfig().optJSONObject("splash_action_student_junior");
    }

    return getConfig().optJSONObject("splash_action_student");
  }

  @Override
  public void onTaskFinish(HttpTask task) {
    // Cleared before anything else, so a later requestConfig can start even when this response is
    // ignored.
    httpTask = null;
    HttpEngine.Result result = task.result;
    JSONObject object = result.data;

    if (result.success && object != null) {
      // Defaults to the current version, so a response without "version" counts as unchanged.
      int version = object.optInt("version", this.version);
      LogEx.logDebug("mVersion: " + this.version + ", version: " + version);
      LogEx.logDebug("object: " + object.toString());

      // Any difference triggers an update, a lower version as well: with 3 cached, a response of 4
      // or 2 is applied, saved and announced, while 3 does nothing.
      if (this.version != version) {
        applyConfig(object);
        saveToFile(object);

        // Listeners are called on a copy, so a callback that adds a listener does not change the
        // set being iterated.
        ArrayList<OnlineConfigUpdateListener> listeners = new ArrayList<>(updateListeners);
        for (OnlineConfigUpdateListener listener : listeners) {
          listener.onOnlineConfigUpdate();
        }
      }
    }
  }

  /**
   * At most one request runs at a time; calls made while one is pending are dropped, not queued.
   */
  public void requestConfig() {
    if (httpTask != null) {
      return;
    }

    httpTask = new HttpTaskBuilder(getConfigUrlPath())
        .addParam("version", version)
        .setListener(this)
        .prepare()
        .execute();
  }

  /**
   * Runs once, on the thread of the first getInstance call, which therefore does the file read.
   */
  private OnlineConfig() {
    loadLocalConfig();
  }

  private String getLocalFilePath() {
    return PathManager.getInstance().getDataDir() + "OnlineConfig.dat";
  }

  private String getConfigUrlPath() {
    if (AppInstanceHelper.getInstance().isSingaporeMathApp()) {
      return "/appconfig/singaporemath/get";
    }

    return "/appconfig/get";
  }

  public static OnlineConfig getInstance() {
    return OnlineConfigHolder.instance;
  }

  /**
   * The holder class is initialized only on first use, and JVM class initialization makes
   * construction happen once even with concurrent first calls.
   */
  private static final class OnlineConfigHolder {
    static final OnlineConfig instance = new OnlineConfig();
  }

  /**
   * Writes the whole response, version included, in the same charset loadLocalConfig reads, so the
   * next start restores it.
   */
  private void saveToFile(JSONObject object) {
    File file = new File(getLocalFilePath());
    FileEx.writeJson(object, file, "GBK");
  }

  public String getWhiteBoardUrl() {
    return getConfig().optString("white_board_url");
  }

  /**
   * Type 2 and index 1 read the key "gov_logo_url_2_1".
   */
  public String getGovLogoUrl(int type, int index) {
    return getConfig().optString("gov_logo_url_" + type + "_" + index);
  }

  public String getStringValue(String keyName) {
    return getConfig().optString(keyName);
  }

  /**
   * The badge icon of a user role, from "role_icon_url_" plus the role type.
   */
  public String getRoleIconUrl(int roleType) {
    return getConfig().optString("role_icon_url_" + roleType);
  }

  /**
   * Type is fixed at 0: index 3 reads "gov_logo_url_0_3".
   */
  public String getGovLogoUrlByIndex(int index) {
    return getGovLogoUrl(0, index);
  }

  public void addUpdateListener(OnlineConfigUpdateListener listener) {
    updateListeners.add(listener);
  }

  /**
   * Unlike getConfig this has no null guard; it relies on applyConfig having run in the
   * constructor.
   */
  public JSONObject getResource() {
    return resource;
  }
}
