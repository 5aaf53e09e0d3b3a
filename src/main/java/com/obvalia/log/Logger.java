/*
 * Buffers log items in on-disk LogStore queues and uploads them through a pluggable Reporter. The
 * public log calls first apply a sampling rate, then hand the work to one shared single-thread
 * executor. On that thread a LogItem is built, stores are merged according to the configured
 * strategy, the item is appended, and an upload may be scheduled. A scheduled upload waits on the
 * main looper, then hops back to the executor. There it reads a batch from the shared immediate
 * store, stamps each item with the current uid and sends the batch; on success it removes the
 * batch and schedules the next one. The executor, reporter, handler, immediate store and report
 * flags are static, so every Logger instance shares them. The last instance constructed sets the
 * reporter and handler.
 */
package com.obvalia.log;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import com.obvalia.log.model.SpmInfo;
import com.obvalia.network.ThreadPool;
import com.obvalia.utils.AppInstanceHelper;
import com.obvalia.utils.LogEx;
import com.obvalia.utils.SPUtil;
import com.obvalia.utils.device.DeviceInfoUtil;

import java.io.File;
import java.io.FileWriter;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public class Logger {

    /**
     * Every store write, merge, read and file rotation is posted to this one thread, so they run
     * one at a time. The lazily filled stores map and the shared immediate store are used without
     * locks.
     */
    public static ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Static and replaced by each constructor. Used both for batch uploads of the immediate store
     * and for direct realtime sends of SPM items.
     */
    public static Reporter reporter;

    /**
     * Receives each item that createItem or createSpmItem builds, before it is stored. It runs on
     * the executor thread.
     */
    public static Function1<LogItem, Void> itemListener;

    /**
     * 客户端的版本号
     */
    public static String appVersion = null;

    public static String osVersion = null;

    /**
     * Application context, overwritten by each constructor. Used for network checks, version
     * lookups and building items.
     */
    public static Context appContext;

    private static Handler mainHandler;

    /**
     * Per-instance stores keyed by strategy, created lazily by getStore under
     * directory/<strategy>. STRATEGY_IMMEDIATE never lands here because it maps to the static
     * immediateStore.
     */
    private SparseArray<LogStore> stores;

    /**
     * One store shared by all instances. Its file is immediate/1 in the parent of the first
     * calling instance's directory.
     */
    private static LogStore immediateStore;

    /**
     * True from the moment a report is posted to the main handler until resetAndReport runs on the
     * executor. While it is set, scheduleImmediateReport will not post another report.
     */
    private static volatile boolean scheduledReport = false;
    /**
     * True while a batch upload is in flight. It is cleared on success, on error, and on the early
     * returns that follow the point where it was set.
     */
    private static volatile boolean reporting = false;

    private final static Random random = new Random();

    /**
     * This is the delay actually passed to postDelayed in scheduleImmediateReport, whatever delay
     * argument that method receives.
     */
    public static long reportDelayMillis = 30000;

    /**
     * When true and the strategy is STRATEGY_IMMEDIATE, SPM items are sent one by one through
     * reportItem instead of being stored first.
     */
    public static boolean realtimeEnabled = false;

    public int type;

    public File directory;

    /**
     * Volatile because setConfig may replace it from another thread while the executor is reading
     * it.
     */
    public volatile LogConfig config;

    /**
     * Must be set before anything is logged. createItem and createSpmItem call get("uid"),
     * get("did") and get("localip") on it without a null check.
     */
    public volatile Map<String, Object> additionalInfo;

    private static long lastTimestamp = 0L;

    // 毫秒时间戳左移 10 位作为 id，同一毫秒内依次递增
    public static synchronized long nextId() {
        // Ids stay strictly increasing even if the wall clock steps backwards, because a smaller
        // current time just takes the increment branch.
        long current = System.currentTimeMillis();
        long last = lastTimestamp;

        // last >>> 10 recovers the millisecond that the previous id was based on. Example: at ms
        // 1000 the id is 1024000, and a second call in the same ms gives 1024001. After 1024 calls
        // within ms 1000 the counter reaches 1025024, which equals 1001 << 10. A call at ms 1001
        // then still increments, to 1025025, so ids stay unique.
        if (current > (last >>> 10))
            lastTimestamp = (current << 10);
        else
            lastTimestamp++;

        return lastTimestamp;
    }

    /**
     * Transport used to upload items: reportLogs sends a batch, and reportItem sends a single SPM
     * item together with its spm_et_id.
     */
    public interface Reporter {
        void reportLogs(int type, final List<LogItem> logs, LogReporter.OnLogReportListener listener);

        void reportItem(int type, final LogItem item, LogReporter.OnLogReportListener listener, String eid);
    }

    /**
     * Each construction also overwrites the static appContext, reporter and mainHandler shared by
     * all instances.
     */
    public Logger(Context ctx, int type, LogConfig config, File directory, Reporter reporter) {
        appContext = ctx.getApplicationContext();

        this.type = type;
        this.config = config;
        this.directory = directory;
        // mkdir creates only the last directory level, so the parent of directory must already
        // exist.
        if (!this.directory.exists()) {
            this.directory.mkdir();
        }
        Logger.reporter = reporter;
        mainHandler = new Handler(Looper.getMainLooper());

        // Version strings are filled only once per process, on the first construction.
        initAppInfo(ctx);
    }

    public void setAdditionalInfo(Map<String, Object> additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    /**
     * For every strategy except immediate, the limit comes from config when the store is first
     * created. A later setConfig does not change the limit of a store that already exists.
     */
    protected LogStore getStore(int strategy) {
        LogStore store = null;
        if (strategy == LogConfig.STRATEGY_IMMEDIATE)
            store = getImmediateStore();
        else {
            if (stores == null)
                stores = new SparseArray<>();
            store = stores.get(strategy);

            if (store == null) {
                File dir = new File(directory, String.valueOf(strategy));
                LogConfig config = this.config;
                store = new LogStore(dir);
                store.setLimit(config.getStoreLimit());
                stores.put(strategy, store);
            }
        }
        return store;
    }

    /**
     * Unlike getStore, this refreshes the limit on every call whenever LogConfig.getImmediateLimit
     * has changed. It also creates the immediate directory with mkdirs.
     */
    private LogStore getImmediateStore() {
        if (immediateStore == null) {
            File parentDir = this.directory.getParentFile();
            File dir = new File(parentDir, "immediate");
            if (!dir.exists())
                dir.mkdirs();
            File file = new File(dir, String.valueOf(1));
            immediateStore = new LogStore(file);
            immediateStore.setLimit(LogConfig.getImmediateLimit());
        } else if (immediateStore.getLimit() != LogConfig.getImmediateLimit()) {
            immediateStore.setLimit(LogConfig.getImmediateLimit());
        }
        return immediateStore;
    }

    public void setConfig(LogConfig config) {
        this.config = config;
    }

    public void logSpm(final int type, final int ext, final String extra,
                       final String data, final SpmInfo[] spmInfos){
        // nextInt(100) yields 0 to 99, so a sample rate of 30 keeps about 30% of calls. A rate of
        // 0 or less drops every call, and a rate of 100 or more keeps every call.
        if (random.nextInt(100) < config.getSampleRate()) {

            executor.execute(() -> writeSpmLog(type, ext, extra, data, spmInfos));
        }
    }

    public void logWithParam(final int subtype, final String data, IndexParam indexParam) {
        log(subtype, data, null, indexParam);
    }

    public void log(final int subtype, final String data, Map extra, IndexParam idxParam) {
        // In test mode, calls made through log, logWithParam and logMessage are dropped before
        // sampling. logSimpleAsync and logSpm do not make this check.
        if (LogBuriedSchema.getInstance().isTestMode()) {
            LogEx.logDebug("Buried is test, drop all logs");
            return;
        }
        if (random.nextInt(100) < config.getSampleRate()) {
            executor.execute(() -> writeLog(subtype, data, extra, idxParam));
        }
    }

    @Deprecated
    public void logMessage(final int subtype, final String data) {
        log(subtype, data, null, null);
    }

    public void logSimpleAsync(final String data) {
        if (random.nextInt(100) < config.getSampleRate()) {
            executor.execute(() -> writeSimpleLog(data));
        }
    }

    /**
     * Moves everything into the immediate store without checking the network policy, then tries an
     * upload at once.
     */
    void flushAsync() {
        executor.execute(() -> flushStores());
    }

    /**
     * Moves default-store items into the immediate store only if they are old or numerous enough.
     * It does not start an upload itself.
     */
    public void checkAsync() {
        executor.execute(() -> checkAndFlush());
    }

    /**
     * Runs on the executor thread, reached through resetAndReport or flushStores. The reporting
     * flag therefore serializes uploads without a lock.
     */
    private static void immediatelyReport(final long delayMillis) {
        if (reporting)
            return;

        // Without a positive numeric uid it returns before setting reporting. Items wait in the
        // store, and later schedules are not blocked.
        if (null == getUid()) {
            LogEx.logDebug("===immediatelyReport==null=");
            return;
        }

        reporting = true;

        // Null until some instance has called getImmediateStore, which happens on the first write
        // or merge that touches the immediate strategy.
        final LogStore store = immediateStore;
        if (store == null) {
            reporting = false;
            TKLog.reportMonitorPair("Logger", " Immediate file no init");
            return;
        }
        LogEx.logDebug("read file");
        // Reads the next batch from the front of the store, bounded by the 10240 passed to
        // LogStore.read. Items are not removed at this point.
        List<LogItem> logs = store.read(10240);

        if (null == logs || logs.size() == 0) {
            reporting = false;
            return;
        }

        LogEx.logDebug("read complete");

        // Each item gets the uid current at upload time, replacing the uid recorded when the item
        // was created.
        Object uid = getUid();

        try {
            // If stamping fails partway, the error is reported and the batch is still sent.
            for (LogItem log : logs) {
                log.put("uid", uid);
                LogEx.logDebug("immediatelyReport " + log);
            }
        } catch (Exception e) {
            reportImmediateError("immediatelyReport error " + e.getMessage());
            e.printStackTrace();
        }

        reporter.reportLogs(0, logs, new LogReporter.OnLogReportListener() {
            @Override
            public void onSuccess(List<LogConfig> configs, Map<String, Object> extra) {
                // Removal is posted to the executor so it does not overlap a write. It drops
                // exactly logs.size() items from the front, so items appended during the upload
                // stay. Scheduling again keeps draining the store until a read comes back empty.
                executor.execute(() -> {
                    reporting = false;

                    if (logs != null) {
                        store.removeFirst(logs.size());
                    }

                    scheduleImmediateReport(delayMillis);
                });
            }

            @Override
            public void onError(String error) {
                // Only the flag is cleared. The batch stays in the store and is sent again on the
                // next scheduled report; no new report is scheduled here.
                reporting = false;

            }
        });
    }

    /**
     * Returns the raw uid object only if its text parses as a long greater than 0. For example
     * "42" is returned, while "0", "-3" or "abc" give null. A parse failure is caught and also
     * gives null.
     */
    private static Object getUid() {
        try {
            Map map = LogManager.getInstance().getReportExtras();
            LogEx.logDebug("=getUidFromAdditionInfo=====" + map);
            if (map != null) {
                Object uid = map.get("uid");
                LogEx.logDebug("=getUidFromAdditionInfo===INFO_KEY_UID==" + uid);
                if (uid != null) {
                    long uidLong = Long.parseLong(uid.toString());
                    if (uidLong > 0) {
                        return uid;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private static void initAppInfo(Context context) {
        if (appVersion != null)
            return;
        appVersion = com.obvalia.utils.Util.getVersionName(context);
        osVersion = String.valueOf(Build.VERSION.SDK_INT);
    }

    /**
     * Steps: build the item, merge the older stores into the one for the configured strategy,
     * append, then maybe schedule an upload. In test mode a report is scheduled whatever the
     * strategy is.
     */
    private void writeLog(int subtype, String data, Map extra, IndexParam indexParam) {
        LogItem item = createItem(appContext, this.type, subtype, data, extra, additionalInfo, indexParam);
        int strategy = this.config.getStrategy();

        prepareStores(strategy);

        LogStore store = getStore(strategy);
        store.add(item);

        if (LogBuriedSchema.getInstance().isTestMode()) {
            scheduleImmediateReport(500);
        } else if (strategy == LogConfig.STRATEGY_IMMEDIATE) {
            scheduleDefaultReport();
        }
    }

    private void writeSpmLog(int type, int ext, String extra, String data, SpmInfo[] spmInfos) {
        int strategy = this.config.getStrategy();
        int logType;

        // 实时策略使用单独的 log 类型
        if(strategy == LogConfig.STRATEGY_IMMEDIATE){
            // SPM items are tagged logtype 16 under the immediate strategy and 17 otherwise. The
            // chosen type also goes into the SPM content and into reportItem.
            logType = 16;
        }else{
            logType = 17;
        }
        LogItem item =createSpmItem(appContext, logType, type, ext, extra, data, spmInfos, additionalInfo);

        LogEx.logDebug("logStrategy " + strategy + "   log " + item.toString());

        // Left empty when extra is null, is not valid JSON, or has no spm_et_id key, because
        // optString returns "" for a missing key.
        String eid = ""; // spm_et_id
        try {
            JSONObject jo = new JSONObject(extra);
            eid = jo.optString("spm_et_id");
        } catch (Exception e) {
        }

        // A successful direct send stores nothing. On error the item goes back onto the executor
        // and through saveItem, so it is kept for a later batch upload.
        if (realtimeEnabled && strategy == LogConfig.STRATEGY_IMMEDIATE) {
            reporter.reportItem(logType, item, new LogReporter.OnLogReportListener() {
                @Override
                public void onSuccess(List<LogConfig> configs, Map<String, Object> extra) {
                    //log没问题是纯上报就不用管了。
                }

                @Override
                public void onError(String error) {
                    ThirdPlatformReport.reportMessage("report SPM RealTimeLogs error." + String.valueOf(item));
                    executor.execute(() -> saveItem(item, strategy));
                }
            }, eid);
        } else {
            saveItem(item, strategy);
        }
    }

    /**
     * The strategy argument is replaced: test mode sends the item to the immediate store, and any
     * other mode sends it to the default store.
     */
    final void saveItem(LogItem item, int strategy) {
        // 测试模式写入实时 store，否则写入默认 store
        strategy = LogBuriedSchema.getInstance().isTestMode() ? LogConfig.STRATEGY_IMMEDIATE : LogConfig.STRATEGY_DEFAULT;
        prepareStores(strategy);

        LogStore store = getStore(strategy);
        store.add(item);

        if (LogBuriedSchema.getInstance().isTestMode()) {
            LogEx.logDebug("start report");
            scheduleImmediateReport(500);
        } else if (strategy == LogConfig.STRATEGY_IMMEDIATE) {
            scheduleDefaultReport();
        }
    }

    private void writeSimpleLog(String data) {
        // logtype and subtype are both this.type, and no extra map or index is attached.
        LogItem item = createItem(appContext, this.type, this.type, data, null, additionalInfo, null);
        int strategy = this.config.getStrategy();

        prepareStores(strategy);

        LogStore store = getStore(strategy);
        store.add(item);

        // Unlike writeLog, test mode schedules a report here only when the configured strategy is
        // immediate.
        if (strategy == LogConfig.STRATEGY_IMMEDIATE) {
            if (LogBuriedSchema.getInstance().isTestMode()) {
                LogEx.logDebug("start report");
                scheduleImmediateReport(500);
            } else {
                scheduleDefaultReport();
            }
        }
    }

    // 把其他 store 中的日志合并到当前策略对应的 store
    private void prepareStores(int strategy) {
        // Immediate strategy: if the current network is allowed, the default store and store 2 are
        // merged into the immediate store. Default strategy: store 2 is merged into the default
        // store. Any other strategy merges nothing.
        switch (strategy) {
            case LogConfig.STRATEGY_IMMEDIATE:
                LogStore storeCustomized = getStore(LogConfig.STRATEGY_IMMEDIATE);
                LogStore storeDefault = getStore(LogConfig.STRATEGY_DEFAULT);
                LogStore storeImmediate = getStore(2);
                if (isUploadAllowed(appContext, this.config)) {
                    storeCustomized.mergeFrom(storeDefault);
                    storeCustomized.mergeFrom(storeImmediate);
                }
                break;
            case LogConfig.STRATEGY_DEFAULT:
                getStore(LogConfig.STRATEGY_DEFAULT).mergeFrom(getStore(2));
                break;
            default:
                break;
        }
    }

    /**
     * Adds total and available memory in bytes. Any failure, such as a missing service, is ignored
     * and the item is left without these keys.
     */
    static void addMemoryInfo(Context ctx, LogItem item) {
        try {
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) ctx
                    .getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(mi);
            item.put("totalMem", mi.totalMem);
            item.put("availMem", mi.availMem);
        } catch (Exception e) {

        }
    }

    private static void notifyListener(LogItem item) {
        if (itemListener != null) {
            itemListener.invoke(item);
        }
    }

    /**
     * The same id and opTime go both into the item and into the SPM content that LogBuriedSchema
     * builds. This item has no subtype, h_src or atype fields.
     */
    private static LogItem createSpmItem(Context ctx, int logType, int type, int ext, String extra, String data, SpmInfo[] spmInfos, Map<String, Object> additionalInfo){
        LogItem item = new LogItem();
        long id = nextId();
        long opTime = System.currentTimeMillis();
        item.setId(String.valueOf(id));
        item.setTime(opTime);
        item.put("uid", additionalInfo.get("uid"));
        item.put("did", additionalInfo.get("did"));
        item.put("localip", additionalInfo.get("localip"));

        item.put("appver", appVersion);
        item.put("buildver", appVersion);
        item.put("pf", 0);
        item.put("osver", osVersion);
        item.put("model", Build.MODEL);
        item.put("logtype", logType);
        item.put("nettype", getNetworkType(ctx));

        String content = LogBuriedSchema.getInstance().buildSpmContent(id, opTime, logType, type, ext, spmInfos, extra, data);

        item.put("content", content);

        notifyListener(item);
        ThirdPlatformReport.recordLog(item.toString());
        return item;
    }

    static LogItem createItem(Context ctx, int logType, int type, String data, Map<String, Object> extra,
                                      Map<String, Object> additionalInfo, IndexParam idxParam) {
        LogItem item = new LogItem();
        // Each item gets a fresh id from nextId, so ids increase in creation order across all
        // instances.
        item.setId(String.valueOf(nextId()));
        item.setTime(System.currentTimeMillis());
        item.put("uid", additionalInfo.get("uid"));
        item.put("did", additionalInfo.get("did"));
        item.put("localip", additionalInfo.get("localip"));

        item.put("appver", appVersion);
        item.put("buildver", appVersion);
        item.put("pf", 0);
        item.put("osver", osVersion);
        item.put("model", Build.MODEL);
        item.put("logtype", logType);
        item.put("subtype", type);
        item.put("nettype", getNetworkType(ctx));

        item.put("content", data);

        item.put("h_src", AppInstanceHelper.getInstance().getHostSource());
        item.put("atype", AppInstanceHelper.getInstance().getAppType());

        // index is added only when an IndexParam is given and its index is non-empty.
        if (idxParam != null && !TextUtils.isEmpty(idxParam.getIndex())) {
            item.put("index", idxParam.getIndex());
        }

        // put extra
        if (extra != null) {
            Iterator<String> iter = extra.keySet().iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                // An extra key is copied only when item.get returns null for it. Standard fields
                // that are already set therefore take precedence over extra values with the same
                // name.
                if (item.get(key) == null) {
                    item.put(key, extra.get(key));
                }
            }
        }


        notifyListener(item);
        ThirdPlatformReport.recordLog(item.toString());
        return item;
    }

    /**
     * Returns "unreachable" when there is no connected network or the lookup throws. It returns
     * "wifi" for Wi-Fi and a mobile sub-type string from DeviceInfoUtil for mobile. Any other
     * connection type, such as ethernet, gives "unknown".
     */
    public static String getNetworkType(Context context) {
        NetworkInfo aNet;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            aNet = connectivityManager.getActiveNetworkInfo();
            if (aNet == null || !aNet.isConnected()) {
                return "unreachable";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "unreachable";
        }
        switch (aNet.getType()) {
            case ConnectivityManager.TYPE_MOBILE:
                return DeviceInfoUtil.getMobileNetworkType(context);

            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
        }
        return "unknown";
    }

    /**
     * Bit 1 of the network policy allows mobile and bit 2 allows Wi-Fi. For example, policy 3
     * allows both, and 2 allows Wi-Fi only. Other network types, a disconnected network, or a
     * failed lookup all give false.
     */
    private static boolean isUploadAllowed(Context ctx, LogConfig config) {
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean rc = false;
        NetworkInfo aNet;
        try {
            aNet = connectivityManager.getActiveNetworkInfo();
        } catch (Exception e) {
            return rc;
        }
        if (aNet != null && aNet.isConnected()) {
            int type = aNet.getType();
            int policy = config.getNetworkPolicy();
            if (type == ConnectivityManager.TYPE_MOBILE) {
                rc = (policy & 1) > 0;
            } else if (type == ConnectivityManager.TYPE_WIFI) {
                rc = (policy & 2) > 0;
            }
        }
        return rc;
    }

    private void checkAndFlush() {
        // Merging for the configured strategy first means the sizes below already reflect that
        // merge.
        int strategy = this.config.getStrategy();
        prepareStores(strategy);

        LogStore storeDefault = getStore(LogConfig.STRATEGY_DEFAULT);
        long firstDefault = storeDefault.getFirstTime();
        long sizeDefault = storeDefault.getSize();

        LogStore storeCustomized = getStore(LogConfig.STRATEGY_IMMEDIATE);
        long sizeCustomized = storeCustomized.getSize();

        if (sizeDefault == 0 && sizeCustomized == 0) {
            return;
        }

        long now = System.currentTimeMillis();

        // Example: with a report interval of 60 and the oldest default item 70 s old, 70000 >
        // 60000 triggers the move. A default size above the report threshold also triggers it.
        // Either way the move happens only if the current network passes the policy.
        if (((firstDefault != 0) &&
                (now - firstDefault) > this.config.getReportInterval() * 1000L)
                || //first is 0 means no item in store, do not need report
                (sizeDefault > this.config.getReportThreshold())) {
            if (isUploadAllowed(appContext, this.config)) {
                storeCustomized.mergeFrom(storeDefault);
            }
        }
    }

    private void flushStores() {
        LogStore storeCustomized = getStore(LogConfig.STRATEGY_IMMEDIATE);
        LogStore storeDefault = getStore(LogConfig.STRATEGY_DEFAULT);
        LogStore storeImmediate = getStore(2);

        // Unlike prepareStores and checkAndFlush, this merge ignores the network policy.
        storeCustomized.mergeFrom(storeDefault);
        storeCustomized.mergeFrom(storeImmediate);
        tryImmediateReport();
    }

    private static void tryImmediateReport() {
        immediatelyReport(reportDelayMillis);
    }

    private static void scheduleImmediateReport(long delayMillis) {
        // At most one report is pending or running at a time. Further requests are dropped rather
        // than queued, and a finished upload schedules the next one.
        if (!reporting && !scheduledReport) {
            scheduledReport = true;

            // The delayed runnable fires on the main thread and only forwards to the executor, so
            // file I/O stays off the main thread.
            Runnable reportRunnable = () -> reportAsync();

            LogEx.logDebug("scheduleImmediatelyReport for buried  delayMillis. " + delayMillis + "  mdelaye " + reportDelayMillis);
            mainHandler.postDelayed(reportRunnable, reportDelayMillis);
        } else {
            LogEx.logDebug("log is reporting, stop this report, try next ");
            LogEx.logDebug("mReporting= " + reporting);
            LogEx.logDebug("mScheduledReport= " + scheduledReport);
        }
    }

    public static void scheduleDefaultReport() {
        scheduleImmediateReport(reportDelayMillis);
    }

    private static void reportAsync() {
        executor.execute(() -> resetAndReport());
    }

    private static void resetAndReport() {
        // Cleared before uploading so that a successful upload can schedule the next report.
        scheduledReport = false;

        immediatelyReport(reportDelayMillis);
    }

    public void rotateFilesAsync() {
        executor.execute(() -> rotateImmediateFiles());
    }

    /**
     * Checks the immediate store file 1 and its 1.tmp companion, and clears either one that has
     * grown too large. It does nothing if the immediate directory does not exist.
     */
    private void rotateImmediateFiles() {
        try {
            File parentDir = directory.getParentFile();
            File directory = new File(parentDir, "immediate");

            if (!directory.exists()) {
                return;
            }
            // evt 文件
            String evtFileName = String.valueOf(1);
            File evtFile = new File(directory, evtFileName);

            // tmp  文件
            String tmpFileName = evtFileName + ".tmp";
            File tmpFile = new File(directory, tmpFileName);

            // gar 文件
            File garFile = new File(directory, "gar");
            // tmpgar 文件
            File tmpGarFile = new File(directory, "tmpgar");

            // 检测文件大小
            handleLargeFile(evtFile, garFile);
            handleLargeFile(tmpFile, tmpGarFile);
        } catch (Exception e) {
            TKLog.reportMonitorPair("Logger", "check large file failed: " + e.getMessage());
            e.printStackTrace();
        }
    }


    private void handleLargeFile(File evtFile, File garFile) {
        // The threshold is 500 * 1024 * 1024 = 524,288,000 bytes.
        if (evtFile.exists() && evtFile.length() > 500 * 1024 * 1024) {
            // The version stored the last time this file was under the threshold. It is sent with
            // the deletion message.
            String appVersion = SPUtil.getString(LargeFileKey, "");

            // 超大文件先重命名为 gar 再清理
            if (evtFile.renameTo(garFile)) {
                new ThreadPool() {
                    @Override
                    protected void doInBackground() {
                        clearFile(garFile);
                        deleteLater(evtFile, appVersion);
                    }

                    @Override
                    protected void onPostExecute() {

                    }
                }.start();
            } else {
                clearFile(evtFile);
                deleteLater(evtFile, appVersion);
            }
        } else {
            // Below the threshold, the current app version code is saved under LargeFileKey for
            // use by a later report.
            SPUtil.putString(LargeFileKey, "" + com.obvalia.utils.Util.getVersionCode(appContext));
        }
    }

    /**
     * The message is sent 60 s later on the main thread. It names the original path, and
     * File.length reports 0 for that path if nothing exists there any more.
     */
    private void deleteLater(final File evtFile, final String appVersion) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> reportDeletedFile(evtFile, appVersion), 60 * 1000);
    }

    private void clearFile(File file) {
        if (file == null) {
            return;
        }
        try {
            if (file.exists()) {
                // If deletion fails, opening a FileWriter in overwrite mode truncates the file to
                // zero length instead. Any error is only printed.
                if (!file.delete()) {
                    FileWriter fileWriter = new FileWriter(file);
                    fileWriter.write("");
                    fileWriter.flush();
                    fileWriter.close();
                }
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }
    private static void reportDeletedFile(File tmpFile, String appVersion) {
        String message = "Delete large file, file name :" + tmpFile.getName() + ", size: " + tmpFile.length() + "; app version:" + appVersion + "Done delete!";
        ThirdPlatformReport.reportMessage(message);
    }

    static void reportImmediateError(String errorInfo) {
        ThirdPlatformReport.reportMessage(errorInfo);
    }

    /**
     * SharedPreferences key holding the app version code recorded while the files were below the
     * size threshold.
     */
    private static final String LargeFileKey = "log_large_file_version";
}
