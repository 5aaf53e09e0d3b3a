/*
 * Models one bookable time slot: parse copies a server JSON object into its fields, and callers
 * then attach the purchase, official lesson, servicer, tags and note through setters. Derived
 * getters read through getPurchase, which treats a purchase with course id 0 as absent, so course,
 * course name, course type and the single-course check fall back together. Time helpers turn the
 * stamp, held in seconds, into milliseconds for TimeUtil formatting, weekday and day-start values
 * that the schedule lists group by.
 */
package com.obvalia.base.appointment.module;

import androidx.annotation.Nullable;
import androidx.databinding.ObservableArrayList;

import com.obvalia.base.appointment.R;
import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.course.base.Course;
import com.obvalia.course.base.CoursePurchase;
import com.obvalia.talk.baseservice.course.CourseType;
import com.obvalia.talk.profile.profile.ServicerProfile;
import com.obvalia.utils.TimeUtil;

import java.io.Serializable;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.json.JSONArray;
import org.json.JSONObject;

public class Schedule implements Serializable {

    private long uid;
    /**
     * Id of whoever took the slot; 0 means free, as isOccupied tests.
     */
    private long occupy;
    /**
     * Slot start in seconds; every time helper multiplies it by 1000.
     */
    private long stamp;
    private boolean open;
    private long courseId;
    private long classId;
    private long lessonId;
    private String questionsText;
    private boolean highlight, firstLesson, weekly, hot, review, doubleCourse, preset, onlyOfficial, triple;
    private ReserveType reserveType;
    private String guideVideo;
    private String prepareUrl;
    private boolean hasFixedCost;
    private String previewUrl;
    private boolean previewEnabled;
    private boolean highWill;
    private boolean highWillTag;
    private boolean confirmed;
    private int courseLeft;
    private String studentName;
    private String profileUrl;
    private String language;
    private String saleName;         //销售人员
    private int monthCourseCut;          //本月扣课
    private int monthCourseTotal;         //本月总课程
    private int monthCourseReserve;         //本月总预约数

    private ServicerProfile servicer;
    private CoursePurchase purchase;
    private OfficialLesson officialLesson;
    private ObservableArrayList<String> tags;
    private String note;

    @Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScheduleApplyType {
    }


    /**
     * Missing keys leave zero, false or optString's default; every field assigned here is
     * overwritten, so reusing an instance discards the earlier parse, while fields set only
     * through setters keep their values.
     */
    public Schedule parse(JSONObject jsonObject) {
        uid = jsonObject.optLong("uid");
        occupy = jsonObject.optLong("occupy");
        stamp = jsonObject.optLong("stamp");
        open = jsonObject.optBoolean("open");
        courseId = jsonObject.optLong("kid");
        classId = jsonObject.optLong("classid");
        lessonId = jsonObject.optLong("lessonid");
        questionsText = parseQuestions(jsonObject.optJSONArray("questions"));
        highlight = jsonObject.optBoolean("ishighlight");
        firstLesson = jsonObject.optBoolean("isfirstlesson");
        onlyOfficial = jsonObject.optBoolean("onlyofficial");
        weekly = jsonObject.optBoolean("isweekly");
        hot = jsonObject.optBoolean("ishot");
        doubleCourse = jsonObject.optBoolean("isdouble");
        triple = jsonObject.optBoolean("istriple");
        review = jsonObject.optBoolean("isreview");
        preset = jsonObject.optBoolean("ispreset");
        reserveType = ReserveType.fromValue(jsonObject.optInt("rtype"));
        guideVideo = jsonObject.optString("guidevideo");
        prepareUrl = jsonObject.optString("prepareurl");
        hasFixedCost = jsonObject.optBoolean("havefixedcost");
        previewUrl = jsonObject.optString("previewurl");
        previewEnabled = jsonObject.optBoolean("isenalblepreview");
        highWill = jsonObject.optBoolean("ishighwill");
        highWillTag = jsonObject.optBoolean("ishighwilltag");
        confirmed = jsonObject.optBoolean("isconfirmed");
        courseLeft = jsonObject.optInt("courseleft", 0);
        studentName = jsonObject.optString("stu_name");
        profileUrl = jsonObject.optString("profile_url");
        language = jsonObject.optString("language");
        saleName = jsonObject.optString("sale_name");
        monthCourseCut = jsonObject.optInt("month_coursecut");
        monthCourseTotal = jsonObject.optInt("month_coursetotal");
        monthCourseReserve = jsonObject.optInt("month_coursereserve");
        return this;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setStamp(long stamp) {
        this.stamp = stamp;
    }

    /**
     * Only fills a uid of 0, so an id sent by the server is kept; OtherOpenedScheduleList uses
     * this to default slots to its owner.
     */
    public void setUidIfEmpty(long uid) {
        if (this.uid == 0) {
            this.uid = uid;
        }
    }

    /**
     * Builds numbered qname:answer lines; for [{qname:Level, answer:Beginner}] the result is
     * 1.Level:Beginner followed by a newline. A null array gives an empty string.
     */
    public String parseQuestions(JSONArray jsonArray) {
        if (jsonArray == null) {
            return "";
        }
        StringBuilder questionsString = new StringBuilder();
        for (int i = 0; i < jsonArray.length(); ++i) {
            try {
                String answer = jsonArray.getJSONObject(i).optString("answer", "");

                // Answers longer than 100 characters get an extra newline before their line,
                // setting them apart.
                if (answer.length() > 100) {
                    questionsString.append("\n");
                }
                // Numbering uses the array index, so an entry that throws still takes its number
                // and the next printed number skips one.
                questionsString.append(i + 1).append(".").append(jsonArray.getJSONObject(i).optString("qname", ""))
                        .append(":").append(answer).append("\n");
            } catch (Exception e) {
                // An element that fails, such as one that is not an object, is logged and skipped
                // while the loop goes on.
                e.printStackTrace();
            }
        }
        return questionsString.toString();
    }

    @Nullable
    public Course getCourse() {
        if (getPurchase() != null) {
            return getPurchase().getCourse();
        }
        return null;
    }

    /**
     * Prefers the course's display name, then the course class name, else an empty string.
     */
    public String getCourseName() {
        if (getPurchase() != null) {
            if (getPurchase().getCourse() != null) {
                return getPurchase().getCourse().getDisplayName();
            } else if (getPurchase().getCourseClass() != null) {
                return getPurchase().getCourseClass().getName();
            }
        }
        return "";
    }

    public CourseType getCourseType() {
        if (getCourse() != null) {
            return getCourse().getCourseType();
        }
        // With no valid purchase or no course, the type falls back to kOrdinary.
        return CourseType.kOrdinary;
    }

    public String getTitle() {
        // Review slots take their title from the string resource, ahead of any official lesson
        // title.
        if (isReview()) {
            return BaseApp.getInstance().getString(R.string.schedule_review_title);
        }

        if (officialLesson == null) {
            return "";
        }

        return officialLesson.getTitle();
    }

    @Nullable
    public CoursePurchase getPurchase() {
        // A purchase whose course id is 0 counts as none, so every getter built on this returns
        // its empty default for it.
        return purchase != null && purchase.getCourseId() != 0 ? purchase : null;
    }

    public boolean isOnlyOfficial() {
        return onlyOfficial;
    }

    public boolean isOccupied() {
        return occupy != 0;
    }

    public long getOccupy() {
        return occupy;
    }

    public String getTimeText() {
        // Formats the start with the pattern HH:mm after scaling the seconds stamp to
        // milliseconds.
        return TimeUtil.format(stamp * 1000, "HH:mm");
    }

    public void setOccupy(long occupy) {
        this.occupy = occupy;
    }

    public void setOfficialLesson(OfficialLesson officialLesson) {
        this.officialLesson = officialLesson;
    }

    public void setServicer(ServicerProfile servicer) {
        this.servicer = servicer;
    }

    public void setPurchase(CoursePurchase purchase) {
        this.purchase = purchase;
    }

    public void setReserveType(ReserveType reserveType) {
        this.reserveType = reserveType;
    }

    public void setTags(ObservableArrayList<String> tags) {
        this.tags = tags;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getDayOfWeek() {
        // Weekday numbering follows TimeUtil.dayOfWeek, applied to the stamp in milliseconds.
        return TimeUtil.dayOfWeek(stamp * 1000);
    }

    public long getClassId() {
        return classId;
    }

    public long getCourseId() {
        return courseId;
    }

    public long getDayStamp() {
        // Converts the seconds stamp to milliseconds for TimeUtil.getDayStart; the schedule lists
        // compare these values for equality to group slots by day.
        return TimeUtil.getDayStart(stamp * 1000);
    }

    public long getLessonId() {
        return lessonId;
    }

    public ServicerProfile getServicer() {
        return servicer;
    }

    public ReserveType getReserveType() {
        return reserveType;
    }

    public long getStamp() {
        return stamp;
    }

    public long getUid() {
        return uid;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public boolean isPreset() {
        return preset;
    }

    public boolean isDouble() {
        return doubleCourse;
    }

    public boolean isSingleCourse() {
        if (getPurchase() != null) {
            // serviceType 1 marks a single course; no valid purchase means false.
            return getPurchase().getServiceType() == 1;
        }
        return false;
    }

    public boolean isHot() {
        return hot;
    }

    public boolean isReview() {
        return review;
    }

    public boolean isOpen() {
        return open;
    }

    public boolean isTriple() {
        return triple;
    }

    public boolean isWeekly() {
        return weekly;
    }
}
