/*
 * Keeps one shared instance holding the signed-in student's profile, filled by parse on top of the
 * UserInfo fields. refresh has ProfileListeners fetch the profile endpoint; after a successful
 * answer, parse updates this same instance and the registered listeners are then told. The getters
 * return whatever the last parse stored.
 */
package com.obvalia.talk.profile.account;

import com.obvalia.talk.profile.profile.UserInfo;

import org.json.JSONObject;

/**
 * The signed-in student's own profile ("/profile/stu/other" for the user's own id), with the
 * fields only the owner sees.
 */
public class CustomerAccountProfile extends UserInfo implements IAccountProfile {

    private static final CustomerAccountProfile INSTANCE = new CustomerAccountProfile();

    /**
     * Marked transient, so the listener set is not serialized together with the profile fields.
     */
    private final transient ProfileListeners listeners = new ProfileListeners();
    private int podcastCount;
    private double balance;
    private long birthday;
    private String englishName = "";

    public static CustomerAccountProfile getInstance() {
        return INSTANCE;
    }

    @Override
    public CustomerAccountProfile parse(JSONObject object) {
        super.parse(object);
        // A missing key yields 0 or an empty string here, so an absent field overwrites the
        // earlier value instead of keeping it.
        podcastCount = object.optInt("podcastcn");
        balance = object.optDouble("balance", 0);
        birthday = object.optLong("birthday");
        englishName = object.optString("enname");
        return this;
    }

    @Override
    public void refresh() {
        // parse runs in the request's callback, so the fields change when the answer arrives, not
        // when refresh returns.
        listeners.load("/profile/stu/other", this::parse);
    }

    @Override
    public int getPodcastCount() {
        return podcastCount;
    }

    @Override
    public double getBalance() {
        return balance;
    }

    /** Seconds since 1970; 0 when not set. */
    public long getBirthday() {
        return birthday;
    }

    public String getEnglishName() {
        return englishName;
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
