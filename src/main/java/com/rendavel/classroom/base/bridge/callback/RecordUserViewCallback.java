/*
 * Callback that shows a recorded user by id with text content.
 */
package com.rendavel.classroom.base.bridge.callback;

public interface RecordUserViewCallback {
    void showRecordUser(long id, String content);
}
