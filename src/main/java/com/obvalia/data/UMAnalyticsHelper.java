package com.obvalia.data;

import android.content.Context;
import android.text.TextUtils;

import com.obvalia.log.IndexParam;
import com.obvalia.log.TKLog;
import com.obvalia.log.model.SpmInfo;
import com.obvalia.utils.ContextUtil;
import com.obvalia.utils.LogEx;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports user actions. A plain event (id and label) goes to Umeng. A tracking event (its spm
 * position, type and fields) goes to the app's own log channel, and also to Umeng under its
 * "third_party_analytics_name" field when it has one.
 */
public class UMAnalyticsHelper {

    /**
     * Key of the Umeng event name inside a tracking event's fields.
     */
    private static final String THIRD_PARTY_NAME = "third_party_analytics_name";

    // ---- plain events: id and label ----

    public static void onEvent(Context context, String eventId, String label) {
        Context ctx = context != null ? context : ContextUtil.getContext();
        if (ctx == null || TextUtils.isEmpty(eventId)) {
            return;
        }
        try {
            MobclickAgent.onEvent(ctx, eventId, label);
        } catch (Throwable e) {
            LogEx.logWarn("umeng event " + eventId + " failed: " + e);
        }
    }

    public static void onEvent(String eventId, String label) {
        onEvent(ContextUtil.getContext(), eventId, label);
    }

    /**
     * The index fields travel as the label.
     */
    public static void onEvent(String eventId, String label, IndexParam param) {
        onEvent(ContextUtil.getContext(), eventId, param == null ? label : label + " " + param.getIndex());
    }

    public static void reportEvent(Context context, String eventId, String label) {
        onEvent(context, eventId, label);
    }

    /**
     * The fields are sent as JSON text after the label.
     */
    public static void reportEvent(Context context, String eventId, String label, Map<String, Object> fields) {
        onEvent(context, eventId, fields == null ? label : label + " " + new JSONObject(fields));
    }

    public static void onContextEvent(Context context, String eventId, String label) {
        onEvent(context, eventId, label);
    }

    public static void logEvent(String eventId, String label) {
        onEvent(eventId, label);
    }

    // ---- tracking events: spm position, type (1 shown, 2 clicked, 7 left) and fields ----

    /**
     * unverified marks an spm the tracking plan does not list yet.
     */
    public static void trackEvent(Context context, boolean unverified, int eventType,
                                  Map<String, Object> fields, String spm) {
        Map<String, Object> content = fields == null ? new HashMap<String, Object>() : new HashMap<>(fields);
        Object name = content.remove(THIRD_PARTY_NAME);
        if (name != null) {
            onEvent(context, String.valueOf(name), spm);
        }
        SpmInfo[] spmInfos = null;
        if (!TextUtils.isEmpty(spm)) {
            try {
                SpmInfo info = new SpmInfo();
                info.setSpm(spm);
                spmInfos = new SpmInfo[]{info};
            } catch (RuntimeException e) {
                LogEx.logWarn("illegal spm " + spm);
            }
        }
        TKLog.reportSpmSimple(unverified, eventType, 0, new JSONObject(content).toString(), "", spmInfos);
    }

    public static void reportEvent(Context context, boolean unverified, int eventType, Map<String, Object> fields, String spm) {
        trackEvent(context, unverified, eventType, fields, spm);
    }

    public static void reportTrackEvent(Context context, boolean unverified, int eventType, Map<String, Object> fields, String spm) {
        trackEvent(context, unverified, eventType, fields, spm);
    }

    public static void onElementClick(Context context, boolean unverified, int eventType, Map<String, Object> fields, String spm) {
        trackEvent(context, unverified, eventType, fields, spm);
    }

    /**
     * A raw entry from a web page, stored as it is under its log type.
     */
    public static void reportLog(int logType, String content) {
        TKLog.logRaw(logType, content);
    }

    // ---- sign-in page events ----

    private static final String LOGIN_PAGE = "Login_Page";

    public static void oneKeyLoginSuccessEvent() {
        onEvent(LOGIN_PAGE, "一键登录成功");
    }

    public static void oneKeyLoginFailEvent() {
        onEvent(LOGIN_PAGE, "一键登录失败");
    }

    public static void otherPhoneLoginEvent() {
        onEvent(LOGIN_PAGE, "其他手机号登录");
    }

    public static void pictureBookLoginClickEvent() {
        onEvent(LOGIN_PAGE, "绘本登录点击");
    }

    public static void pictureBookLoginSuccessEvent() {
        onEvent(LOGIN_PAGE, "绘本登录成功");
    }

    public static void pictureBookLoginFailEvent() {
        onEvent(LOGIN_PAGE, "绘本登录失败");
    }
}
