/*
 * Copies plain text to the system clipboard and, optionally, shows a short toast from a string
 * resource; copyText always asks for the toast.
 */
package com.obvalia.baselogic.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.obvalia.talk.baselogic.R;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;

public class ClipboardUtil {
    public static void copyText(Context context, CharSequence text) {
        copyToClipboard(context, text, true);
    }

    public static void copyToClipboard(Context context, CharSequence text, boolean showToast) {
        ClipboardManager clipboardManager =
                (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // If the clipboard service is unavailable, nothing is copied and no toast is shown; the
        // clip is created without a label.
        if (clipboardManager != null) {
            ClipData clipData = ClipData.newPlainText(null, text);
            clipboardManager.setPrimaryClip(clipData);
            if (showToast) {
                RendavelToastUtils.INSTANCE.showShortToastRes(R.string.f);
            }
        }
    }
}
