/*
 * Reads from JSON whether preparing is possible, which prepare ability applies, and a robot member
 * id. canPrepare() and ability() return the parsed values. robot() turns the stored id into a
 * MemberInfo through the MemberInfoManager singleton each time it is called.
 */
package com.obvalia.course.model;

import cn.weldalor.im.chat.MemberInfoManager;

import com.obvalia.image.MemberInfo;

import java.io.Serializable;

import org.json.JSONObject;

public class PrepareConfig implements Serializable {

    /** 备课能力
     - KVoice = 1        //语音绘本
     - KText = 2         //文字绘本
     - KVoiceAndText = 3 //语音文字皆可
     */
    public enum PrepareAbility implements Serializable {
        kVoice(1),
        kText(2),
        kVoiceAndText(3);
        private int mValue;
        PrepareAbility(int value) {
            mValue = value;
        }

        /**
         * Searches the three constants in turn. Any value that matches none of them falls back to
         * kVoiceAndText. For example, a missing "ability" key reads as 0 and yields kVoiceAndText.
         */
        static public PrepareAbility fromValue(int value) {
            PrepareAbility[] enums = PrepareAbility.values();
            for (PrepareAbility e : enums) {
                if (e.value() == value) {
                    return e;
                }
            }

            return kVoiceAndText;
        }

        public int value() {
            return mValue;
        }
    }

    private long mRobotId;
    private PrepareAbility mAbility;
    private boolean have;

    /**
     * A null object leaves the fields at their defaults: have false, mAbility null and robot id 0.
     * It still returns this.
     */
    public PrepareConfig parse(JSONObject jsonObject) {
        if (null != jsonObject) {
            have = jsonObject.optBoolean("have");
            mAbility = PrepareAbility.fromValue(jsonObject.optInt("ability"));
            mRobotId = jsonObject.optLong("robotid");
        }

        return this;
    }

    /**
     * Nothing is cached here; each call asks the manager again for the stored id.
     */
    public MemberInfo robot() {
        return MemberInfoManager.getInstance().getMemberInfo(mRobotId);
    }

    public PrepareAbility ability() {
        return mAbility;
    }

    public boolean canPrepare() {
        return have;
    }
}
