package com.obvalia.network;

/**
 * Types of the com.obvalia.utils.Event that the library posts on the EventBus.
 */
public enum NetlibEventType {
    /** The backend refused the session (HTTP 401). */
    kEventAuthFail
}
