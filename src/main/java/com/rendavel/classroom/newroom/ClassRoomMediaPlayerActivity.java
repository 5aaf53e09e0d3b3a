/*
 * Classroom screen base that serves playback requests from the web page and keeps one entry per
 * player id in players. An entry is either a local player (system wrapper or ExoPlayer) that plays
 * by itself, or an SDK entry whose calls go to rtcEngine.getPlayer(id). Request methods mostly
 * return 0 when handled and 1 for an unknown id, with exceptions noted per method. State, position
 * and error events from both kinds go back to the page through mediaPlayerRegister, which
 * registerListeners binds to the web bridge. releaseResources tears all of this down and nulls the
 * collections.
 */
package com.rendavel.classroom.newroom;

import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;

import cn.cydevex.ui.ViewUtil;

import com.rendavel.classroom.base.bridge.MediaPlayerRegister;
import com.rendavel.classroom.base.helper.MediaHelper;
import com.rendavel.classroom.base.model.MediaPlayerInfo;
import com.rendavel.classroom.base.player.ExoPlayer;
import com.rendavel.classroom.base.player.MediaPlayer;
import com.rendavel.onlineclass.classroom.listener.VideoViewManager;
import com.rendavel.onlineclass.helper.VideoLogHelper;
import com.rendavel.rtc.rtc.RTCHelper;
import com.rendavel.rtc.rtc.RTCPlayer;
import com.obvalia.log.TKLog;
import com.obvalia.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 支持内部播放器的课堂基础界面
 */
public abstract class ClassRoomMediaPlayerActivity extends ClassRoomBaseActivity implements MediaPlayerRegister.OnPlayerCallback, MediaPlayer.OnStateChangedListener, MediaPlayer.OnPositionChangedListener {

    /**
     * 声音播放注册类
     */
    private MediaPlayerRegister mediaPlayerRegister = MediaPlayerRegister.newInstance();

    /**
     * 播放器列表
     */
    protected Map<Long, com.rendavel.classroom.base.player.MediaPlayer> players = new HashMap<>();

    /**
     * 播放器界面列表
     */
    protected Map<Long, VideoViewManager> videoViewManagers = new HashMap<>();

    /**
     * 更新播放器状态
     */
    private void updatePlayerState(long playerId, int state) {
        // The null check matters because releaseResources nulls the register.
        if (mediaPlayerRegister != null) {
            mediaPlayerRegister.notifyStateChanged(playerId, state);
        }
    }

    /**
     * 更新播放器位置
     */
    private void updatePlayerPosition(long playerId, long position) {
        if (mediaPlayerRegister != null) {
            // The position is narrowed to int for the register.
            mediaPlayerRegister.notifyPosition(playerId, (int) position);
        }

    }

    /**
     * 根据播放器属性创建播放器
     */
    private com.rendavel.classroom.base.player.MediaPlayer createMediaPlayer(MediaPlayerInfo playerInfo) {
        // Returns null when the id already has a player, so createPlayer keeps the existing one.
        if (!players.containsKey(playerInfo.getPlayerId())) {
            MediaPlayer mediaPlayer;
            if (shouldUseExoPlayer()) {
                mediaPlayer = new ExoPlayer(playerInfo);
            } else {
                mediaPlayer = new com.rendavel.classroom.base.player.MediaPlayer(playerInfo);
            }
            mediaPlayer.attach(this);
            mediaPlayer.setStateListener(this);
            mediaPlayer.setPositionListener(this);
            mediaPlayer.setCompleteCallback(new MediaPlayer.PlayCompleteCallback() {
                @Override
                public void onComplete() {
                }

                @Override
                public void onError(long id, String message) {

                    // The page hears about the error first, before any player swap.
                    if (mediaPlayerRegister != null) {
                        mediaPlayerRegister.notifyError(id, message);
                    }

                    // 错误信息含 -38 时切换到 ExoPlayer，否则切回系统播放器
                    boolean changePlayer = false;
                    if (!TextUtils.isEmpty(message)) {
                      if (message.contains("-38")) {
                        changePlayer = true;
                      }
                    }
                  // A replacement is built only when the current mode differs from the target, and
                  // the preference is written before it. The replacement reuses the original
                  // playerInfo and this same callback, so its later errors are handled here too.
                  if (changePlayer) {
                      if (!shouldUseExoPlayer()) {
                          SPUtil.putBoolean("play_media_use_exoplayer", true, true);
                          players.remove(id);
                          MediaPlayer mediaPlayer;
                          mediaPlayer = new ExoPlayer(playerInfo);
                          mediaPlayer.attach(ClassRoomMediaPlayerActivity.this);
                          mediaPlayer.setStateListener(ClassRoomMediaPlayerActivity.this);
                          mediaPlayer.setPositionListener(ClassRoomMediaPlayerActivity.this);
                          mediaPlayer.setCompleteCallback(this);
                          players.put(id, mediaPlayer);
                      }
                  } else {
                      if (shouldUseExoPlayer()) {
                          SPUtil.putBoolean("play_media_use_exoplayer", false, true);
                          MediaPlayer mediaPlayer;
                          mediaPlayer = new com.rendavel.classroom.base.player.MediaPlayer(playerInfo);
                          mediaPlayer.attach(ClassRoomMediaPlayerActivity.this);
                          mediaPlayer.setStateListener(ClassRoomMediaPlayerActivity.this);
                          mediaPlayer.setPositionListener(ClassRoomMediaPlayerActivity.this);
                          mediaPlayer.setCompleteCallback(this);
                          players.put(id, mediaPlayer);
                      }
                  }
                    String errorMessage = "MediaPlayer";

                    // Every error is reported to monitoring with its raw message, whether or not a
                    // swap happened.
                    TKLog.reportMonitorPair(errorMessage,message);
                }
            });
            return mediaPlayer;
        }
        return null;
    }

    /**
     * 创建sdk播放器view
     *
     * @param playerId 播放器id
     * @param audio    是否支持声音
     * @param index    索引
     */
    private View createSdkPlayerView(long playerId, boolean audio, int index) {
        // Returns null when the engine has no player for this id. createPlayer then returns -1,
        // but the map entry it already added stays.
        RTCPlayer player = rtcEngine.getPlayer(playerId);
        if (player != null) {
            SurfaceView view = new SurfaceView(this);
            // index is the number of SDK players that existed before this one, counted in
            // createPlayer.
            player.start(playerId, audio, index);
            player.setStateChangedCallback((id, state) -> updatePlayerState(id, state));
            player.setProgressCallback((id, position) -> updatePlayerPosition(id, position));
            player.setPlayCompleteCallback(new RTCPlayer.PlayCompleteCallback() {
                @Override
                public void onComplete() {
                }

                @Override
                public void onFileError(long playId, String message) {
                    if (mediaPlayerRegister!= null){
                        mediaPlayerRegister.notifyError(playId, message);
                    }

                }
            });
            player.setView(view);
            return view;
        }
        return null;
    }

    @Override
    public int preloadPlayer(long playerId, String url, int startPos) {
        // Returns 1 for an unknown id and 2 for a null url. For an SDK player, the engine's
        // openFile result is returned unchanged; local players are not preloaded and get 0.
        com.rendavel.classroom.base.player.MediaPlayer player = players.get(playerId);
        if (player == null) {
            TKLog.reportMonitorPair("MediaPlayer","player not found.");
            return 1;
        }
        if (url == null) {
            TKLog.reportMonitorPair("MediaPlayer","url is null.");
            return 2;
        }
        if (player.getPlayerInfo().useSdkPlayer()) {
            if (rtcEngine != null && rtcEngine.getPlayer(playerId) != null) {
                return rtcEngine.getPlayer(playerId).openFile(url, startPos);
            } else {
                TKLog.reportMonitorPair("MediaPlayer","play error: not supported.");
                return -1;
            }
        }
        return 0;
    }

    @Override
    public int setPlayRate(long playerId, float rate) {
        // Only local players change speed; SDK players and unknown ids both return 1.
        com.rendavel.classroom.base.player.MediaPlayer player = players.get(playerId);
        if (player != null) {
            if (!player.getPlayerInfo().useSdkPlayer()) {
                player.setSpeed(rate);
            } else {
                return 1;
            }
        } else {
            return 1;
        }
        return 0;
    }

    @Override
    public void onPositionChanged(long playerId, int position) {
        if (mediaPlayerRegister != null) {
            mediaPlayerRegister.notifyPosition(playerId, position);
        }
    }

    @Override
    public long getDuration(String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        if (!url.startsWith("http") && !url.startsWith("file://")) {
            return -1;
        }
        if (url.startsWith("file://")) {
            url = RTCHelper.resolveAssetPath(this, url);
        }
        return MediaHelper.getMediaDuration(url);
    }

    @Override
    public int destroyPlayer(long playerId) {
        // For a known id, the entry is removed even when the engine holds no matching player.
        com.rendavel.classroom.base.player.MediaPlayer player = players.get(playerId);
        if (player == null) {
            return 1;
        }
        if (!player.getPlayerInfo().useSdkPlayer()) {
            player.stop();
        }else{
            if (rtcEngine!= null && rtcEngine.getPlayer(playerId)!=null){
                rtcEngine.getPlayer(playerId).release();
            }
        }
        players.remove(playerId);
        return 0;
    }


    @Override
    public int pausePlayer(long playerId) {
        com.rendavel.classroom.base.player.MediaPlayer player = players.get(playerId);
        if (player == null) {
            return 1;
        }
        // A player in state 4 returns 2 and is not paused.
        if (player.getState() == 4) {
            return 2;
        }
        // When the engine lacks the player, the failure is only logged and 0 is still returned;
        // resume, seek and stop behave the same way.
        if (player.getPlayerInfo().useSdkPlayer()) {
            if (rtcEngine != null && rtcEngine.getPlayer(playerId) != null) {
                rtcEngine.getPlayer(playerId).pause();
            } else {
                String errorPause = "pause error: not supported";
                TKLog.reportMonitorPair("MediaPlayer",errorPause);
            }
        } else {
            player.pause();
        }
        return 0;
    }

    @Override
    public int getPlayerState(long playerId) {
        // -1 marks an unknown id; otherwise the wrapper's own state is returned, for SDK entries
        // too.
        com.rendavel.classroom.base.player.MediaPlayer player = players.get(playerId);
        if (player == null) {
            return -1;
        } else {
            return player.getState();
        }
    }

    @Override
    public int getPlayerPosition(long playerId) {
        com.rendavel.classroom.base.player.MediaPlayer player = players.get(playerId);
        if (player == null) {
            return -1;
        }
        if (player.getPlayerInfo().useSdkPlayer()) {
            if (rtcEngine != null && rtcEngine.getPlayer(playerId) != null) {
                return (int) rtcEngine.getPlayer(playerId).getPosition();
            } else {
                String errorPlayerPosition = "getPosition error: not supported";
                TKLog.reportMonitorPair("MediaPlayer",errorPlayerPosition);
                return -1;
            }
        } else {
            return player.getCurrentPosition();
        }
    }

    /**
     * Only local players are released; SDK entries are dropped from the map without calling the
     * engine. Unlike releaseResources, the map stays usable afterwards.
     */
    public void stopAndClearPlayers() {
        if (players != null) {
            for (Map.Entry<Long, MediaPlayer> item : players.entrySet()) {
                if (item.getValue().getPlayerInfo() != null) {
                    if (item.getValue().getPlayerInfo().useSdkPlayer()) {

                    } else {
                        item.getValue().release();
                    }
                }
            }
            players.clear();
        }
    }

    @Override
    public int startPlayback(long playerId, String url, int startPos, boolean loop) {
        // Codes match preloadPlayer, but an SDK player the engine lacks gives -1 here rather than
        // 0.
        com.rendavel.classroom.base.player.MediaPlayer player = players.get(playerId);
        if (player == null) {
            TKLog.reportMonitorPair("MediaPlayer","player not found");
            return 1;
        }
        if (url == null) {
            TKLog.reportMonitorPair("MediaPlayer","url is null");
            return 2;
        }

        if (player.getPlayerInfo().useSdkPlayer()) {
            if (rtcEngine != null && rtcEngine.getPlayer(playerId) != null) {
                rtcEngine.getPlayer(playerId).playFile(url, startPos, loop);
            } else {
                String error = "play error: not supported";
                TKLog.reportMonitorPair("MediaPlayer",error);
                return -1;
            }
        } else {
            player.play(url, startPos, loop);
        }
        return 0;
    }

    @Override
    public int setPlayerVolume(long playerId, int volume) {
        com.rendavel.classroom.base.player.MediaPlayer player = players.get(playerId);
        if (player == null) {
            return -1;
        }
        // Volume is applied only through the SDK, and the engine's result is returned. Local
        // players, unknown ids and missing engine players all give -1.
        if (player.getPlayerInfo().useSdkPlayer()) {
            if (rtcEngine != null && rtcEngine.getPlayer(playerId) != null) {
                return rtcEngine.getPlayer(playerId).setVolume(volume);
            }
        }
        return -1;
    }

    @Override
    public void releaseResources() {
        // Afterwards players, videoViewManagers and mediaPlayerRegister are null. The request
        // methods read players without a null check, so they are only usable before this runs.
        super.releaseResources();
        if (players != null) {
            for (Map.Entry<Long, MediaPlayer> item : players.entrySet()) {
                if (item.getValue().getPlayerInfo() != null) {
                    if (item.getValue().getPlayerInfo().useSdkPlayer()) {

                    } else {
                        item.getValue().release();
                    }
                }
            }
            players.clear();
            players = null;
        }

        if (videoViewManagers != null) {
            videoViewManagers.clear();
            videoViewManagers = null;
        }

        if (mediaPlayerRegister != null) {
            mediaPlayerRegister.release();
            mediaPlayerRegister = null;
        }
    }

    @Override
    public int resumePlayer(long playerId) {
        com.rendavel.classroom.base.player.MediaPlayer player = players.get(playerId);
        if (player == null) {
            return 1;
        }
        if (player.getPlayerInfo().useSdkPlayer()) {
            if (rtcEngine != null && rtcEngine.getPlayer(playerId) != null) {
                rtcEngine.getPlayer(playerId).resume();
            } else {
                String errorResume = "resume error: not supported";
                TKLog.reportMonitorPair("MediaPlayer",errorResume);
            }
        } else {
            player.resume();
        }
        return 0;
    }

    @Override
    public void clearSliders() {
        super.clearSliders();
        // Only the view managers are cleared; player entries remain.
        if (videoViewManagers != null) {
            videoViewManagers.clear();
        }
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        // webView is used without a null check, so it must already be set when this runs.
        if (mediaPlayerRegister != null) {
            mediaPlayerRegister.registerHandlers(webView.getWebBridge());
            mediaPlayerRegister.setPlayerCallback(this);
        }
    }

    /**
     * For SDK players, start is passed straight to play. Local players do nothing and return 0.
     */
    @Override
    public int playDirect(long playerId, boolean start) {
        com.rendavel.classroom.base.player.MediaPlayer player = players.get(playerId);
        // Unknown ids give 1; an SDK entry with no engine player gives -1.
        if (player == null) {
            return 1;
        }
        if (player.getPlayerInfo().useSdkPlayer()) {
            if (rtcEngine != null && rtcEngine.getPlayer(playerId) != null) {
                rtcEngine.getPlayer(playerId).play(start);
            } else {
                return -1;
            }
        }
        return 0;
    }

    @Override
    public int createPlayer(MediaPlayerInfo playerInfo) {
        // SDK players need an engine; a repeat id returns 0 without creating anything.
        if (playerInfo.useSdkPlayer()) {
            if (rtcEngine != null) {
                long playerId = playerInfo.getPlayerId();
                if (players.containsKey(playerId)) {
                    return 0;
                }
                // Example: with two SDK players present, count is 2 and the new view gets index 2.
                // When count reaches 3 under an engine named zego, the next one is refused with
                // -1.
                int count = 0;
                for (Map.Entry<Long, MediaPlayer> item : players.entrySet()) {
                    if (item.getValue() != null && item.getValue().getPlayerInfo().useSdkPlayer()) {
                        count++;
                    }
                }
                // zego 引擎下限制 sdk 播放器数量
                if (count >= 3 && rtcEngine.getDesc().getName().equals("zego")) {
                    TKLog.reportMonitorPair("MediaPlayer","The number of MediaPlayer exceeds the limit");
                    return -1;
                }
                // The map entry for an SDK player is a plain wrapper built from its info; playback
                // itself runs in the engine.
                MediaPlayer player = new MediaPlayer(playerInfo);
                players.put(playerId, player);
                View view = createSdkPlayerView(playerId, playerInfo.audioEnabled(), count);
                // The view is attached only if a VideoViewManager already exists for this id;
                // otherwise creation still returns 0 with the view unattached.
                if (view != null) {
                    VideoViewManager videoViewManager = videoViewManagers.get(playerId);
                    if(videoViewManager != null){
                        videoViewManager.setUpVideoView(view);
                        VideoLogHelper.INSTANCE.log("ClassroomMediaPlayer: 120");
                    }
                    return 0;
                }
                return -1;
            } else {
                String error = "create error: not supported";
                TKLog.reportMonitorPair("MediaPlayer",error);
                return -1;
            }
        } else {
            // For a duplicate id, createMediaPlayer returns null, so the existing entry stays and
            // 0 is still returned.
            MediaPlayer player = createMediaPlayer(playerInfo);
            if (player != null) {
                players.put(playerInfo.getPlayerId(), player);
                // Video surfaces are made visible before they are handed to the manager, and only
                // if one is registered for this id.
                if (player.isVideoPlayer()) {
                    View view = player.getSurfaceView();
                    VideoViewManager videoViewManager = videoViewManagers.get(player.getPlayerId());
                    if(videoViewManager != null) {
                        ViewUtil.setVisible(true, view);
                        videoViewManager.setUpVideoView(view);
                        VideoLogHelper.INSTANCE.log("ClassroomMediaPlayer 188");
                    }
                }

            }
        }
        return 0;
    }

    @Override
    public void onStateChanged(long playerId, int state) {
        if (mediaPlayerRegister != null) {
            mediaPlayerRegister.notifyStateChanged(playerId, state);
        }
    }

    @Override
    public int seekPlayer(long playerId, int position) {
        // Codes and the missing-engine case work as in pausePlayer, minus the state-4 check.
        com.rendavel.classroom.base.player.MediaPlayer player = players.get(playerId);
        if (player == null) {
            return 1;
        }
        if (player.getPlayerInfo().useSdkPlayer()) {
            if (rtcEngine != null && rtcEngine.getPlayer(playerId) != null) {
                rtcEngine.getPlayer(playerId).seek(position);
            } else {
                String error = "seek error: not supported";
                TKLog.reportMonitorPair("MediaPlayer",error);
            }
        } else {
            player.seekTo(position);
        }
        return 0;
    }

    @Override
    public int stopPlayer(long playerId) {
        // Codes and the missing-engine case work as in seekPlayer.
        com.rendavel.classroom.base.player.MediaPlayer player = players.get(playerId);
        if (player == null) {
            return 1;
        }
        if (player.getPlayerInfo().useSdkPlayer()) {
            if (rtcEngine != null && rtcEngine.getPlayer(playerId) != null) {
                rtcEngine.getPlayer(playerId).stop();
            } else {
                String error = "stop error: not supported";
                TKLog.reportMonitorPair("MediaPlayer",error);
            }
        } else {
            player.stop();
        }
        return 0;
    }
}
