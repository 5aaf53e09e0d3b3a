package com.rendavel.classroom.old.listeners;

/**
 * Star results: adding a star, and each user's star count (pushed counts come with pushed true).
 */
public interface OnNewStarListener {
    void onAddStarSuccess();

    void onAddStarFailed(String message);

    void onStarCountChanged(long uid, int starCount, boolean pushed);
}
