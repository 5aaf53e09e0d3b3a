/*
 * Holds a link card with Chinese and English title, content and description, plus an avatar and a
 * route, read from and written back to JSON under fixed keys. The title and content getters choose
 * the Chinese or English text by AndroidPlatformUtil.isChinese().
 */
package com.rendavel.chat.model;

import com.obvalia.utils.AndroidPlatformUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用链接：　用来实现各种通用消息
 */
public class CommonLink implements Serializable {

    private String mTitle;
    private String mTitleEn;
    private String mContent;
    private String mContentEn;
    private String mAvatar;
    private String mChatInfoDesc;
    private String mChatInfoDescEn;
    private String mRoute;

    private static final String TITLE = "titlecn";
    private static final String TITLE_EN = "titleen";
    private static final String CONTENT = "contentcn";
    private static final String CONTENT_EN = "contenten";
    private static final String DESCRIPTION = "msgdesccn";
    private static final String DESCRIPTION_EN = "msgdescen";
    private static final String AVATAR = "avatar";
    private static final String ROUTE = "route";

    /**
     * optString returns an empty string for a missing key, so no field is null after parsing.
     * Returns this so it can be chained after construction.
     */
    public CommonLink parse(JSONObject js){
        mTitle = js.optString(TITLE);
        mTitleEn = js.optString(TITLE_EN);
        mContent = js.optString(CONTENT);
        mContentEn = js.optString(CONTENT_EN);
        mChatInfoDesc = js.optString(DESCRIPTION);
        mChatInfoDescEn = js.optString(DESCRIPTION_EN);
        mAvatar = js.optString(AVATAR);
        mRoute = js.optString(ROUTE);
        return this;
    }

    /**
     * Every field except the route is always written. The route key is added only when non-empty,
     * so a link parsed without a route also serializes without one.
     */
    public JSONObject toJson(){
        JSONObject js = new JSONObject();
        try {
            js.put(TITLE, mTitle);
            js.put(TITLE_EN, mTitleEn);
            js.put(CONTENT, mContent);
            js.put(CONTENT_EN, mContentEn);
            js.put(DESCRIPTION, mChatInfoDesc);
            js.put(DESCRIPTION_EN, mChatInfoDescEn);
            js.put(AVATAR, mAvatar);
            if(mRoute != null && mRoute.length() > 0){
                js.put(ROUTE, mRoute);
            }
        } catch (JSONException e) {
            // A put failure is only printed, and the partly filled object is still returned.
            e.printStackTrace();
        }
        return js;
    }

    public String title() {
        // Example: on a non-Chinese locale, a card parsed with only titlecn returns an empty
        // title.
        return AndroidPlatformUtil.isChinese() ? mTitle : mTitleEn;
    }

    public String content() {
        return AndroidPlatformUtil.isChinese() ? mContent : mContentEn;
    }

    public String avatar() {
        return mAvatar;
    }

    public String getRoute() {
        return mRoute;
    }
}
