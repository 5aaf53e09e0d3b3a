/*
 * Holds one course as the server describes it and turns it into chat share payloads. parseCourse
 * fills nearly every field from a JSON object, trying an alternative key where two spellings
 * exist, and calls parseExtendPrices last because that step copies price fields read just before
 * it. The teacher is never parsed and must be set with setTeacher; share links, purchase
 * back-links and the card image all depend on it or on the parsed photos. buildShareContent picks
 * between buildRendaVelCard and getRendaVelLink by course type and can stamp a group-buy id into
 * either payload.
 */
package com.obvalia.course.base;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.weldalor.im.chat.ChatMessageType;

import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.baselogic.model.Action;
import com.obvalia.baselogic.model.RendaVelLink;
import com.obvalia.baselogic.share.RendaVelCard;
import com.obvalia.baselogic.share.RendaVelShareContent;
import com.obvalia.course.category.model.SubCategory;
import com.obvalia.course.category.model.SubCategoryManager;
import com.obvalia.image.InnerPhoto;
import com.obvalia.image.MemberInfo;
import com.obvalia.talk.baseservice.course.CourseType;
import com.obvalia.talk.profile.rating.ScoreTeacher;
import com.obvalia.utils.AndroidPlatformUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Course implements Serializable, RendaVelLink.GetRendaVelLink, RendaVelCard.GetRendaVelCard {

    private long courseId;
    private String name;
    private String nameEn;
    private String brief;
    /**
     * Read from "duration"; getDurationMinutes divides it by 60.
     */
    private int duration;
    /**
     * Copied into the first ExtendPrice and compared against normalPrice in isDiscounted.
     */
    private int price;
    private boolean shut;
    private int sellCount;
    /**
     * Divisor for the raw "score" total when score is computed, and is clamped to at least 1
     * there.
     */
    private int scoreCn;
    private int category2Id;
    private long topTime;
    private boolean visible;
    private boolean full;
    private int period;
    /**
     * getNormalPriceYuan divides this by 100, so it is held in hundredths of the unit that method
     * returns.
     */
    private int normalPrice;
    private int lessonNum;
    private int maxBuyCount;
    /**
     * Becomes the priceId of the first entry in extendPrices.
     */
    private long priceId;
    private long banner;
    private String descPrice;
    private InnerPhoto cover;


    /**
     * Searched by containsUid; rebuilt on every parse, so it is never null after parseCourse.
     */
    private ArrayList<Long> uids;
    private MemberInfo teacher;
    private long teacherId;
    private boolean hasClass;

    private boolean followed;
    /**
     * Average score, not the raw total: the "score" value divided by scoreCn.
     */
    private float score;
    private long createTime;
    private ArrayList<InnerPhoto> pictures;
    private ArrayList<InnerPhoto> avatars;
    private ArrayList<InnerPhoto> intros;
    private ArrayList<InnerPhoto> picDescs;
    private ArrayList<Level> levels;

    private int directPrice;
    private int groupLeftCount;
    private int groupCount;

    /**
     * After parseCourse, entry 0 always mirrors this course's own price fields and any "extprice"
     * entries follow it.
     */
    private ArrayList<ExtendPrice> extendPrices = new ArrayList<>();

    private CourseType courseType;

    /**
     * Taken from "status" when present, otherwise "disp"; separate from courseStatus.
     */
    private int dispStatus;

    private int lessonDuration;
    private long nextLessonTime;
    private int subCategory2Id;
    private int learnedCount;
    /**
     * Set only by parseCourseWithStatus and setStatus, never by parseCourse alone.
     */
    private int courseStatus;
    private int levelType;
    /**
     * Kept as JSON text rather than a JSONArray; getLessonDescArray parses it again on each call.
     */
    private String lessonDescJson;
    private ArrayList<ScoreTeacher> scoreTeachers;
    private CoursePurchase purchase;

    public Course() {
    }

    /**
     * The four class and official course types share as a RendaVelCard. kOfficial and kSingleClass
     * use kShareOfficialCourse, the other two kShareCourseClass. Every other type shares as a
     * RendaVelLink. Returns null when the link cannot be built because no teacher is set.
     */
    public RendaVelShareContent buildShareContent(long discountId) {
        RendaVelShareContent result = null;
        if (getCourseType() == CourseType.kOfficial ||
                getCourseType() == CourseType.kOrdinaryClass ||
                getCourseType() == CourseType.kSingleClass ||
                getCourseType() == CourseType.kOfficialClass) {
            RendaVelCard rendaVelCard = buildRendaVelCard();
            if (null != rendaVelCard) {
                // The card JSON is expected to hold an "action" object with a nested "data"
                // object, which receives the group id below.
                JSONObject jsonObject = rendaVelCard.toJsonWithAction();
                // A zero or negative id leaves the payload without "groupid".
                if (discountId > 0) {
                    try {
                        jsonObject.optJSONObject("action").optJSONObject("data").put("groupid", discountId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Within the card branch, kOfficial and kSingleClass map to the official message
                // type and the two class types to the class message type.
                result = new RendaVelShareContent((getCourseType() == CourseType.kOfficial || getCourseType() == CourseType.kSingleClass)
                        ? ChatMessageType.kShareOfficialCourse : ChatMessageType.kShareCourseClass,
                        jsonObject.toString());
            }
        } else {
            RendaVelLink link = getRendaVelLink();
            if (null != link) {
                JSONObject jsonObject = link.toJsonShare();
                // Same group-id stamping as the card branch, applied to the link's share JSON.
                if (discountId > 0) {
                    try {
                        jsonObject.optJSONObject("action").optJSONObject("data").put("groupid", discountId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                result = new RendaVelShareContent(
                        ChatMessageType.kShareCourse,
                        jsonObject.toString());
            }
        }
        return result;
    }

    /**
     * Must run after the scalar price fields are read, since entry 0 is built from them. The list
     * is reused and cleared, not replaced, so earlier references to it see the new contents. An
     * "extprice" entry without a price id gets its array position plus one: two entries both
     * lacking "priceid" become ids 1 and 2, while entry 0 keeps this course's priceId.
     */
    private void parseExtendPrices(JSONArray jsonArray) {
        if (extendPrices == null) {
            extendPrices = new ArrayList<>();
        } else {
            extendPrices.clear();
        }
        extendPrices.add(new ExtendPrice(priceId, lessonNum, descPrice,
                price, normalPrice, duration, period, maxBuyCount,
                directPrice, groupCount, groupLeftCount));
        if (null != jsonArray) {
            for (int i = 0; i < jsonArray.length(); i++) {
                ExtendPrice extendPrice = new ExtendPrice().parse(jsonArray.optJSONObject(i));
                if (extendPrice.getPriceId() == 0) {
                    extendPrice.setPriceId(i + 1);
                }
                extendPrices.add(extendPrice);
            }
        }
    }

    /**
     * A missing array gives an empty list, so levels is non-null after any parse.
     */
    private ArrayList<Level> parseLevels(JSONArray jsonArray) {
        ArrayList<Level> levels = new ArrayList<>();
        if (null != jsonArray) {
            for (int i = 0; i < jsonArray.length(); i++) {
                levels.add(new Level().updateFromJson(
                        jsonArray.optJSONObject(i)));
            }
        }
        return levels;
    }

    /**
     * Shared by pictures, avatars, intros and picDescs; a missing array yields an empty list.
     */
    private ArrayList<InnerPhoto> parsePhotos(JSONArray jsonArray) {
        ArrayList<InnerPhoto> photos = new ArrayList<>();
        if (null != jsonArray) {
            for (int i = 0; i < jsonArray.length(); i++) {
                photos.add(new InnerPhoto().parse(jsonArray.optJSONObject(i)));
            }
        }
        return photos;
    }

    private ArrayList<Long> parseUids(JSONArray jsonArray) {
        ArrayList<Long> uids = new ArrayList<>();
        if (null != jsonArray) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // optLong returns 0 for an element that is not a number, so such entries become
                // uid 0.
                uids.add(jsonArray.optLong(i));
            }
        }
        return uids;
    }

    /**
     * Stores the lazily created list, so items a caller adds to the returned list stay on the
     * course.
     */
    public ArrayList<InnerPhoto> getPictures() {
        if (null == pictures) {
            pictures = new ArrayList<>();
        }
        return pictures;
    }

    public int getAvailableSellCount() {
        // The official-class and single-class types report 0 whatever sellCount holds.
        if (getCourseType() == CourseType.kOfficialClass || getCourseType() == CourseType.kSingleClass) {
            return 0;
        }
        return sellCount;
    }

    /**
     * Linear scan over uids; false when the list is null or empty.
     */
    public boolean containsUid(long uid) {
        if (null == uids || uids.isEmpty()) {
            return false;
        }

        for (Long rowUid : uids) {
            // The Long is unboxed here, so values are compared numerically.
            if (uid == rowUid) {
                return true;
            }
        }

        return false;
    }

    /**
     * parseCourse already copies "status" into dispStatus; this variant also puts it into
     * courseStatus. A missing "status" gives 0.
     */
    public Course parseCourseWithStatus(JSONObject jsonObject) {
        parseCourse(jsonObject);
        if (jsonObject != null) {
            this.courseStatus = jsonObject.optInt("status");
        }
        return this;
    }

    public Course parseCourse(JSONObject jsonObject) {
        if (null != jsonObject) {
            // "course_id" is preferred over "kid", and "teacher_id", "name" and "brief" below are
            // likewise preferred over "uid", "title" and "text".
            if (jsonObject.has("course_id")) {
                this.courseId = jsonObject.optInt("course_id");
            } else {
                this.courseId = jsonObject.optLong("kid");
            }
            this.levelType = jsonObject.optInt("leveltype");

            if (jsonObject.has("teacher_id")) {
                this.teacherId = jsonObject.optLong("teacher_id");
            } else {
                this.teacherId = jsonObject.optLong("uid");
            }

            if (jsonObject.has("name")) {
                this.name = jsonObject.optString("name");
            } else {
                this.name = jsonObject.optString("title");
            }

            if (jsonObject.has("brief")) {
                this.brief = jsonObject.optString("brief");
            } else {
                this.brief = jsonObject.optString("text");
            }

            // The optXxx calls give 0, false or an empty string for absent keys, so parsing never
            // throws on a missing field.
            this.createTime = jsonObject.optLong("ct");
            this.duration = jsonObject.optInt("duration");
            this.price = jsonObject.optInt("price");
            this.shut = jsonObject.optBoolean("shut");
            this.sellCount = jsonObject.optInt("sell");
            this.scoreCn = jsonObject.optInt("scorecn");
            this.category2Id = jsonObject.optInt("category2", 0);
            this.subCategory2Id = jsonObject.optInt("subCategory2", 0);
            this.topTime = jsonObject.optLong("top", 0);
            this.full = jsonObject.optBoolean("full");
            this.period = jsonObject.optInt("period");
            this.normalPrice = jsonObject.optInt("normalPrice");
            this.maxBuyCount = jsonObject.optInt("maxbuycn");
            this.priceId = jsonObject.optLong("priceid", 0);
            this.lessonNum = jsonObject.optInt("lessonnum", 0);
            this.banner = jsonObject.optLong("banner", 0);
            this.descPrice = jsonObject.optString("descprice");
            this.courseType = CourseType.fromValue(jsonObject.optInt("ctype"));
            // Example: score 45 with scorecn 10 gives 4.5. With scorecn 0 the divisor is clamped
            // to 1, so a score of 0 gives 0 instead of NaN.
            this.score = (float) jsonObject.optInt("score") / ((float) Math.max(scoreCn, 1));
            this.pictures = parsePhotos(jsonObject.optJSONArray("pictures"));
            this.avatars = parsePhotos(jsonObject.optJSONArray("avatars"));
            this.intros = parsePhotos(jsonObject.optJSONArray("intros"));
            this.picDescs = parsePhotos(jsonObject.optJSONArray("picdesc"));
            this.uids = parseUids(jsonObject.optJSONArray("uids"));
            this.levels = parseLevels(jsonObject.optJSONArray("levels"));
            this.followed = jsonObject.optBoolean("isfollow");
            this.hasClass = jsonObject.optBoolean("ishaveclass");
            this.nameEn = jsonObject.optString("titleen");
            this.cover = new InnerPhoto().parse(jsonObject.optJSONObject("cover"));
            this.directPrice = jsonObject.optInt("directprice");
            this.groupLeftCount = jsonObject.optInt("groupleftcn");
            this.groupCount = jsonObject.optInt("groupcn");

            this.lessonDuration = jsonObject.optInt("lessonduration");
            this.nextLessonTime = jsonObject.optLong("nextlessontm");

            // When "lessondesc" is absent or not an array, the value from any earlier parse is
            // kept.
            if (jsonObject.optJSONArray("lessondesc") != null) {
                this.lessonDescJson = jsonObject.optJSONArray("lessondesc").toString();
            }
            if (jsonObject.has("status")) {
                this.dispStatus = jsonObject.optInt("status");
            } else {
                this.dispStatus = jsonObject.optInt("disp");
            }

            // Placed last so entry 0 of extendPrices sees this parse's price, period and group
            // values.
            parseExtendPrices(jsonObject.optJSONArray("extprice"));
        }
        return this;
    }

    /**
     * A null object leaves scoreTeachers unchanged. Otherwise the list is rebuilt from
     * "sepscores", skipping entries that are not objects and any null parse result. Before the
     * first call getScoreTeachers returns null.
     */
    public void parseScoreTeachers(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        if (scoreTeachers != null) {
            scoreTeachers.clear();
        } else {
            scoreTeachers = new ArrayList<>();
        }
        JSONArray sepscoresJson = jsonObject.optJSONArray("sepscores");
        for (int i = 0; sepscoresJson != null && i < sepscoresJson.length(); i++) {
            JSONObject scoreTeacherJson = sepscoresJson.optJSONObject(i);
            if (scoreTeacherJson != null) {
                ScoreTeacher teacher = new ScoreTeacher().parseJson(scoreTeacherJson);
                if (teacher != null) {
                    scoreTeachers.add(teacher);
                }
            }
        }
    }

    /**
     * Which level scale the course's levels belong to, as "leveltype".
     */
    public int getLevelType() {
        return levelType;
    }

    /**
     * Sets courseStatus only; dispStatus is untouched.
     */
    public Course setStatus(int status) {
        this.courseStatus = status;
        return this;
    }

    public Course(long courseId, CourseType courseType) {
        this.courseId = courseId;
        this.courseType = courseType;
    }

    public Course(long courseId, int courseType) {
        this.courseId = courseId;
        this.courseType = CourseType.fromValue(courseType);
    }

    /**
     * Links the purchase back to this course and gives it the teacher held at the time of the
     * call. A later setTeacher does not reach a purchase already set, so set the teacher first.
     */
    public void setPurchase(CoursePurchase purchase) {
        this.purchase = purchase;
        if (null != this.purchase) {
            this.purchase.setCourse(this);
            this.purchase.setMember(this.teacher);
        }
    }

    public ArrayList<InnerPhoto> getAvatars() {
        if (null == avatars) {
            avatars = new ArrayList<>();
        }
        return avatars;
    }

    /**
     * Uses nameEn only when English is enabled, the platform is not in Chinese and nameEn is
     * non-empty. Otherwise it returns name, which is null on a course that was never parsed.
     */
    public String getDisplayName() {
        if (BaseApp.isEnglishEnabled() && !AndroidPlatformUtil.isChinese() && !TextUtils.isEmpty(nameEn)) {
            return nameEn;
        } else {
            return name;
        }
    }


    @Nullable
    @Override
    public RendaVelLink getRendaVelLink() {
        // Without a teacher there is no name or avatar for the link, so null is returned.
        if (null != getTeacher()) {
            // Chinese and English titles are both built from the teacher's name; both body texts
            // use the display name.
            RendaVelLink rendaVelLink = new RendaVelLink(getTeacher().getName() + "的课程", getTeacher().getName() + "'s Lesson",
                    getDisplayName(), getDisplayName(), getTeacher().getAvatarUrl());
            // The action carries the share-course type, a button label, the course id and the
            // numeric course type.
            rendaVelLink.setAction(new Action(Action.ActionType.ShareCourse.value(),
                    "按钮名称", getCourseId(), getCourseType().value()));
            return rendaVelLink;
        }
        return null;
    }


    /**
     * A missing cover gives a fresh empty InnerPhoto that is not stored, so changes to it are
     * lost.
     */
    public InnerPhoto getCover() {
        if (null == cover) {
            return new InnerPhoto();
        }
        return cover;
    }

    public ArrayList<InnerPhoto> getPicDescs() {
        if (null == picDescs) {
            picDescs = new ArrayList<>();
        }
        return picDescs;
    }

    /**
     * Unlike getPictures, a missing list gives a new list that is not stored.
     */
    public ArrayList<InnerPhoto> getIntros() {
        if (null == intros) {
            return new ArrayList<>();
        }
        return intros;
    }

    /**
     * A missing or unparsable value gives an empty array, never null.
     */
    public JSONArray getLessonDescArray() {
        if (lessonDescJson == null) {
            return new JSONArray();
        } else {
            try {
                return new JSONArray(lessonDescJson);
            } catch (JSONException e) {
                return new JSONArray();
            }
        }
    }

    /**
     * Linear scan that returns the first level with the id, or null when none matches.
     */
    @Nullable
    public Level getLevelById(long levelId) {
        for (Level level : levels) {
            if (level.getLevelId() == levelId) {
                return level;
            }
        }
        return null;
    }

    public ArrayList<Level> getLevels() {
        if (null == levels) {
            return new ArrayList<>();
        }
        return levels;
    }

    public ArrayList<ScoreTeacher> getScoreTeachers() {
        return scoreTeachers;
    }

    public int getDispStatus() {
        return dispStatus;
    }

    /**
     * Converts by dividing by 100 and drops everything from the decimal point on: 12950 becomes
     * "129.5" and then "129", and 0 becomes "0".
     */
    public String getNormalPriceYuan() {
        String valueString = Double.toString(normalPrice / 100.0);
        return valueString.substring(0, valueString.indexOf("."));
    }

    /**
     * Looks up subCategory2Id in the shared SubCategoryManager instance; the result depends on
     * what that manager holds.
     */
    public SubCategory getSubCategory() {
        return SubCategoryManager.instance().getItem(subCategory2Id);
    }

    public int getLearnedCount() {
        return learnedCount;
    }

    public long getTeacherId() {
        return teacherId;
    }

    public int getCourseStatus() {
        return courseStatus;
    }

    /**
     * Small holder for a duration, price and uid; parse expects a non-null object.
     */
    public static class Duration implements Serializable {
        private long duration;
        private long uid;
        private int price;

        public Duration() {
        }

        public Duration parse(JSONObject jsonObject) {
            duration = jsonObject.optLong("duration");
            price = jsonObject.optInt("price");
            uid = jsonObject.optLong("uid");
            return this;
        }

        public Duration(int price) {
            this.price = price;
        }

        public long getDuration() {
            return duration;
        }

        public long getUid() {
            return uid;
        }
    }

    /**
     * The two class types get the seminar prefix and all other types the official-course prefix.
     * The image is the first avatar, or the cover when there are no avatars, and that cover may be
     * the empty placeholder.
     */
    public RendaVelCard buildRendaVelCard() {
        RendaVelCard rendaVelCard = new RendaVelCard(
                (getCourseType() == CourseType.kOrdinaryClass || getCourseType() == CourseType.kOfficialClass ? "精品小班课：" : "官方课程: ")
                        + getDisplayName(),
                (getCourseType() == CourseType.kOrdinaryClass || getCourseType() == CourseType.kOfficialClass ? "Seminar: " : "Official Course: ")
                        + getDisplayName(),
                (getAvatars().isEmpty() ? getCover() : getAvatars().get(0)).getUrl(),
                "", "", "", ""
        );
        // Same action as the link so both share forms open the course in the same way.
        rendaVelCard.setAction(new Action(Action.ActionType.ShareCourse.value(),
                "按钮名称", getCourseId(), getCourseType().value()));
        return rendaVelCard;
    }

    /**
     * True only for a positive "banner" value.
     */
    public boolean hasBanner() {
        return banner > 0;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isFollowed() {
        return followed;
    }

    public boolean isFull() {
        return full;
    }

    public boolean hasClassOpen() {
        return hasClass;
    }

    public boolean isShut() {
        return shut;
    }

    public int getPrice() {
        return price;
    }

    public void setDuration(Duration duration) {
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public CourseType getCourseType() {
        return courseType;
    }

    public int getCategory2Id() {
        return category2Id;
    }

    public void setTeacher(MemberInfo teacher) {
        this.teacher = teacher;
    }

    public int getScoreCn() {
        return scoreCn;
    }

    public void setShut(boolean shut) {
        this.shut = shut;
    }

    public void setLearnedCount(int learnedCount) {
        this.learnedCount = learnedCount;
    }

    public CoursePurchase getPurchase() {
        return purchase;
    }

    /**
     * Rounds to two decimals: 4.3333 becomes 433.33, which rounds to 433 and gives 4.33.
     */
    public float getScore() {
        return Math.round(score * 100f) / 100f;
    }

    /**
     * Compares the list price with the selling price only; directPrice plays no part here.
     */
    public boolean isDiscounted() {
        return normalPrice > price;
    }

    public String getBrief() {
        return brief;
    }

    /**
     * Integer division: 150 gives 2.
     */
    public int getDurationMinutes() {
        return duration / 60;
    }

    public ArrayList<ExtendPrice> getExtendPrices() {
        return extendPrices;
    }

    public int getLessonNum() {
        return lessonNum;
    }

    public long getCourseId() {
        return courseId;
    }

    public int getLessonDuration() {
        return lessonDuration;
    }

    public MemberInfo getTeacher() {
        return teacher;
    }
}
