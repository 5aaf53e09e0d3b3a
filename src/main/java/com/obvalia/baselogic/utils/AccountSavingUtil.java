/*
 * Keeps remembered logins in shared preferences. One key holds entries of the form
 * "account:phone:savedMillis;", newest first, and a separate key "account:phone" holds each
 * login's token. Constructing an instance parses the entry string into three in-memory tables
 * keyed by phone number, dropping the cached token of any entry older than six days. saveAccount
 * writes only to preferences and leaves the tables as loaded. removeAccount also drops the phone
 * from the in-memory list.
 */
package com.obvalia.baselogic.utils;

import android.text.TextUtils;

import com.obvalia.utils.SPUtil;
import com.obvalia.utils.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 账号记录
 */
public class AccountSavingUtil {

    /**
     * Phone numbers in stored order; saveEntry prepends, so the most recently saved pair comes
     * first.
     */
    private ArrayList<String> phoneNumbers = new ArrayList<>();
    private Map<String, String> accountByPhone = new HashMap<>();
    private Map<String, String> tokenByPhone = new HashMap<>();

    private static final String key_account_phonnumbers = "account_phone_numbers";

    /**
     * Loads in the constructor, so the tables reflect preferences as they were when the instance
     * was made.
     */
    private AccountSavingUtil() {
        loadSavedAccounts();
    }

    /**
     * Only the first matching entry is looked up, but String.replace removes every occurrence of
     * its exact text plus ";". Example: "a:1:100;b:2:200;" with account "b" and phone "2" gives
     * prefix "b:2:", matches "b:2:200", and stores "a:1:100;".
     */
    private void removeSavedEntry(String account, String phoneNumber) {
        // A pair is matched when an entry starts with "account:phone:".
        String entryPrefix = account + ":" + phoneNumber + ":";
        String saved = SPUtil.getString(key_account_phonnumbers, "");
        if (TextUtils.isEmpty(saved)) {
            return;
        }
        // String.split drops the trailing empty piece left by the final ";".
        for (String entry : saved.split(";")) {
            if (entry.startsWith(entryPrefix)) {
                SPUtil.putString(key_account_phonnumbers, saved.replace(entry + ";", ""));
                return;
            }
        }
    }

    private void loadSavedAccounts() {
        if (phoneNumbers == null) {
            phoneNumbers = new ArrayList<>();
        }
        String saved = SPUtil.getString(key_account_phonnumbers, "");
        if (TextUtils.isEmpty(saved)) {
            return;
        }
        for (String entry : saved.split(";")) {
            String[] split = entry.split(":");
            // Entries that do not split into exactly three parts, such as an account containing
            // ":", are skipped.
            if (split.length == 3) {
                String account = split[0];
                String phoneNumber = split[1];
                // A non-numeric time throws NumberFormatException, which propagates out of the
                // constructor.
                long savedTime = Long.parseLong(split[2]);
                long timeIntervalFromDate = TimeUtil.daysBetween(System.currentTimeMillis(), savedTime);
                // An entry whose day gap exceeds 6 loses its token key but keeps its entry string
                // in preferences, and it is not loaded into the tables.
                if (timeIntervalFromDate > 6) {
                    // 超过6天的记录清除其缓存的 token
                    removeCachedValue(account, phoneNumber);
                } else if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(phoneNumber)) {
                    // The token comes from the separate "account:phone" key, or "" if that key is
                    // missing.
                    tokenByPhone.put(phoneNumber, readCachedValue(account, phoneNumber));
                    this.phoneNumbers.add(phoneNumber);
                    accountByPhone.put(phoneNumber, account);
                }
            }
        }
    }

    private void saveEntry(String account, String phoneNumber) {
        // The entry is stamped with the current time, which is later used for the six-day age
        // check.
        String entry = account + ":" + phoneNumber + ":" + System.currentTimeMillis() + ";";
        String saved = SPUtil.getString(key_account_phonnumbers, "");
        SPUtil.putString(key_account_phonnumbers, entry + saved);
    }

    public void removeAccount(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        phoneNumbers.remove(phoneNumber);
        // The account comes from the loaded table, and the table entries themselves are kept; the
        // token is removed under the same "account:phone" key.
        removeSavedEntry(accountByPhone.get(phoneNumber), phoneNumber);
        removeCachedValue(accountByPhone.get(phoneNumber), phoneNumber);
    }


    /**
     * 保存账号
     *
     * @param account 账号
     * @param phoneNumber 电话号码
     * @param token 登录的token
     */
    public void saveAccount(String account, String phoneNumber, String token) {
        // All three values are required; if any is empty, nothing is written.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(token)) {
            return;
        }
        // Removes the old entry first, so the pair appears once, at the front, with a fresh
        // timestamp.
        removeSavedEntry(account, phoneNumber);
        saveEntry(account, phoneNumber);
        putCachedValue(account, phoneNumber, token);
    }

    private void removeCachedValue(String account, String phoneNumber) {
        SPUtil.remove(account + ":" + phoneNumber);
    }

    private String readCachedValue(String account, String phoneNumber) {
        return SPUtil.getString(account + ":" + phoneNumber, "");
    }

    /**
     * Each call builds a new object that re-reads preferences, so it sees saves made after an
     * earlier instance was built.
     */
    public static AccountSavingUtil getInstance() {
        return new AccountSavingUtil();
    }

    private void putCachedValue(String account, String phoneNumber, String token) {
        SPUtil.putString(account + ":" + phoneNumber, token);
    }

    /**
     * 根据电话号码去获取账号
     */
    public String getAccountByPhone(String phoneNumber) {
        return this.accountByPhone.get(phoneNumber);
    }

    /**
     * 根据电话号码来获取 token
     */
    public String getTokenByPhone(String phoneNumber) {
        return this.tokenByPhone.get(phoneNumber);
    }

    public ArrayList<String> getPhoneNumbers() {
        // Returns the live list, so changes made by callers show up in this instance.
        return this.phoneNumbers;
    }
}
