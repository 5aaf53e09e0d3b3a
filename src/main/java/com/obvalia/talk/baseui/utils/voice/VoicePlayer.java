package com.obvalia.talk.baseui.utils.voice;

import android.content.Context;
import android.media.MediaPlayer;

import com.obvalia.utils.ContextUtil;
import com.obvalia.utils.Event;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app's one voice clip player: playing a clip stops the one before. Tagged listeners are kept
 * per clip uri and hear only of their clip's status; untagged ones hear every change.
 */
public class VoicePlayer {

    public interface OnStatusChangedListener {
        void onStatusChanged(VoicePlayerStatus status);
    }

    public enum EventType {
        kStartPlay
    }

    /**
     * What the playing-voice notice shows: who speaks, a title, the clip and its length in
     * seconds.
     */
    public static class VoiceMessage {
        public final String avatarUrl;
        public final String title;
        public final String uri;
        public final int duration;

        public VoiceMessage(String avatarUrl, String title, String uri, int duration) {
            this.avatarUrl = avatarUrl;
            this.title = title;
            this.uri = uri;
            this.duration = duration;
        }
    }

    private static final VoicePlayer INSTANCE = new VoicePlayer();

    private final HashMap<String, List<OnStatusChangedListener>> listeners = new HashMap<>();
    private final List<OnStatusChangedListener> untaggedListeners = new ArrayList<>();
    private MediaPlayer player;
    private VoicePlayerStatus status = VoicePlayerStatus.kIdle;
    private String currentUri = "";
    private int playMode;

    private VoicePlayer() {
    }

    public static VoicePlayer getInstance() {
        return INSTANCE;
    }

    /**
     * The folder downloaded voice clips are kept in.
     */
    public static String getCachePath() {
        File dir = new File(ContextUtil.getContext().getCacheDir(), "voice");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * Plays the clip from its start (a url or a file path).
     */
    public void play(Context context, String uri) {
        stop();
        currentUri = uri == null ? "" : uri;
        setStatus(VoicePlayerStatus.kPreparing);
        MediaPlayer created = new MediaPlayer();
        player = created;
        try {
            created.setDataSource(currentUri);
            created.setOnPreparedListener(mp -> {
                mp.start();
                setStatus(VoicePlayerStatus.kPlaying);
            });
            created.setOnCompletionListener(mp -> {
                setStatus(VoicePlayerStatus.kComplete);
                EventBus.getDefault().post(new Event(VoicePlayerStatus.kComplete));
                release();
                setStatus(VoicePlayerStatus.kIdle);
            });
            created.setOnErrorListener((mp, what, extra) -> {
                release();
                setStatus(VoicePlayerStatus.kIdle);
                return true;
            });
            created.prepareAsync();
        } catch (Exception e) {
            release();
            setStatus(VoicePlayerStatus.kIdle);
        }
    }

    public void pause() {
        if (player != null && status == VoicePlayerStatus.kPlaying) {
            player.pause();
            setStatus(VoicePlayerStatus.kPause);
        }
    }

    public void resume() {
        if (player != null && status == VoicePlayerStatus.kPause) {
            player.start();
            setStatus(VoicePlayerStatus.kPlaying);
        }
    }

    public void stop() {
        if (player != null) {
            release();
            setStatus(VoicePlayerStatus.kIdle);
        }
    }

    public void seekTo(int position) {
        if (player != null && (status == VoicePlayerStatus.kPlaying || status == VoicePlayerStatus.kPause)) {
            player.seekTo(position);
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void setStatus(VoicePlayerStatus newStatus) {
        status = newStatus;
        List<OnStatusChangedListener> list = new ArrayList<>(untaggedListeners);
        List<OnStatusChangedListener> tagged = listeners.get(currentUri);
        if (tagged != null) {
            list.addAll(tagged);
        }
        for (OnStatusChangedListener listener : list) {
            listener.onStatusChanged(newStatus);
        }
    }

    public VoicePlayerStatus getStatus() {
        return status;
    }

    public String getCurrentUri() {
        return currentUri;
    }

    /** The uri of the clip playing now, or "" when none plays. */
    public String getPlayingTag() {
        return status == VoicePlayerStatus.kPlaying ? currentUri : "";
    }

    /** Milliseconds into the clip; 0 when none is loaded. */
    public int getCurrentPosition() {
        return player != null && status != VoicePlayerStatus.kPreparing ? player.getCurrentPosition() : 0;
    }

    /** The clip's length in milliseconds; 0 until it is prepared. */
    public int duration() {
        return player != null && status != VoicePlayerStatus.kPreparing ? player.getDuration() : 0;
    }

    /** 1 while the clip plays with its notification shown; 0 otherwise. */
    public int getPlayMode() {
        return playMode;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    /** Hears every status change, whichever clip it is for. */
    public void addListener(OnStatusChangedListener listener) {
        if (!untaggedListeners.contains(listener)) {
            untaggedListeners.add(listener);
        }
    }

    public void removeListener(OnStatusChangedListener listener) {
        untaggedListeners.remove(listener);
    }

    /** Hears the status changes of the clip with this uri only. */
    public void addTaggedListener(String uri, OnStatusChangedListener listener) {
        List<OnStatusChangedListener> list = listeners.get(uri);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(uri, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void removeTaggedListener(String uri, OnStatusChangedListener listener) {
        List<OnStatusChangedListener> list = listeners.get(uri);
        if (list != null) {
            list.remove(listener);
        }
    }
}
