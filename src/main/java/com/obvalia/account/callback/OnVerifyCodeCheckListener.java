package com.obvalia.account.callback;

import java.util.HashMap;

/**
 * Result of a verify code check.
 */
public interface OnVerifyCodeCheckListener {
    /**
     * @param success     whether the code was accepted
     * @param verifyCode  the code that was checked
     * @param exceedLimit true when the server refused for too many tries (error code -4)
     * @param msg         the server's message on failure
     * @param ext         the answer's "ext" object (empty on failure)
     */
    void onVerifyCodeCheck(boolean success, String verifyCode, boolean exceedLimit, String msg, HashMap<String, Object> ext);
}
