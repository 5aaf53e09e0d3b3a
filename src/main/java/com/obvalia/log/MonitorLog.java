/*
 * Static entry points for monitoring reports. Each one validates its arguments, wraps the value in
 * a small JSON object and forwards it to a MonitorLogger obtained from LogManager. Events go to
 * getLogger3, and percent, value and duration reports go to getLogger5. Crash files, crashes,
 * messages, alerts and scene reports go to getLogger6. A call returns quietly when its input fails
 * the checks or the logger is null, and JSON errors are caught rather than thrown. The shorter
 * overloads delegate with a null IndexParam or alterKey.
 */
package com.obvalia.log;

import android.text.TextUtils;

import com.obvalia.utils.AppInstanceHelper;
import com.obvalia.utils.ContextUtil;
import com.obvalia.utils.LogEx;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 监控用途Log 入口类
 * <p>
 * 1. 崩溃上报 {@link #uploadCrash(String, CrashUploadListener)}
 * <p>
 * 2. 监控普通上报，支持百分值上报、数值上报和耗时上报。
 * <p>
 * 3. 事件上报 {@link #reportEvent(String, String)}
 */
public class MonitorLog {


    /**
     * Both upload methods pass the file path and the app's vid to the logger and differ only in
     * the logger method called. Exceptions from the upload are caught and printed, not passed to
     * the caller.
     */
    public static void uploadCrashReport(String logFile, CrashUploadListener uploadListener){
        if (TextUtils.isEmpty(logFile)){
            return;
        }

        MonitorLogger logger = (MonitorLogger) LogManager.getLogger6();
        if (logger == null) {
            return;
        }
        try {
            logger.uploadCrashReportFile(logFile, AppInstanceHelper.getInstance().getVid(), uploadListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void uploadCrash(String logFile, CrashUploadListener uploadListener) {
        if (TextUtils.isEmpty(logFile)){
            return;
        }

        MonitorLogger logger = (MonitorLogger) LogManager.getLogger6();
        if (logger == null) {
            return;
        }
        try {
            logger.uploadCrashFile(logFile, AppInstanceHelper.getInstance().getVid(), uploadListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /************************************
     * 监控log逻辑
     ***********************************/

    /**
     * 上报百分值统计
     *
     * @param alertValue 需要上传的百分值，0-100之间的数值
     * @param pring      对应的业务pring链
     */
    public static void reportPercent(int alertValue, String pring) {
        reportPercent(alertValue, pring, null);
    }

    /**
     * 上报百分值统计
     *
     * @param alertValue 需要上传的百分值，0-100之间的数值
     * @param pring      对应的业务pring链
     */

    public static void reportPercent(int alertValue, String pring, IndexParam idxParam) {
        // An empty or null pring drops the report, because it becomes the key passed to
        // reportLogWithParam.
        if (TextUtils.isEmpty(pring)) {
            return;
        }


        // Only 0 to 100 inclusive is accepted, so -1 or 101 is silently dropped. The payload looks
        // like {"alertvalue":42}.
        if (alertValue < 0 || alertValue > 100) {
            return;
        }

        MonitorLogger logger = (MonitorLogger) LogManager.getLogger5();
        if (logger == null) {
            return;
        }

        try {
            JSONObject msg = new JSONObject();
            msg.put("alertvalue", alertValue);
            logger.reportLogWithParam(MonitorLog.SUBTYPE_MONITOR_PERCENT, msg.toString(), pring, 1, idxParam);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * 上报普通数值。
     *
     * @param alertValue 需要上传的普通数值
     * @param pring      对应的业务pring链
     */
    public static void reportValue(int alertValue, String pring) {
        reportValue(alertValue, pring, null);
    }

    /**
     * 上报普通数值。
     *
     * @param alertValue 需要上传的普通数值
     * @param pring      对应的业务pring链
     */

    public static void reportValue(int alertValue, String pring, IndexParam idxParam) {
        if (TextUtils.isEmpty(pring)) {
            return;
        }

        // Negative values are dropped but 0 is accepted, unlike reportDuration.
        if (alertValue < 0) {
            return;
        }

        MonitorLogger logger = (MonitorLogger) LogManager.getLogger5();
        if (logger == null) {
            return;
        }

        try {
            JSONObject msg = new JSONObject();
            msg.put("alertvalue", alertValue);
            logger.reportLogWithParam(MonitorLog.SUBTYPE_MONITOR_NORMAL, msg.toString(), pring, 1, idxParam);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 上报耗时。
     *
     * @param alertValue 需要上传的耗时
     * @param pring      对应的业务pring链
     */
    public static void reportDuration(long alertValue, String pring) {
        reportDuration(alertValue, pring, null);
    }

    /**
     * 上报耗时。
     *
     * @param alertValue 需要上传的耗时
     * @param pring      对应的业务pring链
     */

    public static void reportDuration(long alertValue, String pring, IndexParam idxParam) {
        if (TextUtils.isEmpty(pring)) {
            return;
        }

        // Durations must be strictly positive, so 0 is dropped as well.
        if (alertValue <= 0) {
            return;
        }

        MonitorLogger logger = (MonitorLogger) LogManager.getLogger5();
        if (logger == null) {
            return;
        }

        try {
            JSONObject msg = new JSONObject();
            msg.put("alertvalue", alertValue);
            logger.reportLogWithParam(MonitorLog.SUBTYPE_MONITOR_DURATION, msg.toString(), pring, 1, idxParam);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 监控事件上报。
     *
     * @param module 事件业务模块。
     * @param msg    事件描述。描述事件内容
     */

    public static void reportEvent(String module, String msg) {
        reportEvent(module, msg, null);
    }

    public static void reportEvent(String module, String msg, String alterKey) {
        reportEvent(module, msg, alterKey, null);
    }

    public static void reportEvent(String module, String msg, String alterKey, IndexParam idxParam) {
        // Only null is rejected, so empty module or msg strings still pass.
        if (module == null || msg == null) {
            LogEx.logDebug("module and msg should not be null");
            return;
        }
        MonitorLogger logger = (MonitorLogger) LogManager.getLogger3();
        if (logger == null) {
            return;
        }

        try {
            JSONObject msgJson = new JSONObject();
            msgJson.put("m", module);
            msgJson.put("msg", msg);
            // The report key is alterKey when it is non-empty, otherwise module. Example: module
            // "pay", msg "fail" and no alterKey give key "pay" and payload
            // {"m":"pay","msg":"fail"}.
            logger.reportLogWithParam(MonitorLog.SUBTYPE_MONITOR_EVENT, msgJson.toString(),
                    TextUtils.isEmpty(alterKey) ? module : alterKey, 1, idxParam);
            JSONObject thirdJson = new JSONObject();
            thirdJson.put("msg", msg);
            if (!TextUtils.isEmpty(alterKey)) {
                thirdJson.put("alterkey", alterKey);
            }
            // The same event is also sent to ThirdPlatformReport, with the module passed
            // separately and only msg plus any alterKey in the JSON. This happens only if nothing
            // earlier in the try block threw.
            ThirdPlatformReport.reportEvent(module, thirdJson.toString(), idxParam != null ? idxParam.getIndex() : null);
        } catch (JSONException e) {
            LogEx.logError(e.getMessage());
        }
    }


    /**
     * 上报信息。
     *
     * @param msg 需要上传的信息
     */

    static void reportMessage(String msg, IndexParam idxParam) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        MonitorLogger logger = (MonitorLogger) LogManager.getLogger6();
        if (logger == null) {
            return;
        }

        try {
            JSONObject obj = new JSONObject();
            obj.put("alertvalue", "");
            // The message text becomes the key argument, and the payload carries an empty
            // alertvalue.
            logger.reportLogWithParam(MonitorLog.SUBTYPE_MONITOR_MESSAGE, obj.toString(), msg, 1, idxParam);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 崩溃上报。
     *
     * @param errorType   错误对应的错误类型。 Exception class
     * @param errorMsg    错误的描述。 Exception message
     * @param errorStack  错误的栈信息。Exception stack
     * @param listener    错误日志上报后的回调。
     */
    static void reportCrash(int crashType, String errorType, String errorMsg, String errorStack, LogReporter.OnLogReportListener listener, IndexParam idxParam) {
        // Arguments are not validated. A null string passed to org.json's put removes that key, so
        // a null errorMsg leaves errorMessage out of the payload.
        MonitorLogger logger = (MonitorLogger) LogManager.getLogger6();
        if (logger == null) {
            return;
        }

        try {
            JSONObject msg = new JSONObject();
            msg.put("crashType", crashType);
            msg.put("errorType", errorType);
            msg.put("errorMessage", errorMsg);
            msg.put("errorStack", errorStack);
            msg.put("source", "other");
            msg.put("product", ContextUtil.getContext().getPackageName() + "_android");
            logger.reportCrashLog(MonitorLog.SUBTYPE_MONITOR_CRASH, msg.toString(), "", 2, listener, idxParam);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 崩溃上报。
     *
     * @param errorType   错误对应的错误类型。 Exception class
     * @param errorMsg    错误的描述。 Exception message
     * @param errorStack  错误的栈信息。Exception stack
     */
    static void reportNativeCrash(int crashType, String errorType, String errorMsg, String errorStack, LogReporter.OnLogReportListener listener, IndexParam idxParam) {
        MonitorLogger logger = (MonitorLogger) LogManager.getLogger6();
        if (logger == null) {
            return;
        }

        try {
            JSONObject msg = new JSONObject();
            msg.put("crashType", crashType);
            msg.put("errorType", errorType);
            msg.put("errorMessage", errorMsg);
            msg.put("errorStack", errorStack);
            msg.put("source", "other");
            msg.put("product", ContextUtil.getContext().getPackageName() + "_android");

            // This differs from reportCrash only in using the JNI crash subtype.
            logger.reportCrashLog(MonitorLog.SUBTYPE_MONITOR_CRASH_JNI, msg.toString(), "", 2, listener, idxParam);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 带场景信息的错误上报。
     *
     * @param errorMsg    错误的描述。 Exception message
     * @param crashScene 错误的场景信息
     * @param reportId   错误对应的id
     */
    public static void reportWithInfo(String errorMsg, JSONArray crashScene, String reportId, LogReporter.OnLogReportListener listener, IndexParam idxParam) {
        // All four of these inputs are required. A missing one drops the report without calling
        // the listener.
        if (TextUtils.isEmpty(errorMsg)) {
            return;
        }
        if (listener == null) {
            return;
        }
        if (crashScene == null) {
            return;
        }
        if (TextUtils.isEmpty(reportId)) {
            return;
        }

        MonitorLogger logger = (MonitorLogger) LogManager.getLogger6();
        if (logger == null) {
            return;
        }

        try {
            JSONObject msg = new JSONObject();
            msg.put("alertvalue", errorMsg);
            msg.put("otherinfo", crashScene);
            msg.put("reportId", reportId);
            msg.put("vid", AppInstanceHelper.getInstance().getVid());
            msg.put("source", "sampleapp");
            msg.put("product", ContextUtil.getContext().getPackageName() + "_android");
            msg.put("cver", com.obvalia.utils.Util.getVersionName(ContextUtil.getContext()));
            // This path goes through reportInfoLog, where the crash methods use reportCrashLog. It
            // tags the payload with source "sampleapp" instead of "other" and adds vid and the
            // app's version name.
            logger.reportInfoLog(MonitorLog.SUBTYPE_MONITOR_CRASH_JNI, msg.toString(), "", 2, listener, idxParam);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 上报报警信息
     *
     * @param alertValue 需要上传的报警内容
     */
    public static void reportAlert(String alertValue, IndexParam idxParam) {

        if (TextUtils.isEmpty(alertValue)) {
            return;
        }

        MonitorLogger logger = (MonitorLogger) LogManager.getLogger6();
        if (logger == null) {
            return;
        }

        try {
            JSONObject msg = new JSONObject();
            msg.put("alertvalue", alertValue);
            // 9102 is the same number as SUBTYPE_MONITOR_CRASH, so alerts carry the crash subtype,
            // with an empty key.
            logger.reportLogWithParam(9102, msg.toString(), "", 2, idxParam);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    // 日志类型
    // 百分值
    public static final int SUBTYPE_MONITOR_PERCENT = 9002;
    // 普通上报
    public static final int SUBTYPE_MONITOR_NORMAL = 9001;
    // 耗时
    public static final int SUBTYPE_MONITOR_DURATION = 9003;
    // 崩溃
    static final int SUBTYPE_MONITOR_CRASH = 9102;

    /**
     * Subtype for native crashes, also used by reportWithInfo.
     */
    static final int SUBTYPE_MONITOR_CRASH_JNI = 9101;
    // 信息上报
    static final int SUBTYPE_MONITOR_MESSAGE = 9104;
    //事件
    static final int SUBTYPE_MONITOR_EVENT = 0;
}
