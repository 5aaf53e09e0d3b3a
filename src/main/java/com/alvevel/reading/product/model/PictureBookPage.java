/*
 * Models one page of a picture book: page and book ids, picture URL, text and whether the page
 * needs a recording, plus audio URLs and a score attached later from other data. parse reads the
 * page JSON and toJson writes the same keys back. The audio fields and score are filled through
 * setters and are not part of the JSON.
 */
package com.alvevel.reading.product.model;

import com.obvalia.utils.LogEx;

import org.json.JSONException;
import org.json.JSONObject;

public class PictureBookPage {
    private static final String BOOKID = "bookid";
    private static final String PAGEID = "pageid";
    private static final String STATE = "state";
    private static final String PICTURE = "picture";
    private static final String ORIGIN = "origin";
    private static final String TEXT = "text";

    public void parse(JSONObject obj) {
        try {
            // bookid, pageid and picture.origin are required, so a missing one throws and stops
            // parsing at that point; without "picture", for example, the ids and state are set but
            // the origin URL and text stay null.
            mBookId = obj.getLong(BOOKID);
            mPageId = obj.getLong(PAGEID);
            // A missing state reads as NeedRecord.
            mState = State.fromValue(obj.optInt(STATE, State.NeedRecord.value()));
            JSONObject picture = obj.getJSONObject(PICTURE);
            mOriginUrl = picture.getString(ORIGIN);
            mText = obj.optString(TEXT, "");
        } catch (JSONException e) {
            LogEx.logError(e.getMessage());
        }
    }

    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put(BOOKID, mBookId);
            obj.put(PAGEID, mPageId);
            obj.put(STATE, mState.value());
            JSONObject picture = new JSONObject();
            picture.put(ORIGIN, mOriginUrl);
            obj.put(PICTURE, picture);
            // putOpt skips a null text, so the key is left out rather than written.
            obj.putOpt(TEXT, mText);
        } catch (JSONException e) {
            LogEx.logError(e.getMessage());
        }
        return obj;
    }

    public String getAudioUrl() {
        return mAudioUrl;
    }

    public String getOfficialAudioUrl() {
        return mOfficialAudioUrl;
    }

    public String getOriginUrl() {
        return mOriginUrl;
    }

    public long getPageId() {
        return mPageId;
    }

    public AudioSentenceScore getScore() {
        return mScore;
    }

    public String getText() {
        return mText;
    }

    public boolean hasAudio() {
        // Null and empty URLs both count as no audio.
        return mAudioUrl != null && mAudioUrl.length() > 0;
    }

    public boolean needRecord() {
        return mState == State.NeedRecord;
    }

    public void setAudioUrl(String audioUrl) {
        mAudioUrl = audioUrl;
    }

    public void setOfficialAudioUrl(String url){
        mOfficialAudioUrl = url;
    }

    public void setScore(AudioSentenceScore score) {
        mScore = score;
    }

    private long mBookId;
    private long mPageId;
    private String mOriginUrl;
    private String mText;
    private State mState;
    private String mAudioUrl;
    private AudioSentenceScore mScore;
    private String mOfficialAudioUrl;

    public enum State {
        NeedRecord(0),
        NoNeedRecord(1);

        State(int value) {
            this.mValue = value;
        }

        /**
         * Any value other than 0 or 1 maps to NeedRecord, the same default parse uses.
         */
        public static State fromValue(int value) {
            for (State type : State.values()) {
                if (type.value() == value) {
                    return type;
                }
            }
            return NeedRecord;
        }


        public int value() {
            return mValue;
        }

        private int mValue;
    }


}
