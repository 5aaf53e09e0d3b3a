/*
 * Keeps two lists of course levels, a general one and a math one, filled from downloaded JSON
 * resource files. The constructor loads both files and then registers for download callbacks, and
 * each matching download reloads one list. A reload replaces the list's contents in place and
 * notifies every update listener. Callers pick a list by service id, where a comma-separated
 * config value decides which ids use the math list, and can look up one level by id within that
 * list.
 */
package com.rendavel.onlineclass.resourcemanage;

import androidx.annotation.Nullable;

import com.obvalia.baselogic.serverconfig.OnlineConfig;
import com.obvalia.baselogic.serverconfig.OnlineResourceManager;
import com.obvalia.talk.baseservice.course.ClassCourseLevel;
import com.obvalia.utils.FileEx;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONArray;

public class ClassCourseLevelDataManager implements OnlineResourceManager.OnlineResourceDownloadListener {
    public interface OnClassCourseLevelDataUpdateListener {
        void onDataUpdated();
    }

    private final ArrayList<ClassCourseLevel> levelInfos = new ArrayList<>();
    private final ArrayList<ClassCourseLevel> mathLevelInfos = new ArrayList<>();
    private final CopyOnWriteArraySet<OnClassCourseLevelDataUpdateListener> updateListeners = new CopyOnWriteArraySet<>();

    private ClassCourseLevelDataManager() {
        loadLevels("levelinfo", levelInfos);
        loadLevels("mathlevelinfo", mathLevelInfos);
        OnlineResourceManager.getInstance().addDownloadListener(this);
    }

    /**
     * Returns false when the file is absent or not a JSON array; in both cases dst keeps its
     * previous contents.
     */
    private boolean loadLevels(String fileName, ArrayList<ClassCourseLevel> dst) {
        File resource = OnlineResourceManager.getInstance().getResourceFile(fileName);
        if (resource == null) {
            return false;
        }

        JSONArray array = FileEx.readJsonArray(resource, "UTF-8");
        if (array == null) {
            // A file that fails to parse is removed from disk; nothing is cleared, so the old
            // levels stay in use.
            resource.delete();
            return false;
        }

        fillLevels(array, dst);
        return true;
    }

    private void fillLevels(JSONArray array, ArrayList<ClassCourseLevel> dst) {
        // Clearing and refilling the same list object makes a reload replace rather than append,
        // and callers already holding the list from selectLevels see the new levels.
        dst.clear();
        for (int i = 0; i < array.length(); i++) {
            dst.add(new ClassCourseLevel().parse(array.optJSONObject(i)));
        }

        // Listeners are told only after the list is fully refilled; a copy-on-write set lets
        // listeners be added or removed while this loop runs.
        for (OnClassCourseLevelDataUpdateListener listener:updateListeners
             ) {
            listener.onDataUpdated();
        }
    }

    public ArrayList<ClassCourseLevel> selectLevels(@Nullable Long serviceId) {
        // A null or zero service id always means the general list.
        if (serviceId == null || serviceId == 0) {
            return levelInfos;
        } else {
            String mathServiceIdConfig = OnlineConfig.getInstance().getStringValue("singapore_math_kid");
            // Ids are matched as exact strings after splitting on commas, e.g. config "12,34" with
            // serviceId 34 picks the math list, but "12, 34" yields " 34" and would not match.
            if (Arrays.asList(mathServiceIdConfig.split(",")).contains(serviceId.toString())) {
                return mathLevelInfos;
            } else {
                return levelInfos;
            }
        }
    }

    @Nullable
    public ClassCourseLevel findLevel(@Nullable Long serviceId, int nLevelId) {
        ArrayList<ClassCourseLevel> levels = selectLevels(serviceId);
        for (ClassCourseLevel level:levels
             ) {
            // The first level with a matching id wins if ids repeat; null is returned when none
            // match.
            if (level.getLevelId() == nLevelId) {
                return level;
            }
        }

        return null;
    }

    @Override
    public void onResourceDownloaded(OnlineResourceManager.DownloadType type) {
        // Any other download type leaves both lists unchanged.
        if (type == OnlineResourceManager.DownloadType.kLevelInfo) {
            loadLevels("levelinfo", levelInfos);
        } else if (type == OnlineResourceManager.DownloadType.kMathLevelInfo) {
            loadLevels("mathlevelinfo", mathLevelInfos);
        }
    }

    public static ClassCourseLevelDataManager create() {
        return new ClassCourseLevelDataManager();
    }

    public ArrayList<ClassCourseLevel> getLevels(@Nullable Long serviceId) {
        return selectLevels(serviceId);
    }
}
