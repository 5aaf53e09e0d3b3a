/*
 * Holds the picture carried by a chat message: a tiny preview with url, md5 and pixel size, an
 * origin with url and md5, and local file paths for both. Instances come from the constructors
 * over local files, from fromJson, which fills this object and returns it, or from withUrl. toJson
 * writes the same origin and tiny keys that fromJson reads, and stores the preview size as h and
 * w. loadPicture hands the origin url, not the preview url, to the picture manager.
 */
package cn.weldalor.im.picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.obvalia.image.Picture;
import com.obvalia.image.PictureImpl;
import com.obvalia.image.PictureManagerImpl;
import com.obvalia.utils.toast.ToastUtil;

import java.io.File;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PictureMessageContent implements Serializable {

    private Tiny tiny;
    private Origin origin;

    private String originPath;
    private String tinyPath;

    public PictureMessageContent() {
        tiny = new Tiny();
        origin = new Origin();
    }

    /**
     * Returns this in every case, because the return in finally also discards any exception. On a
     * JSONException its message is shown as a toast, and any fields assigned before the failure
     * keep their new values.
     */
    public PictureMessageContent fromJson(String data) {
        try {
            JSONObject jData = new JSONObject(data);
            if (data != null) {
                origin = Origin.fromJson(jData.getJSONObject("origin"));
                tiny = Tiny.fromJson(jData.getJSONObject("tiny"));
                tinyPath = tiny.getUrl().substring(7);
                originPath = origin.getUrl().substring(7);
            } else {
                origin = new Origin();
                tiny = new Tiny();
            }
        } catch (JSONException e) {
            ToastUtil.show(e.getMessage());
        } catch (Throwable e) {
        } finally {
            return this;
        }
    }

    public PictureMessageContent(String photoPath, String tinyPath) {
        // A null or empty preview path falls back to the photo itself.
        if (tinyPath == null || tinyPath.isEmpty()) {
            this.tinyPath = photoPath;
        } else {
            this.tinyPath = tinyPath;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the image bounds are decoded, so outWidth and outHeight give the preview size
        // without loading any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(this.tinyPath, options);
        originPath = photoPath;
        tiny = new Tiny();
        tiny.url = Uri.fromFile(new File(this.tinyPath)).toString();
        tiny.md5 = "";
        tiny.width = options.outWidth;
        tiny.height = options.outHeight;

        origin = new Origin();
        origin.url = Uri.fromFile(new File(originPath)).toString();
        origin.md5 = "";
    }

    /**
     * The bitmap is read only for its size; photoPath is stored unchanged as both urls and both
     * paths.
     */
    public PictureMessageContent(String photoPath, Bitmap bitmap) {
        originPath = photoPath;
        tinyPath = photoPath;
        tiny = new Tiny();
        tiny.url = photoPath;
        tiny.md5 = "";
        tiny.width = bitmap.getWidth();
        tiny.height = bitmap.getHeight();

        origin = new Origin();
        origin.url = photoPath;
        origin.md5 = "";
    }

    /**
     * A picture known only by its address: preview and original are both url.
     */
    public PictureMessageContent withUrl(String url) {
        // Width, height and the local paths are left as they were.
        origin.url = url;
        origin.md5 = "";
        tiny.url = url;
        tiny.md5 = "";
        return this;
    }

    public int getTinyHeight() {
        return tiny.getHeight();
    }

    public int getTinyWidth() {
        return tiny.getWidth();
    }

    public String getTinyUrl() {
        return tiny.getUrl();
    }

    public String getOriginUrl() {
        return origin.getUrl();
    }

    /**
     * Returns null if building the JSON throws.
     */
    public JSONObject toJson() {
        try {
            JSONObject jData = new JSONObject();

            JSONObject jOrigin = new JSONObject();
            JSONObject jTiny = new JSONObject();

            jOrigin.put("url", origin.getUrl());
            jOrigin.put("md5", origin.getMd5());
            jData.put("origin", jOrigin);

            jTiny.put("md5", tiny.getMd5());
            jTiny.put("url", tiny.getUrl());
            jTiny.put("h", tiny.getHeight());
            jTiny.put("w", tiny.getWidth());
            jData.put("tiny", jTiny);

            return jData;
        } catch (JSONException e) {
            return null;
        }
    }

    public Picture loadPicture(Context context) {
        return PictureManagerImpl.getInstance().getPicture(context, PictureImpl.Type.kOrdinaryUri, origin.getUrl());
    }

    public String getOriginPath() {
        return originPath;
    }

    public String getTinyPath() {
        return tinyPath;
    }

    private static class Origin implements Serializable {
        private String md5;
        private String url;

        /**
         * optString makes a missing key come back as an empty string instead of failing.
         */
        public static Origin fromJson(JSONObject jOrigin) {
            Origin origin = new Origin();
            origin.md5 = jOrigin.optString("md5");
            origin.url = jOrigin.optString("url");
            return origin;
        }

        public String getMd5() {
            return md5;
        }

        public String getUrl() {
            return url;
        }
    }

    private static class Tiny implements Serializable {
        private int width;
        private int height;
        private String md5;
        private String url;

        /**
         * Missing h or w keys give a size of 0, and missing strings come back empty.
         */
        public static Tiny fromJson(JSONObject jTiny) {
            Tiny tiny = new Tiny();
            tiny.height = jTiny.optInt("h");
            tiny.width = jTiny.optInt("w");
            tiny.md5 = jTiny.optString("md5");
            tiny.url = jTiny.optString("url");
            return tiny;
        }

        public int getHeight() {
            return height;
        }

        public String getMd5() {
            return md5;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }
    }
}
