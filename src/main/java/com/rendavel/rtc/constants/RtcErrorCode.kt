/*
 * Has no members; the empty companion object lets extensions be declared on it.
 */
package com.rendavel.rtc.constants

class RtcErrorCode {
    companion object;
}
