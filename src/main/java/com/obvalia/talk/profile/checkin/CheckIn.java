/*
 * Holds one user's check-in figures read from a server JSON object. parseJson fills this same
 * instance and returns it. Given null, it returns null and leaves the fields untouched, so callers
 * can treat a null result as no check-in data.
 */
package com.obvalia.talk.profile.checkin;

import androidx.annotation.Nullable;

import java.io.Serializable;

import org.json.JSONObject;

public class CheckIn implements Serializable {

    /**
     * 用户的 ID
     */
    private long userId;

    /**
     * 签到的多少
     */
    private int checkInCount;

    /**
     * 奖励
     */
    private int reward;

    /**
     * 显示的奖励
     */
    private String rewardShow;

    /**
     * 累积签到数
     */
    private int accumulatedCount;

    public int getCheckInCount() {
        return checkInCount;
    }

    @Nullable
    public CheckIn parseJson(JSONObject object) {
        if (object == null) {
            return null;
        }

        userId = object.optLong("uid");
        checkInCount = object.optInt("cn");
        reward = object.optInt("reward");
        rewardShow = object.optString("reward_show");
        accumulatedCount = object.optInt("acccn");

        return this;
    }
}
