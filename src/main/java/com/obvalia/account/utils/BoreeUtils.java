/*
 * Writes one warning line made of the tag followed by the finished task's error code and error
 * message.
 */
package com.obvalia.account.utils;

import com.obvalia.network.HttpTask;
import com.obvalia.utils.LogEx;

/**
 * Logs failed account requests.
 */
public class BoreeUtils {
    public static void reportTaskError(String tag, HttpTask task) {
        LogEx.logWarn(tag + " code " + task.result.errorCode + " msg " + task.result.errorMessage());
    }
}
