/*
 * Records one purchase of a course: the money, time and section counts the server reports, plus
 * links that callers attach. parse fills the server fields, while the course, class, member and
 * servicer status come from setters; Course.setPurchase sets the course and member. Getters turn
 * raw values into minutes, milliseconds or enums when read.
 */
package com.obvalia.course.base;

import androidx.annotation.Nullable;

import com.obvalia.image.MemberInfo;
import com.obvalia.talk.baseservice.course.CourseType;
import com.obvalia.talk.profile.profile.ServicerStatus;

import java.io.Serializable;

import org.json.JSONObject;

public class CoursePurchase implements Serializable {
    private long purchaseId;
    private long userId;
    private long buyerId;
    private long courseId;
    private int duration;
    private int price;
    /**
     * Remaining time in the same unit as duration; getLeftMinutes and getConsumedMinutes divide by
     * 60.
     */
    private int left;
    private int consum;
    private int createTime;
    /**
     * Stored as a raw code and turned into a Flag on each getFlag call.
     */
    private int finFlag;
    private long finStamp;
    private long expire;
    private long levelId;
    private int serviceType;
    private long classId;
    private int sectionCn;
    private int leftSectionCn;
    private int leftWorthlessSections;
    private long courseExpireTs;
    private String jumpRoute;
    /**
     * A Boolean object: null until parse runs, then false when the key is absent.
     */
    private Boolean fixedForbid;
    private String fixedForbidAlert;
    private CourseType courseType;

    private Course course;
    private CourseClass courseClass;

    private MemberInfo member;
    /**
     * Stored as an int and converted by ServicerStatus.fromValue on read.
     */
    private int servicerStatus;

    public enum Flag {
        kUnclosed(0),
        kClosed(1),
        kRefunded(2),
        kExpired(3);

        Flag(int code) {
            this.code = code;
        }

        int code;

        /**
         * Any code outside 0 to 3 maps to kUnclosed.
         */
        public static Flag fromCode(int code) {
            for (Flag flag : Flag.values()) {
                if (flag.code == code) {
                    return flag;
                }
            }
            return kUnclosed;
        }
    }

    public CoursePurchase() {

    }

    public CoursePurchase(long courseId, CourseType courseType) {
        this.courseId = courseId;
        this.courseType = courseType;
    }

    /**
     * Returns null for a null object instead of this, so a chained call on the result needs a null
     * check.
     */
    @Nullable
    public CoursePurchase parse(JSONObject jsonObject) {
        if (null == jsonObject) {
            return null;
        }

        purchaseId = jsonObject.optLong("sid");
        userId = jsonObject.optLong("uid");
        buyerId = jsonObject.optLong("buyer");
        courseId = jsonObject.optLong("kid");
        duration = jsonObject.optInt("duration");
        price = jsonObject.optInt("price");
        left = jsonObject.optInt("left");
        consum = jsonObject.optInt("consum");
        createTime = jsonObject.optInt("ct");
        finFlag = jsonObject.optInt("finflag");
        finStamp = jsonObject.optLong("finstamp");
        expire = jsonObject.optLong("expire");
        levelId = jsonObject.optLong("clid");
        courseType = CourseType.fromValue(jsonObject.optInt("ctype"));
        serviceType = jsonObject.optInt("stype");

        classId = jsonObject.optLong("classid");
        sectionCn = jsonObject.optInt("sectioncn");
        leftSectionCn = jsonObject.optInt("leftsectioncn");
        leftWorthlessSections = jsonObject.optInt("leftworthlesssections");
        courseExpireTs = jsonObject.optLong("courseexpirets");
        jumpRoute = jsonObject.optString("jumproute");
        fixedForbid = jsonObject.optBoolean("fixedforbid");
        fixedForbidAlert = jsonObject.optString("fixedforbidalert");

        return this;
    }

    public MemberInfo getMember() {
        return member;
    }

    public int getSectionCount() {
        return sectionCn;
    }

    public int getServiceType() {
        return serviceType;
    }

    public long getUserId() {
        return userId;
    }

    /**
     * courseexpirets wins over expire unless it is 0, and -1 gives 0. Example: courseexpirets 0
     * with expire 3600 gives 3600000; courseexpirets 7200 gives 7200000. Both fields are seconds
     * multiplied by 1000.
     */
    public long getExpireTimeMillis() {
        if (courseExpireTs == 0) {
            return expire * 1000;
        } else if (courseExpireTs == -1) {
            return 0;
        } else {
            return courseExpireTs * 1000;
        }
    }

    public ServicerStatus getServicerStatus() {
        return ServicerStatus.fromValue(servicerStatus);
    }

    /**
     * A purchase with no "sid" keeps id 0 and counts as not valid.
     */
    public boolean isValid() {
        return purchaseId != 0;
    }

    /**
     * Requires an attached course with at least one level, no level id on the purchase and a
     * service type other than 1.
     */
    public boolean canStudy() {
        return null != getCourse() && getCourse().getLevels().size() != 0
                && getLevelId() == 0 && serviceType != 1;
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    public void setCourseClass(CourseClass courseClass) {
        this.courseClass = courseClass;
    }

    public void setLevelId(long levelId) {
        this.levelId = levelId;
    }

    public void setMember(MemberInfo member) {
        this.member = member;
    }

    public void setServicerStatus(int servicerStatus) {
        this.servicerStatus = servicerStatus;
    }

    /**
     * Example: duration 3600 and left 1500 give 35, with integer division.
     */
    public int getConsumedMinutes() {
        return (duration - left) / 60;
    }

    public CourseType getCourseType() {
        return courseType;
    }

    public long getBuyerId() {
        return buyerId;
    }

    public long getClassId() {
        return classId;
    }

    /**
     * Subtracts leftsectioncn from sectioncn: 10 and 3 give 7.
     */
    public int getSectionsLeft() {
        return sectionCn - leftSectionCn;
    }

    public Course getCourse() {
        return course;
    }

    public CourseClass getCourseClass() {
        return courseClass;
    }

    public long getCourseId() {
        return courseId;
    }

    public int getCreateTime() {
        return createTime;
    }

    public int getDurationMinutes() {
        return duration / 60;
    }

    public long getFinStamp() {
        return finStamp;
    }

    public Boolean getFixedForbid() {
        return fixedForbid;
    }

    public String getFixedForbidAlert() {
        return fixedForbidAlert;
    }

    public Flag getFlag() {
        return Flag.fromCode(finFlag);
    }

    public long getPurchaseId() {
        return purchaseId;
    }

    public String getJumpRoute() {
        return jumpRoute;
    }

    public int getLeft() {
        return left;
    }

    public int getLeftMinutes() {
        return left / 60;
    }

    public int getLeftSectionCn() {
        return leftSectionCn;
    }

    public int getLeftWorthlessSections() {
        return leftWorthlessSections;
    }

    public long getLevelId() {
        return levelId;
    }
}
