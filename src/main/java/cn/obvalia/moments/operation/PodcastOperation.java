package cn.obvalia.moments.operation;

import android.app.Activity;

import com.obvalia.network.HttpTask;
import com.obvalia.talk.baseservice.query.HttpTaskBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests that change podcasts: publish, edit, and shielding a podcast or its author from the
 * recommended feed. The body keys are those of {@link cn.obvalia.moments.model.Podcast}.
 */
public class PodcastOperation {

    /**
     * Publishes a new podcast. The answer carries the podcast in ent.info and its author in
     * ext.users.
     */
    public static void createPodcast(Activity activity, String title, String content, String audio,
                                     int audioDuration, JSONArray photos, String video, String cover,
                                     int type, long activityId, HttpTask.Listener listener) {
        JSONObject body = podcastBody(title, content, audio, audioDuration, photos, video, cover, activityId);
        try {
            body.put("type", type);
        } catch (JSONException ignored) {
        }
        new HttpTaskBuilder("/ugc/live/add")
                .setParams(body)
                .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(activity))
                .setListener(listener).execute();
    }

    /**
     * Saves an edited podcast; the answer has the same shape as createPodcast's.
     */
    public static void updatePodcast(Activity activity, long podcastId, String title, String content,
                                     String audio, int audioDuration, JSONArray photos, String video,
                                     String cover, long activityId, HttpTask.Listener listener) {
        JSONObject body = podcastBody(title, content, audio, audioDuration, photos, video, cover, activityId);
        try {
            body.put("lid", podcastId);
        } catch (JSONException ignored) {
        }
        new HttpTaskBuilder("/ugc/live/update")
                .setParams(body)
                .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(activity))
                .setListener(listener).execute();
    }

    /** Keeps this podcast out of the recommended feed. */
    public static void shieldPodcast(long podcastId) {
        new HttpTaskBuilder("/ugc/live/shield").addParam("lid", podcastId).execute();
    }

    /** Keeps every podcast of this user out of the recommended feed. */
    public static void shieldUser(long uid) {
        new HttpTaskBuilder("/ugc/live/shield/user").addParam("uid", uid).execute();
    }

    private static JSONObject podcastBody(String title, String content, String audio, int audioDuration,
                                          JSONArray photos, String video, String cover, long activityId) {
        JSONObject body = new JSONObject();
        try {
            body.put("title", title);
            body.put("text", content);
            body.put("audio", audio);
            body.put("audiolen", audioDuration);
            body.put("pictures", photos);
            body.put("video", video);
            body.put("cover", cover);
            body.put("activity", activityId);
        } catch (JSONException ignored) {
        }
        return body;
    }
}
