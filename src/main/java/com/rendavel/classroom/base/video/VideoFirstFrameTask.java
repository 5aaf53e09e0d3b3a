/*
 * Extracts a video's first frame on a background thread and saves it to the .jpg path that
 * MediaFileUtils derives from the URL. The boolean result is then reported to a listener on the
 * main thread.
 */
package com.rendavel.classroom.base.video;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.obvalia.utils.FileEx;

import java.io.File;
import java.util.HashMap;

public class VideoFirstFrameTask extends AsyncTask<String, Integer, Boolean> {

    private String url;
    private OnLoadVideoImageListener listener;

    interface OnLoadVideoImageListener {
        void onResult(Boolean successful);
    }

    @Override
    protected Boolean doInBackground(String... params) {
        boolean successful = false;
        url = params[0];
        String path = MediaFileUtils.getVideoImagePath(url);
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            // Any URL starting with "http", https included, uses the overload that takes a header
            // map, here an empty one.
            if (url.startsWith("http")) {
                media.setDataSource(url, new HashMap<String, String>());
            } else {
                media.setDataSource(url);
            }

            // OPTION_CLOSEST asks for the frame nearest time 0 rather than the nearest sync frame;
            // a null bitmap leaves the result false.
            Bitmap bitmap = media.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST);
            if (bitmap != null) {
                successful = FileEx.saveBitmap(bitmap, new File(path));
            }
            media.release();

        } catch (Exception e) {
            successful = false;
        }

        return successful;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if (listener != null) {
            listener.onResult(aBoolean);
        }
    }
}
