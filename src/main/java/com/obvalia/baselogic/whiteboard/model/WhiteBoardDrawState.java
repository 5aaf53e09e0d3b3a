/*
 * Rebuilds a whiteboard snapshot from JSON. The "drawstate" field is itself JSON text holding the
 * strokes under "paths", the view rectangle under "viewarea", the image URL and the content
 * fields. The strokes become DrawInfo objects, the view area a DrawPositionControlInfo and the
 * content an InnerContent. The live id "lid" and creation time "ct" come from the outer object.
 */
package com.obvalia.baselogic.whiteboard.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内部画笔
 */

public class WhiteBoardDrawState implements Serializable {
    /**
     * 画笔信息
     * @see DrawInfo
     */
    private ArrayList<DrawInfo> mDrawInfoList = new ArrayList<DrawInfo>();
    /**
     * 内部内容区
     * @see InnerContent
     */
    private InnerContent mInnerContent;
    /**
     * 更新位置控制信息
     * @see DrawPositionControlInfo
     */
    private DrawPositionControlInfo mDrawPositionControlInfo;
    /**
     * 直播id
     */
    private long mLiveId;
    /**
     * 创建时间
     */
    private long mCreateTime;

    /**
     * 解析 drawstate(paths、viewarea、imageurl 及内容区字段)以及 lid、ct
     */
    public WhiteBoardDrawState parse(JSONObject object) {
        if (null == object) {
            return this;
        }
        try {
            // "drawstate" is a string, so it is parsed a second time. If it is missing, new
            // JSONObject("") throws and the catch leaves every later field unset.
            final JSONObject json = new JSONObject(object.optString("drawstate"));
            if (json.has("paths")) {
                // "paths" is also text; each element is read as a string and parsed into its own
                // JSONObject.
                final JSONArray pathsJson = new JSONArray(json.optString("paths"));
                for (int i = 0; i < pathsJson.length(); i++) {
                    // Strokes are appended, so repeated parse calls accumulate strokes.
                    mDrawInfoList.add(new DrawInfo()
                            .parse(new JSONObject(pathsJson.getString(i))));
                }
            }

            // Without "viewarea" the parse call gets null and the unit-square default stays.
            mDrawPositionControlInfo = new DrawPositionControlInfo().parse(json.optJSONObject("viewarea"));
            // The image URL is copied under "origin" in the same object that InnerContent.parse
            // reads next.
            json.put("origin", json.optString("imageurl"));
            mInnerContent = InnerContent.parse(json);
            // These are read only after the inner parsing succeeds; after an exception they stay
            // 0.
            mLiveId = object.optLong("lid");
            mCreateTime = object.optLong("ct");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 获取直播id
     */
    public long getLiveId() {
        return mLiveId;
    }

    /**
     * 获取画笔信息
     */
    public ArrayList<DrawInfo> getDrawInfos() {
        return mDrawInfoList;
    }

    public InnerContent getInnerContent() {
        return mInnerContent;
    }

    /**
     * 获取画笔控制区
     */
    public DrawPositionControlInfo getDrawPositionControlInfo() {
        return mDrawPositionControlInfo;
    }

    public long getCreateTime() {
        return mCreateTime;
    }

    /**
     * 获取图片链接
     */
    public String getImageUrl() {
        // Returns "" rather than null when there is no content or no origin string.
        final String imageOriginStr = mInnerContent == null ? null : mInnerContent.getOriginStr();
        return imageOriginStr == null ? "" : imageOriginStr;
    }

}
