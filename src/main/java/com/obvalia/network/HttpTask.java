/*
 * Runs one HTTP request on a ThreadPool worker and hands the finished task to its listener on the
 * main thread. execute queues run at m_priority. run calls onExecute, which subclasses override to
 * build their own request, and which goes through fetchJson and open and stores the outcome in
 * result. cancel sets a flag that run, open and the main-thread callback all read, and it aborts
 * any Call that open has already stored. Cancellation can therefore take effect before, during or
 * after the request. setOwner links cancel to the destruction of a LifecycleOwner.
 */
package com.obvalia.network;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * One request run on the ThreadPool. onExecute (a GET of the url here, overridden by the other
 * tasks) sets result on the pool thread; the listener then gets the task on the main thread,
 * unless it was cancelled, also by its owner's lifecycle ending.
 */
public class HttpTask {

    public interface Listener {
        void onTaskFinish(HttpTask task);
    }

    protected String m_url;
    protected HttpEngine m_engine;
    protected Listener m_listener;
    protected JSONObject m_params;
    protected int m_priority;
    public HttpEngine.Result result;

    /**
     * Volatile because cancel may be called from the main thread while run and open read the flag
     * on the pool thread.
     */
    private volatile boolean cancelled;
    /**
     * Written by open on the pool thread and read by cancel from any thread; it stays null until
     * the first request is created.
     */
    private volatile Call call;
    private LifecycleEventObserver ownerObserver;

    public HttpTask(String url, HttpEngine engine, Listener listener) {
        m_url = url;
        m_engine = engine != null ? engine : HttpEngine.getInstance();
        m_listener = listener;
    }

    public HttpTask execute() {
        ThreadPool.execute(m_priority, this::run);
        return this;
    }

    private void run() {
        if (cancelled) {
            return;
        }
        try {
            onExecute();
        } catch (RuntimeException e) {
            result = HttpEngine.Result.failure(e);
        }
        // An onExecute that returns without setting result is reported as cancelled, so a listener
        // that is called never sees a null result.
        if (result == null) {
            result = HttpEngine.Result.failure(HttpEngine.Result.ERROR_CANCELLED, "cancelled");
        }
        ThreadPool.runOnMainThread(() -> {
            // Checked again on the main thread because cancel may run between the post and its
            // delivery; a cancelled task never reaches its listener.
            if (!cancelled && m_listener != null) {
                m_listener.onTaskFinish(this);
            }
        });
    }

    protected void onExecute() {
        result = fetchJson(new Request.Builder().url(m_engine.resolveUrl(m_url)), 0);
    }

    /**
     * Sends the request on this thread; cancel() aborts it.
     */
    protected Response open(Request.Builder builder, int timeoutSeconds) throws IOException {
        Call c = m_engine.newCall(builder, timeoutSeconds);
        // The call is stored before the flag is checked, so a racing cancel either finds the call
        // and cancels it, or sets the flag that is tested next. In both cases execute then fails
        // with an IOException.
        call = c;
        if (cancelled) {
            c.cancel();
        }
        return c.execute();
    }

    protected HttpEngine.Result fetchJson(Request.Builder builder, int timeoutSeconds) {
        // The response is closed once readJson returns. An IOException, including the one from a
        // cancelled call, becomes a failure result.
        try (Response response = open(builder, timeoutSeconds)) {
            return HttpEngine.Result.readJson(response);
        } catch (IOException e) {
            return HttpEngine.Result.failure(e);
        }
    }

    public void cancel() {
        cancelled = true;
        Call c = call;
        if (c != null) {
            c.cancel();
        }
    }

    protected boolean isCancelled() {
        return cancelled;
    }

    public JSONObject getParams() {
        return m_params;
    }

    /**
     * A LifecycleOwner owner cancels the task when it is destroyed.
     */
    public HttpTask setOwner(Object owner) {
        if (owner instanceof LifecycleOwner) {
            LifecycleOwner lifecycleOwner = (LifecycleOwner) owner;
            // Runs on the main thread, where the lifecycle is queried and observed. An owner that
            // is already destroyed cancels the task at once instead of being observed.
            ThreadPool.runOnMainThread(() -> {
                if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                    cancel();
                    return;
                }
                ownerObserver = (source, event) -> {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        cancel();
                        // The observer removes itself after the first ON_DESTROY, so the owner
                        // keeps no reference to the task afterwards.
                        source.getLifecycle().removeObserver(ownerObserver);
                    }
                };
                lifecycleOwner.getLifecycle().addObserver(ownerObserver);
            });
        }
        return this;
    }
}
