package cn.weldalor.im.chat;

import com.obvalia.account.AccountImpl;
import com.obvalia.image.MemberInfo;
import com.obvalia.utils.FileEx;
import com.obvalia.utils.PathManager;

import java.io.File;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * Caches the profiles of the users the current user chats with, by user id, in a per-user file.
 */
public class MemberInfoManager {
    private static volatile MemberInfoManager instance;
    private final HashMap<Long, MemberInfo> members = new HashMap<>();

    private MemberInfoManager() {
        refresh();
    }

    public static MemberInfoManager getInstance() {
        if (instance == null) {
            synchronized (MemberInfoManager.class) {
                if (instance == null) {
                    instance = new MemberInfoManager();
                }
            }
        }
        return instance;
    }

    /**
     * Never null: an unknown id gives a profile with only the id set.
     */
    public synchronized MemberInfo getMemberInfo(long id) {
        MemberInfo info = members.get(id);
        return info != null ? info : new MemberInfo(id);
    }

    public void updateMemberInfo(MemberInfo info) {
        updateMemberInfo(info, true);
    }

    /**
     * Replaces the cached profile of info's user; with save, the cache file is rewritten.
     */
    public synchronized void updateMemberInfo(MemberInfo info, boolean save) {
        if (info == null || info.getId() == 0) {
            return;
        }
        members.put(info.getId(), info);
        if (save) {
            JSONArray array = new JSONArray();
            for (MemberInfo member : members.values()) {
                array.put(member.toJson());
            }
            FileEx.writeJSONArray(array, new File(getFilePath()), "UTF-8");
        }
    }

    /**
     * Reloads the cache of the user now signed in.
     */
    public synchronized void refresh() {
        members.clear();
        JSONArray array = FileEx.readJsonArray(new File(getFilePath()), "UTF-8");
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            MemberInfo info = new MemberInfo().parse(array.optJSONObject(i));
            members.put(info.getId(), info);
        }
    }

    private String getFilePath() {
        return PathManager.getInstance().getDataDir() + AccountImpl.getCurrentAccount().getUserId() + "_members.dat";
    }
}
