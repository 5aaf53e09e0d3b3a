/*
 * Models one picture book built from a JSON object: cover addresses, display orientation, page and
 * play counts, lock state, and two flags read from version and score. parse fills the JSON-backed
 * fields and toJson writes them back under the same keys. The read and listen flags and the Level
 * detail live only in memory and are set through setters. getRendaVelLink turns the id, title and
 * thumbnail into a share link.
 */
package com.alvevel.reading.book.model;

import com.alvevel.reading.Level.model.Level;
import com.obvalia.baselogic.model.RendaVelLink;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * picture book info
 */
public class PictureBook implements Serializable, RendaVelLink.GetRendaVelLink {
    /**
     * These keys are shared by parse and toJson; "cover" holds a nested object with "tiny" and
     * "origin" addresses.
     */
    private static final String K_KEY_BOOK_ID = "bookid";
    private static final String K_KEY_LEVEL = "level";
    private static final String K_KEY_TITLE = "title";
    private static final String K_KEY_COVER = "cover";
    private static final String K_KEY_TINY = "tiny";
    private static final String K_KEY_ORIGIN = "origin";
    private static final String K_KEY_SCREEN = "screen";
    private static final String K_KEY_PAGE_COUNT = "pagecount";
    private static final String K_KEY_PLAY_COUNT = "playcount";
    private static final String K_LOCK = "lock";
    private static final String K_VERSION = "version";
    private static final String K_KEY_SCORE = "score";

    private long mBookId;
    private int mLevel;
    private String mTitle;
    private String mCoverThumb;
    private String mCoverOrigin;
    private Orientation mOrientation;
    private int mPageCount;
    private int mPlayCount;
    /**
     * These three fields are not part of the JSON and stay false or null until their setters run.
     */
    private boolean mHasRead;
    private boolean mHasListen;
    private Level mLevelInfo;
    private boolean bLocked;
    private int mVersion;
    private int mScore;

    @Override
    public RendaVelLink getRendaVelLink() {
        // The link path is built from the id; for example, book 42 gives "/picturebook/detail/42".
        String url = "/picturebook/detail/" + mBookId;
        String content = "超爱！星河绘本《" + mTitle + "》，一起来读读看~~";
        // The title-bearing text fills the first two arguments and a fixed invitation fills the
        // next two, followed by the thumbnail address and the path.
        return new RendaVelLink(
                content,
                content,
                "嘿～ 我们都在星河读绘本，免费又好玩，一起来呗？！",
                "嘿～ 我们都在星河读绘本，免费又好玩，一起来呗？！",
                mCoverThumb,
                url);
    }

    /**
     * 图书自身页面显示方向
     */
    public enum Orientation {
        Vertical(0),        //竖屏显示
        Horizontal(1);      //横屏显示

        private int mValue;

        Orientation(int value) {
            mValue = value;
        }

        public int value() {
            return mValue;
        }

        /**
         * Linear search over both constants; any unknown value, such as 2 or -1, falls back to
         * Vertical rather than failing.
         */
        public static Orientation fromValue(int value) {
            for (Orientation item : Orientation.values()) {
                if (item.mValue == value) {
                    return item;
                }
            }
            return Vertical;
        }
    }


    public void parse(JSONObject json) {
        // A null object leaves every field as it was.
        if (json == null) {
            return;
        }

        // Missing keys give 0 for numbers and an empty string for the title, overwriting any
        // earlier values.
        mBookId = json.optLong(K_KEY_BOOK_ID);
        mLevel = json.optInt(K_KEY_LEVEL);
        mTitle = json.optString(K_KEY_TITLE);
        // Only a lock value of exactly 1 marks the book locked; 0, 2 or a missing key leave it
        // unlocked.
        bLocked = json.optInt(K_LOCK) == 1;
        JSONObject coverJson = json.optJSONObject(K_KEY_COVER);
        // Without a cover object, the previous cover addresses are kept.
        if (coverJson != null) {
            mCoverThumb = coverJson.optString(K_KEY_TINY);
            mCoverOrigin = coverJson.optString(K_KEY_ORIGIN);
        }
        // A missing screen key reads as 0 and so maps to Vertical.
        mOrientation = Orientation.fromValue(json.optInt(K_KEY_SCREEN));
        mPageCount = json.optInt(K_KEY_PAGE_COUNT);
        mPlayCount = json.optInt(K_KEY_PLAY_COUNT);
        // An explicit fallback of 0 means a book without a version has no text and a book without
        // a score has no scoring support.
        mVersion = json.optInt(K_VERSION, 0);
        mScore = json.optInt(K_KEY_SCORE, 0);
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(K_KEY_BOOK_ID, mBookId);
            json.put(K_KEY_LEVEL, mLevel);
            json.put(K_KEY_TITLE, mTitle);
            JSONObject coverJson = new JSONObject();
            coverJson.put(K_KEY_TINY, mCoverThumb);
            coverJson.put(K_KEY_ORIGIN, mCoverOrigin);
            json.put(K_KEY_COVER, coverJson);
            // mOrientation is set only by parse, so toJson needs parse to have run first.
            json.put(K_KEY_SCREEN, mOrientation.value());
            json.put(K_KEY_PAGE_COUNT, mPageCount);
            json.put(K_KEY_PLAY_COUNT, mPlayCount);
            json.put(K_VERSION, mVersion);
            json.put(K_KEY_SCORE, mScore);
            json.put(K_LOCK, bLocked);
        } catch (JSONException e) {
            // On a JSON failure, the stack trace is printed and the partly filled object is still
            // returned.
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 获取图书ID
     */
    public long getBookId() {
        return mBookId;
    }

    /**
     * 获取封面原图地址
     */
    public String getCoverOrigin() {
        return mCoverOrigin;
    }

    public String getCoverThumb() {
        return mCoverThumb;
    }

    /**
     * 获取图书等级
     */
    public int getLevel() {
        return mLevel;
    }

    /**
     * 获取等级信息
     */
    public Level getLevelInfo() {
        return mLevelInfo;
    }

    /**
     * 获取绘本显示方向
     */
    public Orientation getOrientation() {
        return mOrientation;
    }

    /**
     * 获取图书页面数量
     */
    public int getPageCount() {
        return mPageCount;
    }

    /**
     * 获取播放次数
     */
    public int getPlaycout() {
        return mPlayCount;
    }

    /**
     * 获取图书标题
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * 该绘本用户是否听过
     */
    public boolean hasListen() {
        return mHasListen;
    }


    /**
     * 该绘本用户是否阅过
     */
    public boolean hasRead() {
        return mHasRead;
    }

    public boolean hasText() {
        // Text counts as present only when the version equals 1; the default 0 and any other
        // version count as no text.
        return mVersion == 1;
    }

    public boolean isLocked() {
        return bLocked;
    }

    /**
     * 具有听书信息
     */
    public void setHasListen(boolean has) {
        mHasListen = has;
    }

    /**
     * 具有查阅信息
     */
    public void setHasRead(boolean has) {
        mHasRead = has;
    }

    /**
     * 设置图书等级信息
     */
    public void setLevelInfo(Level level) {
        mLevelInfo = level;
    }

    /**
     * 设置播放次数
     */
    public void setPlayCount(int playCount) {
        mPlayCount = playCount;
    }

    public boolean supportScore() {
        // Scoring is supported only when the score field is exactly 1.
        return mScore == 1;
    }

    public void unLock() {
        // Clears the lock in memory only; the change reaches JSON only through a later toJson
        // call.
        bLocked = false;
    }
}
