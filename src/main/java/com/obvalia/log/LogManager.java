/*
 * Keeps one lazily created Logger per integer log type, each writing to a file named by its type
 * under a logs directory, and feeds them shared report extras and per-type configs. init registers
 * this object with HttpEngine, restores configs and extras saved by an earlier run and creates
 * several loggers up front. After 500 ms it asks LogReporter for fresh configs and starts a
 * 60-second repeating check on the main looper. Successful config fetches and batch uploads pass
 * through onReportResult, which merges the server's extras, saves them to disk and pushes configs
 * to every cached logger. Loggers send their data back through loggerReporter, which forwards to
 * LogReporter.
 */
package com.obvalia.log;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.obvalia.network.HttpEngine;
import com.obvalia.network.logger.LogManagerListener;
import com.obvalia.utils.LogEx;
import com.obvalia.utils.PathManager;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogManager implements LogManagerListener, HttpEngine.FileCheckFailureCallback {
    /**
     * Delay between runs of reportTask: 60 * 1000 = 60,000 ms, one minute.
     */
    private final static int SCHEDULE_INTERVAL = 60 * 1000;

    /**
     * Single shared instance, created lazily by getInstance.
     */
    private static LogManager instance;

    /**
     * Latest per-type configs, from the saved file or a server reply; volatile so a list replaced
     * on one thread is seen by others. Stays null until one of those sources supplies it.
     */
    private volatile List<LogConfig> configs;
    /**
     * Cache of created loggers keyed by type; a concurrent map so reportTask and reportLogs can
     * iterate it while getLogger adds entries.
     */
    private Map<Integer, Logger> loggers = new ConcurrentHashMap<>();
    private volatile Context context;
    private File logDir;
    /**
     * Extra fields handed to each logger through setAdditionalInfo and written into the saved
     * config file; setUserIdentity locks on the map itself while writing uid and did.
     */
    private Map<String, Object> reportExtras = new HashMap<>();
    private LogReporter reporter;
    private Handler handler;
    /**
     * Handed to the type-1 NetworkLogger when createLogger builds it.
     */
    private TKLog.NetErrorReportListener netErrorListener;
    private ArrayList<String> names = new ArrayList<>();

    private volatile boolean enabled = false;

    /**
     * Private so instances come only from getInstance; seeds localip so saveConfigs has a clientip
     * value to write before any server reply.
     */
    private LogManager() {
        reportExtras.put("localip", "unknown");
    }

    /**
     * Stores identity as uid and type as did; they reach loggers through the extras map passed at
     * creation and on each applyConfigs.
     */
    public void setUserIdentity(long identity, String type) {
        synchronized (reportExtras) {
            reportExtras.put("uid", identity);
            reportExtras.put("did", type);
        }
    }

    /**
     * Called by HttpEngine once init registers this object; reports the failing config URL as a
     * download monitor pair through TKLog.
     */
    @Override
    public void onFileCheckFailure(String configUrl) {
        TKLog.reportMonitorPair("download", configUrl);
    }

    @Override
    public void onLog(String url) {
    }

    /**
     * Double-checked lazy creation: the outer check skips locking once the instance exists, and
     * the inner one stops two threads that both saw null from building two instances.
     */
    public static LogManager getInstance() {
        if (instance == null) {
            synchronized (LogManager.class) {
                if (instance == null) {
                    instance = new LogManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the cached logger for logType, building one through createLogger on first request;
     * locking on this keeps two callers from creating two loggers for one type. A type
     * createLogger has no case for, such as 13, gives null, which is not cached, so each later
     * call tries again.
     */
    @Nullable
    public Logger getLogger(int logType) {
        synchronized (this) {
            Logger logger = loggers.get(logType);
            if (logger == null) {
                logger = createLogger(logType);
                if (logger != null) {
                    loggers.put(logType, logger);
                }
            }
            return logger;
        }
    }

    /**
     * Expected before loggers are used: it sets the context and logDir that createLogger passes
     * into each logger, and the handler that scheduleNextReport posts to.
     */
    public void init(Context context, LogReporter reporter) {
        HttpEngine.setLogManagerListener(this);
        HttpEngine.setFileCheckFailureCallback(this);
        this.context = context.getApplicationContext();
        // Logs go in a logs folder under the path PathManager reports; mkdir creates only that
        // last folder, not missing parents.
        logDir = new File(PathManager.getInstance().getFilesPath() + "logs");
        if (!logDir.exists()) {
            logDir.mkdir();
        }

        // Type 7 is built before restoreConfigs runs, so it gets whatever configs holds at that
        // moment and receives a newer config only when applyConfigs next runs after a server
        // reply.
        Logger service = getLogger(7);
        if (service != null) {
            service.rotateFilesAsync();
        }
        this.reporter = reporter;
        // Restoring here lets the loggers created next start with the saved configs and extras.
        restoreConfigs();
        // Return values are dropped; these calls only make sure types 1, 11 and 6 are in the
        // cache, so reportTask and report-all include them.
        getNetworkLogger();
        getNetStatsLogger();
        getLogger6();

        // Handler on the main looper, so the delayed config request and reportTask run on the main
        // thread.
        handler = new Handler(Looper.getMainLooper());
        // After 500 ms, fetch configs once and start the one-minute cycle; a failed fetch is
        // ignored, leaving restored configs in place until a later upload brings new ones.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogManager.this.reporter.requestConfigs(new LogReporter.OnLogReportListener() {
                    @Override
                    public void onSuccess(List<LogConfig> configs, Map<String, Object> extras) {
                        onReportResult(configs, extras);
                    }

                    @Override
                    public void onError(String error) {
                        // do nothing
                    }
                });
                scheduleNextReport();
            }
        }, 500);
    }

    /**
     * Type 0 flushes every cached logger; any other value flushes just that type, creating its
     * logger first if needed. For example reportLogs(3) builds a MonitorLogger if none exists and
     * flushes it, while reportLogs(0) never creates loggers.
     */
    public void reportLogs(int logType) {
        if (logType == 0) {
            LogEx.logDebug("report all log");
            for (Integer key : loggers.keySet()) {
                Logger logger = loggers.get(key);
                logger.flushAsync();
            }
        } else {
            LogEx.logDebug("report logType:" + logType);
            Logger logger = getLogger(logType);
            if (logger != null)
                logger.flushAsync();
        }
    }

    /**
     * Pushes the shared extras and the config matching each logger's type to every cached logger;
     * loggers created later get the same through createLogger.
     */
    private void applyConfigs() {
        for (Integer key : loggers.keySet()) {
            Logger logger = loggers.get(key);
            logger.setAdditionalInfo(reportExtras);
            logger.setConfig(LogConfig.findByType(configs, key));
        }
    }

    /**
     * Merges a server reply into shared state, then saves and applies it. clientip replaces
     * localip only when present; cpu, fps and block are stored only when positive, so stored fps
     * 30 with a reply fps 0 stays 30. The int casts expect Integer values, which
     * LogReporter.handleResponse puts for those three keys.
     */
    private void onReportResult(List<LogConfig> configs, Map<String, Object> extras) {
        String localIp = (String) extras.get("clientip");
        if (localIp != null) {
            reportExtras.put("localip", localIp);
        }
        int cpu = (int) extras.get("cpu");
        if (cpu > 0) {
            reportExtras.put("cpu", cpu);
        }
        int fps = (int) extras.get("fps");
        if (fps > 0) {
            reportExtras.put("fps", fps);
        }
        int block = (int) extras.get("block");
        if (block > 0) {
            reportExtras.put("block", block);
        }
        // The reply's list replaces the current one wholesale before being saved and applied.
        this.configs = configs;
        saveConfigs();
        applyConfigs();
    }

    /**
     * Reads the layout saveConfigs writes: a 4-byte length then that many UTF-8 bytes of JSON. A
     * missing file leaves the defaults; because configs and extras are assigned only after parsing
     * completes, an I/O or JSON error is logged and leaves them unchanged.
     */
    private void restoreConfigs() {
        try {
            File file = new File(logDir, "config");
            if (!file.exists()) {
                return;
            }
            RandomAccessFile configFile = new RandomAccessFile(file, "r");
            int len = configFile.readInt();
            byte data[] = new byte[len];
            configFile.readFully(data);
            String configContent = new String(data, "utf-8");
            JSONObject jsonObject = new JSONObject(configContent);
            // getString throws when clientip is absent, which aborts the whole restore; the optInt
            // reads default to 0, which the positive checks below skip.
            String localIp = jsonObject.getString("clientip");
            int cpu = jsonObject.optInt("cpu");
            int fps = jsonObject.optInt("fps");
            int block = jsonObject.optInt("block");

            JSONArray array = jsonObject.getJSONArray("configs");
            len = array.length();
            List<LogConfig> configs = new ArrayList<>();
            for (int i = 0; i < len; i++) {
                configs.add(LogConfig.fromJson(array.getJSONObject(i)));
            }
            this.configs = configs;
            reportExtras.put("localip", localIp);
            if (cpu > 0) {
                reportExtras.put("cpu", cpu);
            }
            if (fps > 0) {
                reportExtras.put("fps", fps);
            }
            if (block > 0) {
                reportExtras.put("block", block);
            }
        } catch (IOException e) {
            LogEx.logError("restoreConfigs io exception: " + e);
        } catch (JSONException e) {
            LogEx.logError("restoreConfigs json exception: " + e);
        }
    }

    /**
     * Writes configs and extras in the layout restoreConfigs reads: writeInt stores the UTF-8 byte
     * count big-endian, so a 120-byte JSON gives 00 00 00 78, then the bytes follow. Counting
     * bytes rather than characters lets non-ASCII text round-trip.
     */
    private void saveConfigs() {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray array = new JSONArray();
            int len = configs == null ? 0 : configs.size();
            for (int i = 0; i < len; i++) {
                array.put(configs.get(i).toJson());
            }
            jsonObject.put("configs", array);
            // clientip is always written because restoreConfigs requires it; localip holds at
            // least the constructor's placeholder.
            jsonObject.put("clientip", reportExtras.get("localip"));
            if (reportExtras.containsKey("cpu")) {
                jsonObject.put("cpu", reportExtras.get("cpu"));
            }
            if (reportExtras.containsKey("fps")) {
                jsonObject.put("fps", reportExtras.get("fps"));
            }
            if (reportExtras.containsKey("block")) {
                jsonObject.put("block", reportExtras.get("block"));
            }
            File file = new File(logDir, "config");
            // Opening with rw does not shorten an existing file, so without this delete the tail
            // of a longer earlier file would stay after the new bytes.
            if (file.exists()) {
                file.delete();
            }
            RandomAccessFile configFile = new RandomAccessFile(file, "rw");
            byte[] data = jsonObject.toString().getBytes("utf-8");
            configFile.writeInt(data.length);
            configFile.write(data);
            configFile.close();
        } catch (JSONException e) {
            LogEx.logError("saveConfigs json exception: " + e);
        } catch (IOException e) {
            LogEx.logError("saveConfigs io exception: " + e);
        }
    }

    /**
     * Removing pending callbacks first keeps at most one reportTask queued, since only this method
     * posts it. Once LogBuriedSchema reports stopped, nothing is posted and the cycle ends.
     */
    private void scheduleNextReport() {
        handler.removeCallbacks(reportTask);
        if (!LogBuriedSchema.getInstance().isStopped()) {
            handler.postDelayed(reportTask, SCHEDULE_INTERVAL);
        }
    }

    /**
     * Each minute asks every cached logger to run checkAsync, runs Logger.scheduleDefaultReport,
     * then reschedules itself.
     */
    private Runnable reportTask = new Runnable() {
        @Override
        public void run() {
            for (Integer key : loggers.keySet()) {
                Logger logger = loggers.get(key);
                logger.checkAsync();
            }
            Logger.scheduleDefaultReport();
            scheduleNextReport();
        }
    };

    /**
     * Picks the logger class per type: 1 is a NetworkLogger with the net-error listener, 3, 5, 6
     * and 15 are MonitorLoggers, 11 comes from NetStatsLogger.create, and 2, 4, 7–10, 12, 16 and
     * 17 are plain Loggers. Any other type, such as 0 or 13, yields null. Each gets the config for
     * its own type.
     */
    private Logger createLogger(int type) {
        LogConfig config = LogConfig.findByType(configs, type);
        File file = getLogFile(type);
        Logger logger = null;
        switch (type) {
            case 1:
                logger = new NetworkLogger(context, type, config, file, loggerReporter);
                NetworkLogger networkLogger = (NetworkLogger) logger;
                networkLogger.setNetErrorReportListener(netErrorListener);
                break;
            case 2:
                logger = new Logger(context, type, config, file, loggerReporter);
                break;
            case 3:
                logger = new MonitorLogger(context, type, config, file, loggerReporter);
                break;
            case 4:
                logger = new Logger(context, type, config, file, loggerReporter);
                break;
            case 5:
                logger = new MonitorLogger(context, type, config, file, loggerReporter);
                break;
            case 6:
                logger = new MonitorLogger(context, type, config, file, loggerReporter);
                break;
            case 7:
                logger = new Logger(context, type, config, file, loggerReporter);
                break;
            case 8:
                logger = new Logger(context, type, config, file, loggerReporter);
                break;
            case 9:
                logger = new Logger(context, type, config, file, loggerReporter);
                break;
            case 10:
                logger = new Logger(context, type, config, file, loggerReporter);
                break;
            case 11:
                logger = NetStatsLogger.create(context, type, config, file, loggerReporter);
                break;
            case 12:
                logger = new Logger(context, type, config, file, loggerReporter);
                break;
            case 15:
                logger = new MonitorLogger(context, type, config, file, loggerReporter);
                break;
            case 16:
                logger = new Logger(context, type, config, file, loggerReporter);
                break;
            case 17:
                logger = new Logger(context, type, config, file, loggerReporter);
                break;
            default:
                break;
        }
        if (logger != null) {
            logger.setAdditionalInfo(reportExtras);
        }
        return logger;
    }

    // types 16 and 17 share the directory of type 7
    private File getLogFile(int type) {
        switch (type) {
            case 16:
            case 17:
                type = 7;
                break;
            default: break;
        }
        // Path is logDir plus the decimal type, e.g. type 3 gives logs/3 and type 17 gives logs/7.
        return new File(logDir, String.valueOf(type));
    }

    /**
     * Static shortcuts through the singleton; each creates its logger on first use like getLogger
     * and can return null.
     */
    public static Logger getLogger7() {
        return getInstance().getLogger(7);
    }

    public static Logger getLogger4() {
        return getInstance().getLogger(4);
    }

    public static Logger getLogger17() {
        return getInstance().getLogger(17);
    }

    public static Logger getLogger16() {
        return getInstance().getLogger(16);
    }

    public static Logger getLogger15() {
        return getInstance().getLogger(15);
    }

    public static Logger getLogger9() {
        return getInstance().getLogger(9);
    }

    public static Logger getLogger2() {
        return getInstance().getLogger(2);
    }

    public static Logger getLogger3() {
        return getInstance().getLogger(3);
    }

    public static Logger getLogger6() {
        return getInstance().getLogger(6);
    }

    /**
     * The cast relies on type 11 being built by NetStatsLogger.create; a null from getLogger
     * passes through the cast as null.
     */
    public static NetStatsLogger getNetStatsLogger() {
        return (NetStatsLogger) getInstance().getLogger(11);
    }

    /**
     * The cast relies on createLogger building type 1 as a NetworkLogger.
     */
    public static NetworkLogger getNetworkLogger() {
        return (NetworkLogger) getInstance().getLogger(1);
    }

    public static Logger getLogger5() {
        return getInstance().getLogger(5);
    }

    public static Logger getLogger10() {
        return getInstance().getLogger(10);
    }

    public static Logger getLogger8() {
        return getInstance().getLogger(8);
    }

    public static Logger getLogger12() {
        return getInstance().getLogger(12);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Returns the map itself, so callers see and can change the same entries this class writes.
     */
    public Map<String, Object> getReportExtras() {
        return reportExtras;
    }

    /**
     * Delegates to LogBuriedSchema; unlike reportLogs it does not touch the loggers cached here.
     */
    public void flush() {
        LogBuriedSchema.getInstance().flush();
    }

    /**
     * Bridge each Logger uses to send data: batches go to LogReporter.uploadLogs and single items
     * to uploadRealtimeLog. A successful batch also updates configs and extras through
     * onReportResult; a realtime success only notifies the caller.
     */
    private Logger.Reporter loggerReporter = new Logger.Reporter() {
        @Override
        public void reportLogs(int type, List<LogItem> items, final LogReporter.OnLogReportListener callback) {
            reporter.uploadLogs(type, items, new LogReporter.OnLogReportListener() {
                @Override
                public void onSuccess(List<LogConfig> configs, Map<String, Object> extras) {
                    // The caller's callback is optional and runs before shared state is updated.
                    if (callback != null) {
                        callback.onSuccess(configs, extras);
                    }
                    LogManager.this.onReportResult(configs, extras);
                }

                @Override
                public void onError(String error) {
                    if (callback != null) {
                        callback.onError(error);
                    }
                }
            });
        }

        @Override
        public void reportItem(int type, LogItem item, final LogReporter.OnLogReportListener callback, String traceId) {
            reporter.uploadRealtimeLog(type, item, new LogReporter.OnLogReportListener() {
                @Override
                public void onSuccess(List<LogConfig> configs, Map<String, Object> extras) {
                    if (callback != null) {
                        callback.onSuccess(configs, extras);
                    }
                }

                @Override
                public void onError(String error) {
                    if (callback != null) {
                        callback.onError(error);
                    }
                }
            }, traceId);
        }
    };
}
