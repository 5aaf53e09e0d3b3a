package com.obvalia.log;

import android.content.Context;
import android.os.Build;

import com.obvalia.log.model.SpmInfo;
import com.obvalia.utils.AppInstanceHelper;
import com.obvalia.utils.ContextUtil;
import com.obvalia.utils.Session;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Locale;
import java.util.TimeZone;

/**
 * The shape of tracking (埋点) entries: who, which app, which device and network, and which
 * session each event belongs to. Also answers whether tracking runs in test mode.
 */
public class LogBuriedSchema {

    private static final LogBuriedSchema instance = new LogBuriedSchema();

    private volatile boolean testMode = false;

    private volatile boolean stopped = false;

    private volatile JSONObject testInfo;

    public static LogBuriedSchema getInstance() {
        return instance;
    }

    /**
     * In test mode every entry goes out at once, tagged with getTestInfo.
     */
    public boolean isTestMode() {
        return testMode;
    }

    public JSONObject getTestInfo() {
        return testInfo;
    }

    /**
     * Once stopped, the periodic report schedule ends.
     */
    public boolean isStopped() {
        return stopped;
    }

    /**
     * Sends every stored entry now.
     */
    public void flush() {
        LogManager.getInstance().reportLogs(0);
    }

    public JSONObject getIdentifier() {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", AppInstanceHelper.getInstance().getUserId());
            json.put("did", AppInstanceHelper.getAppInfo().getDeviceId());
        } catch (Exception e) {
            // plain values always fit
        }
        return json;
    }

    public JSONObject getApp() {
        JSONObject json = new JSONObject();
        try {
            Context context = ContextUtil.getContext();
            json.put("appid", AppInstanceHelper.getInstance().getAppId());
            json.put("atype", AppInstanceHelper.getInstance().getAppType());
            json.put("appver", context == null ? "" : com.obvalia.utils.Util.getVersionName(context));
            json.put("channel", AppInstanceHelper.getAppInfo().getChannel());
        } catch (Exception e) {
            // plain values always fit
        }
        return json;
    }

    public JSONObject getDevice() {
        JSONObject json = new JSONObject();
        try {
            json.put("os", "Android");
            json.put("osver", String.valueOf(Build.VERSION.SDK_INT));
            json.put("model", Build.MODEL);
            json.put("brand", Build.BRAND);
        } catch (Exception e) {
            // plain values always fit
        }
        return json;
    }

    public JSONObject getNetwork() {
        JSONObject json = new JSONObject();
        try {
            Context context = ContextUtil.getContext();
            json.put("nettype", context == null ? "unknown" : Logger.getNetworkType(context));
        } catch (Exception e) {
            // plain values always fit
        }
        return json;
    }

    /**
     * The device's locale and time zone; no position is collected.
     */
    public JSONObject getLocation() {
        JSONObject json = new JSONObject();
        try {
            json.put("locale", Locale.getDefault().toString());
            json.put("timezone", TimeZone.getDefault().getID());
        } catch (Exception e) {
            // plain values always fit
        }
        return json;
    }

    public long getSession() {
        return Session.sessionId;
    }

    /**
     * One tracking entry as JSON text: the common parts above plus the event, its spm positions,
     * its referring object and its own fields (extra, when it is a JSON object).
     */
    public String buildSpmContent(long id, long opTime, int logType, int eventType, int eventId,
                                  SpmInfo[] spmInfos, String extra, String refObj) {
        JSONObject content = new JSONObject();
        try {
            content.put("identifier", getIdentifier());
            content.put("app", getApp());
            content.put("device", getDevice());
            content.put("network", getNetwork());
            content.put("session", getSession());
            JSONObject event = new JSONObject();
            event.put("id", id);
            event.put("time", opTime);
            event.put("logtype", logType);
            event.put("type", eventType);
            event.put("eid", eventId);
            JSONArray spm = new JSONArray();
            if (spmInfos != null) {
                for (SpmInfo info : spmInfos) {
                    if (info != null) {
                        spm.put(info.toString());
                    }
                }
            }
            event.put("spm", spm);
            event.put("refobj", refObj == null ? "" : refObj);
            try {
                event.put("param", new JSONObject(extra));
            } catch (Exception e) {
                event.put("param", extra == null ? "" : extra);
            }
            if (testMode && testInfo != null) {
                content.put("test", testInfo);
            }
            content.put("event", event);
        } catch (Exception e) {
            // plain values always fit
        }
        return content.toString();
    }
}
