package com.obvalia.account.callback;

/**
 * Told of every finished account request, after the request's own listener.
 */
public interface AccountTaskWatcher {
    void onAccountTaskFinish(String url, boolean success);
}
