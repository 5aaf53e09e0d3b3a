package com.obvalia.account.callback;

/**
 * Result of an account task: success, or the server's message.
 */
public interface AccountTaskCallbackBase {
    void onResult(boolean success, String msg);
}
