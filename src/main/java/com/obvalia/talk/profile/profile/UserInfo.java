/*
 * Describes a general user's profile built from a server JSON object on top of the base MemberInfo
 * fields, with check-in data, class info, badges, labels and photos. parse takes base fields from
 * a nested "user_info" object when present, else from the same object, then reads the flat keys
 * and rebuilds the label and badge lists. Some parts are replaced only when their key is present.
 * An instance parsed twice may therefore keep the check-in, label, class info and photos from the
 * first response. getDisplayName falls back to a string resource when the nickname is empty.
 */
package com.obvalia.talk.profile.profile;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obvalia.image.MemberInfo;
import com.obvalia.image.Photo;
import com.obvalia.talk.baseservice.R;
import com.obvalia.talk.baseservice.badge.Badge;
import com.obvalia.talk.profile.checkin.CheckIn;
import com.obvalia.talk.profile.filter.UserLabel;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo extends MemberInfo {
    private ArrayList<Badge> badges = new ArrayList<>();
    private int curriculumBuyCount;
    private int playCount;
    private ArrayList<UserLabel> labels = new ArrayList<>();
    private int photoCount;
    private CheckIn checkIn;
    private UserLabel label;
    private int following;
    private int followers;
    private boolean followed;
    private boolean fans;
    private boolean black;
    private long duration;
    private double price;
    private PriceType priceType;
    private int noteCount;
    private boolean official = false;
    private long reserveTime = 0;
    private int untalkDays = 0;
    private int lessonCount;
    private boolean suggest;
    private ClassInfo classInfo = null;
    private String studentName;
    private String url = null;
    private String regionInfoJson;
    private String signature;
    private int roleType;
    private final ArrayList<Photo> photos = new ArrayList<>();

    public UserInfo(MemberInfo memberInfo) {
        super(memberInfo);
    }

    public UserInfo() {

    }

    /**
     * Rebuilds the badge list from "badges" each time; non-object elements are skipped and a
     * missing array leaves the list empty.
     */
    private void parseBadges(JSONObject json) {
        if (null != badges) {
            badges.clear();
        } else {
            badges = new ArrayList<>();
        }

        JSONArray jsonBadges = json.optJSONArray("badges");
        if (null != jsonBadges) {
            for (int i = 0; i < jsonBadges.length(); i++) {
                JSONObject object = jsonBadges.optJSONObject(i);
                if (null == object) {
                    continue;
                }

                Badge badge = new Badge().parseJson(object);
                if (null != badge) {
                    badges.add(badge);
                }
            }
        }
    }

    /**
     * Clears and rebuilds from "ulabels", skipping non-object elements; an absent array leaves an
     * empty list.
     */
    private void parseLabels(JSONObject object) {
        if (null != labels) {
            labels.clear();
        } else {
            labels = new ArrayList<>();
        }

        JSONArray jsonLabels = object.optJSONArray("ulabels");
        if (null != jsonLabels) {
            for (int i = 0; i < jsonLabels.length(); i++) {
                JSONObject json = jsonLabels.optJSONObject(i);
                if (null == json) {
                    continue;
                }

                UserLabel label = new UserLabel().parseJson(json);
                if (null != label) {
                    labels.add(label);
                }
            }
        }
    }

    public ArrayList<Badge> getBadges() {
        return badges;
    }

    public int getCurriculumBuyCount() {
        return curriculumBuyCount;
    }

    public int getPlayCount() {
        return playCount;
    }

    public int incrementPlayCount() {
        return ++playCount;
    }

    public ArrayList<UserLabel> getLabels() {
        return labels;
    }

    /**
     * One more than photoCount, so 0 shows "1" and 99 or more shows "99+"; -1 or lower shows "0".
     */
    public String getPhotoCountText() {

        int count = photoCount + 1;

        if (count <= 0) {
            return "0";
        } else if (count > 99) {
            return "99+";
        } else {
            return "" + count;
        }
    }

    public CheckIn getCheckIn() {
        return checkIn;
    }

    /**
     * Divides by 3600: 7200 gives "2.0"; a result of 100 or more shows truncated whole numbers, so
     * 400000 gives "111".
     */
    public String getDurationText() {
        float hours = duration / 3600f;
        if (hours < 100) {
            return String.format(Locale.getDefault(), "%.1f", hours);
        } else {
            return Integer.toString((int) hours);
        }
    }


    /**
     * Narrows the stored long to int, so only values within the int range come back unchanged.
     */
    public int getDuration() {
        return (int) duration;
    }


    public void setDuration(long duration) {
        this.duration = duration;
    }


    public void setBlack(boolean black) {
        this.black = black;
    }


    public int getFollowing() {
        return following;
    }

    public int getFollowers() {
        return followers;
    }

    /**
     * Local adjustment only; the next parse resets followers from the server value, 0 when
     * missing.
     */
    public void decrementFollowers() {
        followers--;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void incrementFollowers() {
        followers++;
    }

    public boolean isBlack() {
        return black;
    }

    public boolean isFans() {
        return fans;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public int getLessonCount() {
        return lessonCount;
    }

    /** The user's own introduction ("userdesc"). */
    public String getSignature() {
        return signature;
    }

    /** The user's role badge: 0 none, 1 and 2 the two labelled roles, others an icon only. */
    public int getRoleType() {
        return roleType;
    }

    public ArrayList<Photo> getPhotos() {
        return photos;
    }

    /**
     * A new JSONObject per call from the stored text; null when the last parse had no "regionInfo"
     * object or the text fails to parse.
     */
    public JSONObject getRegionInfo() {
        if (regionInfoJson != null) {
            try {
                return new JSONObject(regionInfoJson);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    @NonNull
    @Override
    public String getDisplayName(@NonNull Context context) {

        // nickname comes from MemberInfo; null or empty falls back to the default_user_name string
        // resource.
        return !TextUtils.isEmpty(nickname) ? nickname : context.getResources().getString(R.string.default_user_name);
    }

    @Override
    public UserInfo parse(JSONObject object) {
        // Base fields come from "user_info" when the key exists; every field below is read from
        // the outer object.
        if (object.has("user_info")) {
            super.parse(object.optJSONObject("user_info"));
        } else {
            super.parse(object);
        }

        // Missing keys give 0, false or empty strings through the opt defaults, so these fields
        // are reset, not kept, by a partial response.
        this.price = object.optDouble("price", 0);
        this.noteCount = object.optInt("notecn");
        this.duration = object.optLong("duration");
        this.following = object.optInt("following", 0);
        // Check-in is replaced only when the key exists; if its value is not an object,
        // CheckIn.parseJson gets null and returns null, leaving checkIn null.
        if (object.has("sign_rtc_info")) {
            this.checkIn = new CheckIn().parseJson(object.optJSONObject("sign_rtc_info"));
        }
        this.followed = object.optBoolean("isfollowed", false);
        this.followers = object.optInt("followers", 0);
        this.black = object.optBoolean("isblack", false);
        this.fans = object.optBoolean("isfans", false);
        this.photoCount = object.optInt("photocn");
        this.curriculumBuyCount = object.optInt("curriculumbuy", 0);
        this.playCount = object.optInt("playcn", 0);
        this.priceType = PriceType.fromValue(object.optInt("price_type"));
        this.official = object.optBoolean("isofficial");
        this.reserveTime = object.optLong("reserve");
        this.untalkDays = object.optInt("untalkday");
        this.suggest = object.optBoolean("suggest");
        this.lessonCount = object.optInt("lesson_num");
        this.signature = object.optString("userdesc");
        this.roleType = object.optInt("roletype");
        // Photos are cleared and refilled only when a "photos" array exists; each Photo is given
        // this user.
        JSONArray photoArray = object.optJSONArray("photos");
        if (photoArray != null) {
            photos.clear();
            for (int i = 0; i < photoArray.length(); i++) {
                JSONObject photoJson = photoArray.optJSONObject(i);
                if (photoJson != null) {
                    photos.add(new Photo(this).parse(photoJson));
                }
            }
        }
        JSONObject regionInfoObj = object.optJSONObject("regionInfo");
        if (regionInfoObj != null) {
            regionInfoJson = regionInfoObj.toString();
        } else {
            regionInfoJson = null;
        }
        JSONObject labelJson = object.optJSONObject("label");
        if (labelJson != null) {
            label = new UserLabel().parseJson(labelJson);
        }
        JSONObject classObject = object.optJSONObject("classinfo");
        // classInfo keeps its earlier value, or null, when "classinfo" is absent.
        if (classObject != null) {
            classInfo = new ClassInfo().parseJson(classObject);
        }
        // optString gives an empty string when "url" or "stu_name" is missing, replacing the null
        // initial value of url.
        this.url = object.optString("url");
        this.studentName = object.optString("stu_name");
        // The label and badge lists are handled last and always rebuilt, whatever keys are
        // missing.
        parseLabels(object);
        parseBadges(object);
        return this;
    }
}
