/*
 * Builds, shows and cancels Android notifications. Every show method ends in
 * showNotificationWithBitmap, which asks buildNotification for a notification and posts it under
 * the given id. showNotificationWithImageUrl first downloads and decodes a large icon, and posts
 * without one when that fails. On API 26 and later, createBuilder reads the static channel ids
 * that createNotificationChannels sets, so channels should be created before anything is built;
 * otherwise the builder gets an empty id. Sound, vibration and priority come from the caller's
 * flags, a silent-time check and a stored vibrate setting.
 */
package cn.weldalor.im.util;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import cn.cydevex.webview.ResourceManager;
import cn.weldalor.im.R;

import com.obvalia.utils.AndroidPlatformUtil;
import com.obvalia.utils.LogEx;
import com.obvalia.utils.SPUtil;
import com.obvalia.utils.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class NotifyUtils {

    /**
     * Removes the notification posted under notificationID, and does nothing if the manager cannot
     * be obtained.
     */
    public static void cancelNotification(Context context, int notificationID) {
        NotificationManager nm = (NotificationManager) context.getApplicationContext().
                getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancel(notificationID);
        }
    }

    /**
     * Shared by createNotificationChannels, which writes them, and createBuilder, which reads
     * them; both stay empty until channels are created on API 26 or later.
     */
    private static String normalChannelId = "", highChannelId = "";
    /**
     * A non-empty title replaces contentTitle, and an empty tickerText falls back to contentText,
     * so a call with title "A" and contentTitle "B" shows "A". The returned notification is not
     * posted. highPriority selects the channel on API 26 and later, and sets the priority field
     * before that.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static Notification buildNotification(Context context, int iconID, Bitmap largeIcon, String contentTitle, String contentText,
                                                 PendingIntent contentIntent, String title, String tickerText,
                                                 boolean bPlayDefaultSound, boolean forcePlaySound,
                                                 boolean highPriority) {
        if (!(title == null || title.isEmpty())) {
            contentTitle = title;
        }
        if (tickerText == null || tickerText.isEmpty()) {
            tickerText = contentText;
        }

        Notification.Builder builder = createBuilder(context, highPriority);
        builder.setContentTitle(contentTitle);
        builder.setContentText(contentText);
        builder.setContentIntent(contentIntent);
        builder.setSmallIcon(iconID);
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }
        builder.setTicker(tickerText);
        builder.setWhen(System.currentTimeMillis());
        // setShowWhen exists only from API 17, hence the version check.
        if (AndroidPlatformUtil.isSdkAtLeast(17)) {
            builder.setShowWhen(true);
        }

        Notification notify = builder.getNotification();

        //Set default notification for the to be created notification
        if ((forcePlaySound == false) && Util.isSilentTime() == true) {
            // During silent time, unless sound is forced, all defaults are cleared, so the
            // notification neither sounds nor vibrates. Otherwise vibration follows the
            // vibrate_settings preference, which defaults to on, and the default sound is added
            // only when bPlayDefaultSound is set.
            notify.defaults = 0;
        } else {
            if (SPUtil.getBoolean("vibrate_settings", true)) {
                notify.defaults |= Notification.DEFAULT_VIBRATE;
            } else {
                notify.defaults &= ~Notification.DEFAULT_VIBRATE;
            }

            if (bPlayDefaultSound == true) {
                notify.defaults |= Notification.DEFAULT_SOUND;
            }
        }

        //Set flags for the to be created notification
        notify.flags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;
        // The flags are assigned rather than combined, so only lights and auto-cancel on tap are
        // set. The LED blinks green, 500 ms on and 1000 ms off.
        notify.ledARGB = Color.GREEN;
        notify.ledOnMS = 500;
        notify.ledOffMS = 1000;
        // Below API 26 the priority lives on the notification itself; from API 26 the channel
        // chosen in createBuilder decides importance. NoSuchFieldError is caught for platforms
        // that lack the field.
        if (!AndroidPlatformUtil.isSdkAtLeast(Build.VERSION_CODES.O) && highPriority) {
            try {
                notify.priority = Notification.PRIORITY_HIGH;
            } catch (NoSuchFieldError ignored) {
            }
        }
        return notify;
    }

    /**
     * Does nothing below API 26. Otherwise the ids are derived from the package name, so "a.b"
     * gives "d.a.b.d" and "h.a.b.h". Two channels are then registered, low importance under the
     * normal id and high importance under the high id, both named from name plus a fixed label.
     */
    public static void createNotificationChannels(Context context, String packageName,
												  String name) {
        if (AndroidPlatformUtil.isSdkAtLeast(Build.VERSION_CODES.O)) {
            normalChannelId = "d." + packageName + ".d";
            highChannelId = "h." + packageName + ".h";
            // When isOppoRom reports true and the app's own package matches one fixed name, the
            // derived ids are replaced by fixed ones and four channels are registered. The normal
            // id gets low importance and the high id default importance, with two further fixed
            // ids at low and minimum importance.
            if (isOppoRom() && context.getPackageName().equals("com.alvevel.reading")) {
                normalChannelId = "chat_msg_chan";
                highChannelId = "pmsg_app_notice";
                NotificationChannel channelAll = new NotificationChannel(normalChannelId,
                        context.getString(R.string.notify_channel_chat_name),
                        NotificationManager.IMPORTANCE_LOW);
                NotificationChannel channelInteract = new NotificationChannel("pmsg_interact",
                        context.getString(R.string.notify_channel_interact_name),
                        NotificationManager.IMPORTANCE_LOW);
                NotificationChannel channelNotice = new NotificationChannel(highChannelId,
                        context.getString(R.string.notify_channel_notice_name),
                        NotificationManager.IMPORTANCE_DEFAULT);
                NotificationChannel channelOperate = new NotificationChannel("pmsg_operate",
                        context.getString(R.string.notify_channel_operate_name),
                        NotificationManager.IMPORTANCE_MIN);
                // Every channel is set up without lights or launcher badges.
                channelAll.enableLights(false);
                channelAll.setShowBadge(false);
                channelAll.setDescription(context.getString(R.string.notify_channel_chat_desc));
                channelNotice.enableLights(false);
                channelNotice.setShowBadge(false);
                channelNotice.setDescription(context.getString(R.string.notify_channel_notice_desc));
                channelOperate.enableLights(false);
                channelOperate.setShowBadge(false);
                channelOperate.setDescription(context.getString(R.string.notify_channel_operate_desc));
                channelInteract.enableLights(false);
                channelInteract.setShowBadge(false);
                channelInteract.setDescription(context.getString(R.string.notify_channel_interact_desc));

                NotificationManager notificationManager =
                        (NotificationManager)context.getApplicationContext().
                                getSystemService(Context.NOTIFICATION_SERVICE);
                if(notificationManager != null) {
                    notificationManager.createNotificationChannel(channelAll);
                    notificationManager.createNotificationChannel(channelNotice);
                    notificationManager.createNotificationChannel(channelOperate);
                    notificationManager.createNotificationChannel(channelInteract);
                }
            }else {
                NotificationChannel channelNormal = new NotificationChannel(normalChannelId,
                        name+"低级",
                        NotificationManager.IMPORTANCE_LOW);

                NotificationChannel channelHigh = new NotificationChannel(highChannelId,
                        name+"高级",
                        NotificationManager.IMPORTANCE_HIGH);
                channelNormal.enableLights(false);
                channelNormal.setShowBadge(false);
                channelHigh.enableLights(false);
                channelHigh.setShowBadge(false);

                NotificationManager notificationManager =
                        (NotificationManager)context.getApplicationContext().
                                getSystemService(Context.NOTIFICATION_SERVICE);
                if(notificationManager != null) {
                    notificationManager.createNotificationChannel(channelNormal);
                    notificationManager.createNotificationChannel(channelHigh);
                }
            }
        }
    }

    /**
     * From API 26 the builder is tied to the high or the normal channel id, and below that no
     * channel is used. The ids must already have been set by createNotificationChannels.
     */
    public static Notification.Builder createBuilder(Context context, boolean highPriority) {
        if(AndroidPlatformUtil.isSdkAtLeast(Build.VERSION_CODES.O)) {
            if (highPriority) {
                return new Notification.Builder(context, highChannelId);
            } else {
                return new Notification.Builder(context, normalChannelId);
            }
        }else {
            return new Notification.Builder(context);
        }
    }

    /**
     * Any non-empty value for the queried build property counts as a match. When the property is
     * empty or unreadable, the upper-cased manufacturer string decides.
     */
    private static boolean isOppoRom() {
        final String systemManufacturer = Build.MANUFACTURER.toUpperCase();
        String version = getSystemProperty("ro.build.version.opporom");
        if(!TextUtils.isEmpty(version)) {
            return true;
        }
        return systemManufacturer.equals("OPPO");
    }

    /**
     * Runs the getprop shell command and returns the first line of its output, or null when there
     * is no output or reading throws IOException.
     */
    private static String getSystemProperty(String propKey) {
        String line;
        BufferedReader input = null;
        try {
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + propKey);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            // Closed here and again in finally; closing a reader that is already closed has no
            // effect.
            input.close();
        } catch (IOException ex) {
            LogEx.logError("Unable to read sysprop " + propKey);
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    LogEx.logError("Exception while closing InputStream");
                }
            }
        }
        return line;
    }


    /**
     * Builds the notification and posts it under notiId; posting again with the same id replaces
     * the one already shown. If the manager cannot be obtained, nothing is shown.
     */
    public static void showNotificationWithBitmap(Context context, int iconID, Bitmap largeIcon, String contentTitle,
            int notiId, String contentText,
            PendingIntent contentIntent, String title, String tickerText, boolean playSound, boolean forcePlaySound,  boolean highPriority) {
        Notification notification = buildNotification(context, iconID, largeIcon, contentTitle, contentText, contentIntent, title, tickerText, playSound, forcePlaySound, highPriority);

        NotificationManager mgr = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (mgr != null) {
            mgr.notify(notiId, notification);
        }
    }

    /**
     * Posts a custom-layout notification on the normal channel, without the sound, vibration and
     * light settings of buildNotification. flags replace the notification's flags only when
     * positive, so 0 keeps what the builder produced.
     */
    public static void showRemoteViewNotification(Context context, int iconID, String tickerText,
            int notiId, int flags, RemoteViews remoteViews) {

        Notification.Builder builder = createBuilder(context, false);
        builder.setSmallIcon(iconID);
        builder.setTicker(tickerText);
        // setCustomContentView is used from API 24, and setContent before that.
        if (AndroidPlatformUtil.isSdkAtLeast(Build.VERSION_CODES.N)) {
            builder.setCustomContentView(remoteViews);
        } else {
            builder.setContent(remoteViews);
        }
        builder.setWhen(System.currentTimeMillis());

        Notification notification = builder.getNotification();
        if (flags > 0) {
            notification.flags = flags;
        }

        NotificationManager mgr = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (mgr != null) {
            mgr.notify(notiId, notification);
        }
    }

    /**
     * An empty imageUrl shows the notification at once, without a large icon. Otherwise it is
     * posted only when the download callback runs. It still appears, with no large icon, if the
     * local path is empty, the file cannot be decoded or the download fails.
     */
    public static void showNotificationWithImageUrl(final Context context, String imageUrl, final int iconID, final String contentTitle,
            int notiId, final String contentText, final PendingIntent contentIntent, final String title, String tickerText, boolean playSound, boolean forcePlaySound,  final boolean highPriority) {
        if (!TextUtils.isEmpty(imageUrl)) {
            ResourceManager.getInstance().downloadResource(imageUrl, new ResourceManager.OnDownloadResourceCallback() {
                @Override
                public void onSuccess(boolean fromCache, String url, String localPath) {
                    if (TextUtils.isEmpty(localPath)) {
                        showNotificationWithBitmap(context, iconID, null, contentTitle, notiId, contentText, contentIntent, title, tickerText, playSound, forcePlaySound, highPriority);
                        return;
                    }
                    if (localPath.startsWith("file://")) {
                        localPath = localPath.substring(7);
                    }
                    Bitmap bitmap = com.obvalia.image.Util.decodeBitmap(localPath, new BitmapFactory.Options());
                    if (bitmap == null) {
                        LogEx.logDebug("load bitmap error");
                        showNotificationWithBitmap(context, iconID, null, contentTitle, notiId, contentText, contentIntent, title, tickerText, playSound, forcePlaySound, highPriority);
                    } else {
                        LogEx.logDebug("load bitmap success");
                        showNotificationWithBitmap(context, iconID, bitmap, contentTitle, notiId, contentText, contentIntent, title, tickerText, playSound, forcePlaySound, highPriority);
                    }
                }

                @Override
                public void onFail(String url, int errorCode, String errorMsg) {
                    showNotificationWithBitmap(context, iconID, null, contentTitle, notiId, contentText, contentIntent, title, tickerText, playSound, forcePlaySound, highPriority);
                }
            });
        } else {
            showNotificationWithBitmap(context, iconID, null, contentTitle, notiId, contentText, contentIntent, title, tickerText, playSound, forcePlaySound, highPriority);
        }
    }

    /**
     * Same as cancelNotification.
     */
    public static void dismissNotification(Context context, int id) {
        cancelNotification(context, id);
    }

    /**
     * forcePlaySound is fixed to false, so silent time mutes it, and no large icon is used.
     */
    public static void showSimpleNotification(Context context, int iconID, String contentTitle,
                                              int notiId, String contentText,
                                              PendingIntent contentIntent, String title, String tickerText,
                                              boolean playSound, boolean highPriority){
        showNotification(context, iconID, contentTitle, notiId, contentText, contentIntent, title, tickerText, playSound, false, highPriority);
    }

    /**
     * Shows the notification with no large icon.
     */
    public static void showNotification(Context context, int iconID, String contentTitle, int notiId, String contentText,
                                        PendingIntent contentIntent, String title, String tickerText, boolean playSound, boolean forcePlaySound, boolean highPriority) {
        showNotificationWithBitmap(context, iconID, null, contentTitle, notiId, contentText, contentIntent, title, tickerText, playSound, forcePlaySound, highPriority);
    }

    /**
     * Takes its large icon from resourceUrl, with forcePlaySound fixed to false.
     */
    public static void showNotificationWithResourceUrl(Context context, String resourceUrl,
                                                       int iconID, String contentTitle, int notiId, String contentText,
                                                       PendingIntent contentIntent, String title, String tickerText, boolean playSound, boolean highPriority) {
        showNotificationWithImageUrl(context, resourceUrl, iconID, contentTitle, notiId, contentText, contentIntent, title, tickerText, playSound, false, highPriority);
    }
}
