/*
 * Holds one audio recording's record id, audio URL and page id, read from a JSON object by parse
 * or set directly.
 */
package com.alvevel.reading.product.model;

import org.json.JSONObject;

public class AudioRecord {
    /**
     * Missing keys leave the ids at 0 and the URL as an empty string, since optLong and optString
     * fall back to those defaults.
     */
    public void parse(JSONObject data) {
        setRecordId(data.optLong("recordid"));
        setAudioUrl(data.optString("url"));
        setPageId(data.optLong("pageid"));
    }

    public String getAudioUrl() {
        return mAudioUrl;
    }

    public long getPageId() {
        return mPageId;
    }

    public long getRecordId() {
        return mRecordId;
    }

    public void setAudioUrl(String audioUrl) {
        mAudioUrl = audioUrl;
    }

    public void setPageId(long pageId) {
        mPageId = pageId;
    }

    public void setRecordId(long recordId) {
        mRecordId = recordId;
    }

    private long mRecordId;
    private long mPageId;
    private String mAudioUrl;
}
