package com.obvalia.talk.profile.account;

/**
 * The signed-in user's own profile, read again from the backend by refresh; its listeners hear
 * of each update.
 */
public interface IAccountProfile {

    interface OnProfileUpdateListener {
        default void onProfileUpdate() {
        }

        default void onProfileUpdated() {
        }
    }

    void refresh();

    /** Podcasts the user has published. */
    int getPodcastCount();

    /** Wallet balance in hundredths of the currency. */
    double getBalance();

    void registerOnProfileUpdateListener(OnProfileUpdateListener listener);

    void unregisterOnProfileUpdateListener(OnProfileUpdateListener listener);

    default void addOnProfileUpdateListener(OnProfileUpdateListener listener) {
        registerOnProfileUpdateListener(listener);
    }

    default void addProfileUpdateListener(OnProfileUpdateListener listener) {
        registerOnProfileUpdateListener(listener);
    }

    default void addUpdateListener(OnProfileUpdateListener listener) {
        registerOnProfileUpdateListener(listener);
    }

    default void removeProfileUpdateListener(OnProfileUpdateListener listener) {
        unregisterOnProfileUpdateListener(listener);
    }

    default void removeUpdateListener(OnProfileUpdateListener listener) {
        unregisterOnProfileUpdateListener(listener);
    }
}
