/*
 * Callback that confirms a class reminder and returns a boolean result.
 */
package com.rendavel.classroom.base.bridge.callback;

public interface RemindClassCallback {
    boolean confirmRemind(long id, String content, String start, String remind);
}
