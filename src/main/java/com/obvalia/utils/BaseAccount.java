package com.obvalia.utils;

import org.json.JSONObject;

/**
 * The signed-in user as the shared libraries see it; the account module supplies the
 * implementation and registers it with AppInstanceHelper.
 */
public abstract class BaseAccount {

    public abstract long getUserId();

    public abstract String getToken();

    public abstract void addOnUserChangedListener(OnUserChangedListener listener);

    /**
     * Called when the server says this session was signed in elsewhere; root is the server's
     * message.
     */
    public abstract void onKickedOut(JSONObject root);

    public interface OnUserChangedListener {
        void onUserChanged();
    }
}
