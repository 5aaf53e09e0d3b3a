/*
 * Keeps a persistent notification in step with a shared voice player, showing the current clip's
 * title and subtitle with a play or pause button and a close button. showNotification stores the
 * clip, registers this object as a listener tagged with the clip's URL when the player holds that
 * clip, and rebuilds the notification views. onStatusChanged then redraws or cancels the
 * notification as the player moves between playing, paused and idle, but only while the play mode
 * is 1. The buttons send broadcast intents with pause, play or close actions.
 */
package com.obvalia.baselogic.voice;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import cn.weldalor.im.util.NotifyUtils;

import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.talk.baselogic.R;
import com.obvalia.talk.baseui.utils.voice.VoicePlayer;
import com.obvalia.talk.baseui.utils.voice.VoicePlayerStatus;
import com.obvalia.utils.ContextUtil;

public class VoiceNotifyViewController implements VoicePlayer.OnStatusChangedListener {

    /**
     * Guards lazy creation in getInstance so concurrent callers get one controller.
     */
    private static final Object lock = new Object();
    private static VoiceNotifyViewController instance;

    private final VoicePlayer player = VoicePlayer.getInstance();
    private String voiceUrl;
    private String title;
    private String subtitle;

    public static VoiceNotifyViewController getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new VoiceNotifyViewController();
            }
        }
        return instance;
    }

    @Override
    public void onStatusChanged(VoicePlayerStatus status) {
        switch (status) {
            case kPause:
            case kPlaying:
                // Redraws with the last stored clip details so the button icon follows the
                // player's new state.
                if (player.getPlayMode() == 1) {
                    showNotification(this.title, this.subtitle, this.voiceUrl);
                }
                break;
            case kIdle:
                if (player.getPlayMode() == 1) {
                    // Going idle removes the notification and stops listening.
                    cancelNotification();
                }
                break;
            default:
                break;
        }
    }

    public void cancelNotification() {
        // Uses the same notification id that showNotification posts under, so it removes that
        // notification.
        NotifyUtils.cancelNotification(BaseApp.getInstance(), -10000);
        player.removeTaggedListener(voiceUrl, this);
    }

    private RemoteViews remoteViews;

    public void showNotification(String title, String subtitle, String url) {
        // Switching to another clip first unregisters from the old URL, so its status changes no
        // longer redraw this notification.
        if (voiceUrl != null && !voiceUrl.equals(url)) {
            player.removeTaggedListener(voiceUrl, this);
        }
        voiceUrl = url;
        this.title = title;
        this.subtitle = subtitle;
        boolean audioControllerState;
        // Only when the player is actually playing this URL does the button show pause; preparing
        // or any other status for this URL keeps the listener but shows play.
        if (player.getStatus() == VoicePlayerStatus.kPlaying
                && player.getCurrentUri().equals(url)) {
            player.addTaggedListener(voiceUrl, this);
            audioControllerState = true;
        } else if (player.getStatus() == VoicePlayerStatus.kPreparing
                && player.getCurrentUri().equals(url)) {
            player.addTaggedListener(voiceUrl, this);
            audioControllerState = false;
        } else if (player.getCurrentUri().equals(url)) {
            player.addTaggedListener(voiceUrl, this);
            audioControllerState = false;
        } else {
            // A different clip is current, so nothing is listened to and the button shows play.
            player.removeTaggedListener(voiceUrl, this);
            audioControllerState = false;
        }

        int drawableRes = R.mipmap.icon_notification_play;

        if (audioControllerState) {
            drawableRes = R.mipmap.icon_notification_pause;
        }
        // The views are built once and reused; every call overwrites the icon, button image, texts
        // and click targets.
        if (null == remoteViews) {
            remoteViews = new RemoteViews(ContextUtil.getContext().getPackageName(),
                    R.layout.view_voice_notification);
            remoteViews.setImageViewResource(R.id.iv_notification_icon, BaseApp.getInstance().getLogoResId());
        }
        remoteViews.setImageViewResource(R.id.iv_notification_icon, BaseApp.getInstance().getLogoResId());
        remoteViews.setImageViewResource(R.id.iv_play_control, drawableRes);
        remoteViews.setTextViewText(R.id.tv_notification_title, title);
        remoteViews.setTextViewText(R.id.tv_notification_subtitle, subtitle);

        int flags = 0;
        // From API level S on, a PendingIntent must state its mutability, so immutable is
        // requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }

        Intent buttonIntent;
        if (audioControllerState) {
            buttonIntent = new Intent("com.obvalia.talk.baseui.utils.voice.pause");
            buttonIntent.putExtra("voice_controller", "pause");
        } else {
            buttonIntent = new Intent("com.obvalia.talk.baseui.utils.voice.play");
            buttonIntent.putExtra("voice_controller", "play");
        }

        // Both PendingIntents use request code 0 but differ in action, so the system keeps them
        // distinct.
        PendingIntent audioControllerPendingIntent = PendingIntent.getBroadcast(BaseApp.getInstance(), 0, buttonIntent, flags);

        buttonIntent = new Intent("com.obvalia.talk.baseui.utils.voice.close");
        buttonIntent.putExtra("voice_controller", "close");
        PendingIntent colseAudioControllerPendingIntent = PendingIntent.getBroadcast(BaseApp.getInstance(), 0, buttonIntent, flags);

        remoteViews.setOnClickPendingIntent(R.id.iv_play_control, audioControllerPendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.iv_close, colseAudioControllerPendingIntent);
        // FLAG_NO_CLEAR stops the user from swiping the notification away; cancelNotification
        // removes it instead.
        NotifyUtils.showRemoteViewNotification(BaseApp.getInstance(), BaseApp.getInstance().getLogoResId(), BaseApp.getInstance()
                .getString(R.string.app_name), -10000, Notification.FLAG_NO_CLEAR,
                remoteViews);
    }
}
