package com.rendavel.classroom.base.model;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An alert the page asks to show: title, text and button labels. The chosen button's index goes
 * back to the page.
 */
public class AlertDialogInfo {
    public String title;
    public String content;
    public String[] buttons;
    public boolean cancelable = true;

    public static AlertDialogInfo parse(JSONObject json) {
        AlertDialogInfo info = new AlertDialogInfo();
        if (json == null) {
            return info;
        }
        info.title = json.optString("title");
        info.content = json.optString("content");
        info.cancelable = json.optBoolean("cancelable", true);
        JSONArray array = json.optJSONArray("buttons");
        if (array != null) {
            info.buttons = new String[array.length()];
            for (int i = 0; i < array.length(); i++) {
                info.buttons[i] = array.optString(i);
            }
        }
        return info;
    }
}
