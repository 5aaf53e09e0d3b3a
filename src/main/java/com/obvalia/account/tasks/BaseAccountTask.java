/*
 * Base for account requests that report through an AccountTaskCallbackExpanded: a subclass
 * supplies the URL suffix and JSON body, startTask sends them through the task helper with itself
 * as listener, and the final onTaskFinish maps each result to one callback call.
 */
package com.obvalia.account.tasks;

import androidx.annotation.NonNull;

import com.obvalia.account.AccountImpl;
import com.obvalia.account.callback.AccountTaskCallbackExpanded;
import com.obvalia.network.HttpEngine;
import com.obvalia.network.HttpTask;

import org.json.JSONObject;

public abstract class BaseAccountTask implements HttpTask.Listener {
    private final AccountTaskCallbackExpanded callback;
    HttpTask httpTask;

    public BaseAccountTask(@NonNull AccountTaskCallbackExpanded callback) {
        this.callback = callback;
    }

    @NonNull
    public abstract String getUrlSuffix();

    @NonNull
    public abstract JSONObject buildParams();

    @Override
    public final void onTaskFinish(HttpTask task) {
        HttpEngine.Result result = task.result;
        if (result.success) {
            callback.onResult(true, 0, null, result.data);
        } else {
            // Failures pass an empty JSONObject rather than null, so callbacks can read ext
            // without a null check; success passes code 0 and a null message.
            callback.onResult(false, result.errorCode, result.errorMessage(), new JSONObject());
        }
    }

    void startTask() {
        httpTask = AccountImpl.getTaskHelper().startTask(getUrlSuffix(), buildParams(), this);
    }

    public HttpTask getHttpTask() {
        return httpTask;
    }

    /**
     * Drops the request, so its callback is never called.
     */
    void cancel() {
        if (httpTask != null) {
            httpTask.cancel();
        }
    }
}
