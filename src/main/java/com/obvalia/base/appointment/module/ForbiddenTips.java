package com.obvalia.base.appointment.module;

import org.json.JSONObject;

/**
 * The notice shown above a schedule while booking is restricted: a scrolling line, and a dialog
 * whose text is title with content highlighted in it.
 */
public class ForbiddenTips {

    private boolean show;
    private String title;
    private String content;
    private String scrollText;

    /**
     * Reads the "ent" object of the response; a missing one gives tips that are not shown.
     */
    public static ForbiddenTips parse(JSONObject data) {
        ForbiddenTips tips = new ForbiddenTips();
        JSONObject ent = data == null ? null : data.optJSONObject("ent");
        if (ent != null) {
            tips.show = ent.optBoolean("isshow");
            tips.title = ent.optString("title");
            tips.content = ent.optString("content");
            tips.scrollText = ent.optString("scrolltext");
        }
        return tips;
    }

    public boolean isShow() {
        return show;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getScrollText() {
        return scrollText;
    }
}
