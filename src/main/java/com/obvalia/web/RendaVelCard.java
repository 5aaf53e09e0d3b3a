/*
 * Serializable card and share data built from titles, image, URL, route and share text, with an
 * optional display type and an Action. toJson writes the card fields under fixed keys, and
 * toJsonShare adds the Action's share JSON on top of that. Some fields are written under two keys,
 * and a missing display type is written as the large-card value.
 */
package com.obvalia.web;

import com.obvalia.baselogic.model.Action;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class RendaVelCard implements Serializable {
    private static final String TITLE = "title";
    private static final String TITLE_EN = "title_en";
    private static final String IMAGE_URL = "image_url";
    private static final String AVATAR = "avatar";
    private static final String URL = "url";
    private static final String SHARE_TITLE = "share_title";
    private static final String SHARE_DESCRIPTION = "share_description";
    private static final String DESCRIPTION = "description";
    private static final String SHARE_IMAGE = "share_image";
    private static final String SHOW_TYPE = "show_type";
    private static final String ACTION = "action";
    private static final String ROUTE = "route";

    public RendaVelCard() {
    }

    /**
     * One image field fills both "image_url" and "avatar", and mShareContent fills both
     * "share_description" and "description"; JSONObject.put with a null value drops the key, so
     * unset strings are left out.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(TITLE, mTitle);
            jsonObject.put(TITLE_EN, mTitleEn);
            jsonObject.put(IMAGE_URL, mCardImage);
            jsonObject.put(AVATAR, mCardImage);
            jsonObject.put(URL, mShareUrl);
            jsonObject.put(SHARE_TITLE, mShareTitle);
            jsonObject.put(SHARE_DESCRIPTION, mShareContent);
            jsonObject.put(DESCRIPTION, mShareContent);
            jsonObject.put(SHARE_IMAGE, mShareImage);
            jsonObject.put(ROUTE, mRoute);
            // A card with no show type set writes 1, the kLargeCard value.
            jsonObject.put(SHOW_TYPE, (mShowType == null ? RendaVelCard.ShowType.kLargeCard : mShowType).value());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    public JSONObject toJsonShare() {
        JSONObject jsonObject = toJson();
        try {
            if (mAction != null) {
                // "action" is present only when an Action was set; without one the result matches
                // toJson.
                jsonObject.put(ACTION, mAction.toJsonShare());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * The parameter order places route before shareContent, unlike the order of the fields, so
     * callers must pass arguments in this order.
     */
    public RendaVelCard(String title, String titleEn, String cardImage, String url, String shareTitle, String route,
                       String shareContent, String shareImage) {
        mTitle = title;
        mTitleEn = titleEn;
        mCardImage = cardImage;
        mShareUrl = url;
        mShareTitle = shareTitle;
        mShareContent = shareContent;
        mShareImage = shareImage;
        mRoute = route;
    }

    public void setShowType(ShowType showType) {
        mShowType = showType;
    }

    public void setAction(Action action) {
        mAction = action;
    }

    private String mTitle;
    private String mTitleEn;
    private String mCardImage;
    private String mShareUrl;
    private String mShareTitle;
    private String mShareContent;
    private String mShareImage;
    private String mRoute;
    private ShowType mShowType;
    private Action mAction;

    public enum ShowType {
        kLargeCard(1),
        kSmallCard(2);

        /**
         * Unknown values fall back to kLargeCard, so fromValue(2) gives kSmallCard while
         * fromValue(3) gives kLargeCard.
         */
        public static ShowType fromValue(int value) {
            for (ShowType type : values()) {
                if (type.mValue == value) {
                    return type;
                }
            }
            return kLargeCard;
        }

        private ShowType(int value) {
            mValue = value;
        }

        public int value() {
            return mValue;
        }

        private int mValue;
    }
}
