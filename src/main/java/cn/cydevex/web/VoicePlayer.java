package cn.cydevex.web;

import android.content.Context;
import android.text.TextUtils;

/**
 * The one shared player of web pages and screens: playing a url stops the one before. A status
 * listener is set for one url and hears only the plays of that url.
 */
public class VoicePlayer {
    private static final VoicePlayer instance = new VoicePlayer();

    private final DependentVoicePlayer player = new DependentVoicePlayer();
    private String currentUrl;
    private String listenedUrl;
    private IWebBridge.OnStatusChangedListener statusListener;
    private boolean loop;

    private VoicePlayer() {
        player.setStatusListener(status -> {
            if (statusListener != null && TextUtils.equals(listenedUrl, currentUrl)) {
                statusListener.onPlayerStatusChanged(status);
            }
        });
    }

    public static VoicePlayer getInstance() {
        return instance;
    }

    public void setStatusListener(String url, IWebBridge.OnStatusChangedListener listener) {
        listenedUrl = url;
        statusListener = listener;
    }

    public void play(Context context, String url) {
        player.stop();
        currentUrl = url;
        player.play(context, url, loop ? -1 : 0);
    }

    /**
     * Applies to the play in progress and to later ones.
     */
    public void setLoop(boolean loop) {
        this.loop = loop;
        player.setLoopForever(loop);
    }

    public void pause() {
        player.pause();
    }

    public void resume() {
        player.resume();
    }

    public void stop() {
        player.stop();
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public VoicePlayerStatus getStatus() {
        return player.getStatus();
    }

    public boolean isError() {
        return player.isError();
    }
}
