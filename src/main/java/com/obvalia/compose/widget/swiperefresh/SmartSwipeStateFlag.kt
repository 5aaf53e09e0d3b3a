/*
 * Lists the states a swipe header or footer can be in.
 */
package com.obvalia.compose.widget.swiperefresh

enum class SmartSwipeStateFlag{
    IDLE, REFRESHING, SUCCESS, ERROR, TIPS_DOWN, TIPS_RELEASE
}
