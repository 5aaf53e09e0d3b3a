package com.obvalia.baselogic.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * A link shared into a chat: Chinese and English titles and contents, a thumbnail, the page it
 * opens and an optional action run on tap. toJsonShare gives the chat message body.
 */
public class RendaVelLink implements Serializable {

    /**
     * A model that can be shared as a link.
     */
    public interface GetRendaVelLink {
        RendaVelLink getRendaVelLink();
    }

    private final String title;
    private final String titleEn;
    private final String content;
    private final String contentEn;
    private final String thumb;
    private final String url;
    private Action action;

    public RendaVelLink(String title, String titleEn, String content, String contentEn, String thumb) {
        this(title, titleEn, content, contentEn, thumb, "");
    }

    public RendaVelLink(String title, String titleEn, String content, String contentEn, String thumb, String url) {
        this.title = title;
        this.titleEn = titleEn;
        this.content = content;
        this.contentEn = contentEn;
        this.thumb = thumb;
        this.url = url;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public JSONObject toJsonShare() {
        JSONObject object = new JSONObject();
        try {
            object.put("title", title);
            object.put("title_en", titleEn);
            object.put("content", content);
            object.put("content_en", contentEn);
            object.put("thumb", thumb);
            object.put("url", url);
            if (action != null) {
                object.put("action", action.toJsonShare());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
