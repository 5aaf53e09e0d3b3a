/*
 * Holds one advertisement entry read from a JSON object. parse() is the only place fields get
 * values, and there are no setters, so before parse runs strings are null, numbers 0 and isVideo
 * false. parse returns this so a caller can write new Advertise().parse(item) in one expression.
 */
package com.obvalia.baselogic.advertise.model;

import java.io.Serializable;

import org.json.JSONObject;

public class Advertise implements Serializable {

    private String mImageUrl;
    private String getmImageUrlHd;
    private String mRoute;
    private String mTitle;
    private String mDesc;
    private long id;
    private boolean isVideo;
    private String cartoon;
    private String shareImage;

    private String name;

    private int length;

    private int height;


    /**
     * A null object leaves every field unchanged and still returns this. Otherwise each key is
     * read with org.json's opt getters, so a missing key gives "" for strings and 0 for numbers
     * instead of throwing.
     */
    public Advertise parse(JSONObject jsonObject) {
        if (jsonObject != null) {
            mImageUrl = jsonObject.optString("url");
            getmImageUrlHd = jsonObject.optString("urlhd");
            mRoute = jsonObject.optString("route");
            mTitle = jsonObject.optString("title");
            mDesc = jsonObject.optString("desc");
            id = jsonObject.optLong("advertid");
            // Only an stype of exactly 1 marks a video. A missing stype reads as 0, and any other
            // number also gives false.
            isVideo = jsonObject.optInt("stype") == 1;
            cartoon = jsonObject.optString("cartoon");
            shareImage = jsonObject.optString("shareimage");
            name = jsonObject.optString("name");
            length = jsonObject.optInt("length");
            height = jsonObject.optInt("height");
        }
        return this;
    }

    public String getCartoon() {
        return cartoon;
    }

    public String getDesc() {
        return mDesc;
    }

    public long getId() {
        return id;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public boolean isVideo() {
        return isVideo;
    }


    public String getRoute() {
        return mRoute;
    }

    public String getShareIemage() {
        return shareImage;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getName() {
        return name;
    }

    public int getLength() {
        return length;
    }

    public int getHeight() {
        return height;
    }

}
