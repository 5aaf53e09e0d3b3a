/*
 * Models one podcast or moment post. parse reads the server JSON into fields, falling back to
 * current values for most keys, and toJson writes them back under the same keys. Lists call parse
 * on a new instance and then attach member and activity-name data with the setters. Counters for
 * likes, replies, plays and shares can be adjusted locally after user actions. getRendaVelLink
 * builds a share link from the author's nickname and the post type, and equals and hashCode
 * identify a post only by author id and post id.
 */
package cn.obvalia.moments.model;

import androidx.annotation.Nullable;

import com.obvalia.baselogic.model.Action;
import com.obvalia.baselogic.model.RendaVelLink;
import com.obvalia.image.InnerPhoto;
import com.obvalia.image.MemberInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Podcast implements Serializable, RendaVelLink.GetRendaVelLink {

    /**
     * These keys are used by both parse and toJson, so a value written by toJson is read back by
     * parse.
     */
    private static final String U_ID = "uid";
    private static final String PODCAST_ID = "lid";
    private static final String TITLE = "title";
    private static final String TEXT = "text";
    private static final String PICTURES = "pictures";
    private static final String AUDIO = "audio";
    private static final String AUDIO_LEN = "audiolen";
    private static final String VIDEO = "video";
    private static final String COVER = "cover";
    private static final String CREATE_TIME = "ct";
    private static final String REPLY_COUNT = "replycn";
    private static final String LIKE_COUNT = "likecn";
    private static final String MEMBERINFO = "memberInfo";
    private static final String PLAY = "play";
    private static final String FOLLOW = "isfollow";
    private static final String PODCAST_TYPE = "ltype";
    private static final String LIKE = "islike";
    private static final String ROUTE = "route";
    private static final String VIDEO_LEN = "videolen";
    private static final String STATUS = "status";
    private static final String ACTIVITY = "activity";
    private static final String ACTIVITYNAME = "activityName";
    private static final String IP_REGION_INFO = "regionInfo";

    /**
     * Author id; together with mLiveId it forms the identity used by equals and hashCode.
     */
    private long mUid;
    /**
     * Post id, sent and received under "lid"; it is 0 until parsed.
     */
    private long mLiveId;
    // 播客标题
    private String mTitle;
    // 播客内容
    private String mContent;
    // 播客图片
    private ArrayList<InnerPhoto> mPhotos;
    // 播客音频
    private String mAudio;
    // 播客视频
    private String mVideoUrl;
    // 播客视频封面
    private String mVideoCoverUrl;
    // 音频时长
    private int mAudioDuration;
    // 视频时长
    private int mVideoDuration;
    // 发布时间
    private long mCreateTime;
    // 评论数量
    private int mReplyCount;
    // 播放次数
    private int mPlayCount;
    // 点赞次数
    private int mLikeCount;
    // 分享次数
    private int mShareCount;
    // 发布者信息
    private MemberInfo mMemberInfo;
    // 是否关注
    private boolean mIsFollowed;
    // 播客类型
    private Type mType;
    // 是否点赞
    private boolean bIsLike;
    // 跳转路由
    private String mRoute;
    // 作品状态
    private int mStatus;
    // 话题活动id
    private long activity;
    // 话题活动名称
    private String activityName;
    /**
     * Region data stored as JSON text and turned back into an object on demand by getIpRegionInfo.
     */
    private String regionInfo;

    public Podcast() {
        mLiveId = 0;
    }

    /**
     * Parses a new object on every call. Returns null when no region was parsed or when the stored
     * text cannot be parsed.
     */
    public JSONObject getIpRegionInfo() {
        if (regionInfo != null) {
            try {
                return new JSONObject(regionInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * memberInfo() must be non-null here, or this throws. Articles are shared as a moment and
     * every other type as a podcast, and the Chinese and English suffixes are chosen by the same
     * test.
     */
    @Override
    public RendaVelLink getRendaVelLink() {
        String title = memberInfo().nickname();
        if (getType() == Type.kArticle) {
            title = title + "的动态";
        } else {
            title = title + "的播客";
        }
        String details;
        String miniUserName = memberInfo().avatarUrl();
        if (getType() == Type.kArticle) {
            details = "'s Moment";
        } else {
            details = "'s Podcast";
        }
        RendaVelLink link = new RendaVelLink(title, memberInfo().nickname() + details, title(),
                title(), miniUserName);
        // The share action carries this post's id.
        Action action = new Action(Action.ActionType.SharePodcast.value(), "按钮名称", podcastId());

        link.setAction(action);
        return link;
    }

    public enum Type {
        // 未定义
        kUnknown(0),
        // 播客为音频
        kAudio(1),
        // 播客为视频
        kVideo(2),
        // 播客为图文
        kArticle(3),
        // 绘本
        kPictureBook(4);

        private final int mValue;

        Type(int value) {
            mValue = value;
        }

        public int value() {
            return mValue;
        }

        /**
         * Scans the constants in order. A value with no match returns getDefault(), which is
         * kAudio rather than kUnknown, e.g. 9 gives kAudio while 0 gives kUnknown.
         */
        public static Type fromValue(int value) {
            for (Type type : Type.values()) {
                if (type.value() == value) {
                    return type;
                }
            }
            return getDefault();
        }

        public static Type getDefault() {
            return kAudio;
        }
    }

    /**
     * A null or empty array leaves mPhotos as it was; otherwise a new list replaces it. If an
     * entry fails to read, the photos parsed before it are kept and the rest are skipped.
     */
    private void parsePictures(JSONArray array) {
        if (null == array || array.length() <= 0) {
            return;
        }

        mPhotos = new ArrayList<>();
        try {
            for (int i = 0; i < array.length(); i++) {
                InnerPhoto photo = new InnerPhoto().parse(array.getJSONObject(i));
                mPhotos.add(photo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Two posts are equal when author id and post id match, regardless of their counts, like state
     * or text.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Podcast podcast = (Podcast) o;
        return mUid == podcast.mUid &&
                mLiveId == podcast.mLiveId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mUid, mLiveId);
    }

    /**
     * Returns null only for null input. Otherwise it fills this object and returns it, so calls
     * can chain after new Podcast().
     */
    @Nullable
    public Podcast parse(JSONObject itemJson) {
        if (null == itemJson) {
            return null;
        }
        // Keys read with a fallback keep the current value when absent, so parsing a partial
        // object into an existing instance updates only the fields it carries.
        mUid = itemJson.optLong(U_ID, mUid);
        mLiveId = itemJson.optLong(PODCAST_ID, mLiveId);
        mTitle = itemJson.optString(TITLE, mTitle);
        mContent = itemJson.optString(TEXT, mContent);
        mAudio = itemJson.optString(AUDIO, mAudio);
        mAudioDuration = itemJson.optInt(AUDIO_LEN, mAudioDuration);
        mVideoDuration = itemJson.optInt(VIDEO_LEN, mVideoDuration);
        mCreateTime = itemJson.optLong(CREATE_TIME, mCreateTime);
        mReplyCount = itemJson.optInt(REPLY_COUNT, mReplyCount);
        mPlayCount = itemJson.optInt(PLAY, mPlayCount);
        mLikeCount = itemJson.optInt(LIKE_COUNT, mLikeCount);
        mShareCount = itemJson.optInt("sharecn", mShareCount);
        // These are read without a fallback: a missing "isfollow" resets to false, and a missing
        // "ltype" reads as 0 and so becomes kUnknown.
        mIsFollowed = itemJson.optBoolean(FOLLOW);
        bIsLike = itemJson.optBoolean(LIKE, bIsLike);
        mType = Type.fromValue(itemJson.optInt(PODCAST_TYPE));
        // Route, video, cover, status, activity and activity name also reset to empty or 0 when
        // their keys are absent.
        mRoute = itemJson.optString(ROUTE);

        // Pictures and member info are only replaced when their keys are present.
        if (itemJson.has(PICTURES)) {
            parsePictures(itemJson.optJSONArray(PICTURES));
        }

        if (itemJson.has(MEMBERINFO)) {
            mMemberInfo = new MemberInfo().parse(
                    itemJson.optJSONObject(MEMBERINFO));
        }

        mVideoUrl = itemJson.optString(VIDEO);
        mVideoCoverUrl = itemJson.optString(COVER);
        mStatus = itemJson.optInt(STATUS);

        activity = itemJson.optLong(ACTIVITY);
        activityName = itemJson.optString(ACTIVITYNAME);

        // Stored as text. A missing or non-object value clears any earlier region.
        JSONObject jsonObject = itemJson.optJSONObject(IP_REGION_INFO);
        if (jsonObject == null) {
            regionInfo = null;
        } else {
            regionInfo = jsonObject.toString();
        }

        return Podcast.this;
    }

    /**
     * Returns null if any put fails. The share count is not written, and a null value, such as a
     * missing region, leaves its key out.
     */
    @Nullable
    public JSONObject toJson(){
        JSONObject itemJson = new JSONObject();
        try {
            itemJson.put(U_ID, mUid);
            itemJson.put(PODCAST_ID, mLiveId);
            itemJson.put(TITLE, mTitle);
            itemJson.put(TEXT, mContent);
            itemJson.put(AUDIO, mAudio);
            itemJson.put(AUDIO_LEN, mAudioDuration);
            itemJson.put(VIDEO_LEN, mVideoDuration);
            itemJson.put(CREATE_TIME, mCreateTime);
            itemJson.put(REPLY_COUNT, mReplyCount);
            itemJson.put(PLAY, mPlayCount);
            itemJson.put(LIKE_COUNT, mLikeCount);
            itemJson.put(FOLLOW, mIsFollowed);
            itemJson.put(LIKE, bIsLike);
            itemJson.put(STATUS, mStatus);
            // mType is null until parse has run, and in that case the type key is left out.
            if (mType != null){
                itemJson.put(PODCAST_TYPE, mType.value());
            }
            itemJson.put(ROUTE, mRoute);
            itemJson.put(VIDEO, mVideoUrl);
            itemJson.put(COVER, mVideoCoverUrl);
            itemJson.put(ACTIVITY, activity);
            itemJson.put(ACTIVITYNAME, activityName);
            itemJson.put(IP_REGION_INFO, getIpRegionInfo());

            if (mPhotos != null && mPhotos.size() > 0){
                JSONArray photos = new JSONArray();
                for (InnerPhoto innerPhoto : mPhotos){
                    photos.put(innerPhoto.toJson());
                }
                itemJson.put(PICTURES, photos);
            }

            if (mMemberInfo != null){
                itemJson.put(MEMBERINFO, mMemberInfo.toJson());
            }
        }catch (JSONException exception){
            return null;
        }
        return itemJson;
    }

    public String audio() {
        return mAudio;
    }

    public int audioDuration() {
        return mAudioDuration;
    }

    public String content() {
        return mContent;
    }

    /**
     * Scales the stored "ct" value by 1000, e.g. ct 5 gives 5000; toJson writes the unscaled
     * value.
     */
    public long createTime() {
        return mCreateTime * 1000;
    }

    /**
     * A local adjustment; the next parse that carries "replycn" replaces it with the server count.
     */
    public void decreaseComment() {
        mReplyCount--;
    }

    public int getLikeCount() {
        return mLikeCount;
    }

    public int getShareCount() {
        return mShareCount;
    }

    public String getVideoCoverUrl() {
        return mVideoCoverUrl;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public int getVideoDuration() {
        return mVideoDuration;
    }

    public void increaseComment() {
        mReplyCount++;
    }

    public boolean isFollowed() {
        return mIsFollowed;
    }

    /**
     * Like counters adjust locally and are replaced by "likecn" on the next parse; the liked flag
     * is set separately with setIsLike.
     */
    public void likeCountDecrease() {
        mLikeCount--;
    }

    public void likeCountIncrease() {
        mLikeCount++;
    }

    public MemberInfo memberInfo() {
        return mMemberInfo;
    }

    public ArrayList<InnerPhoto> photos() {
        return mPhotos;
    }

    public void shareCountIncrease() {
        ++mShareCount;
    }

    public int playCount() {
        return mPlayCount;
    }

    public long podcastId() {
        return mLiveId;
    }

    public Type getType() {
        return mType;
    }

    public int replyCount() {
        return mReplyCount;
    }

    public String title() {
        return mTitle;
    }

    public long uid() {
        return mUid;
    }

    public void setFollowed(boolean isFollowed) {
        mIsFollowed = isFollowed;
    }

    public void setIsLike(boolean isLike) {
        bIsLike = isLike;
    }

    public boolean isLike() {
        return bIsLike;
    }

    public String getRoute() {
        return mRoute;
    }

    public int getStatus() {
        return mStatus;
    }

    /**
     * Follows the same local pattern for plays, which are replaced by "play" on the next parse.
     */
    public void increasePlayCount(){
        ++mPlayCount;
    }

    public long getActivity() {
        return activity;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivity(long activity) {
        this.activity = activity;
    }

    /**
     * Set by lists from their "labelinfos" map, overriding the name that parse read.
     */
    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    /**
     * Used by lists to attach the author record found in their extension data.
     */
    public void setMemberInfo(MemberInfo memberInfo) {
        mMemberInfo = memberInfo;
    }

}
