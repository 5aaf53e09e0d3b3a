/*
 * Keeps a chat group's profile and converts it to and from JSON, while the member list lives in a
 * separate GBK-encoded file for each dialog id. toJson writes the profile under info plus quiet,
 * ismember and the count cn, but no members. saveMembers writes the member file, and fromJson
 * reads members inline when they are present or else loads that file. fromJson and parseInfo merge
 * into the current object and keep existing values for most missing keys.
 */
package cn.weldalor.im.base;

import com.obvalia.account.AccountImpl;
import com.obvalia.image.MemberInfo;
import com.obvalia.utils.FileEx;
import com.obvalia.utils.PathManager;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群资料
 */
public class Group implements Serializable {
    /** id */
    private long dialogId = 0;
    /** 群uid */
    private long uid = 0;
    /** 群gid */
    private String gid;
    /** 群名称 */
    private String name;
    /** 个性签名 */
    private String sign;
    /** 头像 */
    private String avatar;
    /** 原图 */
    private String origAvatar;
    /** 创建类型 */
    private int ctype;
    /** 是否是极速群 */
    private boolean fast;
    /** 成员人数 */
    private int memberCount;
    /** 群成员 */
    private ArrayList<MemberInfo> members;
    /** 群类型 */
    private int groupType;
    /** 是否是群成员 */
    private boolean member;
    /** 是否屏蔽群消息 */
    private boolean quiet;
    /** true, 表示不能在群里发言 */
    private boolean shutUp;
    /** 群活跃度 */
    private int activeShadow = 0;
    /** vip等级 */
    private int vipLevel;
    /** 服务类型 */
    private int serviceType;

    /** 授课校区审核信息 */
    private String authClassUrl;

    public Group() {

    }

    /**
     * A null list yields a new empty list on each call, so adding to it does not change the group;
     * otherwise the internal list itself is returned.
     */
    public ArrayList<MemberInfo> getMembers() {
        if (members == null) {
            return new ArrayList<>();
        } else {
            return members;
        }
    }

    private void loadMembers() {
        File membersFile = new File(getMembersFilePath());
        JSONObject membersData = FileEx.readJson(membersFile, "GBK");
        // When FileEx.readJson yields null, the current members and memberCount stay as they were.
        if (membersData == null) {
            return;
        }
        JSONArray membersJson = membersData.optJSONArray("members");
        parseMembers(membersJson);
    }

    private Group parseMembers(JSONArray membersJson) {


        if (membersJson != null) {
            // An empty array leaves any existing list in place, so memberCount below then counts
            // the old members.
            if (membersJson.length() > 0) {
                members = new ArrayList<>();
            }

            for (int i = 0; i < membersJson.length(); ++i) {
                JSONObject memberJson = membersJson.optJSONObject(i);
                members.add(new MemberInfo().parse(memberJson));
            }
        }

        // After parsing, the count always follows the list, though fromJson may later overwrite it
        // from cn.
        memberCount = (members != null) ? members.size() : 0;
        // 不需要把群成员资料写入群资料文件中

        return this;
    }

    /**
     * Members are left out, and only their count travels as cn, which fromJson reads back when the
     * members key is absent.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        JSONObject info = toInfoJson();
        json.put("info", info);
        json.put("quiet", quiet);
        json.put("ismember", member);
        json.put("cn", memberCount);

        return json;
    }

    public JSONObject toInfoJson() {
        JSONObject info = new JSONObject();

        try {
            info.put("dialogid", dialogId);
            info.put("uid", uid);
            info.put("gid", gid);
            info.put("name", name);
            info.put("sign", sign);
            info.put("avatar", avatar);
            info.put("origavatar", origAvatar);
            info.put("ctype", ctype);
            info.put("fast", fast);
            info.put("gtype", groupType);
            info.put("sType", serviceType);
            info.put("shutup", shutUp);
            info.put("activeshadow", activeShadow);
            info.put("vip", vipLevel);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return info;
    }

    public Group fromJson(JSONObject json) {
        JSONObject info = json.optJSONObject("info");
        // parseInfo runs first so dialogId is set before loadMembers builds the member file path
        // from it.
        parseInfo(info);

        quiet = json.optBoolean("quiet", quiet);

        if (json.has("members")) {
            JSONArray membersJson = json.optJSONArray("members");
            parseMembers(membersJson);
        } else {
            // 因为在群资料中不会保存群成员，因此需要单独读取群成员资料
            loadMembers();
            // Replaces the size of the loaded list with cn, and uses 0 when cn is missing.
            memberCount = json.optInt("cn", 0);
        }

        member = json.optBoolean("ismember", member);
        // Read here only; neither toJson nor toInfoJson writes authclassurl.
        authClassUrl = json.optString("authclassurl", authClassUrl);

        return this;
    }

    public Group parseInfo(JSONObject info) {
        if (info != null) {
            dialogId = info.optLong("dialogid", dialogId);
            uid = info.optLong("uid", uid);
            gid = info.optString("gid", gid);
            name = info.optString("name", name);
            sign = info.optString("sign", sign);
            avatar = info.optString("avatar", avatar);
            origAvatar = info.optString("origavatar", origAvatar);
            ctype = info.optInt("ctype", ctype);
            fast = info.optBoolean("fast", fast);
            groupType = info.optInt("gtype", groupType);
            // Unlike the other keys, a missing sType or shutup resets the field to 0 or false
            // instead of keeping its current value.
            serviceType = info.optInt("sType");
            shutUp = info.optBoolean("shutup");
            activeShadow = info.optInt("activeshadow", activeShadow);
            vipLevel = info.optInt("vip", vipLevel);
        }
        return this;
    }

    public void saveMembers() {
        JSONObject membersJson = new JSONObject();
        try {
            JSONArray membersArray = new JSONArray();
            if (members != null) {
                for (MemberInfo member : members) {
                    membersArray.put(member.toJson());
                }
            }
            // A null list is saved as an empty members array.
            membersJson.put("members", membersArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        File membersFile = new File(getMembersFilePath());
        FileEx.writeJson(membersJson, membersFile, "GBK");
    }

    private String getMembersFilePath() {
        // The parts are joined with no separator added, so dialogId 42 gives the data directory
        // followed by GroupMembers42.bat. A group whose dialogId is still 0 uses
        // GroupMembers0.bat.
        return PathManager.getInstance().getDataDir() + "GroupMembers" + dialogId + ".bat";
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuiet(boolean quiet) {
        this.quiet = quiet;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * The count changes only on a real transition: with member false and a count of 5,
     * setMember(true) gives 6, and a second setMember(true) leaves it at 6.
     */
    public void setMember(boolean member) {
        if (this.member && !member) {
            --memberCount;
        } else if (!this.member && member) {
            ++memberCount;
        }

        this.member = member;
    }

    public String getSign() {
        return sign;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCtype() {
        return ctype;
    }

    public boolean isFast() {
        return fast;
    }

    public long getDialogId() {
        return dialogId;
    }

    public boolean isSpecialType() {
        return (groupType == 1 || groupType == 2);
    }

    public boolean isMember() {
        return member;
    }

    /**
     * True when the group's uid equals the current account's user id.
     */
    public boolean isSelf() {
        return getUid() == AccountImpl.getCurrentAccount().getUserId();
    }

    public String getGid() {
        return gid;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public String getName() {
        return name;
    }

    public long getUid() {
        return uid;
    }

    public boolean isQuiet() {
        return quiet;
    }

    public void setFast(boolean fast) {
        this.fast = fast;
    }

    public Group(long dialogId) {
        this.dialogId = dialogId;
    }

    public enum EventType {
        Upgrade,
        Created,
        Quit,
        Dismiss,
        Join,
        Join_Fail,
    }
}
