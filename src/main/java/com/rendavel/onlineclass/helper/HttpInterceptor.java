/*
 * Times requests passed to intercept and, while enabled, sends failed or slow ones to the custom
 * log "classroom_http", with the room's parameters from NewClassRoomHelper. A disabled instance
 * just forwards the request. An IOException is logged with its text and then rethrown, so the
 * caller still sees the failure.
 */
package com.rendavel.onlineclass.helper;

import com.rendavel.classroom.base.helper.NewClassRoomHelper;
import com.obvalia.log.Param;
import com.obvalia.log.TKLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Watches the requests a classroom page makes while a live classroom is open: failed requests and
 * requests slower than 3 s are logged with the room's ids. Requests always go on unchanged.
 */
public class HttpInterceptor {
    private static final long SLOW_MS = 3000;
    private static final HttpInterceptor instance = new HttpInterceptor();
    /**
     * volatile so a setEnabled call made on one thread is seen by intercept calls running on other
     * threads.
     */
    private volatile boolean enabled;

    public static HttpInterceptor getInstance() {
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (!enabled) {
            return chain.proceed(request);
        }
        long start = System.currentTimeMillis();
        try {
            Response response = chain.proceed(request);
            long elapsed = System.currentTimeMillis() - start;
            // A reply is logged when its status is not 2xx or it took more than 3000 ms. For
            // example, a 200 after 3500 ms is logged as "code 200", while a 200 after exactly 3000
            // ms is not.
            if (!response.isSuccessful() || elapsed > SLOW_MS) {
                report(request, elapsed, "code " + response.code());
            }
            return response;
        } catch (IOException e) {
            report(request, System.currentTimeMillis() - start, String.valueOf(e));
            throw e;
        }
    }

    private void report(Request request, long elapsed, String result) {
        Param param = NewClassRoomHelper.fillRoomParams(null);
        param.put("url", request.url().toString());
        param.put("elapsed", elapsed);
        param.put("result", result);
        TKLog.reportCustomSimple("classroom_http", param);
    }
}
