package com.obvalia.log;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Logger for monitoring data: values tagged with a key and level, crashes that are sent at once,
 * and crash files uploaded whole.
 */
public class MonitorLogger extends Logger {

    private static final int DEFAULT_FPS_THRESHOLD = 30;

    private static final int DEFAULT_CPU_THRESHOLD = 80;

    private static final int MAX_CRASH_FILE_SIZE = 10 * 1024 * 1024;

    public MonitorLogger(Context ctx, int type, LogConfig config, File directory, Reporter reporter) {
        super(ctx, type, config, directory, reporter);
    }

    /**
     * Frame rates at or below this are reported; the server may set it through "fps".
     */
    public static int getFpsThreshold() {
        return threshold("fps", DEFAULT_FPS_THRESHOLD);
    }

    /**
     * CPU usage (percent) at or above this is reported; the server may set it through "cpu".
     */
    public static int getCpuThreshold() {
        return threshold("cpu", DEFAULT_CPU_THRESHOLD);
    }

    private static int threshold(String name, int defaultValue) {
        Object value = LogManager.getInstance().getReportExtras().get(name);
        return value instanceof Integer && (Integer) value > 0 ? (Integer) value : defaultValue;
    }

    public void reportLog(int subtype, String msg, String key, int level) {
        reportLogWithParam(subtype, msg, key, level, null);
    }

    /**
     * Stores the entry like any log, with key and level as fields of their own.
     */
    public void reportLogWithParam(int subtype, String msg, String key, int level, IndexParam indexParam) {
        log(subtype, msg, extra(key, level), indexParam);
    }

    /**
     * Sends the entry at once and tells listener how that went.
     */
    public void reportCrashLog(int subtype, String msg, String key, int level,
                               LogReporter.OnLogReportListener listener, IndexParam indexParam) {
        LogItem item = createItem(appContext, type, subtype, msg, extra(key, level),
                additionalInfo == null ? new HashMap<String, Object>() : additionalInfo, indexParam);
        if (reporter == null) {
            if (listener != null) {
                listener.onError("no reporter");
            }
            return;
        }
        reporter.reportItem(type, item, listener, "");
    }

    public void reportInfoLog(int subtype, String msg, String key, int level,
                              LogReporter.OnLogReportListener listener, IndexParam indexParam) {
        reportCrashLog(subtype, msg, key, level, listener, indexParam);
    }

    /**
     * Uploads a crash report file; listener hears only of success.
     */
    public void uploadCrashReportFile(String filePath, String vid, CrashUploadListener listener) {
        uploadFile(filePath, vid, "crash_report", "application/gzip", listener);
    }

    public void uploadCrashFile(String filePath, String vid, CrashUploadListener listener) {
        uploadFile(filePath, vid, "crash", "text/plain", listener);
    }

    private void uploadFile(String filePath, String vid, String businessType, String mimeType,
                            final CrashUploadListener listener) {
        String dest = vid + "_" + new File(filePath).getName();
        UploadLogFile.INSTANCE.uploadFile(filePath, dest, MAX_CRASH_FILE_SIZE, businessType, mimeType,
                new UploadLogFile.OnUploadLog() {
                    @Override
                    public void onSuccess(String url) {
                        if (listener != null) {
                            listener.onUploaded();
                        }
                    }

                    @Override
                    public void onFailure(String code) {
                        // the file stays for the next upload round
                    }
                });
    }

    private static Map<String, Object> extra(String key, int level) {
        Map<String, Object> extra = new HashMap<>();
        extra.put("key", key);
        extra.put("level", level);
        return extra;
    }
}
