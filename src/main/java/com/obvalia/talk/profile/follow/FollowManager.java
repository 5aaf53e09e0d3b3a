/*
 * Keeps the set of user ids the current account follows, sends follow and unfollow requests, and
 * tells registered listeners when an id's followed state changes. toggleFollow reads the local
 * state and chooses the unfollow or follow path from it. On success it flips the local state
 * through setFollowed, which notifies change listeners, and then reports to the caller's result
 * listener. The single instance registers for account changes when first created, and a user
 * change empties the set without notifying anyone. An id counts as followed only after setFollowed
 * has marked it.
 */
package com.obvalia.talk.profile.follow;

import android.content.Context;

import androidx.annotation.Nullable;

import com.obvalia.baselogic.base.AccountHelper;
import com.obvalia.network.HttpTask;
import com.obvalia.talk.baseservice.query.HttpTaskBuilder;
import com.obvalia.utils.BaseAccount;

import java.util.ArrayList;
import java.util.HashSet;

public class FollowManager implements BaseAccount.OnUserChangedListener {

    private static volatile FollowManager instance;

    private ArrayList<OnFollowChangedListener> followChangedListeners = new ArrayList<>();
    private HashSet<Long> followedIds;

    private FollowManager() {
        followedIds = new HashSet<>(1);
        AccountHelper.INSTANCE.getAccount().addOnUserChangedListener(this);
    }

    public static FollowManager getInstance() {
        // Double-checked locking on the volatile field creates the instance once even if two
        // threads call together; later calls skip the lock.
        if (instance == null) {
            synchronized (FollowManager.class) {
                if (instance == null) {
                    instance = new FollowManager();
                }
            }
        }

        return instance;
    }

    private void onFollowResult(long servicerUserId, boolean isFollowed, OnFollowResultListener onFollowResultListener,
                                HttpTask task) {
        if (task.result.success) {
            // Uses the state captured before the request, so a success flips it: an id that was
            // not followed becomes followed. If setFollowed already moved it there meanwhile,
            // nothing changes and no listener is called.
            setFollowed(servicerUserId, !isFollowed);
            if (null != onFollowResultListener) {
                onFollowResultListener.onFollowSuccess(servicerUserId, isFollowed(servicerUserId));
            }
        } else {
            if (null != onFollowResultListener) {
                // On failure the local state is left as it was, and the listener gets that
                // unchanged state with the error text.
                onFollowResultListener.onFollowFailed(servicerUserId, isFollowed(servicerUserId), task.result.errorMessage());
            }
        }
    }

    private void notifyFollowChanged(long servicerUserId) {

        for (OnFollowChangedListener listener : followChangedListeners) {
            listener.onFollowChanged(servicerUserId, isFollowed(servicerUserId));
        }
    }

    public void toggleFollow(@Nullable Context context, final long servicerUserId,
                             final OnFollowResultListener onFollowResultListener) {

        final boolean isFollowed = isFollowed(servicerUserId);

        new HttpTaskBuilder(isFollowed ? "/ugc/live/unfollow"
                : "/ugc/live/follow")
                .addParam("followed", servicerUserId)
                .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
                .setListener(task -> {
                    onFollowResult(servicerUserId, isFollowed, onFollowResultListener, task);
                }).execute();
    }

    public void setFollowed(long servicerUserId, boolean followed) {
        // Only a real change touches the set and notifies, so repeated calls with the same value
        // send no duplicate events.
        if (isFollowed(servicerUserId) != followed) {
            if (followed) {
                followedIds.add(servicerUserId);
            } else {
                followedIds.remove(servicerUserId);
            }
            notifyFollowChanged(servicerUserId);
        }
    }

    @Override
    public void onUserChanged() {
        followedIds.clear();
    }

    public boolean isFollowed(long servicerUserId) {
        return followedIds.contains(servicerUserId);
    }

    public void addFollowChangedListener(OnFollowChangedListener listener) {
        followChangedListeners.add(listener);
    }

    public void removeFollowChangedListener(OnFollowChangedListener listener) {
        followChangedListeners.remove(listener);
    }

    public interface OnFollowResultListener {

        void onFollowSuccess(long servicerUserId, boolean followed);

        void onFollowFailed(long servicerUserId, boolean followed, String error);
    }

    public interface OnFollowChangedListener {
        void onFollowChanged(long servicerUserId, boolean followed);
    }
}
