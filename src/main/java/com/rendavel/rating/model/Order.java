/*
 * Data model of one lesson order, filled from a server JSON object by parse and then read through
 * getters. parse copies each known key into a field, taking org.json defaults (0, false, empty
 * string) for missing keys, and builds the nested member, picture-book and product objects when
 * they are present. Course, order and video kinds are stored as raw ints and mapped to enums only
 * when read. The three translation fields are never read from JSON and start out null, and opened
 * and taskTreated can still be changed after parsing through their setters.
 */
package com.rendavel.rating.model;

import com.alvevel.reading.book.model.PictureBook;
import com.alvevel.reading.product.model.PictureBookProduct;
import com.obvalia.image.MemberInfo;
import com.obvalia.talk.baseservice.course.CourseType;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One finished (or booked) lesson order with the other party, its remark, rating and replay.
 */
public class Order implements Serializable {
    private long id;
    private MemberInfo userInfo;
    private long startTime;
    private double payment;
    private String discount;
    private int courseType;
    private int orderType;
    private int classType;
    private int rtcVersion;
    private long roomId;
    private long lessonId;
    private long courseId;
    private long courseWareId;
    private long previewId;
    private String name;
    private String courseName;
    private String lessonTitle;
    private String remark;
    private String remarkTranslate;
    private String comment;
    private String commentTranslation;
    private String commentReply;
    private String commentReplyTranslation;
    private int startCount;
    private String audioUrl;
    private int durationSecs;
    private long leftSeconds;
    private int videoStatus;
    private String evalReportLink;
    private String feedBackLink;
    private String homeWorkRoute;
    private String taskRoute;
    private boolean homeworkFinished;
    private boolean aiClass;
    private boolean opened;
    private boolean reporterTreated;
    private boolean studentAbsent;
    private boolean taskTreated;
    private boolean shareCheckIn;
    private boolean showExpire;
    private long pictureBookId;
    private long pictureBookProductId;
    private PictureBook pictureBook;
    private PictureBookProduct product;

    public Order parse(JSONObject json) {
        // A null object leaves every field as it was and still returns this, so calls can be
        // chained.
        if (json == null) {
            return this;
        }
        // The order id comes from "orderid"; when that key is missing the "id" value is used
        // instead, and 0 when both are missing.
        id = json.optLong("orderid", json.optLong("id"));
        JSONObject user = json.optJSONObject("userinfo");
        // userInfo is reset to null when the key is absent or not an object, unlike the picture
        // book and product below.
        userInfo = user == null ? null : new MemberInfo().parse(user);
        startTime = json.optLong("stime");
        // payment falls back to 0 when missing or not numeric.
        payment = json.optDouble("payment", 0);
        // A missing string key gives an empty string, not null.
        discount = json.optString("discount");
        courseType = json.optInt("coursetype");
        orderType = json.optInt("ordertype");
        classType = json.optInt("classtype");
        rtcVersion = json.optInt("rtcversion");
        roomId = json.optLong("roomid");
        lessonId = json.optLong("lessonid");
        courseId = json.optLong("courseid");
        courseWareId = json.optLong("coursewareid");
        previewId = json.optLong("reviewid");
        name = json.optString("name");
        courseName = json.optString("coursename");
        lessonTitle = json.optString("lessontitle");
        remark = json.optString("remark");
        comment = json.optString("comment");
        commentReply = json.optString("commentreply");
        startCount = json.optInt("stars");
        audioUrl = json.optString("audio");
        durationSecs = json.optInt("duration");
        leftSeconds = json.optLong("leftsecs");
        videoStatus = json.optInt("videostatus");
        evalReportLink = json.optString("evalreportlink");
        feedBackLink = json.optString("feedbacklink");
        homeWorkRoute = json.optString("homeworkroute");
        taskRoute = json.optString("taskroute");
        homeworkFinished = json.optBoolean("homeworkfinished");
        aiClass = json.optBoolean("isaiclass");
        opened = json.optBoolean("opened");
        reporterTreated = json.optBoolean("reportertreated");
        studentAbsent = json.optBoolean("studentabsent");
        taskTreated = json.optBoolean("tasktreated");
        shareCheckIn = json.optBoolean("sharecheckin");
        showExpire = json.optBoolean("showexpire");
        // Unlike the other keys, these two are read in camel case, and key lookup is
        // case-sensitive.
        pictureBookId = json.optLong("pictureBookId");
        pictureBookProductId = json.optLong("pictureBookProductId");
        JSONObject book = json.optJSONObject("picturebook");
        // The picture book and product are replaced only when their objects are present; parsing
        // into a reused Order without them keeps the earlier ones.
        if (book != null) {
            pictureBook = new PictureBook();
            pictureBook.parse(book);
        }
        JSONObject productJson = json.optJSONObject("product");
        if (productJson != null) {
            product = new PictureBookProduct();
            product.parse(productJson);
        }
        return this;
    }

    public long id() {
        return id;
    }

    /**
     * Null when the JSON had no user object; RatingActivity.open checks it before reading teacher
     * details.
     */
    public MemberInfo userInfo() {
        return userInfo;
    }

    public long startTime() {
        return startTime;
    }

    public double payment() {
        return payment;
    }

    public String discount() {
        return discount;
    }

    public CourseType getCourseType() {
        return CourseType.fromValue(courseType);
    }

    /**
     * Mapped on every call; an unknown number such as 9 comes back as kNormal.
     */
    public OrderType getOrderType() {
        return OrderType.fromValue(orderType);
    }

    public int getClassType() {
        return classType;
    }

    public int getRtcVersion() {
        return rtcVersion;
    }

    public long getRoomId() {
        return roomId;
    }

    public long getLessonId() {
        return lessonId;
    }

    public long getCourseId() {
        return courseId;
    }

    public long getCourseWareId() {
        return courseWareId;
    }

    public long previewId() {
        return previewId;
    }

    public String getName() {
        return name;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getLessonTitle() {
        return lessonTitle;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Not set by parse, so null until a caller stores a translation here.
     */
    public String getRemarkTranslate() {
        return remarkTranslate;
    }

    public void setRemarkTranslate(String remarkTranslate) {
        this.remarkTranslate = remarkTranslate;
    }

    public String comment() {
        return comment;
    }

    /**
     * Like remarkTranslate, this stays null until set.
     */
    public String getCommentTranslation() {
        return commentTranslation;
    }

    public void setCommentTranslation(String commentTranslation) {
        this.commentTranslation = commentTranslation;
    }

    public String commentReply() {
        return commentReply;
    }

    public String getCommentReplyTranslation() {
        return commentReplyTranslation;
    }

    public void setCommentReplyTranslation(String commentReplyTranslation) {
        this.commentReplyTranslation = commentReplyTranslation;
    }

    /**
     * The stars already given to this order.
     */
    public int getStartCount() {
        // Read from the "stars" key; 0 when that key is missing.
        return startCount;
    }

    public String audioUrl() {
        return audioUrl;
    }

    public int durationSecs() {
        return durationSecs;
    }

    public long leftSeconds() {
        return leftSeconds;
    }

    public VideoStatus getVideoStatus() {
        // VideoStatus.fromValue maps any value other than 0, 1 or 2 to kNon.
        return VideoStatus.fromValue(videoStatus);
    }

    public String getEvalReportLink() {
        return evalReportLink;
    }

    public String getFeedBackLink() {
        return feedBackLink;
    }

    public String getHomeWorkRoute() {
        return homeWorkRoute;
    }

    public String getTaskRoute() {
        return taskRoute;
    }

    public boolean homeworkFinished() {
        return homeworkFinished;
    }

    public boolean isAiClass() {
        return aiClass;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    public boolean isReporterTreated() {
        return reporterTreated;
    }

    public boolean isStudentAbsent() {
        return studentAbsent;
    }

    public boolean isTaskTreated() {
        return taskTreated;
    }

    /**
     * Can only mark the task as treated; clearing the flag again takes a new parse.
     */
    public void setTaskTreated() {
        this.taskTreated = true;
    }

    public boolean shareCheckIn() {
        return shareCheckIn;
    }

    public boolean showExpire() {
        return showExpire;
    }

    public long getPictureBookId() {
        return pictureBookId;
    }

    public long getPictureBookProductId() {
        return pictureBookProductId;
    }

    public PictureBook getPictureBook() {
        return pictureBook;
    }

    public PictureBookProduct getProduct() {
        return product;
    }
}
