package com.obvalia.account.callback;

import org.json.JSONObject;

/**
 * Result of an account task with the server's code and its whole answer (empty on failure).
 */
public interface AccountTaskCallbackExpanded {
    void onResult(boolean success, int code, String msg, JSONObject data);
}
