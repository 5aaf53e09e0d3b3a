/*
 * Holds one score entry (content, score, rank and index) read from JSON; AudioSentenceScore uses
 * it for both the sentence total and each word.
 */
package com.alvevel.reading.product.model;

import org.json.JSONObject;

public class AudioScore {
    /**
     * Absent keys give 0 for the numbers and an empty string for content; index has no setter, so
     * parse is the only way to fill it.
     */
    public void parse(JSONObject obj) {
        setContent(obj.optString("content"));
        setScore(obj.optInt("score"));
        setRank(obj.optInt("rank"));
        mIndex = obj.optInt("index");
    }

    public String getContent() {
        return mContent;
    }

    public int getIndex() {
        return mIndex;
    }

    public int getRank() {
        return mRank;
    }

    public int getScore() {
        return mScore;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setRank(int rank) {
        mRank = rank;
    }

    public void setScore(int score) {
        mScore = score;
    }

    private String mContent;
    private int mScore;
    private int mRank;
    private int mIndex;
}
