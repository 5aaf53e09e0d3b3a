/*
 * Sends log data and config requests to a server over HttpEngine and turns JSON replies into a
 * LogConfig list plus an extras map. requestConfigs posts the common parameters, uploadLogs posts
 * a gzip-compressed batch with a fresh trace header, and uploadRealtimeLog posts one uncompressed
 * item; all three route the reply through handleResponse. Build failures are sent as a
 * Log/Reporter event through ThirdPlatformReport, while request or reply errors are also passed to
 * the listener's onError. setBaseUrl is needed first, since every URL is built from baseUrl.
 */
package com.obvalia.log;

import android.content.Context;
import android.text.TextUtils;

import com.obvalia.network.HttpEngine;
import com.obvalia.utils.AppInstanceHelper;
import com.obvalia.utils.LogEx;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogReporter {

    public static interface OnBuriedLogReportListener {

    }

    private HttpEngine httpEngine;
    private String baseUrl;

    /**
     * Takes its HttpEngine from HttpEngine.getInstance for the given context.
     */
    public LogReporter(Context context) {
        httpEngine = HttpEngine.getInstance(context);
    }

    /**
     * Callback for each request here; onSuccess receives the parsed configs and an extras map
     * holding clientip, fps, cpu, block and trace_id.
     */
    public interface OnLogReportListener {

        void onSuccess(List<LogConfig> configs, Map<String, Object> extra);

        void onError(String error);
    }

    /**
     * A failed request is reported with its code, message, raw response and trace id, then sent to
     * onError. On success the performance object supplies fps, cpu and block, each 0 when it or
     * the key is absent; ent is required, and its items array plus an optional immediate entry
     * become the config list.
     */
    private void handleResponse(HttpEngine.Result result, OnLogReportListener listener, String url,
                                String trace_id) {

        if (!result.success) {
            LogEx.logDebug("process response error : " + result.errorMessage());
            String message = "process response error code: " + result.errorCode + "/n" +
                    " Message: " + result.errorMessage() + " response: " + result.response
                    + " trace id " + trace_id;
            reportError(url, message);

            if (null != listener) {
                listener.onError(result.errorMessage());
            }

            return;
        }

        JSONObject data = result.data;
        JSONObject per = data.optJSONObject("performance");
        int fps = 0, cpu = 0, block = 0;
        if (per != null) {
            fps = per.optInt("fps");
            cpu = per.optInt("cpu");
            block = per.optInt("block");
        }
        JSONObject ent = data.optJSONObject("ent");
        if (ent == null) {
            reportError(url, "process response missing ent, trace id " + trace_id);
            if (null != listener) {
                listener.onError("process response missing ent");
            }
            return;
        }
        JSONArray array = ent.optJSONArray("items");
        LogEx.logDebug("process response : " + array);
        List<LogConfig> configs = LogConfig.fromJsonArray(array);

        // The immediate entry is parsed alone, its type is registered through
        // LogConfig.setImmediateType and it is appended; a parse failure drops only that entry,
        // not the reply.
        JSONObject obj = ent.optJSONObject("immediate");
        if (obj != null) {
            try {
                LogConfig config = LogConfig.fromJson(obj);
                LogConfig.setImmediateType(config.getType());
                configs.add(config);
            } catch (JSONException e) {
                reportError("", "processResponse JSONException: " + e.getMessage());
                e.printStackTrace();
            }
        }

        // optString gives an empty string rather than null for a missing key, so clientip is
        // always put, and LogManager then stores that value as localip.
        String localIp = ent.optString("clientip");
        String traceId = ent.optString("trace_id");
        // With no listener the parsed result is discarded.
        if (listener != null) {
            Map<String, Object> extras = new HashMap<>();
            if (localIp != null) {
                extras.put("clientip", localIp);
            }
            extras.put("fps", fps);
            extras.put("cpu", cpu);
            extras.put("block", block);
            extras.put("trace_id", traceId);
            listener.onSuccess(configs, extras);
        }
    }

    /**
     * Posts a copy of the common parameters, or an empty object when getCommonParams returns null
     * as it does here; copying through toString keeps the request from changing the object a
     * subclass returns.
     */
    public void requestConfigs(final OnLogReportListener listener) {
        String url = baseUrl + "/report/log/config";

        JSONObject object = null;
        try {
            JSONObject params = getCommonParams();
            if (params != null) {
                object = new JSONObject(params.toString());
            } else {
                object = new JSONObject();
            }
        } catch (JSONException e) {
            reportError("/report/log/config", "getLogConfigs JSONException: "
                    + e.getMessage());
            LogEx.logError(e.getMessage());
        }

        httpEngine.postJson(url, object, new HttpEngine.HttpRequest.Callback() {
            @Override
            public void onResult(HttpEngine.Result result) {
                LogEx.logDebug("get config completed");
                handleResponse(result, listener, url, "");
            }
        });

    }

    /**
     * Packages the message with the current time and AppInstanceHelper's user id as a Log/Reporter
     * event for ThirdPlatformReport; url is added only when non-empty. Any Exception is swallowed
     * so reporting an error does not throw into the caller.
     */
    void reportError(String url, String content) {
        try {
            IndexParam param = new IndexParam();
            param.setModule("Log");
            param.setName("Reporter");
            JSONObject object = new JSONObject();
            object.put("current_time", System.currentTimeMillis());
            object.put("content", content);
            object.put("usrid", AppInstanceHelper.getInstance().getUserId());
            if (!TextUtils.isEmpty(url)) {
                object.put("url", url);
            }
            param.setContent(object.toString());
            ThirdPlatformReport.report(param);
        } catch (Exception e) {
        }
    }

    /**
     * Builds one body from common parameters, logtype, a data array of each item's JSON and a
     * header filled by HttpEngine, then encodes it as UTF-8 and gzips it. A JSON, encoding, memory
     * or compression failure is reported and ends the call without the listener. A null list
     * returns at once; an empty list still posts an empty data array.
     */
    public void uploadLogs(int type, List<LogItem> items, final OnLogReportListener listener) {
        if (items == null) {
            return;
        }
        String url = baseUrl + "/report/log/data";
        LogEx.logDebug("reportLogs type: " + type + " size: "
                + (items == null ? 0 : items.size()) + " url " + url);

        JSONObject object = null;
        try {
            JSONObject params = getCommonParams();
            if (params != null) {
                object = new JSONObject(params.toString());
            } else {
                object = new JSONObject();
            }
            object.put("logtype", type);
            JSONArray array = new JSONArray();
            for (int i = 0, size = items.size(); i < size; i++) {
                LogItem item = items.get(i);
                array.put(item.toJson());
            }
            object.put("data", array);
            JSONObject header = new JSONObject();
            httpEngine.fillHeader(header);
            object.put("header", header);
        } catch (JSONException e) {
            reportError("/report/log/data", "reportLogs JSONException: " + e.getMessage());
            LogEx.logError(e.getMessage());
            return;
        }

        byte items_binary[] = null;
        byte compress[] = null;
        try {
            String str = object.toString();
            items_binary = str.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            reportError("/report/log/data", "reportLogs UnsupportedEncodingException: "
                    + e.getMessage());
            LogEx.logError(e.getMessage());
            return;
        } catch (OutOfMemoryError e) {
            reportError("/report/log/data", "reportLogs OutOfMemoryError: "
                    + e.getMessage());
            return;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // close writes the gzip trailer, so the bytes are read only afterwards to get a
            // complete stream.
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(items_binary);
            gzip.close();
            compress = out.toByteArray();
        } catch (IOException e) {
            reportError("/report/log/data", "reportLogs IOException: " + e.getMessage());
            LogEx.logError(e.getMessage());
            return;
        }

        LinkedHashMap<String, String> extraHeaders = new LinkedHashMap<>();
        // A random UUID plus the current time in milliseconds, sent as pfl-trace-id and included
        // in error reports for this request.
        String traceId = UUID.randomUUID().toString() + "-" + System.currentTimeMillis();
        extraHeaders.put("pfl-trace-id", traceId);
        httpEngine.postBytes(url, compress, new HttpEngine.HttpRequest.Callback() {
            @Override
            public void onResult(HttpEngine.Result result) {
                LogEx.logDebug("report completed");
                handleResponse(result, listener, url, traceId);
            }
        }, 60, extraHeaders);
    }

    /**
     * Sends one item in the same body layout as uploadLogs, uncompressed, to the realtime path. A
     * given traceId goes out as pfl-trace-id with underscores turned into hyphens, so a_b_c
     * becomes a-b-c; a null or empty traceId sends no extra headers.
     */
    public void uploadRealtimeLog(int type, LogItem item, final OnLogReportListener listener, String traceId) {
        if (item == null) {
            return;
        }

        String url = baseUrl + "/report/realtime/log/data";
        LogEx.logDebug("reportLogs type: " + type
                + " url " + url);

        JSONObject object = null;
        try {
            JSONObject params = getCommonParams();
            if (params != null) {
                object = new JSONObject(params.toString());
            } else {
                object = new JSONObject();
            }
            object.put("logtype", type);
            JSONArray array = new JSONArray();
            array.put(item.toJson());
            object.put("data", array);
            JSONObject header = new JSONObject();
            httpEngine.fillHeader(header);
            object.put("header", header);
        } catch (JSONException e) {
            reportError("", "reportRealTimeLogs json error: " + e.getMessage());
            LogEx.logError(e.getMessage());
            return;
        }

        byte items_binary[] = null;
        try {
            String str = object.toString();
            items_binary = str.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            reportError("", "reportRealTimeLogs UnsupportedEncodingException: " + e.getMessage());
            LogEx.logError(e.getMessage());
            return;
        } catch (OutOfMemoryError e) {
            reportError("", "reportRealTimeLogs OutOfMemoryError: " + e.getMessage());
            return;
        }

        LinkedHashMap<String, String> extraHeaders = null;
        if (!TextUtils.isEmpty(traceId)) {
            extraHeaders = new LinkedHashMap<>();
            extraHeaders.put("pfl-trace-id", traceId.replaceAll("_", "-"));
        }

        httpEngine.postBytes(url, items_binary, new HttpEngine.HttpRequest.Callback() {
            @Override
            public void onResult(HttpEngine.Result result) {
                // The empty trace id here means error reports for realtime failures carry none,
                // even when one went out in the header.
                handleResponse(result, listener, url, "");
            }
        }, 2, extraHeaders);

    }

    /**
     * Hook for subclasses to add fields to every request; returning null makes each request start
     * from an empty object.
     */
    protected JSONObject getCommonParams() {
        return null;
    }

    public HttpEngine getHttpEngine() {
        return httpEngine;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }


}
