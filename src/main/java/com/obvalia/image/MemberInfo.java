package com.obvalia.image;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A user as other users see them: id, name, avatar, gender, roles and country. Profiles extend
 * it with their own fields.
 */
public class MemberInfo implements Serializable {

    protected long id;
    protected String nickname = "";
    protected String avatarUrl = "";
    protected int gender;
    /**
     * Bits of the user's roles; see hasRole.
     */
    protected int role;
    protected String countryCode = "";
    protected String remark = "";
    protected String serviceName = "";
    /**
     * Index of the user's official title (its logo comes from the online config); 0 for none.
     */
    protected int govIndex;
    protected boolean vip;

    public MemberInfo() {
    }

    public MemberInfo(long id) {
        this.id = id;
    }

    public MemberInfo(long id, int role) {
        this.id = id;
        this.role = role;
    }

    /**
     * appType is the app the user signed in with: "teacher" gives role 1, any other app role 2.
     */
    public MemberInfo(long id, String appType) {
        this(id, "teacher".equals(appType) ? 1 : 2);
    }

    public MemberInfo(long id, String nickname, String avatarUrl, String countryCode, int role) {
        this.id = id;
        this.nickname = nickname == null ? "" : nickname;
        this.avatarUrl = avatarUrl == null ? "" : avatarUrl;
        this.countryCode = countryCode == null ? "" : countryCode;
        this.role = role;
    }

    /**
     * A copy of other's fields; null gives an empty member.
     */
    public MemberInfo(MemberInfo other) {
        if (other != null) {
            id = other.id;
            nickname = other.nickname;
            avatarUrl = other.avatarUrl;
            gender = other.gender;
            role = other.role;
            countryCode = other.countryCode;
            remark = other.remark;
            serviceName = other.serviceName;
            govIndex = other.govIndex;
            vip = other.vip;
        }
    }

    /**
     * Reads the server's user object ("uid" or "id", "nickname" or "name", "avatar", "gender",
     * "cate", "countrycode", "remark", "servicename", "gov", "vip"); null changes nothing.
     */
    public MemberInfo parse(JSONObject json) {
        if (json == null) {
            return this;
        }
        id = json.optLong("uid", json.optLong("id", id));
        nickname = json.optString("nickname", json.optString("name", nickname));
        avatarUrl = json.optString("avatar", avatarUrl);
        gender = json.optInt("gender", gender);
        role = json.optInt("cate", role);
        countryCode = json.optString("countrycode", countryCode);
        remark = json.optString("remark", remark);
        serviceName = json.optString("servicename", serviceName);
        govIndex = json.optInt("gov", govIndex);
        vip = json.optBoolean("vip", vip);
        return this;
    }

    public MemberInfo fromJson(JSONObject json) {
        return parse(json);
    }

    public MemberInfo parseFrom(JSONObject json) {
        return parse(json);
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", id);
            json.put("nickname", nickname);
            json.put("avatar", avatarUrl);
            json.put("gender", gender);
            json.put("cate", role);
            json.put("countrycode", countryCode);
            json.put("remark", remark);
            json.put("servicename", serviceName);
            json.put("gov", govIndex);
            json.put("vip", vip);
        } catch (Exception e) {
            // plain values always fit
        }
        return json;
    }

    public int getGovIndex() {
        return govIndex;
    }

    public boolean isVip() {
        return vip;
    }

    public long id() {
        return id;
    }

    public long getId() {
        return id;
    }

    public long getUid() {
        return id;
    }

    public long getUserId() {
        return id;
    }

    public long getMemberId() {
        return id;
    }

    public String nickname() {
        return nickname;
    }

    public String getNickName() {
        return nickname;
    }

    public String name() {
        return nickname;
    }

    public String getName() {
        return nickname;
    }

    public String avatarUrl() {
        return avatarUrl;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getAvatar() {
        return avatarUrl;
    }

    /**
     * The remark the viewer gave this user, else their nickname.
     */
    public String getDisplayName() {
        return TextUtils.isEmpty(remark) ? nickname : remark;
    }

    public String displayName() {
        return getDisplayName();
    }

    public String getDisplayName(Context context) {
        return getDisplayName();
    }

    public void setRemark(String remark) {
        this.remark = remark == null ? "" : remark;
    }

    public int gender() {
        return gender;
    }

    public String countryCode() {
        return countryCode;
    }

    public String serviceName() {
        return serviceName;
    }

    /**
     * Whether any bit of role is among the user's roles, e.g. role 3 has both 1 and 2.
     */
    public boolean hasRole(int role) {
        return (this.role & role) != 0;
    }
}
