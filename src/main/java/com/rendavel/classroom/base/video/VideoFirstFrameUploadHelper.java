/*
 * Uploads a video frame image and reports the uploaded URL. uploadBitmap compresses a bitmap to
 * one fixed JPEG file in the app's files directory and passes its path to uploadFile. uploadFile
 * checks the file, posts it as a multipart upload and, once the request finishes, hands the reply
 * to handleUploadResponse. That handler removes the local file first, then turns the reply into
 * either a success carrying the URL or an error tagged "classroom". uploadBitmap converts these
 * RtcCallback results into IWebBridge callback calls.
 */
package com.rendavel.classroom.base.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import cn.cydevex.web.IWebBridge;

import com.obvalia.log.Param;
import com.obvalia.network.HttpEngine;
import com.obvalia.network.HttpTask;
import com.obvalia.network.UploadTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoFirstFrameUploadHelper {

    private static void handleUploadResponse(File file, RtcCallback callback, HttpTask task) {
        // The local file is dropped whatever the outcome; if delete fails, it is truncated
        // instead, so a later uploadFile on the same path would be rejected as empty.
        boolean deleteResult = file.delete();
        if (!deleteResult) {
            try {
                FileWriter writer = new FileWriter(file, false);
                writer.write("");
                writer.flush();
                writer.close();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        // Success needs result.success plus a non-empty url in data.origin; a missing origin and
        // an empty url each give their own error message along with the server's error code.
        if (task.result.success) {
            JSONObject origin = task.result.data.optJSONObject("origin");
            if (origin != null) {
                String url = origin.optString("url");
                if (!TextUtils.isEmpty(url)) {
                    Param result = new Param();
                    result.put("url", url);
                    // The same URL is returned under both keys.
                    result.put("path", url);
                    callback.onSuccess(result);
                } else {
                    String tag = "classroom";
                    String err = "url is empty: " + task.result.response;
                    callback.onError(tag, err, task.result.errorCode);
                }
            } else {
                String tag = "classroom";
                String err = "response invalid:: " + task.result.response;
                callback.onError(tag, err, task.result.errorCode);
            }
        } else {
            String tag = "classroom";
            String err = "response invalid:" + task.result.response + ", err: " + task.result.errorMessage();
            callback.onError(tag, err, task.result.errorCode);
        }
    }

    /**
     * A null callback only logs; a missing or zero-length file reports error code -1 without
     * sending anything.
     */
    public static void uploadFile(RtcCallback callback, String path) {
        if (callback == null) {
            Log.w("AacFileUploadHelper", "WebBride.Callback is null");
            return;
        }
        final File file = new File(path);
        if (!file.exists()) {
            String warn = String.format("file : %s not exits !!!", path);
            Log.w("AacFileUploadHelper", warn);
            callback.onError("classroom", "file not exit", -1);
            return;
        }
        long fileSize = file.length();
        if (fileSize == 0) {
            String warn = String.format("file : %s is empty !!!", path);
            Log.w("AacFileUploadHelper", warn);
            callback.onError("classroom", "file size is zero", -1);
            return;
        }

        ArrayList<HttpEngine.UploadFile> uploadFiles = new ArrayList<>();
        // The file goes in the multipart field "data" as image/jpeg.
        HttpEngine.UploadFile uploadFile = new HttpEngine.UploadFile(file, "data",
                "image/jpeg");
        uploadFiles.add(uploadFile);

        JSONObject addtions = new JSONObject();
        try {
            addtions.put("filename", file.getName());
            addtions.put("busstype", "rendavel_photo");
        } catch (JSONException e) {
            callback.onError("classroom", "error occurred : " + e, -1);
            return;
        }

        // The completion lambda captures the file so the handler can delete it after the reply.
        new UploadTask("/upload/photo", null, uploadFiles,
                addtions, (task) -> handleUploadResponse(file, callback, task)).execute();
    }


    public static void uploadBitmap(Context context, Bitmap bitmap,
                                    IWebBridge.Callback callback) {
        try {
            // A null bitmap, or one with no pixel bytes, fails at once.
            if (bitmap == null || bitmap.getByteCount() <= 0) {
                if (callback != null) {
                    callback.onFailure(new IWebBridge.Error("classroom", "error", -1));
                }
                return;
            }

            // Every call writes the same file name, replacing any earlier content.
            String path = context.getFilesDir() + File.separator + "upload_video_first_frame.jpg";
            File file = new File(path);
            if (file.exists()) {
                if (!file.delete()) {
                    FileWriter writer = new FileWriter(file);
                    writer.write("");
                    writer.close();
                }
            }

            FileOutputStream out = new FileOutputStream(file);
            // Writes JPEG at quality 75; compression and stream errors land in the catch below.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, out);
            out.flush();
            out.close();

            uploadFile(new RtcCallback() {
                @Override
                public void onSuccess(Param result) {
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                }

                @Override
                public void onError(String domain, String error, int code) {
                    if (callback != null) {
                        // The domain and message pass through, but the code is always replaced by
                        // -1.
                        callback.onFailure(new IWebBridge.Error(domain, error, -1));
                    }
                }
            }, path);

        } catch (Throwable throwable) {
            // Any throwable, including file errors, becomes a generic failure with code -1.
            if (callback != null) {
                callback.onFailure(new IWebBridge.Error("classroom", "error", -1));
            }
        }
    }

    public interface RtcCallback {
        void onSuccess(Param result);

        void onError(String domain, String error, int code);
    }
}
