/*
 * An immutable share request built by Builder, which collects the activity, MIME type, text and
 * file uri. share packs them into one ACTION_SEND intent wrapped in a chooser. Text and file can
 * go together, and anything left unset is simply not added.
 */
package com.obvalia.baselogic.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Shares text or a file through the system share chooser.
 */
public class SystemShareHelper {

    private final Activity activity;
    private final String contentType;
    private final String textContent;
    private final Uri shareFileUri;

    private SystemShareHelper(Builder builder) {
        this.activity = builder.activity;
        this.contentType = builder.contentType;
        this.textContent = builder.textContent;
        this.shareFileUri = builder.shareFileUri;
    }

    /**
     * Opens the chooser; does nothing when no app can take the content.
     */
    public void share() {
        // ACTION_SEND carries a single item, so at most one file uri is sent.
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Apps offered in the chooser are matched against this type. When sharing a file, set it
        // to match, for example "image/png".
        intent.setType(contentType);
        if (textContent != null) {
            intent.putExtra(Intent.EXTRA_TEXT, textContent);
        }
        if (shareFileUri != null) {
            intent.putExtra(Intent.EXTRA_STREAM, shareFileUri);
            // Lets the chosen app read a content uri without holding a permission of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        try {
            // A null title gives the chooser's default title.
            activity.startActivity(Intent.createChooser(intent, null));
        } catch (ActivityNotFoundException e) {
            // When no activity can handle the intent, the exception is logged and the caller is
            // not told.
            e.printStackTrace();
        }
    }

    public static class Builder {
        private final Activity activity;
        /**
         * The plain-text default applies when setContentType is never called.
         */
        private String contentType = "text/plain";
        private String textContent;
        private Uri shareFileUri;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }


        public Builder setTextContent(String text) {
            this.textContent = text;
            return this;
        }


        public Builder setShareFileUri(Uri uri) {
            this.shareFileUri = uri;
            return this;
        }

        public SystemShareHelper build() {
            return new SystemShareHelper(this);
        }
    }
}
