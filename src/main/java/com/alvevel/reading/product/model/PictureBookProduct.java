/*
 * Holds one recorded picture-book product as flat fields. parse fills them from a server JSON
 * object, the setters fill them one at a time, and toJson writes them back under the same fourteen
 * keys, so a toJson-then-parse round trip restores those fields. State and lock status travel as
 * integers and map to the two nested enums, and an unknown integer falls back to the first
 * constant. getRendaVelLink turns the product, its attached book and its author into a share link.
 * The no-argument form reads mOfficial, which defaults to false, and the boolean form builds the
 * path, title and message text.
 */
package com.alvevel.reading.product.model;

import com.alvevel.reading.book.model.PictureBook;
import com.obvalia.account.AccountImpl;
import com.obvalia.baselogic.model.RendaVelLink;
import com.obvalia.image.MemberInfo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializable model of a recorded picture-book product. parse and toJson cover only the JSON keys
 * below. mBook, mAuthor, mOfficial and mReplyCount are filled only through setters, so a parsed
 * instance must have them set before getRendaVelLink is called.
 */
public class PictureBookProduct implements Serializable,RendaVelLink.GetRendaVelLink {

    /**
     * parse and toJson both use these key names, so changing one changes what is read and what is
     * written.
     */
    private static final String K_KEY_PRODUCT_ID = "productid";
    private static final String K_KEY_BOOK_ID = "bookid";

    /**
     * uid carries the author's user id and feeds mAuthorId only, not the mAuthor object.
     */
    private static final String K_KEY_UID = "uid";
    private static final String K_KEY_STATE = "state";
    private static final String K_KEY_PLAY_COUNT = "playcount";
    private static final String K_KEY_LIKE_COUNT = "likecount";
    private static final String K_KEY_SCORE = "score";
    private static final String K_KEY_RANK = "rank";
    private static final String K_KEY_IS_LIKE = "islike";
    private static final String K_KEY_IS_COLLECT = "iscollect";

    private static final String K_KEY_CT = "ct";
    private static final String K_KEY_PUBLISH_TIME = "publishtime";
    private static final String K_KEY_PRODUCT_TYPE = "producttype";
    private static final String K_KEY_PRODUCT_LOCK_STATUS = "lockstatus";

    /**
     * parse stores producttype as a raw int in mProductType without checking it against these
     * constants, and mOfficial is never derived from it.
     */
    public static final int PRODUCT_TYPE_NORMAL = 0;
    public static final int PRODUCT_TYPE_OFFICIAL = 1;
    public static final int PRODUCT_TYPE_EXPLAIN = 2;

    private long mProductId;
    private long mBookId;
    private long mAuthorId;
    private State mState;
    private long mPlayCount;
    private long mLikeCount;
    private long mReplyCount;
    private long mCreateTime;
    private int mScore;
    private int mRank;
    private long mPublishTime;
    private boolean mIsLiked;
    private boolean mIsCollect;
    private PictureBook mBook;
    private MemberInfo mAuthor;

    private boolean mOfficial = false;
    private int mProductType;
    private PictureBookLockStatus mStatus;


    /**
     * Each constant's number is the integer carried under the state key, and value() is what
     * toJson writes back.
     */
    public enum State {
        Unfinished(0),       // 未完成
        Finished(1),        // 完成
        Published(2);       // 发布

        private int mValue;
        State(int value) {
            mValue = value;
        }

        /**
         * Scans the three constants in order. An unknown value such as 5 or -1 returns Unfinished,
         * so parse never leaves mState null.
         */
        static State fromValue(int value) {
            for (State state : values()) {
                if (state.value() == value) {
                    return state;
                }
            }
            return Unfinished;
        }

        public int value() {
            return mValue;
        }
    }

    /**
     * Each constant's number is the integer carried under the lockstatus key.
     */
    public enum PictureBookLockStatus {
        unlock(0),              //没有锁
        signInLock(1),          // 签到解锁
        shareLock(2);           //分享解锁

        private int mValue;
        PictureBookLockStatus(int value) {
            mValue = value;
        }

        /**
         * An unknown value returns unlock, just as State.fromValue falls back to its first
         * constant, so parse never leaves mStatus null.
         */
        static public PictureBookLockStatus fromValue(int value) {
            for (PictureBookLockStatus state : values()) {
                if (state.value() == value) {
                    return state;
                }
            }
            return unlock;
        }

        public int value() {
            return mValue;
        }
    }
    @Override
    public RendaVelLink getRendaVelLink() {
        // Delegates with the stored flag, so a caller who wants the official form either calls
        // setOfficial(true) first or passes true to the overload directly.
        return getRendaVelLink(mOfficial);
    }

    /**
     * Each opt call returns 0 or false when a key is missing or not convertible. An empty object
     * therefore gives ids of 0, state Unfinished and lock status unlock without throwing.
     */
    public void parse(JSONObject jsonObject) {
        mProductId = jsonObject.optLong(K_KEY_PRODUCT_ID);
        mBookId = jsonObject.optLong(K_KEY_BOOK_ID);
        mAuthorId = jsonObject.optLong(K_KEY_UID);
        mState = State.fromValue(jsonObject.optInt(K_KEY_STATE));
        mPlayCount = jsonObject.optLong(K_KEY_PLAY_COUNT);
        mLikeCount = jsonObject.optLong(K_KEY_LIKE_COUNT);
        mIsLiked = jsonObject.optBoolean(K_KEY_IS_LIKE);
        mCreateTime = jsonObject.optLong(K_KEY_CT);
        mPublishTime = jsonObject.optLong(K_KEY_PUBLISH_TIME);
        mScore = jsonObject.optInt(K_KEY_SCORE);
        mRank = jsonObject.optInt(K_KEY_RANK);
        mIsCollect = jsonObject.optBoolean(K_KEY_IS_COLLECT);
        mProductType = jsonObject.optInt(K_KEY_PRODUCT_TYPE);
        mStatus = PictureBookLockStatus.fromValue(jsonObject.optInt(K_KEY_PRODUCT_LOCK_STATUS));
    }

    /**
     * A JSONException from any put is only printed, and the object is still returned holding the
     * keys written before the failure.
     */
    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put(K_KEY_PRODUCT_ID, mProductId);
            obj.put(K_KEY_BOOK_ID, mBookId);
            obj.put(K_KEY_UID, mAuthorId);
            // mState and mStatus must be non-null here. parse always sets both, but an instance
            // built only through setters needs setState and setStatus before toJson.
            obj.put(K_KEY_STATE, mState.value());
            obj.put(K_KEY_PLAY_COUNT, mPlayCount);
            obj.put(K_KEY_LIKE_COUNT, mLikeCount);
            obj.put(K_KEY_IS_LIKE, mIsLiked);
            obj.put(K_KEY_CT, mCreateTime);
            obj.put(K_KEY_PUBLISH_TIME, mPublishTime);
            obj.put(K_KEY_SCORE, mScore);
            obj.put(K_KEY_RANK, mRank);
            obj.put(K_KEY_IS_COLLECT, mIsCollect);
            obj.put(K_KEY_PRODUCT_TYPE, mProductType);
            obj.put(K_KEY_PRODUCT_LOCK_STATUS, mStatus.value());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     *
     * @param official 标记是否是官方作品,是的话链接中用bookID代替productID,productID作为参数附加
     * @return  分享链接
     */
    public RendaVelLink getRendaVelLink(boolean official){
        // mBook and its orientation must be non-null, and the screen value is the one query
        // parameter both link forms share. With mProductId 42 and an orientation value of 1, the
        // normal link is /picturebook/product/42?screen=1&view=detail.
        String params = "?screen=" + mBook.getOrientation().value();
        String link = "/picturebook/product/" + mProductId + params  + "&view=detail";
        // The official form replaces the link built above. With mBookId 7 and the same values it
        // gives /picturebook/product_official/7?screen=1&product_id=42&view=detail.
        if (official) {
            link = "/picturebook/product_official/" + mBookId + params + "&product_id=" + mProductId + "&view=detail";
        }

        // The book title is wrapped in Chinese title marks, so a title Frog becomes 《Frog》 inside
        // either message.
        String title ="《" + mBook.getTitle()+"》";
        String content;
        // Compares the author's user id with the signed-in account's, so both mAuthor and a
        // current account must exist. A match picks the first-person recorder message; otherwise
        // the message names the author's nickname as the one who recorded the book.
        if(mAuthor.getUserId()==AccountImpl.getCurrentAccount().getUserId())
        {
                content = "我录的小熊绘本"+title+"，来当我的第一个支持者吧！";
        }
        else {
            content = "我"+"分享了"+mAuthor.getNickName()+"录的小熊绘本"+title+"，英语就该这么玩~";
        }
        // The arguments go in a fixed order: the chosen message twice, the same fixed tagline
        // twice, the book's cover thumbnail, then the relative link. Swapping two of them changes
        // what RendaVelLink receives in each slot.
        return new RendaVelLink(content
                , content
                , "嘿～ 我们都在小熊读绘本，免费又好玩，一起来呗？！","嘿～ 我们都在小熊读绘本，免费又好玩，一起来呗？！"
                , mBook.getCoverThumb()
                        , link
        );

    }

    public MemberInfo getAuthor() {
        return mAuthor;
    }

    public long getAuthorId() {
        return mAuthorId;
    }

    public PictureBook getBook() {
        return mBook;
    }

    public long getBookId() {
        return mBookId;
    }

    public long getCreateTime() {
        return mCreateTime;
    }

    public long getLikeCount() {
        return mLikeCount;
    }

    public long getPlayCount() {
        return mPlayCount;
    }

    /**
     * Returns mProductId, the id that appears in the normal link path and as the product_id
     * parameter of the official one.
     */
    public long getProcutId() {
        return mProductId;
    }
    public int getProductTye() {
        return mProductType;
    }

    public long getPublishTime() {
        return mPublishTime;
    }

    public int getRank() {
        return mRank;
    }

    public int getScore() {return mScore;}

    public State getState() {
        return mState;
    }

    public PictureBookLockStatus getStatus() {
        return mStatus;
    }

    public boolean isCollect() {
        return mIsCollect;
    }

    public boolean isLiked() {
        return mIsLiked;
    }

    /**
     * parse never fills mReplyCount, and setReplayCount is its only writer, so this returns 0
     * until that setter runs.
     */
    public long replyCount() {
        return mReplyCount;
    }

    public void setAuthor(MemberInfo author) {
        this.mAuthor = author;
    }

    public void setAuthorId(long authorId) {
        mAuthorId = authorId;
    }

    public void setBook(PictureBook book) {
        mBook = book;
    }

    public void setBookId(long bookId) {
        mBookId = bookId;
    }

    public void setCollect(boolean isCollect) {
        mIsCollect = isCollect;
    }

    public void setIsLiked(boolean isLiked) {
        this.mIsLiked = isLiked;
    }

    public void setLikeCount(long likeCount) {
        mLikeCount = likeCount;
    }

    /**
     * Affects only the no-argument getRendaVelLink. toJson does not write this flag, so it is lost
     * in a JSON round trip.
     */
    public void setOfficial(boolean official) {
        mOfficial = official;
    }

    public void setPlayCount(long playCount) {
        mPlayCount = playCount;
    }

    public void setProductId(long productId) {
        mProductId = productId;
    }

    /**
     * Accepts any int; nothing here checks it against the PRODUCT_TYPE constants.
     */
    public void setProductType(int mProductType) {
        this.mProductType = mProductType;
    }

    public void setPublishTime(long publishTime) {
        mPublishTime = publishTime;
    }

    public void setRank(int rank) {
        mRank = rank;
    }

    public void setReplayCount(long replyCount) {
        mReplyCount = replyCount;
    }

    public void setScore(int score) {
        mScore = score;
    }

    public void setState(State state) {
        mState = state;
    }

    public void setStatus(PictureBookLockStatus status) {
        this.mStatus = status;
    }
}
