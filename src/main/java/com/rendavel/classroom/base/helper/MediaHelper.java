/*
 * Plays short audio clips through a pool of reusable MediaPlayer slots and measures the duration
 * of media. playWithLoop and playOnce pass a url to a lazily created singleton RecyclerPlayer. It
 * takes the first slot that is not playing, or appends a new one, tags the player and the slot
 * with an ever-increasing play index, and then prepares synchronously and starts. Completion and
 * error listeners find the slot again by url and index, report once to the stored callback and
 * mark the slot free. stopAll releases every player and empties the pool. getMediaDuration tries
 * MediaExtractor first and falls back to MediaPlayer, giving -1 when neither works.
 */
package com.rendavel.classroom.base.helper;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.rendavel.rtc.callback.RtcCallback;
import com.obvalia.utils.ContextUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MediaHelper {

    public static void playWithLoop(String url, boolean loop, RtcCallback callback) {
        // Throwables from the pool are swallowed here, but RecyclerPlayer.play already turns its
        // own failures into onFailure on the callback.
        try {
            // An empty url calls callback.onFailure with code -1 and starts no player.
            if (TextUtils.isEmpty(url)) {
                if (callback != null) {
                    callback.onFailure("rtc", "url is empty", -1);
                }
                return;
            }
            // Because prepare() inside play is synchronous, this call blocks until the source is
            // ready.
            RecyclerPlayer.getInstance().play(url, loop, callback);
        } catch (Throwable e) {
        }
    }

    public static void playOnce(String url, RtcCallback rtcCallback) {
        playWithLoop(url, false, rtcCallback);
    }

    public static void stopAll() {
        try {
            RecyclerPlayer.getInstance().releaseAll();
        } catch (Throwable e) {
        }
    }

    /**
     * Both probes return milliseconds, so the result has the same unit whichever one succeeds. The
     * player fallback runs only when the extractor gives a negative value.
     */
    public static long getMediaDuration(String mediaUrl) {
        long duration = getDurationByExtractor(mediaUrl);
        if (duration < 0) {
            duration = getDurationByPlayer(mediaUrl);
        }
        return duration;
    }

    /**
     * Reads the duration of the first track whose MIME type starts with "audio". A file with only
     * video tracks leaves -1, which sends getMediaDuration to the player fallback.
     */
    private static long getDurationByExtractor(String audioUrl) {
        long duration = -1;
        try {
            MediaExtractor mediaExtractor = new MediaExtractor();
            mediaExtractor.setDataSource(audioUrl);
            int numTracks = mediaExtractor.getTrackCount();
            int audioTrackIndex = -1;
            for (int i = 0; i < numTracks; i++) {
                MediaFormat mediaFormat = mediaExtractor.getTrackFormat(i);
                String mime = mediaFormat.getString(MediaFormat.KEY_MIME);
                if (null != mime && mime.startsWith("audio")) {
                    audioTrackIndex = i;
                    break;
                }
            }
            if (-1 != audioTrackIndex) {
                mediaExtractor.selectTrack(audioTrackIndex);
                MediaFormat format = mediaExtractor.getTrackFormat(audioTrackIndex);
                // KEY_DURATION is in microseconds, so 3,500,000 becomes 3500 ms.
                duration = format.getLong(MediaFormat.KEY_DURATION) / 1000;
            }
            mediaExtractor.release();
        } catch (Throwable e) {
        }

        return duration;
    }

    /**
     * Loads and prepares the whole source synchronously just to read getDuration, then releases
     * the player.
     */
    private static long getDurationByPlayer(String audioUrl) {
        long duration = -1;
        try {
            MediaPlayer player = new MediaPlayer();
            player.setDataSource(audioUrl);
            player.prepare();
            duration = player.getDuration();
            player.release();
        } catch (Throwable e) {
        }

        return duration;
    }

    /**
     * Pool of playback slots. Slots are never removed except by releaseAll, so the list grows to
     * the largest number of clips that were playing at the same time.
     */
    private static class RecyclerPlayer {
        private List<PlayerInfo> players;
        /**
         * Incremented on every play call and never reset, even by releaseAll, so each play gets an
         * index no earlier play had.
         */
        private int playIndex;
        private static RecyclerPlayer instance;

        public static RecyclerPlayer getInstance() {
            if (instance == null) {
                synchronized (RecyclerPlayer.class) {
                    if (instance == null) {
                        instance = new RecyclerPlayer();
                    }
                }
            }
            return instance;
        }

        /**
         * Matches on both url and play index, because the same url can be playing in several slots
         * at once.
         */
        private PlayerInfo findPlayerInfo(MediaPlayerWrapper player) {
            for (PlayerInfo info : getPlayerInfos()) {
                if (info != null && TextUtils.equals(player.sourceUrl, info.url) && info.index == player.playerIndex) {
                    return info;
                }
            }
            return null;
        }

        /**
         * Clears the slot so the next play can reuse it, and nulls the callback so it is invoked
         * at most once per play.
         */
        private void notifyPlayFinished(MediaPlayer player, boolean success, int what, int extra) {
            // Players that are not wrappers, and players whose tags match no slot, are only logged
            // and leave every slot untouched.
            if (player instanceof MediaPlayerWrapper) {
                PlayerInfo info = findPlayerInfo((MediaPlayerWrapper) player);
                if (info != null) {
                    // The MediaPlayer is kept rather than released, so the next play on this slot
                    // calls reset() on it and reuses it.
                    if (info.player != null) {
                        info.player.sourceUrl = null;
                        info.player.playerIndex = -1;
                        log(String.format(Locale.getDefault(), "player index: %d, notifyPlayFinished(): player release", info.index));
                    }
                    if (info.callback != null) {
                        if (success) {
                            info.callback.onSuccess(null);
                        } else {
                            info.callback.onFailure("rtc", "player error, what: " + what + ", extra: " + extra, -1);
                        }
                        info.callback = null;
                        log(String.format(Locale.getDefault(), "player index: %d, notifyPlayFinished(): callback release", info.index));
                    }

                    info.index = -1;
                    info.url = null;
                    info.playing = false;

                } else {
                    log("notifyPlayFinished(): can't find player");
                }
            } else {
                log("notifyPlayFinished(): class type error");
            }
        }

        /**
         * Fully releases the slot's MediaPlayer but leaves the slot in the list, where it counts
         * as free because playing is false.
         */
        private void releasePlayerInfo(PlayerInfo info) {
            if (info != null) {
                try {
                    // info.player is nulled after release, so the next play on this slot builds a
                    // fresh MediaPlayer.
                    if (info.player != null) {
                        if (info.player.isPlaying()) {
                            info.player.stop();
                        }
                        info.player.setLooping(false);
                        info.player.reset();
                        info.player.release();
                        info.player.sourceUrl = null;
                        info.player.playerIndex = -1;
                    }
                    info.playing = false;
                    info.player = null;
                    info.callback = null;
                    info.url = null;
                    info.index = -1;
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }

        /*package*/ List<PlayerInfo> getPlayerInfos() {
            // Created on first use; later calls return the same list.
            if (players == null) {
                players = new ArrayList<>();
            }
            return players;
        }

        /*package*/ void play(final String url, boolean looping, RtcCallback callback) {
            // 增加playIndex，作为唯一的ID标识，并传递给MediaPlayerWrapper用于区分播放器之间的差别
            ++playIndex;
            // The first play gets index 1; a second play while the first is still sounding gets
            // index 2 and a new slot. A third play after the first finishes gets index 3 and
            // reuses the first slot.
            final int index = playIndex;
            PlayerInfo theInfo = null;
            try {
                // 先找已经处于非播放状态的播放器：复用
                for (PlayerInfo info : getPlayerInfos()) {
                    if (info != null && !info.playing) {
                        theInfo = info;
                        break;
                    }
                }
                // 没找到：新建
                if (theInfo == null) {
                    theInfo = new PlayerInfo();
                    getPlayerInfos().add(theInfo);
                    log(String.format(Locale.getDefault(), "player index: %d, play(): create recycler player", index));
                } else {
                    log(String.format(Locale.getDefault(), "player index: %d, play(): find recycler player", index));
                }

                // A slot has no player when it is new or was emptied by releasePlayerInfo after a
                // failure.
                if (theInfo.player == null) {
                    MediaPlayerWrapper player = new MediaPlayerWrapper();
                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    player.setOnCompletionListener(this::onPlayerCompletion);
                    player.setOnErrorListener(this::onPlayerError);
                    theInfo.player = player;
                    log(String.format(Locale.getDefault(), "player index: %d, play(): create system player", index));
                } else {
                    // 重置播放器，准备播放
                    theInfo.player.reset();
                }

                // A url such as "/assets/ding.mp3" is opened from the app assets as "ding.mp3";
                // any other url goes straight to setDataSource.
                if (url.startsWith("/assets/")) {
                    String relativePath = url.substring("/assets/".length());
                    AssetManager assetManager = ContextUtil.getContext().getAssets();
                    AssetFileDescriptor afd = assetManager.openFd(relativePath);
                    theInfo.player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                } else {
                    theInfo.player.setDataSource(url);
                }

                // The tags and callback are set before prepare and start, so the listeners can
                // find this slot from the moment playback begins.
                theInfo.player.setLooping(looping);
                theInfo.player.sourceUrl = url;
                theInfo.player.playerIndex = index;
                theInfo.index = index;
                theInfo.url = url;
                theInfo.playing = true;
                theInfo.callback = callback;

                theInfo.player.prepare();
                theInfo.player.start();

                log(String.format(Locale.getDefault(), "player index: %d, play(): start play audio", index));
            } catch (Throwable t) {
                log("player index: " + index + ", play(): error->" + t);
                // Any failure, a null url included, empties the slot, which stays in the list for
                // reuse, and reports onFailure with code -1.
                releasePlayerInfo(theInfo);
                if (callback != null) {
                    callback.onFailure("rtc", "player error: " + t, -1);
                }
            }
        }

        /*package*/ void releaseAll() {
            // After this the list is empty, so the next play creates fresh slots and players.
            List<PlayerInfo> list = getPlayerInfos();
            for (PlayerInfo info : list) {
                releasePlayerInfo(info);
            }
            list.clear();
        }

        // 日志输出已关闭
        void log(String info) {
        }

        /**
         * With looping enabled MediaPlayer does not report completion, so a looping clip keeps its
         * slot busy until an error or stopAll.
         */
        private void onPlayerCompletion(MediaPlayer mediaPlayer) {
            RecyclerPlayer.this.notifyPlayFinished(mediaPlayer, true, 0, 0);
        }

        /**
         * Returning true marks the error as handled, so MediaPlayer does not also call the
         * completion listener, and the callback is notified once.
         */
        private boolean onPlayerError(MediaPlayer mediaPlayer, int what, int extra) {
            RecyclerPlayer.this.notifyPlayFinished(mediaPlayer, false, what, extra);
            return true;
        }
    }

    /**
     * Carries the url and play index of its current play, so the listeners can match a finished
     * player back to its slot.
     */
    private static class MediaPlayerWrapper extends MediaPlayer {
        private String sourceUrl;
        private int playerIndex;
    }

    /**
     * One pool slot. playing marks it busy, and index and url must equal the tags on its player
     * for findPlayerInfo to match it.
     */
    private static class PlayerInfo {
        boolean playing;
        RtcCallback callback;
        MediaPlayerWrapper player;
        String url;
        int index;
    }
}
