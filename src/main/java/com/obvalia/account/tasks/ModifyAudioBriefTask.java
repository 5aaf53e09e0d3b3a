/*
 * Sets the voice introduction through the member update, sending audiobrief and audiolength. On
 * success the same keys are written into the account's member_info.
 */
package com.obvalia.account.tasks;

import com.obvalia.account.callback.AccountTaskCallbackBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Changes the user's recorded voice introduction (its address and length in seconds).
 */
class ModifyAudioBriefTask extends ModifyMemberTask {
    ModifyAudioBriefTask(String audioBrief, int audioLength, AccountTaskCallbackBase callback) {
        super("/base/account/audio/set", fields(audioBrief, audioLength), callback);
    }

    /**
     * Starts from field's single-key object and adds the length, e.g. 30 seconds gives audiolength
     * 30 next to audiobrief.
     */
    private static JSONObject fields(String audioBrief, int audioLength) {
        JSONObject fields = field("audiobrief", audioBrief);
        try {
            fields.put("audiolength", audioLength);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return fields;
    }
}
