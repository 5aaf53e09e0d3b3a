package com.obvalia.talk.profile.rating;

import org.json.JSONObject;

/**
 * One rated aspect of a teacher ("sepscores" entry): its title and subtitle, the teacher's score
 * and the average score of all teachers.
 */
public class ScoreTeacher {

    private String title = "";
    private String subtitle = "";
    private float score;
    private float averageScore;

    public ScoreTeacher() {
    }

    public ScoreTeacher(String title, float score, float averageScore) {
        this.title = title == null ? "" : title;
        this.score = score;
        this.averageScore = averageScore;
    }

    /**
     * Null for a null object.
     */
    public ScoreTeacher parseJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        title = json.optString("title");
        subtitle = json.optString("subtitle");
        score = (float) json.optDouble("score", 0);
        averageScore = (float) json.optDouble("avgscore", 0);
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public float getScore() {
        return score;
    }

    public float getAverageScore() {
        return averageScore;
    }
}
