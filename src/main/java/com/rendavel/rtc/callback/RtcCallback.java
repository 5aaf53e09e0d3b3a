package com.rendavel.rtc.callback;

import com.obvalia.log.Param;

/**
 * Result of one engine call: onSuccess with the call's result (may be null), or onFailure with the
 * domain that failed, a message and the error code.
 */
public interface RtcCallback {
    void onSuccess(Param param);

    void onFailure(String domain, String message, int code);
}
