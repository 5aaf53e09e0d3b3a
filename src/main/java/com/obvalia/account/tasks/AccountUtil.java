package com.obvalia.account.tasks;

import com.obvalia.account.AccountImpl;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores what the login and profile requests answer on the current account.
 */
class AccountUtil {

    /**
     * A login answer is valid when it names a user: a positive mid.
     */
    static boolean isLoginDataValid(JSONObject data) {
        return data != null && data.optLong("mid") > 0;
    }

    /**
     * Signs the answer's user in (mid and token) with the given password, takes its profile and
     * saves the account.
     */
    static void saveLoginData(JSONObject data, String password) {
        saveLoginData(data, password, false);
    }

    static void saveLoginData(JSONObject data, String password, boolean guest) {
        AccountImpl account = AccountImpl.getCurrentAccount();
        account.updateLoginState(guest, data.optLong("mid"), password, data.optString("token"));
        account.updateMemberInfo(data);
        account.saveAccountData();
    }

    /**
     * Sets the given profile fields (member_info keys) to what the server accepted, keeping the
     * others, and saves the account.
     */
    static void updateMember(JSONObject fields) {
        AccountImpl account = AccountImpl.getCurrentAccount();
        try {
            JSONObject saved = new JSONObject(account.toJson());
            JSONObject member = new JSONObject();
            member.put("name", saved.opt("un"));
            member.put("enname", saved.opt("enname"));
            member.put("birthday", saved.opt("birthday"));
            member.put("avatar", saved.opt("avatar"));
            member.put("sign", saved.opt("sign"));
            member.put("gender", saved.opt("gender"));
            member.put("gov", saved.opt("gov"));
            member.put("audiobrief", saved.opt("audio"));
            member.put("audiolength", saved.opt("audio_du"));
            member.put("cate", saved.opt("cate"));
            member.put("puid", saved.opt("puid"));
            member.put("rt", saved.opt("rt"));
            member.put("agelevel", saved.opt("agelevel"));
            for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
                String key = keys.next();
                member.put(key, fields.opt(key));
            }
            account.updateMemberInfo(new JSONObject().put("member_info", member));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        account.saveAccountData();
    }
}
