package cn.weldalor.im.picture;

import android.content.Context;

import com.obvalia.image.Util;
import com.obvalia.network.HttpEngine;
import com.obvalia.network.HttpTask;
import com.obvalia.talk.baseservice.query.HttpTaskBuilder;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Makes the small preview of a picture message and uploads its picture.
 */
public class PictureMessageTask {
    /** Longest side of a preview, in pixels. */
    private static final int THUMBNAIL_SIZE = 240;

    public interface OnUploadPicture {
        void onUploadError(String errMsg);

        /**
         * content is the message content (PictureMessageContent JSON) with the uploaded addresses.
         */
        void onUploadSuccess(String content);
    }

    public static boolean createThumbnail(Context context, File src, File dst) {
        return Util.scalePicture(src, dst, THUMBNAIL_SIZE);
    }

    /**
     * content is the local PictureMessageContent JSON of the message. The original picture is
     * uploaded; the answer's origin and tiny addresses replace the local ones, the preview size
     * is kept.
     */
    public static HttpTask upload(String content, OnUploadPicture listener) {
        final PictureMessageContent local = new PictureMessageContent().fromJson(content);
        final JSONObject localJson = local.toJson();
        return new HttpTaskBuilder("/upload/picture")
                .setType("upload")
                .addParam("busstype", "rendavel_im_picture")
                .addFile(new HttpEngine.UploadFile(new File(local.getOriginPath()), "data", "image/jpeg"))
                .setListener(task -> {
                    if (!task.result.success) {
                        listener.onUploadError(task.result.errorMessage());
                        return;
                    }
                    JSONObject origin = task.result.data.optJSONObject("origin");
                    JSONObject tiny = task.result.data.optJSONObject("tiny");
                    try {
                        if (origin != null) {
                            localJson.optJSONObject("origin").put("url", origin.optString("url"));
                        }
                        if (tiny != null) {
                            localJson.optJSONObject("tiny").put("url", tiny.optString("url"));
                        }
                    } catch (JSONException e) {
                        listener.onUploadError(e.getMessage());
                        return;
                    }
                    listener.onUploadSuccess(localJson.toString());
                })
                .execute();
    }
}
