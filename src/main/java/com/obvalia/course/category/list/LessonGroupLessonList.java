/*
 * Fetches the courses of one group type, sending that type as gtype. Extension data from each
 * response is kept in fields: member profiles, teacher durations, the group header, per-user
 * descriptions and, from a first page, an online-service contact. parseItem attaches a teacher and
 * duration to each course by looking up its teacher id in the maps that parseExtension fills.
 * Those maps are never cleared, so entries gathered from earlier pages remain available.
 */
package com.obvalia.course.category.list;

import com.obvalia.course.base.Course;
import com.obvalia.course.category.model.CourseGroup;
import com.obvalia.image.MemberInfo;
import com.obvalia.talk.baseservice.query.QueryList;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LessonGroupLessonList extends QueryList<Course> {
    private final HashMap<Long, MemberInfo> memberInfos;
    private final String groupType;
    private CourseGroup group;
    private final HashMap<Long, String> userDescs;
    private final HashMap<Long, Course.Duration> durations;
    private MemberInfo onlineService;

    public LessonGroupLessonList(String groupType) {
        memberInfos = new HashMap<>();
        this.groupType = groupType;
        group = new CourseGroup(groupType);

        userDescs = new HashMap<>();
        durations = new HashMap<>();
    }

    @Override
    protected void fillQueryBody(JSONObject query) throws JSONException {
        super.fillQueryBody(query);

        query.put("gtype", groupType);
    }

    /**
     * Unknown ids give an empty string rather than null.
     */
    public String getDesc(long userId) {
        if (userDescs.containsKey(userId)) {
            return userDescs.get(userId);
        }

        return "";
    }

    @Override
    protected Course parseItem(JSONObject jsonObject) {
        Course course = new Course().parseCourse(jsonObject);
        // Both lookups use the teacher id and yield null when that id has not been seen in a users
        // or durs array.
        course.setTeacher(memberInfos.get(course.getTeacherId()));
        course.setDuration(durations.get(course.getTeacherId()));
        return course;
    }

    @Override
    protected void parseExtension(JSONObject jsonObject) {
        JSONArray users = jsonObject.optJSONArray("users");

        if (users != null && users.length() > 0) {
            for (int i = 0; i < users.length(); ++i) {
                MemberInfo info = new MemberInfo().parse(users.optJSONObject(i));
                // A later entry with the same member id replaces the earlier profile.
                memberInfos.put(info.getMemberId(), info);
            }
        }

        JSONArray durs = jsonObject.optJSONArray("durs");

        if (durs != null && durs.length() > 0) {
            for (int i = 0; i < durs.length(); ++i) {
                Course.Duration duration = new Course.Duration().parse(durs.optJSONObject(i));
                // Durations are keyed by the uid inside each entry, which parseItem matches
                // against the course's teacher id.
                durations.put(duration.getUid(), duration);
            }
        }

        // Read only when the response is not a follow-up page, so the contact from the first page
        // is kept while more pages load.
        if (!isQueryMore()) {
            JSONObject service = jsonObject.optJSONObject("onlineservice");

            if (service != null) {
                onlineService = new MemberInfo().parse(service);
            }
        }

        JSONObject groupJson = jsonObject.optJSONObject("group");
        if (groupJson != null) {
            if (null == group) {
                group = new CourseGroup(groupType);
            }
            // parse writes every field, so keys missing from the object become "" or 0. That
            // includes the type passed to the constructor.
            group.parse(groupJson);
        }

        JSONArray usersDescs = jsonObject.optJSONArray("usersdescs");
        if (usersDescs != null && usersDescs.length() > 0) {
            for (int i = 0; i < usersDescs.length(); ++i) {
                JSONObject user = usersDescs.optJSONObject(i);

                if (user != null) {
                    // An entry without uid is stored under 0. One without desc is stored as "".
                    userDescs.put(user.optLong("uid"), user.optString("desc"));
                }
            }
        }
    }

    /**
     * 请求数据的url
     *
     * @return 返回最后一段url字符串
     */
    @Override
    protected String getQueryUrlSuffix() {
        return "/ugc/curriculum/group/have";
    }

    public CourseGroup getGroup() {
        return group;
    }

    public MemberInfo getOnlineService() {
        return onlineService;
    }
}
