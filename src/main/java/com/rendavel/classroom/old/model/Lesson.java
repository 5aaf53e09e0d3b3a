/*
 * Builds a lesson from a detail response. fromDetail reads the basic fields from "ent.info"
 * through fromJson. From the rest of "ent" and from "ext" it then adds level, trial flag, a local
 * start timestamp, student ids, member profiles keyed by id, the course, the courseware sync
 * status and the courseware list. The queries combine these parts, for example matching the sync
 * status' chapter against the courseware list to choose the starting courseware, or looking up the
 * teacher id in the member map.
 */
package com.rendavel.classroom.old.model;

import androidx.annotation.Nullable;

import com.obvalia.course.base.Course;
import com.obvalia.course.courseware.CourseWare;
import com.obvalia.image.MemberInfo;
import com.obvalia.talk.baseservice.course.CourseType;
import com.obvalia.talk.profile.profile.ServicerProfile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Lesson implements Serializable {

    private Course mCourse;
    private long mClassid;
    private long mCourseId;
    private long mDialogId;
    private long mEndTime;
    private long mLessonId;
    private int mLevel;
    private long mRoomId;
    /**
     * Wall-clock time in ms at which the lesson is taken to have started, derived in fromDetail
     * from the elapsed "starttime".
     */
    private long mStartTimeLocalMs;
    private long mStartTime;
    private ArrayList<Long> mStudentIds;
    private long mTeacherId;
    /**
     * Member profiles keyed by id; getTeacher and getUser look up here.
     */
    private HashMap<Long, ServicerProfile> mUsersMap = new HashMap<>();
    private ClassRoomCourseWareStatus mCourseWareStatus;
    private ArrayList<CourseWare> mCourseWares;
    private String mTitle;
    private boolean bIsTrial;

    @Nullable
    public static Lesson fromDetail(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        JSONObject ent = jsonObject.optJSONObject("ent");
        JSONObject ext = jsonObject.optJSONObject("ext");
        if (ent == null || ext == null) {
            return null;
        }

        try {
            Lesson lesson = Lesson.fromJson(ent.optJSONObject("info"));
            if (lesson == null) {
                return null;
            }
            lesson.mLevel = ent.optInt("level", 0);
            lesson.bIsTrial = ent.optBoolean("istrail", false);
            long startTime = ent.optLong("starttime");
            // Treats "starttime" as seconds already elapsed: a value of 90 gives now minus 90000
            // ms.
            lesson.mStartTimeLocalMs = System.currentTimeMillis() - startTime * 1000;

            //student ids
            JSONArray uids = ent.optJSONArray("suids");
            ArrayList<Long> studentUids = new ArrayList<>();
            int userCount = uids == null ? 0 : uids.length();
            for (int i = 0; i < userCount; i++) {
                long uid = uids.optLong(i);
                studentUids.add(uid);
            }
            lesson.mStudentIds = studentUids;

            //member info
            JSONArray users = ext.optJSONArray("users");
            userCount = users == null ? 0 : users.length();
            HashMap<Long, ServicerProfile> usersMap = new HashMap<>();
            for (int i = 0; i < userCount; i++) {
                JSONObject user = users.getJSONObject(i);
                ServicerProfile member = new ServicerProfile(
                        new MemberInfo().parse(user));
                // A repeated member id replaces the earlier profile.
                usersMap.put(member.id(), member);
            }
            lesson.mUsersMap = usersMap;

            //curriculum------
            lesson.setCourse(new Course().parseCourse(ext.optJSONObject("curriculum")));

            //coursewarestatus
            JSONObject coursewarestatus = ext.optJSONObject("coursewarestatus");
            // A missing "coursewarestatus" still yields a status object with all ids 0, because
            // parse ignores null.
            lesson.mCourseWareStatus = new ClassRoomCourseWareStatus().parse(coursewarestatus);
            //coursewareinfos
            JSONArray lessonWares = ext.optJSONArray("coursewareinfos");
            lesson.mCourseWares = Lesson.parseCourseWare(lessonWares);

            return lesson;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Nullable
    public static Lesson fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        Lesson lesson = new Lesson();
        lesson.mLessonId = jsonObject.optLong("lessonid");
        lesson.mRoomId = jsonObject.optLong("roomid");
        lesson.mClassid = jsonObject.optLong("classid");
        lesson.mStartTime = jsonObject.optLong("begints");
        lesson.mEndTime = jsonObject.optLong("endts");
        lesson.mTeacherId = jsonObject.optLong("uid");
        lesson.mDialogId = jsonObject.optLong("dialogid");
        lesson.mCourseId = jsonObject.optLong("kid");
        lesson.mTitle = jsonObject.optString("title");
        return lesson;
    }

    /**
     * Returns a list in every case: empty when the array is null or empty, otherwise one parsed
     * entry per element.
     */
    private static ArrayList<CourseWare> parseCourseWare(JSONArray courseWares) {
        ArrayList<CourseWare> courseWaves = new ArrayList<>();
        if (courseWares == null || courseWares.length() <= 0) {
            return courseWaves;
        }

        for (int i = 0; i < courseWares.length(); i++) {
            CourseWare courseWare = new CourseWare().parse(courseWares.optJSONObject(i));
            courseWaves.add(courseWare);
        }

        return courseWaves;
    }

    /**
     * Without a course, the lesson counts as ordinary.
     */
    public CourseType courseType() {
        if (mCourse == null) {
            return CourseType.kOrdinary;
        }

        return mCourse.getCourseType();
    }

    @Nullable
    public CourseWare getOriginCourseWare() {
        if (mCourseWares.isEmpty()) {
            return null;
        }

        CourseWare originCourseWare = mCourseWares.get(0);
        if (mCourseWareStatus != null) {
            for (CourseWare courseWare : mCourseWares) {
                if (courseWare.getLessonId() == mCourseWareStatus.getChapterId()) {
                    originCourseWare = courseWare;
                    break;
                }
            }
        }

        return originCourseWare;
    }

    /**
     * This and isSingleClass both return false when no course is set.
     */
    public boolean isOfficialClass() {
        if (mCourse == null) {
            return false;
        }

        return mCourse.getCourseType() == CourseType.kOfficialClass;
    }

    public boolean isSingleClass() {
        if (mCourse == null) {
            return false;
        }

        return mCourse.getCourseType() == CourseType.kSingleClass;
    }

    /**
     * Ignores null. Otherwise stores the profile under its id, replacing any entry with that id,
     * so getTeacher finds it when that id equals mTeacherId.
     */
    public void setTeacher(ServicerProfile profile) {
        if (profile == null) {
            return;
        }

        if (mUsersMap == null) {
            mUsersMap = new HashMap<>();
        } else if (mUsersMap.containsKey(profile.id())) {
            mUsersMap.remove(profile.id());
        }

        mUsersMap.put(profile.id(), profile);
    }

    public long getClassId() {
        return mClassid;
    }

    public Course getCourse() {
        return mCourse;
    }

    public long getCourseId() {
        return mCourseId;
    }

    public ClassRoomCourseWareStatus getCourseWareStatus() {
        return mCourseWareStatus;
    }

    public ArrayList<CourseWare> getCourseWares() {
        return mCourseWares;
    }

    public long getDialogId() {
        return mDialogId;
    }

    public long getEndTime() {
        return mEndTime;
    }

    public long getLessonId() {
        return mLessonId;
    }

    public int getLevel() {
        return mLevel;
    }

    public long getRoomId() {
        return mRoomId;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public long getStartTimeLocalMs() {
        return mStartTimeLocalMs;
    }

    /**
     * The number of "suids" entries parsed by fromDetail.
     */
    public int getStudentCount() {
        return mStudentIds.size();
    }

    public List<Long> getStudentIds() {
        return mStudentIds;
    }

    /**
     * Null when no member in the map has the teacher's id.
     */
    public ServicerProfile getTeacher() {
        return mUsersMap.get(mTeacherId);
    }

    public long getTeacherId() {
        return mTeacherId;
    }

    public String getTitle() {
        return mTitle;
    }

    public MemberInfo getUser(long uid) {
        return mUsersMap.get(uid);
    }

    public boolean isTrial() {
        return bIsTrial;
    }

    public void setCourse(Course course) {
        mCourse = course;
    }

    public void setEndTime(long endTime) {
        mEndTime = endTime;
    }

    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }
}
