/*
 * Callback with a single request to open the help dialog.
 */
package com.rendavel.classroom.base.bridge.callback;

public interface OpenHelpDialogCallback {
    void openHelpDialog();
}
