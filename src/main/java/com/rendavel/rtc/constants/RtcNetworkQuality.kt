/*
 * Empty class whose empty companion object can be a target for companion extensions.
 */
package com.rendavel.rtc.constants

class RtcNetworkQuality {
    companion object;
}
