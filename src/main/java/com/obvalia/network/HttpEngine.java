/*
 * Keeps one shared engine whose OkHttpClient is built on first use and set back to null whenever
 * configure or addInterceptor changes its settings, so the next call builds a fresh one. A request
 * is assembled as a Request.Builder (resolveUrl, an optional JSON body copied and filled by the
 * ParamsFiller, extra headers), handed to newCall for logging and an optional call timeout, and
 * then either enqueued, with the Result reaching the callback through HttpRequest, or executed on
 * the caller's thread by request(). Static state (context, header flag, test flag, log and
 * file-check listeners) is shared by all users.
 */
package com.obvalia.network;

import android.content.Context;
import android.util.Log;

import com.obvalia.network.hostswitcher.DispatchCenter;
import com.obvalia.network.hostswitcher.HostSwitcher;
import com.obvalia.network.logger.LogManagerListener;
import com.obvalia.utils.Event;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's HTTP client, on OkHttp. A path such as "/upload/file" is resolved against the API
 * base (updateHost, else "/klian" on the DispatchCenter host, or on the backend before that host
 * is set); every url then goes to the backend that HostSwitcher names.
 *
 * Responses are JSON objects: "ret": false marks a failed call, with "code" and "msg"; a missing
 * "ret" counts as success. The whole object is Result.data, so callers read its "ent" and "ext".
 * HTTP 401 also posts NetlibEventType.kEventAuthFail. Callbacks run on the main thread.
 */
public class HttpEngine {

    private static final String TAG = "HttpEngine";
    private static final String API_PATH = "/klian";
    /**
     * Content type of every jsonPost body; postBytes bodies use OCTET_TYPE.
     */
    static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    static final MediaType OCTET_TYPE = MediaType.parse("application/octet-stream");

    /**
     * Created once under the class lock; volatile so other threads see the finished object.
     */
    private static volatile HttpEngine instance;
    /**
     * Set by setup and kept as the application context when one exists.
     */
    private static volatile Context appContext;
    private static volatile boolean headerInfoEnabled;
    private static volatile boolean testEnv;
    private static volatile LogManagerListener logManagerListener;
    private static volatile FileCheckFailureCallback fileCheckFailureCallback;

    /**
     * Guarded by this engine's lock, both when added to and when copied into a new client.
     */
    private final List<Interceptor> interceptors = new ArrayList<>();
    /**
     * Null means the next client() call builds one from the current settings and interceptors.
     */
    private volatile OkHttpClient client;
    private volatile ParamsFiller paramsFiller;
    private volatile String baseUrl;
    private volatile boolean retryOnConnectionFailure = true;
    private volatile boolean useHttpDns;
    private volatile String dnsRegion;

    public interface ParamsFiller {
        void fillParams(JSONObject params) throws JSONException;
    }

    public interface NetworkInterceptor {
        Response intercept(Interceptor.Chain chain) throws IOException;
    }

    public interface FileCheckFailureCallback {
        void onFileCheckFailure(String configUrl);
    }

    /**
     * Keeps the application context; the main process also starts the network monitor.
     */
    public static void setup(Context context, boolean mainProcess) {
        if (context != null) {
            // A null context is ignored; getApplicationContext returning null falls back to the
            // given context.
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            if (mainProcess) {
                NetworkMonitor.init(appContext);
            }
        }
    }

    /**
     * Drops the client with its pooled connections and the remembered host failures.
     */
    public static void reset(Context context) {
        setup(context, false);
        // Calls already made keep the old client; only later ones get a new one.
        getInstance().client = null;
        DispatchCenter.reset();
    }

    /**
     * Creates the shared engine if it does not exist yet.
     */
    public static void init() {
        getInstance();
    }

    public static boolean isHeaderInfoEnabled() {
        return headerInfoEnabled;
    }

    public static void setTestEnv(boolean test) {
        testEnv = test;
    }

    public static void setLogManagerListener(LogManagerListener listener) {
        logManagerListener = listener;
    }

    public static void setFileCheckFailureCallback(FileCheckFailureCallback callback) {
        fileCheckFailureCallback = callback;
    }

    static void notifyFileCheckFailure(String url) {
        // Read once into a local so the callback can be cleared from another thread without a null
        // call; nothing happens when none is set.
        FileCheckFailureCallback callback = fileCheckFailureCallback;
        if (callback != null) {
            callback.onFileCheckFailure(url);
        }
    }

    static Context getContext() {
        return appContext;
    }

    public static File getCacheDir(Context context) {
        // Returns the "http" folder under the given context's cache dir, creating it if missing; a
        // failed mkdirs is not reported.
        File dir = new File(context.getCacheDir(), "http");
        dir.mkdirs();
        return dir;
    }

    public static HttpEngine getInstance(Context context) {
        // Only the first context is used; once appContext is set, later ones are ignored here.
        if (appContext == null) {
            setup(context, false);
        }
        return getInstance();
    }

    public static HttpEngine getInstance() {
        // Double-checked: the lock is taken only while no instance exists.
        if (instance == null) {
            synchronized (HttpEngine.class) {
                if (instance == null) {
                    instance = new HttpEngine();
                }
            }
        }
        return instance;
    }

    public void configure(boolean headerInfo, boolean retryOnConnectionFailure) {
        // headerInfoEnabled is static, so this changes it for the whole process; clearing client
        // applies the retry setting on the next build.
        headerInfoEnabled = headerInfo;
        this.retryOnConnectionFailure = retryOnConnectionFailure;
        client = null;
    }

    /**
     * Names resolve through the system resolver here (no HTTP DNS service); these record the choice.
     */
    public void setUseHttpDns(boolean useHttpDns) {
        this.useHttpDns = useHttpDns;
    }

    public void setDnsRegion(String region) {
        this.dnsRegion = region;
    }

    public void setParamsFiller(ParamsFiller filler) {
        this.paramsFiller = filler;
    }

    public synchronized void addInterceptor(Interceptor interceptor) {
        // Synchronized with the build in client(), so an interceptor added during a build goes
        // into the next client, which clearing client forces.
        interceptors.add(interceptor);
        client = null;
    }

    /**
     * Base for relative paths, e.g. "https://host/klian".
     */
    public void updateHost(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void fillHeader(JSONObject json) {
        ParamsFiller filler = paramsFiller;
        // Fills json in place; if the filler throws, the fields set before the failure stay and
        // the error is only logged.
        if (filler != null && json != null) {
            try {
                filler.fillParams(json);
            } catch (JSONException e) {
                Log.w(TAG, "fill params failed", e);
            }
        }
    }

    /**
     * A copy of params with the filler's common fields added.
     */
    JSONObject filledParams(JSONObject params) {
        JSONObject json;
        try {
            // Re-parsing the text gives a separate copy, so the caller's params never receive the
            // filler's fields; null gives an empty object.
            json = params == null ? new JSONObject() : new JSONObject(params.toString());
        } catch (JSONException e) {
            json = new JSONObject();
        }
        fillHeader(json);
        return json;
    }

    String resolveUrl(String url) {
        String full = url == null ? "" : url;
        if (!full.startsWith("http://") && !full.startsWith("https://")) {
            String base = baseUrl;
            if (base == null) {
                String host = DispatchCenter.getCurrentHost();
                base = (host == null || host.isEmpty() ? HostSwitcher.getBackendUrl() : "https://" + host) + API_PATH;
            }
            full = base + (full.startsWith("/") ? "" : "/") + full;
        }
        return HostSwitcher.getInstance().rewrite(full);
    }

    private OkHttpClient client() {
        // The volatile field is read once, so a concurrent reset between the check and the return
        // cannot hand back null.
        OkHttpClient current = client;
        if (current == null) {
            synchronized (this) {
                if (client == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .writeTimeout(30, TimeUnit.SECONDS)
                            .retryOnConnectionFailure(retryOnConnectionFailure);
                    for (Interceptor interceptor : interceptors) {
                        builder.addInterceptor(interceptor);
                    }
                    client = builder.build();
                }
                current = client;
            }
        }
        return current;
    }

    Call newCall(Request.Builder builder, int timeoutSeconds) {
        Request request = builder.build();
        String url = request.url().toString();
        LogManagerListener listener = logManagerListener;
        if (listener != null) {
            // The log listener and the test-mode debug line see the resolved url, after
            // HostSwitcher's rewrite.
            listener.onLog(url);
        }
        if (testEnv) {
            Log.d(TAG, request.method() + " " + url);
        }
        OkHttpClient c = client();
        // A positive timeout derives a client with a call timeout for this call; newBuilder shares
        // the base client's connection pool. Zero keeps the shared client with no call timeout.
        if (timeoutSeconds > 0) {
            c = c.newBuilder().callTimeout(timeoutSeconds, TimeUnit.SECONDS).build();
        }
        return c.newCall(request);
    }

    Request.Builder jsonPost(String url, JSONObject params) {
        // The body is the filled copy, so common fields go into every postJson body.
        RequestBody body = RequestBody.create(JSON_TYPE, filledParams(params).toString());
        return new Request.Builder().url(resolveUrl(url)).post(body);
    }

    static Request.Builder withHeaders(Request.Builder builder, Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // Null keys or values are skipped; header() replaces an earlier value with the
                // same name.
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
        }
        return builder;
    }

    public HttpRequest get(String url, Map<String, String> headers, HttpRequest.Callback callback) {
        // GET answers go through readJson too, so they must be JSON objects to succeed.
        return enqueue(withHeaders(new Request.Builder().url(resolveUrl(url)), headers), 0, callback);
    }

    public HttpRequest postJson(String url, JSONObject params, HttpRequest.Callback callback) {
        return enqueue(jsonPost(url, params), 0, callback);
    }

    public HttpRequest postBytes(String url, byte[] data, HttpRequest.Callback callback, int timeoutSeconds,
                                 Map<String, String> headers) {
        // Null data is sent as an empty body.
        Request.Builder builder = new Request.Builder().url(resolveUrl(url))
                .post(RequestBody.create(OCTET_TYPE, data == null ? new byte[0] : data));
        return enqueue(withHeaders(builder, headers), timeoutSeconds, callback);
    }

    /**
     * Runs on the calling (worker) thread; the body is read whole into Result.inputStream.
     */
    public Result request(String url, Map<String, String> headers) {
        // Blocks until the whole body is in memory; data stays null, and success means only a 2xx
        // status, with no JSON check.
        Call call = newCall(withHeaders(new Request.Builder().url(resolveUrl(url)), headers), 0);
        try (Response response = call.execute()) {
            Result result = Result.ofResponse(response);
            ResponseBody body = response.body();
            byte[] bytes = body == null ? new byte[0] : body.bytes();
            result.inputStream = new ByteArrayInputStream(bytes);
            if (response.isSuccessful()) {
                result.success = true;
            } else {
                result.errorCode = response.code();
                result.message = "HTTP " + response.code();
            }
            return result;
        } catch (IOException e) {
            return Result.failure(e);
        }
    }

    private HttpRequest enqueue(Request.Builder builder, int timeoutSeconds, HttpRequest.Callback callback) {
        // The Call is created now, so cancel works from the moment this returns.
        final HttpRequest request = new HttpRequest(newCall(builder, timeoutSeconds));
        request.call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                request.deliver(callback, Result.failure(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // readJson consumes the body as text before close, so closing in finally loses
                // nothing and frees the connection even when reading fails.
                Result result;
                try {
                    result = Result.readJson(response);
                } catch (IOException e) {
                    result = Result.failure(e);
                } finally {
                    response.close();
                }
                request.deliver(callback, result);
            }
        });
        return request;
    }

    /**
     * One asynchronous call of get / post / postBytes; its callback runs on the main thread unless
     * the call was cancelled.
     */
    public static class HttpRequest {

        public interface Callback {
            void onResult(Result result);
        }

        private final Call call;
        private volatile boolean cancelled;

        HttpRequest(Call call) {
            this.call = call;
        }

        /**
         * The flag is set first, so a delivery already queued on the main thread is dropped when
         * it runs, including the failure that cancelling the call produces.
         */
        public void cancel() {
            cancelled = true;
            call.cancel();
        }

        void deliver(Callback callback, Result result) {
            if (callback != null) {
                // cancelled is checked on the main thread at run time, not when the result was
                // queued.
                ThreadPool.runOnMainThread(() -> {
                    if (!cancelled) {
                        callback.onResult(result);
                    }
                });
            }
        }
    }

    public static class UploadFile {
        public final File file;
        public final String name;
        public final String mimeType;

        public UploadFile(File file, String name, String mimeType) {
            this.file = file;
            this.name = name;
            this.mimeType = mimeType;
        }
    }

    public static class Result {
        /**
         * The ERROR_ codes are negative, unlike the HTTP statuses that readJson and request also
         * put into errorCode.
         */
        public static final int ERROR_NETWORK = -1000;
        public static final int ERROR_RESPONSE = -1001;
        public static final int ERROR_FILE = -1002;
        public static final int ERROR_CANCELLED = -1003;
        /** Server code for "nothing there", e.g. no splash configured. */
        public static final int CODE_NO_DATA = 1001;

        public boolean success;
        /** The response object; null when there was no JSON answer. */
        public JSONObject data;
        public int errorCode;
        /** HTTP status, 0 when no response arrived. */
        public int statusCode;
        public Headers headers;
        public String contentType;
        /** Raw response text. */
        public String response;
        public Exception exception;
        /** Where a download was saved. */
        public String filePath;
        /** Body of a request() call. */
        public InputStream inputStream;
        String message;

        public String errorMessage() {
            return message == null ? "" : message;
        }

        public boolean hasNoData() {
            // True only for a failed answer whose server code was 1001; a success never counts,
            // whatever its code.
            return !success && errorCode == CODE_NO_DATA;
        }

        static Result failure(Exception e) {
            Result result = new Result();
            result.errorCode = ERROR_NETWORK;
            result.exception = e;
            // A timeout whose exception has no message gives its class name, e.g.
            // "SocketTimeoutException".
            result.message = e.getMessage() == null ? e.getClass().getSimpleName() : e.getMessage();
            return result;
        }

        static Result failure(int code, String message) {
            Result result = new Result();
            result.errorCode = code;
            result.message = message;
            return result;
        }

        /**
         * Fills only the status and headers; success stays false until a caller sets it.
         */
        static Result ofResponse(Response response) {
            Result result = new Result();
            result.statusCode = response.code();
            result.headers = response.headers();
            result.contentType = response.header("Content-Type");
            // Every path through here posts the auth event on 401: readJson, request() and
            // DownloadTask.
            if (response.code() == 401) {
                EventBus.getDefault().post(new Event(NetlibEventType.kEventAuthFail));
            }
            return result;
        }

        static Result readJson(Response response) throws IOException {
            Result result = ofResponse(response);
            ResponseBody body = response.body();
            // The text is kept even for HTTP errors, so callers can read what the server said.
            result.response = body == null ? "" : body.string();
            if (!response.isSuccessful()) {
                result.errorCode = response.code();
                result.message = "HTTP " + response.code();
                return result;
            }
            try {
                // Anything that is not a JSON object, such as an array or HTML, becomes
                // ERROR_RESPONSE with no data.
                result.data = new JSONObject(result.response);
            } catch (JSONException e) {
                result.errorCode = ERROR_RESPONSE;
                result.exception = e;
                result.message = "invalid response";
                return result;
            }
            result.success = result.data.optBoolean("ret", true);
            if (!result.success) {
                // {"ret":false,"code":1001,"msg":"x"} gives errorCode 1001, so hasNoData is true;
                // a missing code gives 0.
                result.errorCode = result.data.optInt("code");
                result.message = result.data.optString("msg");
            }
            return result;
        }
    }
}
