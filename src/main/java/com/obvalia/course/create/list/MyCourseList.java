/*
 * Holds the current user's course list as a process-wide singleton. It is created with
 * double-checked locking. The constructor reads the cached first page from a per-user GBK JSON
 * file and feeds it through the parent's success handler. Live queries add the owner, course type
 * and official flag to the request. parseExtension collects user info by id, and parseItem reads
 * from that map to attach each course's teacher. removeById and updateItem edit the loaded items
 * and notify listeners.
 */
package com.obvalia.course.create.list;

import com.obvalia.account.AccountImpl;
import com.obvalia.course.base.Course;
import com.obvalia.image.MemberInfo;
import com.obvalia.talk.baseservice.course.CourseType;
import com.obvalia.talk.baseservice.query.QueryList;
import com.obvalia.utils.FileEx;
import com.obvalia.utils.PathManager;

import java.io.File;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCourseList extends QueryList<Course> {
    /**
     * Declared volatile so the double-checked locking in getInstance never hands out a half-built
     * instance.
     */
    private static volatile MyCourseList instance;

    private final HashMap<Long, MemberInfo> memberInfos = new HashMap<>();

    private MyCourseList() {
        // The cache is read only here, so it belongs to the account that was current when
        // getInstance first ran.
        loadCache();
    }

    public static MyCourseList getInstance() {
        if (instance == null) {
            synchronized (MyCourseList.class) {
                if (instance == null) {
                    instance = new MyCourseList();
                }
            }
        }
        return instance;
    }

    private void loadCache() {
        String cachePath = getCachePath();
        JSONObject body = FileEx.readJson(new File(cachePath), "GBK");
        if (body == null) {
            return;
        }
        // Calls the parent handler directly, so loading the cache does not write the same body
        // back to the file.
        super.handleQuerySuccResult(body);
    }

    private void saveCache(JSONObject pJsonObjectBody) {
        // A null body deletes the cache file instead of writing it.
        if (pJsonObjectBody == null) {
            File file = new File(getCachePath());
            file.delete();
        } else {
            FileEx.writeJson(pJsonObjectBody, new File(getCachePath()), "GBK");
        }
    }

    @Override
    protected void fillQueryBody(JSONObject pJsonObjectBody) throws JSONException {
        super.fillQueryBody(pJsonObjectBody);
        pJsonObjectBody.put("owner", AccountImpl.getCurrentAccount().getUserId());
        pJsonObjectBody.put("ctype", CourseType.kAll.value());
        pJsonObjectBody.put("official", 1);
    }

    @Override
    protected void handleQuerySuccResult(JSONObject body) {
        super.handleQuerySuccResult(body);
        // Only the first page is cached
        if (!isQueryMore()) {
            saveCache(body);
        }
    }

    @Override
    protected Course parseItem(JSONObject jsonObject) {
        Course info = new Course().parseCourse(jsonObject);
        // If the teacher id is not in memberInfos, the teacher is set to null.
        info.setTeacher(memberInfos.get(info.getTeacherId()));
        return info;
    }

    /**
     * Removes only the first course with a matching id, and notifies listeners even when nothing
     * matched.
     */
    public void removeById(long courseId) {
        for (int i = 0; i < mItems.size(); i ++) {
            if (mItems.get(i).getCourseId() == courseId) {
                mItems.remove(i);
                break;
            }
        }
        notifyListUpdate();
    }

    /**
     * Replaces the first course with the same id; a course not in the list is not added.
     */
    public void updateItem(Course course) {
        for (int i = 0; i < mItems.size(); i ++) {
            if (mItems.get(i).getCourseId() == course.getCourseId()) {
                mItems.set(i, course);
                break;
            }
        }
        notifyListUpdate();
    }

    @Override
    protected void parseExtension(JSONObject pJsonObjectBody) {
        // A missing or empty "users" array leaves the map unchanged; entries build up across
        // pages, and a repeated id replaces the older entry.
        JSONArray jsonArray = pJsonObjectBody.optJSONArray("users");

        if (null != jsonArray && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                MemberInfo studentInfo = new MemberInfo().parse(jsonArray.optJSONObject(i));
                memberInfos.put(
                        studentInfo.getId(), studentInfo);
            }
        }
    }

    private String getCachePath() {
        // The data dir and the file name are joined with no separator added between them.
        return PathManager.getInstance().getDataDir() + "CourseList_"
                + AccountImpl.getCurrentAccount().getUserId();
    }
    @Override
    protected String getQueryUrlSuffix() {
        return "/ugc/curriculum/get";
    }
}
