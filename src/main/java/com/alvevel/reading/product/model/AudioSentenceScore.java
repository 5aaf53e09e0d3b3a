/*
 * Holds the evaluation of one recording: its record id, an overall score and a list of per-word
 * scores, all filled by parse from one JSON object.
 */
package com.alvevel.reading.product.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AudioSentenceScore {

    public void parse(JSONObject jsonObject) {
        mRecordId = jsonObject.optLong("recordid");

        JSONObject scoreData = jsonObject.optJSONObject("totalscore");
        // Without a "totalscore" object the total stays as it was, which is null on a fresh
        // instance.
        if (scoreData != null) {
            mTotalScore = new AudioScore();
            mTotalScore.parse(scoreData);
        }
        JSONArray scoresData = jsonObject.optJSONArray("wordscore");
        if (scoresData != null && scoresData.length() > 0) {
            int length = scoresData.length();
            // Word scores are appended in array order, so calling parse a second time adds another
            // set to the list.
            for (int i = 0; i < length; i++) {
                JSONObject scoreItem = scoresData.optJSONObject(i);
                AudioScore score = new AudioScore();
                score.parse(scoreItem);
                mWordScores.add(score);
            }
        }
    }

    public long getRecordId() {
        return mRecordId;
    }

    public AudioScore getTotalScore() {
        return mTotalScore;
    }

    /**
     * Returns the live list, so changes made by the caller show up here.
     */
    public List<AudioScore> getWordScores() {
        return mWordScores;
    }

    public void setRecordId(long recordId) {
        mRecordId = recordId;
    }

    private long mRecordId;
    private AudioScore mTotalScore;
    private ArrayList<AudioScore> mWordScores = new ArrayList<>();

}
