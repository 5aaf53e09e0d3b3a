/*
 * Holds the statistics of one reading level and copies them to and from JSON under fixed keys.
 * parse and toJson use the same key-to-field pairing, so the values written by toJson can be read
 * back by parse.
 */
package com.alvevel.reading.Level.model;

import java.io.Serializable;

import org.json.JSONObject;

public class Level implements Serializable {

    private static final String LEVEL = "level";
    private static final String NAME = "name";
    private static final String COUNT = "count";
    private static final String PUBLISHCOUNT = "publishcount";
    private static final String READCOUNT = "readcount";

    private int mLevel = 0;
    private String mName;
    private int mBookCount = 0;
    private long mListenCount = 0;
    private long mReadCount = 0;

    /**
     * Each read falls back to the field's current value, so a key missing from the object leaves
     * that field unchanged. For example, parsing {"level":3} changes only mLevel.
     */
    public void parse(JSONObject object) {
        mLevel = object.optInt(LEVEL, mLevel);
        mName = object.optString(NAME, mName);
        mBookCount = object.optInt(COUNT, mBookCount);
        // The listen count is read from "readcount" and the read count from "publishcount"; toJson
        // writes them back under these same keys.
        mListenCount = object.optLong(READCOUNT, mListenCount);
        mReadCount = object.optLong(PUBLISHCOUNT, mReadCount);
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        // Any exception from put is swallowed, so the caller always gets an object, holding
        // whichever keys were written before the failure.
        try {
            object.put(LEVEL, mLevel);
            // A null name leaves the "name" key out, since put with a null value removes the
            // mapping.
            object.put(NAME, mName);
            object.put(COUNT, mBookCount);
            object.put(READCOUNT, mListenCount);
            object.put(PUBLISHCOUNT, mReadCount);
        } catch (Exception e) {

        }
        return object;
    }

    public int getBookCount() {
        return mBookCount;
    }

    public int getLevel() {
        return mLevel;
    }

    public long getListenCount() {
        return mListenCount;
    }

    public String getName() {
        return mName;
    }

    public long getReadCount() {
        return mReadCount;
    }

    public void setBookCount(int bookCount) {
        mBookCount = bookCount;
    }

    public void setLevel(int level) {
        mLevel = level;
    }

    public void setListenCount(long listenCount) {
        mListenCount = listenCount;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setReadCount(long readCount) {
        mReadCount = readCount;
    }
}
