/*
 * Describes a teacher's profile built from a server JSON object on top of the base MemberInfo
 * fields, and formats several of its values for display. parse takes the base fields from a nested
 * "user_info" object when one exists, otherwise from the same object. It then reads the flat keys,
 * photos, region info, the single label, the label list and the separate scores. applyViews can
 * later overlay status, duration and label from a UserViews, and setters and counters change
 * values locally until the next parse overwrites them. Lists are returned as the live fields.
 */
package com.obvalia.talk.profile.profile;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.obvalia.image.MemberInfo;
import com.obvalia.image.Photo;
import com.obvalia.talk.profile.account.Privilege;
import com.obvalia.talk.profile.filter.UserLabel;
import com.obvalia.talk.profile.rating.ScoreTeacher;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class ServicerProfile extends MemberInfo {

    protected double price;
    private double assignPrice;
    private long duration;
    private int privilege;
    private int totalCount;
    private PriceType priceType;
    private float score;
    private boolean onTrail = false;
    private boolean fans;
    private boolean followed;
    private ArrayList<UserLabel> labels = new ArrayList<>();
    private int favorite;
    private boolean black;
    private int photoCount;
    private int playCount;
    private int liveCount;
    private int curriculumCount;
    private int talkedStudentCount = 0;
    private String teachingAge;
    protected int status;
    private long startTeachTime;
    private int followers;
    private UserLabel label;
    private int teacherRegion;
    private String userDesc;
    private boolean official;
    private int liveCastCount;
    private String opDesc;
    private String subject;
    private String note;
    private String regionInfoJson;
    private final ArrayList<ScoreTeacher> scores = new ArrayList<>();
    private final ArrayList<Photo> photos = new ArrayList<>();
    private int relation;
    private String relationName;
    private String statsText;
    private float positiveRate;
    private int level;
    private int govLevel;
    private float discount;
    private String promotionText;
    private boolean verified;

    public ServicerProfile(MemberInfo memberInfo) {
        super(memberInfo);
    }

    public ServicerProfile() {

    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public void setBlack(boolean black) {
        this.black = black;
    }

    public final void setScore(float score) {
        this.score = score;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setTeachingAge(String teachingAge) {
        this.teachingAge = teachingAge;
    }

    /**
     * Rebuilds the label list from "ulabels" on each parse, so labels from an earlier parse never
     * linger; elements that are not objects are skipped, and a missing array leaves the list
     * empty.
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

    /**
     * Copies all three values whenever views is non-null, including a null label, which clears a
     * label set by parse; a null views changes nothing.
     */
    public void applyViews(UserViews userViews) {
        if (null != userViews) {
            status = userViews.getStatus();
            duration = userViews.getDuration();
            label = userViews.getLabel();
        }
    }

    public ServicerStatus getServicerStatus() {
        // Converted on each call, so a status set by setStatus or applyViews is reflected at once.
        return ServicerStatus.fromValue(status);
    }

    /**
     * Shows one more than photoCount, capped at "99+": 0 gives "1", 98 gives "99", 99 gives "99+",
     * and -1 or lower gives "0".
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

    public int getTalkedStudentCount() {
        return talkedStudentCount;
    }

    public String getSubject() {
        return subject;
    }

    public int getCurriculumCount() {
        return curriculumCount;
    }

    /**
     * Formats to two decimals in the default locale and drops one trailing zero: 12.5 gives
     * "12.50" then "12.5", 12 gives "12.0", and 12.34 stays as is.
     */
    public String getPriceText() {
        String price = String.format(Locale.getDefault(), "%.2f", this.price);
        if (price.endsWith("0")) {
            return price.substring(0, price.length() - 1);
        } else {
            return price;
        }
    }

    /**
     * Same rule as getPriceText, applied to the assign price: 8 becomes "8.0" and 8.25 stays
     * "8.25".
     */
    public String getAssignPriceText() {
        String price = String.format(Locale.getDefault(), "%.2f", this.assignPrice);
        if (price.endsWith("0")) {
            return price.substring(0, price.length() - 1);
        } else {
            return price;
        }
    }

    /**
     * Divides duration by 3600 into hours. Below 100 one decimal is shown, so 5400 gives "1.5";
     * from 100 up, truncated whole hours, so 362000 gives "100".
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
     * Builds a new JSONObject from the stored text on each call, so changes to the result do not
     * reach the stored copy; null means parse found no "regionInfo" object or the text failed to
     * parse.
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

    @Override
    public ServicerProfile parse(JSONObject object) {
        // Base fields come from the nested object when the key exists; the fields below are always
        // read from the outer object.
        if (object.has("user_info")) {
            super.parse(object.optJSONObject("user_info"));
        } else {
            super.parse(object);
        }

        this.status = object.optInt("status");
        // Each opt call falls back to 0, false or an empty string when its key is missing, so a
        // partial response resets these fields rather than keeping earlier values.
        this.price = object.optDouble("price", 0);
        this.assignPrice = object.optDouble("assign_price", 0);
        this.priceType = PriceType.fromValue(object.optInt("price_type"));
        this.duration = object.optLong("duration");
        this.score = (float) object.optDouble("score", 0d);
        this.totalCount = object.optInt("count");
        this.privilege = object.optInt("privilege2");
        this.photoCount = object.optInt("photocn");
        this.liveCount = object.optInt("livecn");
        this.playCount = object.optInt("playcn", 0);
        this.curriculumCount = object.optInt("curriculumcn");
        this.liveCastCount = object.optInt("livecastcn", 0);
        this.talkedStudentCount = object.optInt("talked_std_cnt");
        this.startTeachTime = object.optLong("startteachtime2", 0);
        this.onTrail = object.optBoolean("ontrail");
        this.favorite = object.optInt("favorite");
        this.followed = object.optBoolean("isfollowed", false);
        this.followers = object.optInt("followers", 0);
        this.fans = object.optBoolean("isfans", false);
        this.black = object.optBoolean("isblack", false);
        this.official = object.optBoolean("isofficial", false);
        this.opDesc = object.optString("opdesc");
        this.userDesc = object.optString("userdesc");
        this.teacherRegion = object.optInt("teacherregion");
        this.teachingAge = object.optString("teachingage");
        this.relation = object.optInt("relation");
        this.relationName = object.optString("relationname");
        this.statsText = object.optString("statstext");
        this.positiveRate = (float) object.optDouble("positiverate", 0);
        this.level = object.optInt("level");
        this.govLevel = object.optInt("govlevel");
        this.discount = (float) object.optDouble("discount", 0);
        this.promotionText = object.optString("promotiontext");
        this.verified = object.optBoolean("isverified");
        // Photos are replaced only when a "photos" array is present; without one the earlier list
        // is kept. Each Photo gets this profile passed to its constructor.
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
            // Kept as text, and reset to null when absent, so stale region info does not survive a
            // new parse.
            regionInfoJson = regionInfoObj.toString();
        } else {
            regionInfoJson = null;
        }
        JSONObject labelJson = object.optJSONObject("label");
        // The label is replaced only when a "label" object is present; otherwise the label from an
        // earlier parse or applyViews stays.
        if (labelJson != null) {
            label = new UserLabel().parseJson(labelJson);
        }
        parseLabels(object);
        parseScores(object);
        return this;
    }

    public String getLabelName() {
        // Returns an empty string rather than null when there is no label or its name is empty,
        // matching hasTag.
        if (label != null && !TextUtils.isEmpty(label.getName())) {
            return label.getName();
        }
        return "";
    }

    @Nullable
    public UserLabel findLabelByName(String keyValue) {
        for (UserLabel item : labels) {
            if (item.getName().equals(keyValue)) {
                return item;
            }
        }

        return null;
    }

    /**
     * Unlike photos, the scores list is cleared even when "sepscores" is missing, so the result
     * reflects only this object; a null object returns before clearing.
     */
    public void parseScores(@Nullable JSONObject object) {
        if (null == object) {
            return;
        }
        JSONArray array = object.optJSONArray("sepscores");
        scores.clear();
        if (null != array) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                if (null != json) {
                    ScoreTeacher scoreTeacher = new ScoreTeacher().parseJson(json);
                    if (null != scoreTeacher) {
                        scores.add(scoreTeacher);
                    }
                }
            }
        }
    }

    public boolean isFavorite() {
        // Only the value 1 counts; 0, 2 or any other number reads as not favorite.
        return favorite == 1;
    }

    public boolean isFollowed() {
        return followed;
    }

    public int getPlayCount() {
        return playCount;
    }

    public int incrementPlayCount() {
        // Pre-increment, so the new count is returned: 7 becomes 8 and 8 is returned.
        return ++playCount;
    }

    public long getDuration() {
        return duration;
    }

    public ArrayList<UserLabel> getLabels() {
        return labels;
    }

    public int getLiveCastCount() {
        return liveCastCount;
    }

    /**
     * The teacher's own introduction ("userdesc").
     */
    public String signature() {
        return userDesc;
    }

    /** Both follow each other. */
    public boolean isMutualFollow() {
        return followed && fans;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    /** How the viewer and the teacher are related, as text ("relationname"). */
    public String relationName() {
        return relationName;
    }

    /** The teacher's statistics line, as the server words it ("statstext"). */
    public String statsText() {
        return statsText;
    }

    /** Share of good ratings, 0 to 1. */
    public float positiveRate() {
        return positiveRate;
    }

    public int getLevel() {
        return level;
    }

    /** The government certification level; 0 when the teacher has none. */
    public int getGovLevel() {
        return govLevel;
    }

    public boolean isGovCertified() {
        return govLevel > 0;
    }

    /** The teacher has a label to show. */
    public boolean hasTag() {
        return label != null && !TextUtils.isEmpty(label.getName());
    }

    /** The price factor of a discount, such as 0.8; 0 or 1 and above when there is none. */
    public float discount() {
        return discount;
    }

    public boolean isDiscounted() {
        return discount > 0 && discount < 1;
    }

    public String promotionText() {
        return promotionText;
    }

    public void setPromotionText(String promotionText) {
        this.promotionText = promotionText;
    }

    public boolean isVerified() {
        return verified;
    }

    public ArrayList<Photo> photos() {
        return photos;
    }

    public String getOpDesc() {
        return opDesc;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public float getScore() {
        // Rounds to two decimals: 4.567 becomes 456.7, rounds to 457, and divides back to 4.57.
        return (float) Math.round(score * 100) / 100;
    }

    public int getFollowers() {
        return followers;
    }

    public void decrementFollowers() {
        // Follower counts change only locally here; the next parse replaces them with the server's
        // "followers" value.
        followers--;
    }

    public ArrayList<ScoreTeacher> getScores() {
        return scores;
    }

    public String getTeachingAge() {
        return teachingAge;
    }

    public int getTeacherRegion() {
        // Passes through only 0 and 1; any other stored value, such as 2 or -1, is reported as 0.
        if (teacherRegion == 1 || teacherRegion == 0) {
            return teacherRegion;
        } else {
            return 0;
        }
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

    public boolean isOfficial() {
        return official;
    }

    public boolean isOnTrail() {
        return onTrail;
    }

    public double getPrice() {
        return price;
    }

    public PriceType getPriceType() {
        return priceType;
    }

    public Privilege getPrivilege() {
        // Converted through Privilege.fromValue on each call from the raw "privilege2" number.
        return Privilege.fromValue(privilege);
    }

    public int getTotalCount() {
        return totalCount;
    }
}
