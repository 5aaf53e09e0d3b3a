/*
 * Holds one order of the student's lesson list. parse copies the server's JSON keys into the
 * order. Teacher, student, knowledge points, description, poster, class note, image and latest
 * flag are set only through setters and are never read by parse. Order type and video status are
 * stored as ints and turned into their enums on every get. The second constructor makes a bare
 * unit exam card that carries only its type and exam info.
 */
package cn.obvalia.junior.afterclass.order.model;

import com.alvevel.reading.book.model.PictureBook;
import com.obvalia.image.MemberInfo;
import com.rendavel.rating.model.OrderType;
import com.rendavel.rating.model.VideoStatus;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One after-class order of the student: a lesson taken (or a recorded lesson, a test lesson, a unit
 * exam card), with its replay, report, homework and class-note entries. The list fills teacher,
 * student, knowledge and the extra fields after parse.
 */
public class JuniorOrder implements Serializable {
    /**
     * The ids come from keys that differ from the field names, such as "teaid", "stuid" and
     * "secid".
     */
    private long orderId;
    private long teacherId;
    private long studentId;
    private long startTime;
    /**
     * Raw order type value. getOrderType converts it to OrderType on every call.
     */
    private int orderType;
    private int classType;
    private int rtcVersion;
    private long roomId;
    private long lessonId;
    private long sectionId;
    private long courseId;
    private long courseWareId;
    /**
     * The strings start empty, so an order that never passes through parse, such as the unit exam
     * card, holds empty text rather than null in these fields.
     */
    private String courseWareUrl = "";
    private String courseName = "";
    private String coursetitle = "";
    private String lessontitle = "";
    private String levelName = "";
    /**
     * Raw video status value, read as VideoStatus through getVideoStatus.
     */
    private int videoStatus;
    private String mergeVideoUrl = "";
    private String taskRoute = "";
    private String toasttext = "";
    private String afterClassReport = "";
    private String homeworkRoute = "";
    private int homeworktype;
    private long homeworkId;
    private long exerciseId;
    private boolean homeworkFinished;
    /**
     * Star coins the homework gives, read from "homeworkrewardstarcoin".
     */
    private int homeworkRewardStarCoin;
    private int studentTalkTimes;
    private int lessonDuration;
    /**
     * Filled from the "stars" key.
     */
    private int starCount;
    private long previewID;
    private long reviewID;
    private boolean aiClass;
    private String aiEntrance = "";
    private boolean studentAbsent;
    private boolean training;
    /**
     * Filled from "hastextbook" and read through hasTextBookInformation.
     */
    private boolean textBookInformation;
    private boolean isteachmaterial;
    private long pictureBookId;
    private long pictureBookProductId;
    /**
     * Stays null unless the JSON has a "picturebook" object.
     */
    private PictureBook pictureBook;
    /**
     * Set only by the unit exam constructor. parse never touches it, so it stays null on parsed
     * orders.
     */
    private UnitExamInfo unitExamInfo;

    /**
     * Everything from here to islatest stays null or false until its setter runs.
     */
    private MemberInfo teacher;
    private MemberInfo student;
    private ArrayList<Knowledge> knowledges;
    private String desc;
    private String poster;
    private boolean showClassNote;
    private String jumpUrl;
    private String classNoteText;
    private String imageUrl;
    /**
     * Boxed, so an unset flag is null and not false. getIslatest reads null as false.
     */
    private Boolean islatest;

    /**
     * Used together with parse, which returns this, so an order can be created and filled in one
     * expression.
     */
    public JuniorOrder() {
    }

    /**
     * The unit exam card at the top of the list: it carries only its type and the exam info.
     */
    public JuniorOrder(OrderType orderType, UnitExamInfo unitExamInfo) {
        // Stores the enum's int value, which getOrderType turns back into the enum through
        // fromValue.
        this.orderType = orderType.value();
        this.unitExamInfo = unitExamInfo;
    }

    /**
     * Missing keys leave 0, false or "" in place. Returns this.
     */
    public JuniorOrder parse(JSONObject json) {
        // A null JSON leaves every field as it was.
        if (json == null) {
            return this;
        }
        // A key that is missing, or spelled differently from what the server sends, reads as 0,
        // false or an empty string, with no error.
        orderId = json.optLong("orderid");
        teacherId = json.optLong("teaid");
        studentId = json.optLong("stuid");
        startTime = json.optLong("stime");
        orderType = json.optInt("ordertype");
        classType = json.optInt("classtype");
        rtcVersion = json.optInt("rtcversion");
        roomId = json.optLong("roomid");
        lessonId = json.optLong("lessonid");
        sectionId = json.optLong("secid");
        courseId = json.optLong("courseid");
        courseWareId = json.optLong("coursewareid");
        courseWareUrl = json.optString("coursewareurl");
        courseName = json.optString("coursename");
        coursetitle = json.optString("coursetitle");
        lessontitle = json.optString("lessontitle");
        levelName = json.optString("levelname");
        videoStatus = json.optInt("videostatus");
        mergeVideoUrl = json.optString("mergevideourl");
        taskRoute = json.optString("taskroute");
        toasttext = json.optString("toasttext");
        afterClassReport = json.optString("afterclassreport");
        homeworkRoute = json.optString("homeworkroute");
        homeworktype = json.optInt("homeworktype");
        homeworkId = json.optLong("homeworkid");
        exerciseId = json.optLong("exerciseid");
        homeworkFinished = json.optBoolean("homeworkfinished");
        homeworkRewardStarCoin = json.optInt("homeworkrewardstarcoin");
        studentTalkTimes = json.optInt("studenttalktimes");
        lessonDuration = json.optInt("lessonduration");
        starCount = json.optInt("stars");
        previewID = json.optLong("previewid");
        reviewID = json.optLong("reviewid");
        // The boolean keys carry an is or has prefix that the fields drop. For example,
        // "isaiclass" fills aiClass.
        aiClass = json.optBoolean("isaiclass");
        aiEntrance = json.optString("aientrance");
        studentAbsent = json.optBoolean("studentabsent");
        training = json.optBoolean("istraining");
        textBookInformation = json.optBoolean("hastextbook");
        isteachmaterial = json.optBoolean("isteachmaterial");
        pictureBookId = json.optLong("picturebookid");
        pictureBookProductId = json.optLong("picturebookproductid");
        // A present "picturebook" object replaces any earlier book with a newly parsed one. An
        // absent object keeps the current book, which is null on a new order.
        JSONObject book = json.optJSONObject("picturebook");
        if (book != null) {
            pictureBook = new PictureBook();
            pictureBook.parse(book);
        }
        return this;
    }

    public long getOrderId() {
        return orderId;
    }

    public long getTeacherId() {
        return teacherId;
    }

    public long getStudentId() {
        return studentId;
    }

    public long getStartTime() {
        return startTime;
    }

    public OrderType getOrderType() {
        // Converted from the stored int on every call.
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

    public long getSectionId() {
        return sectionId;
    }

    public long getCourseId() {
        return courseId;
    }

    public long getCourseWareId() {
        return courseWareId;
    }

    public String getCourseWareUrl() {
        return courseWareUrl;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCoursetitle() {
        return coursetitle;
    }

    public String getLessontitle() {
        return lessontitle;
    }

    public String getLevelName() {
        return levelName;
    }

    public VideoStatus getVideoStatus() {
        // Converted from the stored int on every call.
        return VideoStatus.fromValue(videoStatus);
    }

    public String getMergeVideoUrl() {
        return mergeVideoUrl;
    }

    public String getTaskRoute() {
        return taskRoute;
    }

    public String getToasttext() {
        return toasttext;
    }

    public String getAfterClassReport() {
        return afterClassReport;
    }

    public String getHomeworkRoute() {
        return homeworkRoute;
    }

    public int getHomeworktype() {
        return homeworktype;
    }

    public long getHomeworkId() {
        return homeworkId;
    }

    public long getExerciseId() {
        return exerciseId;
    }

    public boolean isHomeworkFinished() {
        return homeworkFinished;
    }

    public int getHomeworkRewardStarCoin() {
        return homeworkRewardStarCoin;
    }

    public int getStudentTalkTimes() {
        return studentTalkTimes;
    }

    public int getLessonDuration() {
        return lessonDuration;
    }

    public int getStarCount() {
        return starCount;
    }

    public long getPreviewID() {
        return previewID;
    }

    public long getReviewID() {
        return reviewID;
    }

    public boolean isAiClass() {
        return aiClass;
    }

    public String getAiEntrance() {
        return aiEntrance;
    }

    public boolean isStudentAbsent() {
        return studentAbsent;
    }

    public boolean isTraining() {
        return training;
    }

    public boolean hasTextBookInformation() {
        return textBookInformation;
    }

    /**
     * Filled from "isteachmaterial".
     */
    public boolean getIsteachmaterial() {
        return isteachmaterial;
    }

    public long getPictureBookId() {
        return pictureBookId;
    }

    public long getPictureBookProductId() {
        return pictureBookProductId;
    }

    public PictureBook getPictureBook() {
        // Null unless parse found a "picturebook" object.
        return pictureBook;
    }

    public UnitExamInfo getUnitExamInfo() {
        return unitExamInfo;
    }

    public MemberInfo getTeacher() {
        return teacher;
    }

    public void setTeacher(MemberInfo teacher) {
        this.teacher = teacher;
    }

    public void setStudent(MemberInfo student) {
        this.student = student;
    }

    public void setKnowledges(ArrayList<Knowledge> knowledges) {
        this.knowledges = knowledges;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public void setShowClassNote(boolean showClassNote) {
        this.showClassNote = showClassNote;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getClassNoteText() {
        return classNoteText;
    }

    public void setClassNoteText(String classNoteText) {
        this.classNoteText = classNoteText;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * False until a class note marks the order as the latest.
     */
    public boolean getIslatest() {
        // Both null and false give false. Only a flag set to true gives true.
        return islatest != null && islatest;
    }

    public void setIslatest(Boolean islatest) {
        // Passing null returns the flag to the unset state, which reads as false.
        this.islatest = islatest;
    }
}
