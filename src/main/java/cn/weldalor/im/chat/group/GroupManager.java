/*
 * Keeps an in-memory map of groups keyed by dialog id. At construction the map is filled from a
 * per-user JSON file, or from a shared default file when the per-user file is absent. Server
 * replies from the member and profile endpoints, raw JSON updates and the setter methods all merge
 * into that map and then call scheduleSave. scheduleSave posts one main-looper task that writes
 * every group to the per-user file, saves each group's members and then notifies registered
 * listeners. Two id sets make a new request for a dialog id return early while one is pending. A
 * member request that fails with error code 2 falls back to a profile request.
 */
package cn.weldalor.im.chat.group;

import android.os.Handler;
import android.os.Looper;

import cn.weldalor.im.base.ClassRankInfo;
import cn.weldalor.im.base.Group;
import cn.weldalor.im.chat.MemberInfoManager;
import cn.weldalor.im.util.ImServerHelper;

import com.obvalia.account.AccountImpl;
import com.obvalia.image.MemberInfo;
import com.obvalia.network.HttpEngine;
import com.obvalia.network.HttpTask;
import com.obvalia.utils.FileEx;
import com.obvalia.utils.PathManager;
import com.obvalia.utils.toast.ToastUtil;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupManager {
    /**
     * Dialog id to group. loadGroupsFromFile skips ids that are not positive, but
     * updateGroupFromJson and the fetch callbacks store whatever id the parsed group carries.
     */
    private final HashMap<Long, Group> groups = new HashMap<>();
    private static volatile GroupManager instance;
    /**
     * True from the moment a save is posted until that posted task finishes, so calls in between
     * are folded into the one pending save.
     */
    private boolean saving;
    private Handler handler;
    private final CopyOnWriteArrayList<GroupInfoUpdateListener> infoListeners = new CopyOnWriteArrayList<>();

    /**
     * Dialog ids with a pending request; each entry is removed in its request callback whatever
     * the outcome, so a later call can ask again.
     */
    private final HashSet<Long> profileRequests = new HashSet<>();
    private final HashSet<Long> memberRequests = new HashSet<>();

    private GroupManager() {
        // Saves and listener callbacks run on the main thread because scheduleSave posts them
        // through this handler.
        handler = new Handler(Looper.getMainLooper());

        // Loading happens in the constructor, so the first getInstance call reads from disk and
        // needs a current account for getSaveFilePath.
        loadGroups();
    }

    /**
     * Double-checked locking on the volatile field creates the single instance once.
     */
    public static GroupManager getInstance() {
        if (instance == null) {
            synchronized (GroupManager.class) {
                if (instance == null) {
                    instance = new GroupManager();
                }
            }
        }

        return instance;
    }

    /**
     * Prefers the per-user file and reads the default file only when the per-user file is missing;
     * saveGroups writes only to the per-user path.
     */
    private void loadGroups() {
        File file = new File(getSaveFilePath());
        if (file.exists()) {
            loadGroupsFromFile(getSaveFilePath());
        } else {
            loadGroupsFromFile(getDefaultSaveFilePath());
        }
    }

    /**
     * When readJson returns null, or the object has no groups array, the map is left unchanged.
     * Array items that are not objects, or whose dialog id is 0 or negative, are skipped.
     */
    private void loadGroupsFromFile(String filePath) {
        JSONObject jsonObject = FileEx.readJson(new File(filePath), "GBK");
        if (jsonObject == null) {
            return;
        }

        JSONArray array = jsonObject.optJSONArray("groups");
        if (array == null) {
            return;
        }

        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json != null) {
                Group group = new Group().fromJson(json);

                if (group.getDialogId() > 0) {
                    groups.put(group.getDialogId(), group);
                }
            }
        }
    }

    private void notifyGroupInfoUpdated() {
        for (GroupInfoUpdateListener listener : infoListeners) {
            listener.onGroupInfoUpdated();
        }
    }

    /**
     * Coalesces saves: three setter calls in a row post a single task. That task saves the map as
     * it is when it runs, so all three changes land in one write and one listener notification.
     */
    private void scheduleSave() {
        if (saving) {
            return;
        }

        saving = true;

        handler.post(new Runnable() {
            @Override
            public void run() {
                saveGroups();
                notifyGroupInfoUpdated();
                // Cleared only after the write and the notifications, so a scheduleSave called
                // from a listener during this run returns early and posts nothing.
                saving = false;
            }
        });
    }

    /**
     * Each group is serialized and its members are saved in the same pass. If a JSONException
     * occurs before the array is attached, the object is written without a groups key, and
     * loadGroupsFromFile then reads it as no groups.
     */
    private void saveGroups() {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            for (Group group : groups.values()) {
                jsonArray.put(group.toJson());
                group.saveMembers();
            }

            jsonObject.put("groups", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        FileEx.writeJson(jsonObject, new File(getSaveFilePath()), "GBK");
    }

    /**
     * The fresh group is parsed only to read its dialog id. An existing group is updated in place,
     * so references callers already hold see the new values; otherwise the fresh group is stored.
     */
    public void updateGroupFromJson(JSONObject jsonObject) {
        Group group = new Group().parseInfo(jsonObject);
        if (!groups.containsKey(group.getDialogId())) {
                groups.put(group.getDialogId(), group);
        } else {
            groups.get(group.getDialogId()).parseInfo(jsonObject);
        }

        scheduleSave();
    }

    /**
     * Never returns null. An unknown id yields a new empty group that is not put in the map, so
     * changes to it are not saved.
     */
    public Group getGroup(long dialogId) {
        Group group = groups.get(dialogId);
        if (group == null) {
            group = new Group();
        }

        return group;
    }

    public interface GetGroupMemberListener {
        void onMembersLoaded();
    }
    public interface GetRankInfoListener {
        void onRankInfoLoaded(ClassRankInfo classRankInfo);
    }

    public interface GroupInfoUpdateListener {
        void onGroupInfoUpdated();
    }

    public void fetchGroupMembers(final long dialogId) {
        fetchGroupMembers(dialogId, null);
    }

    /**
     * A dialog id of 0, or one with a member request already pending, returns at once and the
     * listener is never called.
     */
    public void fetchGroupMembers(final long dialogId, final GetGroupMemberListener memberListener) {
        if (dialogId == 0 || memberRequests.contains(dialogId)) {
            return;
        }

        memberRequests.add(dialogId);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dialogid", dialogId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ImServerHelper.getInstance().newPostTask("/im/group/member", jsonObject, new HttpTask.Listener() {
            @Override
            public void onTaskFinish(HttpTask task) {
                memberRequests.remove(dialogId);

                HttpEngine.Result result = task.result;
                if (result.success) {
                    // Merges the reply the same way as updateGroupFromJson: update the stored
                    // group in place, or store the new one.
                    Group group = new Group().fromJson(task.result.data);

                    if (!groups.containsKey(group.getDialogId())) {
                        groups.put(group.getDialogId(), group);
                    } else {
                        groups.get(group.getDialogId()).fromJson(task.result.data);
                    }

                    // Uses the requested dialog id, not the one parsed from the reply;
                    // setGroupMuted returns without effect if no group has that id.
                    setGroupMuted(dialogId, true);
                    scheduleSave();
                } else {
                    // Error code 2 triggers a profile request with toasts enabled instead of
                    // showing this error.
                    if (2 == result.errorCode) {
                        fetchGroupProfile(dialogId, true);
                    } else {
                        ToastUtil.show(result.errorMessage());
                    }
                }

                // Runs after both success and failure, but before the posted save has run.
                if (memberListener != null) {
                    memberListener.onMembersLoaded();
                }

            }
        });
    }

    /**
     * Unlike fetchGroupMembers there is no check for a zero id; showToastEnable only decides
     * whether a failure shows a toast.
     */
    public void fetchGroupProfile(final long dialogId, final boolean showToastEnable) {
        if (profileRequests.contains(dialogId)) {
            return;
        }

        profileRequests.add(dialogId);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dialogid", dialogId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ImServerHelper.getInstance().newPostTask("/im/group/profileask", jsonObject, new HttpTask.Listener() {
            @Override
            public void onTaskFinish(HttpTask task) {
                profileRequests.remove(dialogId);

                HttpEngine.Result result = task.result;
                if (result.success) {
                    Group group = new Group().fromJson(task.result.data);

                    if (groups.containsKey(group.getDialogId())) {
                        groups.get(group.getDialogId()).fromJson(task.result.data);
                    } else {
                        groups.put(group.getDialogId(), group);
                    }

                    // Admin details in the reply are handed on to MemberInfoManager as well as
                    // being merged into the group.
                    if (task.result.data.has("admininfo")) {
                        MemberInfoManager.getInstance().updateMemberInfo(new MemberInfo().fromJson(task.result.data.optJSONObject("admininfo")), true);
                    }

                    scheduleSave();
                } else {
                    if (showToastEnable) {
                        ToastUtil.show(result.errorMessage());
                    }
                }
            }
        });

    }

    /**
     * Each setter ignores unknown dialog ids and schedules a save only after changing a stored
     * group.
     */
    public void setGroupFlag(long dialogId, boolean isFast) {
        if (groups.containsKey(dialogId)) {
            groups.get(dialogId).setFast(isFast);

            scheduleSave();
        }
    }

    public void setGroupName(long dialogId, String name) {
        if (groups.containsKey(dialogId)) {
            groups.get(dialogId).setName(name);

            scheduleSave();
        }
    }

    public void setGroupNotice(long dialogId, String notice) {
        if (groups.containsKey(dialogId)) {
            groups.get(dialogId).setSign(notice);

            scheduleSave();
        }
    }

    /**
     * Stores the flag through the group's setMember, then schedules a save.
     */
    public void setGroupMuted(long dialogId, boolean isMuted) {
        Group group = groups.get(dialogId);

        if (group == null) {
            return;
        }

        groups.get(dialogId).setMember(isMuted);

        scheduleSave();
    }

    /**
     * Stores the flag through the group's setQuiet.
     */
    public void setGroupPinned(long dialogId, boolean isPinned) {
        if (groups.containsKey(dialogId)) {
            groups.get(dialogId).setQuiet(isPinned);

            scheduleSave();
        }
    }

    /**
     * Joins the data dir, the current user id and the file name with no separator; for example,
     * user id 42 gives <dataDir>42GroupManager.dat.
     */
    private String getSaveFilePath() {
        return PathManager.getInstance().getDataDir() + AccountImpl.getCurrentAccount().getUserId()
                + "GroupManager.dat";
    }

    private String getDefaultSaveFilePath() {
        return PathManager.getInstance().getDataDir() + "GroupManager.dat";
    }

    /**
     * The copy-on-write list lets listeners add or remove themselves during a notification without
     * affecting the loop in progress.
     */
    public void addGroupInfoListener(GroupInfoUpdateListener listener) {
        infoListeners.add(listener);
    }

    public void removeGroupInfoListener(GroupInfoUpdateListener listener) {
        infoListeners.remove(listener);
    }

}
