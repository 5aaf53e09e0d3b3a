/*
 * Runs up to four sound effects at once, each on its own Zego media player that is created on
 * first need and then reused. players holds every created player by slot, idlePlayers the created
 * slots that are free, and effectByPlayer maps each busy slot to its effect id; play, stop,
 * stopAll and the SDK's end and error events move slots between busy and idle under this object's
 * lock. The SDK reports events by player index, which is the slot plus FIRST_INDEX, so
 * onEffectEnded maps an index back by subtracting it. release uninitialises and drops every
 * player, so a later play creates players again from slot 0.
 */
package com.rendavel.rtc.zego;

import com.rendavel.rtc.zego.interfaces.ZegoMediaPlayerWithIndexCallback;
import com.zego.zegoavkit2.ZegoMediaPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays sound effects on a pool of Zego media players, one effect per player. A player goes back
 * to the pool when its effect ends, fails or is stopped; the callback hears each end by effect id.
 */
class ZegoRecyclerPlayer {

    /**
     * Called with the effect id of an effect that ended or failed, whatever the parameter is
     * named; it is not called for an effect removed by stop or stopAll, because those free the
     * slot first and the later event finds no effect.
     */
    interface PlayerCallback {
        void onPlayFinished(int playerId);
    }

    /**
     * Player indexes 4 and up: index 3 is the engine's music player.
     */
    private static final int FIRST_INDEX = 4;
    /**
     * Caps the pool, so SDK indexes run from 4 to 7 and a fifth concurrent effect makes play
     * return -1.
     */
    private static final int MAX_PLAYERS = 4;

    private final List<ZegoMediaPlayer> players = new ArrayList<>();
    private final List<Integer> idlePlayers = new ArrayList<>();
    /**
     * Slot to effect id for busy players only; a created slot missing here is in idlePlayers.
     */
    private final Map<Integer, Integer> effectByPlayer = new HashMap<>();
    private PlayerCallback playerCallback;
    /**
     * Applied to each player as takePlayer creates it and to all existing players by setVolume.
     */
    private int volume = 100;

    void setPlayerCallback(PlayerCallback callback) {
        this.playerCallback = callback;
    }

    /**
     * Starts the effect on a free player. 0 when started, -1 when every player is busy.
     */
    synchronized int play(String path, int effectId, boolean loop) {
        // Stopping the same id first means replaying it restarts it instead of running it on two
        // players, and its slot returns to the idle list before a player is taken.
        stop(effectId);
        Integer slot = takePlayer();
        if (slot == null) {
            return -1;
        }
        effectByPlayer.put(slot, effectId);
        players.get(slot).start(path, loop);
        return 0;
    }

    /**
     * 0 when the effect was playing and is stopped, -1 when it was not playing.
     */
    synchronized int stop(int effectId) {
        // Linear search by value; an effect id sits on at most one slot, because play stops that
        // id before placing it.
        for (Map.Entry<Integer, Integer> entry : effectByPlayer.entrySet()) {
            if (entry.getValue() == effectId) {
                int slot = entry.getKey();
                players.get(slot).stop();
                free(slot);
                return 0;
            }
        }
        return -1;
    }

    synchronized void stopAll() {
        // Iterates a copy because free removes keys from effectByPlayer, which would break
        // iteration over the live key set.
        for (Integer slot : new ArrayList<>(effectByPlayer.keySet())) {
            players.get(slot).stop();
            free(slot);
        }
    }

    synchronized void setVolume(int volume) {
        this.volume = volume;
        for (ZegoMediaPlayer player : players) {
            player.setVolume(volume);
        }
    }

    synchronized int getPlayingCount() {
        return effectByPlayer.size();
    }

    synchronized void release() {
        stopAll();
        for (ZegoMediaPlayer player : players) {
            player.setEventWithIndexCallback(null);
            player.uninit();
        }
        players.clear();
        idlePlayers.clear();
        playerCallback = null;
    }

    /**
     * Reuses the oldest idle slot first; only when none is idle and fewer than four players exist
     * is a player created, its slot being its list position. Example: slots 0 and 1 busy and none
     * idle gives a new player on slot 2 with SDK index 6.
     */
    private Integer takePlayer() {
        if (!idlePlayers.isEmpty()) {
            return idlePlayers.remove(0);
        }
        if (players.size() >= MAX_PLAYERS) {
            return null;
        }
        ZegoMediaPlayer player = new ZegoMediaPlayer();
        int slot = players.size();
        player.init(0, FIRST_INDEX + slot);
        player.setVolume(volume);
        player.setEventWithIndexCallback(new EffectCallback());
        players.add(player);
        return slot;
    }

    private void free(int slot) {
        // Only a busy slot goes back to the idle list, and never twice, so an end event for a slot
        // already freed changes nothing.
        if (effectByPlayer.remove(slot) != null && !idlePlayers.contains(slot)) {
            idlePlayers.add(slot);
        }
    }

    private void onEffectEnded(int index) {
        Integer effectId;
        PlayerCallback callback;
        // The effect id and callback are read under the lock, but the callback runs after the lock
        // is released.
        synchronized (this) {
            // Example: an event for SDK index 5 maps to slot 1.
            int slot = index - FIRST_INDEX;
            effectId = effectByPlayer.get(slot);
            if (effectId == null) {
                return;
            }
            free(slot);
            callback = playerCallback;
        }
        if (callback != null) {
            callback.onPlayFinished(effectId);
        }
    }

    private class EffectCallback extends ZegoMediaPlayerWithIndexCallback {
        @Override
        public void onPlayStart(int index) {
        }

        @Override
        public void onPlayEnd(int index) {
            onEffectEnded(index);
        }

        @Override
        public void onPlayError(int errorCode, int index) {
            onEffectEnded(index);
        }
    }
}
