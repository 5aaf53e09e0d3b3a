/*
 * Keeps one shared instance holding the signed-in teacher's profile, with parse adding the
 * owner-only fields on top of those of ServicerProfile. refresh has ProfileListeners fetch the
 * teacher endpoint; a successful answer is parsed into this same instance, and the registered
 * listeners are told afterwards. isOverseasAccount is derived from the parsed region code.
 */
package com.obvalia.talk.profile.account;

import android.text.TextUtils;

import com.obvalia.talk.profile.profile.ServicerProfile;

import org.json.JSONObject;

/**
 * The signed-in teacher's own profile ("/profile/teacher/other/v2" for the user's own id), with
 * the fields only the owner sees.
 */
public class ServerAccountProfile extends ServicerProfile implements IAccountProfile {

    private static final ServerAccountProfile INSTANCE = new ServerAccountProfile();

    /**
     * Marked transient, so the listener set is not serialized together with the profile fields.
     */
    private final transient ProfileListeners listeners = new ProfileListeners();
    private int podcastCount;
    private double balance;
    private String country = "";
    private String regionCode = "";
    private boolean freeTalkVideo;

    public static ServerAccountProfile getInstance() {
        return INSTANCE;
    }

    @Override
    public ServerAccountProfile parse(JSONObject object) {
        super.parse(object);
        // A missing key gives 0, an empty string or false, so each parse replaces every one of
        // these fields, even those that are absent from the answer.
        podcastCount = object.optInt("podcastcn");
        balance = object.optDouble("balance", 0);
        country = object.optString("country");
        regionCode = object.optString("regioncode");
        freeTalkVideo = object.optBoolean("freetalkvideo");
        return this;
    }

    @Override
    public void refresh() {
        listeners.load("/profile/teacher/other/v2", this::parse);
    }

    @Override
    public int getPodcastCount() {
        return podcastCount;
    }

    @Override
    public double getBalance() {
        return balance;
    }

    public String getCountry() {
        return country;
    }

    public String getRegionCode() {
        return regionCode;
    }

    /** An account outside mainland China (region other than "CN"). */
    public boolean isOverseasAccount() {
        // An empty region does not count as overseas. "US" gives true, while "CN" or an empty
        // string gives false. The comparison is case-sensitive, so "cn" also counts as overseas.
        return !TextUtils.isEmpty(regionCode) && !"CN".equals(regionCode);
    }

    public boolean isFreeTalkVideo() {
        return freeTalkVideo;
    }

    @Override
    public void registerOnProfileUpdateListener(OnProfileUpdateListener listener) {
        listeners.add(listener);
    }

    @Override
    public void unregisterOnProfileUpdateListener(OnProfileUpdateListener listener) {
        listeners.remove(listener);
    }
}
