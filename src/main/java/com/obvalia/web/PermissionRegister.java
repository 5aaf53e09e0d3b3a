/*
 * Registers handlers on a web view's bridge so page script can check audio and camera permission
 * (optionally asking the user), read network status and media and call volume, and open the app's
 * system settings page. Each handler is a lambda that captures the web view's context once, at
 * registration. The permission handlers act only when that context is an Activity, because a
 * runtime permission request needs one. Replies go back through the bridge callback, either as a
 * Param payload or as an IWebBridge.Error.
 */
package com.obvalia.web;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.Settings;

import cn.cydevex.web.IWebBridge;

import com.obvalia.log.Param;
import com.obvalia.network.NetworkMonitor;
import com.obvalia.utils.permission.PermissionHelper;

import java.math.BigDecimal;

class PermissionRegister {

    private static float getVolume(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        float volume = 0;
        if (am != null) {
            float currentValue = am.getStreamVolume(AudioManager.STREAM_MUSIC);
            float maxValue = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Divides the current music-stream level by its maximum and rounds to three decimals
            // half-up, so level 7 of 15 gives 0.4666… and then 0.467; with no AudioManager the
            // result stays 0.
            volume = new BigDecimal(currentValue / maxValue).setScale(3, BigDecimal.ROUND_HALF_UP).floatValue();
        }
        return volume;
    }

    /**
     * Same ratio as getVolume, taken from the voice-call stream instead of the music stream.
     */
    private static float getVoiceCallVolume(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        float voiceCallVolume = 0;
        if (am != null) {
            float currentValue = am.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
            float maxValue = am.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
            voiceCallVolume = new BigDecimal(currentValue / maxValue).setScale(3, BigDecimal.ROUND_HALF_UP).floatValue();
        }
        return voiceCallVolume;
    }

    private static void openDetailSettingActivity(Context context) {
        Intent localIntent = new Intent();
        // The context may not be an Activity, and Android requires FLAG_ACTIVITY_NEW_TASK to start
        // an activity from any other context.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package URI built from this app's own package name makes the settings screen open this
        // app's details page.
        localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(localIntent);
    }

    private static boolean hasInternetPermission(Context context) {
        // A null context counts as having the permission, so the network check then rests on
        // NetworkMonitor alone.
        return context == null || context.checkCallingOrSelfPermission(
                Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED;
    }

    public static void registerPermissionHandler(final RendaVelWebView webView) {
        if (webView == null) {
            return;
        }

        // All five handlers are registered under the "device" module and share this context.
        final Context context = webView.getContext();

        // check audio
        {
            webView.getWebBridge().registerHandler("device", "checkAudio", (body, callback) -> {
                // When the context is not an Activity, the handler invokes neither callback and
                // returns false.
                if (context instanceof Activity) {
                    final boolean prompt = body.getBoolean("prompt");
                    boolean hasPermission = PermissionHelper.getInstance().hasAudioPermission(context);
                    if (hasPermission) {
                        callback.onSuccess(null);
                    } else if (prompt) {
                        PermissionHelper.getInstance().requestAudioPermission((Activity) context, granted -> {
                            if (granted) {
                                callback.onSuccess(null);
                            } else {
                                callback.onFailure(new IWebBridge.Error("device", "获取权限失败", 5));
                            }
                        });
                    } else {
                        callback.onFailure(new IWebBridge.Error("device", "获取权限失败", 5));
                    }
                }
                return context instanceof Activity;
            });
        }

        // check camera
        {
            // Same flow as checkAudio, using the camera permission.
            webView.getWebBridge().registerHandler("device", "checkCamera", (body, callback) -> {
                if (context instanceof Activity) {
                    final boolean prompt = body.getBoolean("prompt");
                    boolean hasPermission = PermissionHelper.getInstance().hasCameraPermission(context);
                    if (hasPermission) {
                        callback.onSuccess(null);
                    } else if (prompt) {
                        PermissionHelper.getInstance().requestCameraPermission((Activity) context, granted -> {
                            if (granted) {
                                callback.onSuccess(null);
                            } else {
                                callback.onFailure(new IWebBridge.Error("device", "获取权限失败", 5));
                            }
                        });
                    } else {
                        callback.onFailure(new IWebBridge.Error("device", "获取权限失败", 5));
                    }
                }
                return context instanceof Activity;
            });
        }

        // check Internet Permission and status
        {
            webView.getWebBridge().registerHandler("device", "checkNetwork", (body, callback) -> {
                Param param = new Param();
                // Status is 1 only when the app holds INTERNET and NetworkMonitor reports a
                // network, else 0; this handler always replies with success.
                param.put("status", hasInternetPermission(context) && NetworkMonitor.isNetworkAvailable() ? 1 : 0);
                callback.onSuccess(param);
                return true;
            });
        }

        // check volume
        {
            webView.getWebBridge().registerHandler("device", "checkVolume", (body, callback) -> {
                Param param = new Param();
                // Both values are ratios from 0 to 1 as computed above, e.g. 0.467 for level 7 of
                // 15.
                param.put("volume", getVolume(context));
                param.put("voiceCallVolume", getVoiceCallVolume(context));
                callback.onSuccess(param);
                return true;
            });
        }

        // open APP setting
        {
            webView.getWebBridge().registerHandler("device", "openAppSetting", ((body, callback) -> {
                // Replies success right after asking the system to open the page, not after the
                // user returns from it.
                openDetailSettingActivity(context);
                callback.onSuccess(null);
                return true;
            }));
        }
    }

}
