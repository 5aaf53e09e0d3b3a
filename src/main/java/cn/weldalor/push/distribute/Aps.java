package cn.weldalor.push.distribute;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * The notification part of a push ("aps" or "notify_info"): the text shown, the sound to play and
 * the route opened on tap. A null object gives empty values. The alert may be plain text or an
 * object whose "body" (else "title") is the text.
 */
public class Aps {
    public final String alert;
    public final String route;
    private final String sound;

    public Aps(JSONObject aps) {
        if (aps == null) {
            aps = new JSONObject();
        }
        JSONObject alertObject = aps.optJSONObject("alert");
        if (alertObject != null) {
            alert = alertObject.optString("body", alertObject.optString("title"));
        } else {
            alert = aps.optString("alert");
        }
        route = aps.optString("route");
        sound = aps.optString("sound");
    }

    public String getSound() {
        return sound;
    }

    /**
     * Whether the notification plays a sound: true when the push names one.
     */
    public boolean sound() {
        return !TextUtils.isEmpty(sound);
    }
}
