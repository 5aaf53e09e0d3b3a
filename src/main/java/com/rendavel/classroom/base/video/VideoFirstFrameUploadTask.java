/*
 * Extracts a video's first frame on a background thread and passes it to
 * VideoFirstFrameUploadHelper.uploadBitmap, relaying that upload's success or failure to the
 * callback given to the constructor. The URL comes from the constructor, and execute parameters
 * are ignored. The returned boolean only tells whether the upload was started, not whether it
 * succeeded.
 */
package com.rendavel.classroom.base.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.cydevex.web.IWebBridge;

import com.obvalia.log.Param;
import com.obvalia.utils.ContextUtil;

import java.util.HashMap;

public class VideoFirstFrameUploadTask extends AsyncTask<String, Integer, Boolean> {

    private final String url;
    private final IWebBridge.Callback callback;

    public VideoFirstFrameUploadTask(String url, IWebBridge.Callback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        boolean successful = false;
        // Failures found here call the callback directly on the background thread.
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onFailure(new IWebBridge.Error("classroom", "url == null", -1));
            }
            return false;
        }
        try {
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            if (url.startsWith("http")) {
                media.setDataSource(url, new HashMap<String, String>());
            } else {
                media.setDataSource(url);
            }

            Bitmap bitmap = media.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST);
            boolean uploadStarted = false;
            if (bitmap != null) {
                // If no context is available, no callback fires and the task returns false.
                Context context = ContextUtil.getContext();
                if (context != null) {
                    VideoFirstFrameUploadHelper.uploadBitmap(context, bitmap, new IWebBridge.Callback() {
                        @Override
                        public void onSuccess(Param result) {
                            if (callback != null) {
                                callback.onSuccess(result);
                            }
                        }

                        @Override
                        public void onFailure(@Nullable IWebBridge.Error error) {
                            if (callback != null) {
                                callback.onFailure(error);
                            }
                        }
                    });
                    // Set right after the upload is started; its result arrives later through the
                    // callback.
                    uploadStarted = true;
                }
            } else {
                // Reached when no frame could be extracted.
                if (callback != null) {
                    callback.onFailure(new IWebBridge.Error("classroom", "context == null", -1));
                }
            }
            media.release();
            successful = uploadStarted;

        } catch (Exception e) {
            // Errors from the data source or frame extraction end here as a generic failure with
            // code -1.
            if (callback != null) {
                callback.onFailure(new IWebBridge.Error("classroom", "error", -1));
            }
        }

        return successful;
    }
}
