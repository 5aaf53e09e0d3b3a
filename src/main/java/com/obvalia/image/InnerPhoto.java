/*
 * Holds one photo or video item with its JSON form. The constructors work out whether the original
 * is a local path still to be upload, and parse marks the item remote. Empty strings stand in for
 * absent text, so getters never return null from the constructors. toJson writes every field
 * except the local flag.
 */
package com.obvalia.image;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * A photo inside the app's content: a thumbnail and an original, as urls or, before upload, local
 * paths; optionally a voice note and its whiteboard sheet.
 */
public class InnerPhoto implements Serializable {

    /**
     * Text fields start empty, so getThumbnailUrl and isEmpty can test emptiness without null
     * checks.
     */
    private String thumbnail = "";
    private String origin = "";
    private boolean local;
    private String audio = "";
    private long photoId;
    private long sheetId;
    private long videoSize;
    private boolean whiteBoard;

    public InnerPhoto() {
    }

    public InnerPhoto(String thumbnail, String origin) {
        this.thumbnail = thumbnail == null ? "" : thumbnail;
        this.origin = origin == null ? "" : origin;
        this.local = isLocalPath(this.origin);
    }

    public InnerPhoto(String thumbnail, String origin, boolean local) {
        this(thumbnail, origin);
        // The explicit flag replaces the one worked out from the path.
        this.local = local;
    }

    /**
     * Reads "tiny" and "origin" (text, or objects with "url"), "audio", "id", "sheetid",
     * "videosize" and "whiteboard"; null changes nothing.
     */
    public InnerPhoto parse(JSONObject json) {
        if (json == null) {
            return this;
        }
        // Each key keeps its current value when it is missing, so parsing a partial object updates
        // only the fields it names.
        thumbnail = readUrl(json, "tiny", thumbnail);
        origin = readUrl(json, "origin", origin);
        audio = json.optString("audio", audio);
        photoId = json.optLong("id", photoId);
        sheetId = json.optLong("sheetid", sheetId);
        videoSize = json.optLong("videosize", videoSize);
        whiteBoard = json.optBoolean("whiteboard", whiteBoard);
        // Data from the server counts as uploaded, whatever the paths look like.
        local = false;
        return this;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // The urls are written as plain strings, which readUrl also accepts, so parse can read
        // this output back.
        json.put("tiny", thumbnail);
        json.put("origin", origin);
        json.put("audio", audio);
        json.put("id", photoId);
        json.put("sheetid", sheetId);
        json.put("videosize", videoSize);
        json.put("whiteboard", whiteBoard);
        return json;
    }

    public String getThumbnailUrl() {
        // When there is no thumbnail, the original is shown instead.
        return TextUtils.isEmpty(thumbnail) ? origin : thumbnail;
    }

    public String getOriginalUrl() {
        return origin;
    }

    public String getOriginUrl() {
        return origin;
    }

    public String getUrl() {
        return origin;
    }

    public String getOriginStr() {
        return origin;
    }

    public String getThumbPath() {
        return thumbnail;
    }

    public String getOriginPath() {
        return origin;
    }

    public String getAudio() {
        return audio;
    }

    public String getAudioUrl() {
        return audio;
    }

    public long getPhotoId() {
        return photoId;
    }

    public long getSheetId() {
        return sheetId;
    }

    public long getVideoSize() {
        return videoSize;
    }

    /**
     * A video item carries its file size; photos have none.
     */
    public boolean isVideo() {
        return videoSize > 0;
    }

    public boolean isWhiteBoard() {
        return whiteBoard;
    }

    public boolean isLocal() {
        return local;
    }

    /**
     * Local photos still have to be uploaded before others can see them.
     */
    public boolean needUpload() {
        return local;
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(origin) && TextUtils.isEmpty(thumbnail);
    }

    private static String readUrl(JSONObject json, String name, String fallback) {
        JSONObject object = json.optJSONObject(name);
        if (object != null) {
            // {"tiny":{"url":"a"}} gives "a"; an object without "url" keeps the fallback.
            return object.optString("url", fallback);
        }
        return json.optString(name, fallback);
    }

    private static boolean isLocalPath(String path) {
        return !TextUtils.isEmpty(path) && !path.startsWith("http://") && !path.startsWith("https://");
    }
}
