/*
 * Builds a platform AlertDialog around a single-line EditText filled in with the given text, shows
 * it at once and returns it. Each button reads the field when clicked and trims it before calling
 * the listener.
 */
package cn.cydevex.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

/**
 * Asks for one line of text. The listener hears (true, text) for OK and (false, text) for
 * cancel.
 */
public class SDInputAlertDlg {

    public interface OnInputResultListener {
        void onResult(boolean confirm, String text);
    }

    public static AlertDialog show(String title, String text, Activity activity, OnInputResultListener listener) {
        EditText input = new EditText(activity);
        input.setSingleLine(true);
        input.setText(text);
        // The listener must not be null, because both button handlers call it without a check.
        // Closing the dialog by back calls neither handler.
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(input)
                .setPositiveButton(android.R.string.ok,
                        (dialog, which) -> listener.onResult(true, input.getText().toString().trim()))
                .setNegativeButton(android.R.string.cancel,
                        (dialog, which) -> listener.onResult(false, input.getText().toString().trim()))
                .show();
    }
}
