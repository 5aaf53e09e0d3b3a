/*
 * Builds JSON payloads for app events and hands each one to a logger fetched from LogManager,
 * tagged with a numeric type id and an optional IndexParam. The events include module messages,
 * object views, stay times, API timings, device info, SPM events and network stats. Most report
 * methods fetch their logger first and return without sending when it is null, so nothing goes out
 * until LogManager has loggers. initialize must run first: it stores the context, builds a
 * LogReporter that adds user, device and build fields to every request, and initializes
 * LogManager. initUserLogging then binds the current account. Many short methods only forward to
 * these reports with a null IndexParam.
 */
package com.obvalia.log;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.obvalia.log.model.SpmInfo;
import com.obvalia.utils.AppInstanceHelper;
import com.obvalia.utils.BaseAccount;
import com.obvalia.utils.LogEx;
import com.obvalia.utils.Session;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TKLog {

    /**
     * Set by initialize to the context passed in.
     */
    private static Context context;

    /**
     * Forwards to reportModuleMsg with no IndexParam.
     */
    @Deprecated
    public static void reportModule(String module, String msg) {
        TKLog.reportModuleMsg(module,msg,null);
    }

    /**
     * Sends {"m": module, "msg": msg} as type 2001 through logger 15, cast to MonitorLogger; a
     * null module or msg is only noted in the debug log and nothing is sent.
     */
    public static void reportModuleMsg(String module,String msg,IndexParam indexParam) {
        if (module == null || msg == null) {
            LogEx.logDebug("module and msg should not be null");
            return;
        }
        MonitorLogger monitorLogger = (MonitorLogger) LogManager.getLogger15();
        if (monitorLogger == null) {
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("m", module);
            data.put("msg", msg);
            monitorLogger.logWithParam(2001, data.toString(),indexParam);
        } catch (JSONException e) {
            LogEx.logError(e.getMessage());
        }
    }


    /**
     * Forwards to reportObject with no IndexParam.
     */
    public static void reportObjectSimple(final long obj) {
        TKLog.reportObject(obj, null);
    }

    /**
     * 上报对象号（仅在对象号为0时上报）
     *
     * @param obj 对象号
     * @param indexParam 上报的额外参数
     */
    public static void reportObject(final long obj, IndexParam indexParam) {
        // Only a zero object number gets past this check, so the payload sent below always reads
        // {"obj":0}; any nonzero id is dropped.
        if (obj != 0) {
            return;
        }

        Logger logger = LogManager.getLogger7();
        if (logger == null) {
            return;
        }
        try {
            JSONObject objJSON = new JSONObject();
            objJSON.put("obj", obj);

            logger.logWithParam(6, objJSON.toString(),indexParam);
        } catch (JSONException e) {
        }
    }

    /**
     * Passes 0 to the shared LogManager's reportLogs; enableState below passes 4 instead.
     */
    public static void resetState() {
        LogManager.getInstance().reportLogs(0);
    }

    public static void enableState() {
        LogManager.getInstance().reportLogs(4);
    }


    /**
     * In test mode every call goes to logger 16 whatever the type, and the content gets the test
     * info added. Otherwise type 16 selects logger 16 and any other type selects logger 17, with
     * the content sent unchanged; for example, type 3 outside test mode goes to logger 17.
     */
    public static void logRaw(int type, String content) {
        Logger logger;
        if (LogBuriedSchema.getInstance().isTestMode()) {
            logger = LogManager.getLogger16();
            if (logger == null) {
                return;
            }
            try {
                // The content must be JSON object text here; plain text or an array fails to
                // parse, and the whole report is dropped without any log.
                JSONObject jsonObject = new JSONObject(content);
                JSONObject testContent = LogBuriedSchema.getInstance().getTestInfo();
                if (testContent != null) {
                    jsonObject.put("test", testContent);
                }
                content = jsonObject.toString();
            } catch (Exception e) {
                return;
            }
        } else {
            if (type == 16) {
                logger = LogManager.getLogger16();
            } else {
                logger = LogManager.getLogger17();
            }

            if (logger == null) {
                return;
            }
        }

        // Sent asynchronously with no type id or IndexParam, unlike the report methods below.
        logger.logSimpleAsync(content);
    }


    /**
     * 上报摄制一级事件
     *
     * @param event 摄制一级事件id
     * @param tag   摄制一级事件标签
     */
    public static void reportEventSimple(final String event, final String tag) {
        // Forwards to reportEvent with no extra pairs and no IndexParam.
        TKLog.reportEvent(event, tag, null, null);
    }

    /**
     * 上报摄制一级、二级事件
     *
     * @param event      摄制一级事件id
     * @param tag        摄制一级事件标签
     * @param eventParam 摄制二级事件
     */
    public static void reportEventWithParams(final String event, final String tag, final Map<String, String> eventParam) {
        // Forwards to reportEvent with no IndexParam.
        TKLog.reportEvent(event, tag, eventParam, null);
    }

    /**
     * 上报摄制一级、二级事件
     * @param event      摄制一级事件id
     * @param tag        摄制一级事件标签
     * @param eventParam 摄制二级事件
     * @param uriParam 上报的额外参数
     */
    public static void reportEvent(final String event, final String tag, final Map<String, String> eventParam, IndexParam uriParam) {
        // Sends type 3 through logger 7, with event and tag nested under "param" and each usable
        // extra pair added at the top level. For example, extras {"page":"home","x":""} add
        // "page":"home" and drop "x".
        Logger logger = LogManager.getLogger7();
        if (logger == null) {
            return;
        }
        try {
            JSONObject data = new JSONObject();

            JSONObject paramObj = new JSONObject();
            paramObj.put("event", event);
            paramObj.put("tag", tag);
            data.put("param", paramObj);

            if (eventParam != null && eventParam.size() > 0) {
                // remove acts on a copy, so the caller's map keeps its "param" entry after this
                // call.
                Map<String, String> params = new HashMap<>(eventParam);
                params.remove("param"); // "param" is reserved for the event object above
                if (params.size() > 0) {
                    Set<String> keys = params.keySet();
                    for (String key : keys) {
                        String value = params.get(key);

                        // A pair is skipped when either its key or its value is null or empty.
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            data.put(key, value);
                        }
                    }
                }
            }

            logger.logWithParam(3, data.toString(),uriParam);
        } catch (JSONException e) {
            LogEx.logError(e.getMessage());
        }
    }

    /**
     * Forwards every argument unchanged to reportSpmEvent.
     */
    public static void reportSpmSimple(boolean isUnverifiedSpm,
                                       int eventType,
                                       int eventID,
                                       String eventContent,
                                       String refObj,
                                       SpmInfo[] spmInfo){

        TKLog.reportSpmEvent(isUnverifiedSpm,eventType, eventID, eventContent, refObj, spmInfo);
    }

    /**
     * 检测spm是否合法，并选择上报的日志通道
     *
     * @param isUnverifiedSpm 是否为未校验的spm，影响日志通道的选择
     * @param eventType       spm的事件类型
     * @param eventID         spm的事件id
     * @param eventContent    spm的事件自定义参数
     * @param refObj          spm的refobj
     * @param spmInfo         spm的类型
     */
    public static void reportSpmEvent(boolean isUnverifiedSpm,
                                      int eventType,
                                      int eventID,
                                      String eventContent,
                                      String refObj,
                                      SpmInfo[] spmInfo) {

        // With no SPM array, a diagnostic record marked "spm is null" goes to logger 7 before the
        // main report, and the main report below still runs. Any exception is swallowed, so a
        // failed diagnostic never stops that report.
        if (spmInfo == null) {
            try {
                Logger logger = LogManager.getLogger7();

                JSONObject logData = new JSONObject();
                logData.put("eventType", eventType);
                if (TextUtils.isEmpty(refObj)) {
                    logData.put("eventContent", refObj);
                }

                if (TextUtils.isEmpty(eventContent)) {
                    logData.put("eventContent", eventContent);
                }
                logData.put("spminfo", "spm is null");
                logger.logSimpleAsync(logData.toString());
            } catch (Exception e) {
            }

        } else {
            // Each illegal entry produces its own diagnostic carrying its toString under
            // "spm_error"; legal entries produce none, and illegal ones do not stop the main
            // report.
            for (SpmInfo spm : spmInfo) {
                if (spm.isIllegal()) {
                    try {
                        Logger logger = LogManager.getLogger7();
                        JSONObject logData = new JSONObject();
                        logData.put("eventType", eventType);
                        if (TextUtils.isEmpty(refObj)) {
                            logData.put("eventContent", refObj);
                        }

                        if (TextUtils.isEmpty(eventContent)) {
                            logData.put("eventContent", eventContent);
                        }
                        logData.put("spminfo", "spm is illegal");
                        logData.put("spm_error",spm.toString());
                        logger.logSimpleAsync(logData.toString());
                    } catch (Exception e) {
                    }
                }
            }
        }

        Logger logger;
        // Logger 16 is chosen in test mode or for a verified SPM; only an unverified SPM outside
        // test mode goes to logger 17.
        if (LogBuriedSchema.getInstance().isTestMode() || !isUnverifiedSpm) {
            logger = LogManager.getLogger16();
        } else {
            logger = LogManager.getLogger17();
        }

        if (logger == null) {
            return;
        }

        // The main report needs eventContent to be JSON object text; if it is not, an error is
        // logged and only the diagnostics above will have been sent.
        try {
            new JSONObject(eventContent);
        } catch (JSONException e) {
            LogEx.logError("custom event content is not json tpye. Please check !!!!!!!!");
            return;
        }

        logger.logSpm(eventType, eventID, eventContent, refObj, spmInfo);
    }

    /**
     * Forwards to reportAction with no IndexParam.
     */
    public static void reportActionSimple(final String obj, final String action) {
        TKLog.reportAction(obj, action, null);
    }

    /**
     * 上报对象关键点事件
     *
     * @param obj    对象号
     * @param action 具体事件
     */
    public static void reportAction(final String obj, final String action, IndexParam indexParam) {
        // Sends {"name": obj, "action": action} as type 8 through logger 7; neither value is
        // checked for emptiness.
        Logger logger = LogManager.getLogger7();
        if (logger == null) {
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("name", obj);
            data.put("action", action);

            logger.logWithParam(8, data.toString(),indexParam);
        } catch (JSONException e) {
            LogEx.logError(e.getMessage());
        }
    }

    /**
     * Forwards to reportResponse with no IndexParam.
     */
    public static void reportResponseSimple(
            final String url, final long timestamp, final int responseCode,
            final String responseError, final long responseTime) {
        TKLog.reportResponse(url, timestamp, responseCode, responseError, responseTime, null);
    }

    /**
     * 上报API访问的耗时等情况
     *
     * @param url           API访问的url
     * @param timestamp     请求发送的时间戳
     * @param responseCode  返回值
     * @param responseError API返回的错误描述
     * @param responseTime  API响应消耗的时间
     * @param indexParam    上报的额外参数
     */
    public static void reportResponse(
            final String url, final long timestamp, final int responseCode,
            final String responseError, final long responseTime, IndexParam indexParam
    ) {
        // Uses logger 12. An empty url or a negative responseTime drops the report, while a time
        // of zero is still sent.
        Logger logger = LogManager.getLogger12();
        if (logger == null || TextUtils.isEmpty(url) || responseTime < 0) {
            return;
        }

        try {
            JSONObject data = new JSONObject();
            data.put("url", url);
            data.put("timestamp", timestamp);
            data.put("type", "container");
            // Both "type" and "resourceType" are fixed to "container" for every response sent
            // through here.
            data.put("responseCode", responseCode);
            data.put("responseError", responseError);
            data.put("resourceType", "container");
            data.put("responseTime", responseTime);

            logger.logWithParam(1210, data.toString(),indexParam);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Forwards to reportObjectView with no IndexParam.
     */
    public static void reportObjectViewSimple(final String refObj, final String object) {
        TKLog.reportObjectView(refObj, object, null);
    }

    /**
     * 上报对象曝光（View）事件
     *
     * @param refObj 上级对象Id
     * @param object 发生View事件的对象Id
     */
    public static void reportObjectView(final String refObj, final String object, IndexParam indexParam) {
        // Sends type 1 through logger 7, with the current Session.sessionId attached.
        Logger logger = LogManager.getLogger7();
        if (logger == null) {
            return;
        }
        try {
            JSONObject data = new JSONObject();
            // Null or empty ids become "", so both keys are always present in the payload.
            data.put("refobj", TextUtils.isEmpty(refObj) ? "" : refObj);
            data.put("obj", TextUtils.isEmpty(object) ? "" : object);
            data.put("session", Session.sessionId);

            logger.logWithParam(1, data.toString(),indexParam);
        } catch (JSONException e) {
            LogEx.logError(e.getMessage());
        }
    }

    /**
     * Forwards to reportStayTime with no IndexParam.
     */
    public static void reportStayTimeSimple(String obj, int seconds) {
        TKLog.reportStayTime(obj, seconds, null);
    }

    /**
     * 上报对象停留时长事件
     *
     * @param obj     对象Id
     * @param seconds 停留时长（秒）
     * @param indexParam  上报的额外参数
     */
    public static void reportStayTime(String obj, int seconds, IndexParam indexParam) {
        // An empty obj is rejected before any logger is fetched. seconds is not checked, so zero
        // or negative values are sent as given.
        if (TextUtils.isEmpty(obj)) {
            return;
        }
        Logger logger = LogManager.getLogger7();
        if (logger == null) {
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("obj", obj);
            data.put("stayseconds", seconds);
            data.put("session", Session.sessionId);

            logger.logWithParam(2, data.toString(),indexParam);
        } catch (JSONException e) {
            LogEx.logError(e.getMessage());
        }
    }

    /**
     * Forwards to reportReference with no IndexParam.
     */
    public static void reportReferenceSimple(final String refObj) {
        TKLog.reportReference(refObj, null);
    }

    /**
     * 上报对象属性
     *
     * @param refObj 上级对象Id
     * @param indexParam 上报的额外参数
     */
    public static void reportReference(final String refObj, IndexParam indexParam) {
        // Sends type 5 through logger 7, the same type reportDeviceInfo uses. The nested param
        // "type" tells them apart: 2 here and 1 for device info. refObj is not checked.
        Logger logger = LogManager.getLogger7();
        if (logger == null) {
            return;
        }

        try {
            JSONObject paramJSON = new JSONObject();
            paramJSON.put("type", 2);

            JSONObject data = new JSONObject();
            data.put("refobj", refObj);
            data.put("param", paramJSON);

            logger.logWithParam(5, data.toString(),indexParam);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards to reportDeviceInfo with no IndexParam.
     */
    public static void reportDeviceInfoSimple() {
        TKLog.reportDeviceInfo(null);
    }

    /**
     * 上报用户设备信息
     */
    public static void reportDeviceInfo(IndexParam indexParam) {
        // Sends type 5 with the device fields nested under "param". The dpi, carrier and package
        // name come from Util, which falls back to -1 or "unKnown" when no application context is
        // found.
        Logger logger = LogManager.getLogger7();
        if (logger == null) {
            return;
        }
        try {
            JSONObject info = new JSONObject();
            info.put("type", 1);
            info.put("product-name", android.os.Build.PRODUCT);
            info.put("product-board", android.os.Build.BOARD);
            info.put("product-brand", android.os.Build.BRAND);
            info.put("product-device", android.os.Build.DEVICE);
            info.put("product-manufacturer", android.os.Build.MANUFACTURER);
            info.put("os", "Android");
            info.put("dpi", Util.getDpi());
            info.put("is_jailbreak", Util.isJailbroken());
            info.put("carrier", Util.getCarrier());
            info.put("package", Util.getPackageName());
            // The ABIs are joined with a space after each one, so the string ends with a trailing
            // space.
            info.put("cpu_type", Util.joinCpuAbis(Build.SUPPORTED_ABIS));

            JSONObject data = new JSONObject();
            data.put("param", info);

            logger.logWithParam(5, data.toString(),indexParam);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报自定义事件，事件根据名称区分，字段不固定，用于特殊的数据上报需求
     *
     * @param name  事件名称
     * @param param 事件上报的内容
     */
    public static void reportCustomSimple(String name, Param param) {
        // Forwards to reportCustom with no IndexParam.
        TKLog.reportCustom(name, param, null);

    }

    /**
     * 上报自定义事件，事件根据名称区分，字段不固定，用于特殊的数据上报需求
     *
     * @param name       事件名称
     * @param param      事件上报的内容
     * @param indexParam 上报事件的额外参数
     */
    public static void reportCustom(String name, Param param, IndexParam indexParam) {
        // Sends type 0 through logger 2, with the name wrapped in a Param and the caller's Param
        // nested under "param" when given. A null or empty name is only noted in the debug log.
        if (name == null || name.length() == 0) {
            LogEx.logDebug("name should not be empty");
            return;
        }

        Logger logger = LogManager.getLogger2();
        if (logger == null) {
            return;
        }

        Param rootParam = new Param();
        rootParam.put("name", name);
        if (param != null) {
            rootParam.put("param", param);
        }
        logger.logWithParam(0, rootParam.toJson().toString(),indexParam);
    }

    /**
     * Forwards to reportObjectRef with no IndexParam.
     */
    public static void reportObjectRefSimple(final String obj, final String refObj) {
        TKLog.reportObjectRef(obj, refObj, null);
    }

    /**
     * 上报对象的具体行为
     *
     * @param obj    对象号
     * @param refObj 上级对象号
     * @param indexParam 上报事件的额外参数
     */
    public static void reportObjectRef(final String obj, final String refObj, IndexParam indexParam) {
        // Both ids must be non-empty. The payload goes out as type 4 through logger 7 with the
        // session id, and JSON errors are dropped without logging.
        if (TextUtils.isEmpty(obj) || TextUtils.isEmpty(refObj)) {
            return;
        }
        Logger logger = LogManager.getLogger7();
        if (logger == null) {
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("obj", obj);
            data.put("refobj", refObj);
            data.put("session", Session.sessionId);

            logger.logWithParam(4, data.toString(),indexParam);
        } catch (JSONException e) {
        }
    }

    /**
     * reportParam, reportParamAlt and reportParamDefault send the same typeId and Param through
     * logger 5, 10 and 6 respectively.
     */
    public static void reportParam(int typeId, Param param) {
        TKLog.reportParamWithLogger(typeId, param, LogManager.getLogger5());
    }

    public static void reportParamAlt(int typeId, Param param) {
        TKLog.reportParamWithLogger(typeId, param, LogManager.getLogger10());
    }

    public static void reportParamDefault(int typeId, Param param) {
        TKLog.reportParamToLogger(typeId, param, LogManager.getLogger6(), null);
    }

    /**
     * Fixes the IndexParam to null for the two public helpers above.
     */
    private static void reportParamWithLogger(int typeId, Param param, Logger logger) {
        TKLog.reportParamToLogger(typeId, param, logger, null);
    }

    /**
     * The caller's typeId is used directly as the log type; a null param or logger drops the
     * report.
     */
    private static void reportParamToLogger(int typeId, Param param, Logger logger, IndexParam indexParam) {
        if (param == null || logger == null) {
            return;
        }
        logger.logWithParam(typeId, param.toJson().toString(),indexParam);
    }

    /**
     * Forwards module and msg as topic and message to reportMessage, so they go to logger 9 rather
     * than to reportModuleMsg's logger 15.
     */
    public static void reportMessageSimple(String module,String msg) {
        TKLog.reportMessage(module, msg, null);
    }

    /**
     * 根据主题和消息上报事件
     *
     * @param topic   主题
     * @param message 上报的事件消息
     * @param indexParam 上报参数
     */
    public static void reportMessage(String topic,String message, IndexParam indexParam) {
        // A null topic or message is dropped silently, unlike reportModuleMsg. The {"m","msg"}
        // shape matches reportModuleMsg but is sent through logger 9 as type 0.
        if (topic != null && message != null ) {
            Logger logger = LogManager.getLogger9();
            if (logger == null) {
                return;
            }
            try {
                JSONObject data = new JSONObject();
                data.put("m", topic);
                data.put("msg", message);

                logger.logWithParam(0, data.toString(),indexParam);
            } catch (JSONException e) {
                LogEx.logError(e.getMessage());
            }
        }
    }



    /**
     * Shorter names the app uses for the reports above.
     */
    public static void logEvent(String name, Param param) {
        reportCustom(name, param, null);
    }

    public static void report(String name, Param param) {
        reportCustom(name, param, null);
    }

    /**
     * Goes to reportParam, so this overload and logEvent(int, Param) use logger 5.
     */
    public static void report(int typeId, Param param) {
        reportParam(typeId, param);
    }

    public static void onEvent(String name, Param param) {
        reportCustom(name, param, null);
    }

    public static void behavior(String name, Param param) {
        reportCustom(name, param, null);
    }

    public static void logEvent(int typeId, Param param) {
        reportParam(typeId, param);
    }

    /**
     * logEvent, logInfo, trace and logDetail with two strings all reach reportMessage, so they
     * produce the same payload and type.
     */
    public static void logEvent(String topic, String message) {
        reportMessage(topic, message, null);
    }

    public static void logInfo(String topic, String message) {
        reportMessage(topic, message, null);
    }

    public static void trace(String topic, String message) {
        reportMessage(topic, message, null);
    }

    public static void logDetail(String topic, String message, IndexParam indexParam) {
        reportMessage(topic, message, indexParam);
    }

    /**
     * logWarning, warn, logError and error all reach reportModuleMsg, so whichever one is called,
     * the report is type 2001 with the same payload.
     */
    public static void logWarning(String module, String message) {
        reportModuleMsg(module, message, null);
    }

    public static void warn(String module, String message) {
        reportModuleMsg(module, message, null);
    }

    public static void logError(String module, String message) {
        reportModuleMsg(module, message, null);
    }

    public static void error(String module, String message) {
        reportModuleMsg(module, message, null);
    }

    /**
     * reportCrash and reportAnr forward identically to MonitorLog.reportCrash with a null fifth
     * argument; only crashType and the texts differ between the two.
     */
    public static void reportCrash(int crashType, String errorType, String errorMessage, String errorStack,
                                   IndexParam indexParam) {
        MonitorLog.reportCrash(crashType, errorType, errorMessage, errorStack, null, indexParam);
    }

    public static void reportAnr(int crashType, String errorType, String errorMessage, String errorStack,
                                 IndexParam indexParam) {
        MonitorLog.reportCrash(crashType, errorType, errorMessage, errorStack, null, indexParam);
    }

    /**
     * A stall of the main thread: its stack, and how long it lasted when known.
     */
    public static void reportBlock(long duration, String stack, IndexParam indexParam) {
        // The stack is always sent as an alert; a duration is added only when it is positive, so
        // zero or negative yields the alert alone.
        MonitorLog.reportAlert(stack, indexParam);
        if (duration > 0) {
            MonitorLog.reportDuration(duration, stack, indexParam);
        }
    }

    /**
     * Fields every report request carries: the user, the device and the app build.
     */
    private static Param getExtParam() {
        // Built fresh on every call, so a changed user id appears in the next request. osver is
        // the SDK level as a string, for example "33".
        Param param = new Param();
        param.put("uid", AppInstanceHelper.getInstance().getUserId());
        param.put("did", AppInstanceHelper.getAppInfo().getDeviceId());
        param.put("atype", AppInstanceHelper.getInstance().getAppType());
        param.put("h_src", AppInstanceHelper.getInstance().getHostSource());
        param.put("channel", AppInstanceHelper.getAppInfo().getChannel());
        param.put("appver", Logger.appVersion);
        param.put("osver", String.valueOf(Build.VERSION.SDK_INT));
        param.put("model", Build.MODEL);
        return param;
    }

    public static int getFirstResourceId() {
        return R.id.a;
    }

    public static int getSecondResourceId() {
        return R.id.b;
    }

    public static int getThirdResourceId() {
        return R.id.c;

    }



    public interface NetErrorReportListener {
        void onNetError(String url);
    }

    /**
     * Writes the flag straight to ThirdPlatformReport.enabled and changes nothing else here.
     */
    public static void setThirdPlatformEnabled(boolean enabled) {
        ThirdPlatformReport.enabled = enabled;
    }


    /**
     * These monitor methods forward unchanged to MonitorLog. reportMonitorValue goes to
     * reportNativeCrash and reportMonitor goes to reportCrash, both with a null fifth argument.
     */
    public static void reportMonitorTriple(String paramOne, String paramTwo, String paramThree) {
        MonitorLog.reportEvent(paramOne, paramTwo, paramThree);
    }

    public static void reportMonitorPair(String paramOne, String paramTwo) {
        MonitorLog.reportEvent(paramOne, paramTwo);
    }

    public static void reportMonitorText(String paramOne, IndexParam indexParam) {
        MonitorLog.reportMessage(paramOne,indexParam);
    }

    public static void reportMonitorTime(long paramOne, String paramTwo, IndexParam indexParam) {
        MonitorLog.reportDuration(paramOne, paramTwo,indexParam);
    }

    public static void reportMonitorValue(int paramOne, String paramTwo, String paramThree, String paramFour, IndexParam indexParam) {
        MonitorLog.reportNativeCrash(paramOne, paramTwo, paramThree, paramFour, null,indexParam);
    }


    public static void reportMonitor(int proj, String paramOne, String paramTwo, String paramThree, IndexParam indexParam) {
        MonitorLog.reportCrash(proj, paramOne, paramTwo, paramThree, null,indexParam);
    }


    /**
     * Supplies LogReporter's common request parameters by copying a new getExtParam result into a
     * new JSONObject on each call.
     */
    private static class MyLogReporter extends LogReporter {

        MyLogReporter(final Context context) {
            super(context);
        }

        @Override
        protected JSONObject getCommonParams() {
            JSONObject params = new JSONObject();
            getExtParam().appendTo(params);
            return params;
        }
    }

    /**
     * Must run before any report can find a logger. The reporter gets its base URL before being
     * passed to LogManager.init.
     */
    public static void initialize(final Context appContext, final String logBaseUrl) {
        context = appContext;
        LogManager manager = LogManager.getInstance();
        LogReporter reporter = new MyLogReporter(appContext);
        reporter.setBaseUrl(logBaseUrl);
        manager.init(appContext, reporter);
    }

    /**
     * Requires initialize to have run and an account to be available. The identity is set before
     * flush is called, and the listener keeps the user id in step with account changes. The app id
     * is read only once, and each call adds another listener.
     */
    public static void initUserLogging() {
        final LogManager manager = LogManager.getInstance();
        final String accountInfo = AppInstanceHelper.getAppInfo().getAppId();
        final BaseAccount account = AppInstanceHelper.getAccount();
        manager.setUserIdentity(account.getUserId(), accountInfo);
        manager.flush();

        // refresh the identity whenever the logged-in user changes
        account.addOnUserChangedListener(new BaseAccount.OnUserChangedListener() {
            @Override
            public void onUserChanged() {
                manager.setUserIdentity(account.getUserId(), accountInfo);
            }
        });
    }



    /**
     * Forwards to reportNetStats with no IndexParam.
     */
    static void reportNetStatsSimple(
            Map<NetStatsLogger.NetInfo, NetStatsLogger.ConnectInfo> netStats, long currentTime) {
        TKLog.reportNetStats(netStats, currentTime, null);
    }

    /**
     * 上报应用中网络连接统计信息
     *
     * @param netStats      连接统计信息
     * @param currentTime   当前时间
     * @param indexParam    上报日志的索引参数
     */
    static void reportNetStats(
            Map<NetStatsLogger.NetInfo, NetStatsLogger.ConnectInfo> netStats,
            long currentTime, IndexParam indexParam) {
        // Sends type 11001 through the net-stats logger and also writes the same payload to the
        // error log.
        Logger logger = LogManager.getNetStatsLogger();
        if (logger == null) {
            return;
        }

        try {
            JSONObject data = new JSONObject();
            // The window covers the 60 seconds before currentTime; for example, currentTime
            // 1,000,000 gives begints 940,000.
            data.put("begints", currentTime - 60000L);
            data.put("endts", currentTime);
            JSONArray connectInfoList = new JSONArray();

            for (NetStatsLogger.NetInfo key : netStats.keySet()) {
                NetStatsLogger.ConnectInfo stats = netStats.get(key);

                // Entries with no stats are skipped, so the array can be shorter than the map.
                if (stats == null) {
                    continue;
                }

                JSONObject statsJSON = new JSONObject();
                statsJSON.put("protocol", key.getProtocol());
                statsJSON.put("domain", key.getDomain());
                statsJSON.put("ip", key.getIp());
                statsJSON.put("succcount", stats.getSuccessCount());
                statsJSON.put("failcount", stats.getFailCount());

                // Messages are included only when present, as the list's string form.
                if (!stats.getMessages().isEmpty()) {
                    statsJSON.put("messages", stats.getMessages().toString());
                }

                connectInfoList.put(statsJSON);
            }

            data.put("netstats", connectInfoList);
            logger.logWithParam(11001, data.toString(), indexParam);
            LogEx.logError(data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
