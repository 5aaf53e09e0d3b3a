/*
 * Callback that shows a report dialog for a user id and a duration.
 */
package com.rendavel.classroom.base.bridge.callback;

public interface OpenReportDialogCallback {
    void showReportDialog(long userId, long duration);
}
