package com.obvalia.utils;

/**
 * The current usage session. The lifecycle manager starts a new id at launch and after a long stay
 * in the background, and every log item carries it.
 */
public class Session {

    public static volatile long sessionId;
}
