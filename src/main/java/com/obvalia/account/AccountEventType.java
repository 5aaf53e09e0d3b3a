package com.obvalia.account;

/**
 * Types of the account events posted on the EventBus (com.obvalia.utils.Event).
 */
public enum AccountEventType {
    /** Posted just before a logout clears the user's fields. */
    kBeforeLoggedOut,
    /** Posted once the logout is done. */
    kLoggedOut
}
