package com.obvalia.image;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * A remote picture kept in the app's cache folder once downloaded.
 */
public interface Picture {

    String getUrl();

    /**
     * Where the downloaded file is (or will be) kept; null without a url.
     */
    String cachePath();

    boolean hasLocalFile();

    boolean isDownloaded();

    /**
     * False when there is nothing to fetch or a download is already running.
     */
    boolean canDownload();

    /**
     * Fetches the file in the background; force downloads again over an existing file.
     */
    void download(Context context, boolean force);

    /**
     * The downloaded file decoded, kept in memory after the first call; null before download.
     */
    Bitmap getActualBitmap();

    /**
     * The downloaded file decoded afresh; null before download.
     */
    Bitmap loadLocalBitmap();

    /**
     * Shown until the picture is there; may be null.
     */
    Bitmap getPlaceholder();

    Bitmap getBlurPlaceholder();

    void registerDownloadListener(PictureDownloadListener listener);

    void unregisterDownloadListener(PictureDownloadListener listener);

    interface PictureDownloadListener {
        void onDownloadFinished(Picture picture, boolean success, int errorCode, String errorMsg);
    }
}
