/*
 * Samples device and process state every five seconds on its own "RTC" HandlerThread and reports
 * it with TKLog, under a value picked from the RTC vendor at construction. Each report holds
 * process memory, battery level, the average page FPS since the previous report, voice-call and
 * media volume ratios, the live audio route, speakerphone state, room id and class type. FPS
 * values arrive through the FpsMonitorSubscriber callback and are summed until UploadTask averages
 * and clears them. start2 begins reporting and stop ends it. Those two methods, the FPS callback
 * and the task all synchronize on one lock.
 */
package com.rendavel.classroom.base.helper;

import android.app.ActivityManager;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaRouter;
import android.os.BatteryManager;
import android.os.Debug;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.rendavel.rtc.rtc.RTCEngineFactory;
import com.obvalia.log.Param;
import com.obvalia.log.TKLog;
import com.obvalia.log.monitor.MonitorManager;
import com.obvalia.log.monitor.subscriber.FpsMonitorSubscriber;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

public class RtcDataUploader implements FpsMonitorSubscriber {
    /**
     * Static, so every instance of this class synchronizes on the same object.
     */
    private static final byte[] lock = new byte[0];

    private final Context context;
    private final long roomId;
    private final int classType;
    private Handler handler;
    private HandlerThread handlerThread;
    private volatile int fpsSum;
    private volatile int fpsCount;
    private final int serverPort;
    private boolean monitorRegistered = false;
    private AudioManager audioManager;
    private MediaRouter mediaRouter;
    private BatteryManager batteryManager;
    /**
     * A single Runnable instance, so removeCallbacks can drop its pending posts before it is
     * posted again.
     */
    private final UploadTask uploadTask = new UploadTask();

    public RtcDataUploader(Context context, long roomId, int classType) {
        this.roomId = roomId;
        this.classType = classType;
        // Holding the application context means no Activity is retained across the periodic
        // reports.
        this.context = context.getApplicationContext();
        int vendor = RTCEngineFactory.getInstance().getVendor();
        // Fixed at construction, so a vendor change after this point does not change where reports
        // go.
        if (vendor == 2) {
            this.serverPort = 8099;
        } else if (vendor == 3) {
            this.serverPort = 8199;
        } else {
            this.serverPort = 8299;
        }
    }

    /**
     * System services in this class are looked up lazily and cached until stop clears them.
     * Returns the name of the selected live-audio route, or "unknown" when there is no router or
     * no route.
     */
    private CharSequence getRouteName() {
        if (null == mediaRouter) {
            mediaRouter = (MediaRouter) context.getSystemService(Context.MEDIA_ROUTER_SERVICE);
        }
        if (null != mediaRouter) {
            MediaRouter.RouteInfo selectedRoute = mediaRouter.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_AUDIO);
            return selectedRoute != null ? String.valueOf(selectedRoute.getName()) : "unknown";
        }

        return "unknown";
    }

    private int getBatteryLevel() {
        if (null == batteryManager) {
            batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        }

        // 0 stands in for a missing battery manager, so in reports it looks the same as an empty
        // battery.
        return batteryManager != null ? batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) : 0;
    }

    /**
     * Converts a kilobyte count string to whole MB: "204800" gives 200 and "1023" gives 0. Empty
     * or non-numeric input gives 0.
     */
    private int parseKilobytes(final String mem) {
        if (TextUtils.isEmpty(mem)) {
            return 0;
        }

        try {
            return Integer.parseInt(mem) / 1024;
        } catch (Throwable ignore) {
            return 0;
        }
    }

    /**
     * Prefers the per-process memory summary, with each part in MB. ramAppAllocation is the Java
     * heap limit, and ramAppUsage is the sum of the six parts. Each part is rounded down
     * separately before summing, so the total can be a few MB under the true figure.
     */
    private Map<String, Object> getMemoryInfo() {
        Map<String, Object> info = new HashMap<>();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (null != activityManager) {
            int[] info_sz = new int[1];
            info_sz[0] = android.os.Process.myPid();
            Debug.MemoryInfo[] memoryInfoArray = activityManager.getProcessMemoryInfo(info_sz);

            if (null != memoryInfoArray && memoryInfoArray.length > 0 && null != memoryInfoArray[0]) {
                Debug.MemoryInfo myMemoryInfo = memoryInfoArray[0];
                int java = parseKilobytes(myMemoryInfo.getMemoryStat("summary.java-heap"));
                int native_ = parseKilobytes(myMemoryInfo.getMemoryStat("summary.native-heap"));
                int code = parseKilobytes(myMemoryInfo.getMemoryStat("summary.code"));
                int stack = parseKilobytes(myMemoryInfo.getMemoryStat("summary.stack"));
                int graphics = parseKilobytes(myMemoryInfo.getMemoryStat("summary.graphics"));
                int other = parseKilobytes(myMemoryInfo.getMemoryStat("summary.private-other"));
                long nRetjavaHeap = Runtime.getRuntime().maxMemory() / 1048576L;
                info.put("javaHeap", java);
                info.put("nativeHeap", native_);
                info.put("code", code);
                info.put("stack", stack);
                info.put("graphics", graphics);
                info.put("others", other);
                info.put("ramAppAllocation", nRetjavaHeap);
                info.put("ramAppUsage", (long) (code + graphics + java + native_ + stack + other));
                return info;
            }
        }

        // fall back to runtime heap figures when process memory info is unavailable
        long nRetjavaHeap = Runtime.getRuntime().totalMemory() / 1048576L;
        long nRetjavaHeapT = Runtime.getRuntime().maxMemory() / 1048576L;
        // In this fallback, usage is the heap currently reserved by the runtime rather than the
        // whole process, and no per-part keys are sent.
        info.put("ramAppAllocation", nRetjavaHeapT);
        info.put("ramAppUsage", nRetjavaHeap);

        return info;
    }

    private String getSpeakerState() {
        if (null == audioManager) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }

        if (null != audioManager) {
            try {
                return audioManager.isSpeakerphoneOn() ? "on" : "off";
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                return "error";
            }
        } else {
            return "error";
        }
    }

    /**
     * Ratio of current to maximum volume for a stream, rounded half-up to three decimals: 7 of 15
     * gives 0.467. A reported maximum of 0 is replaced by 15 to avoid dividing by zero. -1 means
     * there is no audio manager.
     */
    private float getVolumeRatio(int type) {
        if (null == audioManager) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }

        if (null != audioManager) {
            float max = audioManager.getStreamMaxVolume(type);
            float current = audioManager.getStreamVolume(type);

            if (0 == max) {
                max = 15;
            }

            BigDecimal bg = new BigDecimal(current / max);
            return bg.setScale(3, RoundingMode.HALF_UP).floatValue();
        } else {
            return -1;
        }
    }

    @Override
    public void onFpsChanged(int fps, String msg, boolean display) {
        // The lock keeps the sum and count consistent with UploadTask, which reads and clears
        // them.
        synchronized (lock) {
            fpsSum += fps;
            fpsCount++;
        }
    }

    /**
     * Cancels pending reports, ends the thread and unsubscribes from FPS updates. A task already
     * holding the lock finishes its report first. A task that reaches the lock afterwards sees a
     * null handler and returns without reposting.
     */
    public void stop() {
        synchronized (lock) {
            if (null != handler) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }

            if (null != handlerThread) {
                handlerThread.quit();
                handlerThread = null;
            }

            MonitorManager.unsubscribe(this);
            monitorRegistered = false;
            fpsSum = 0;
            fpsCount = 0;
            audioManager = null;
            mediaRouter = null;
            batteryManager = null;
        }
    }

    /**
     * Creates the thread, handler and subscription only when they are missing, so repeated calls
     * reuse them. Each call restarts the cycle with an immediate report.
     */
    public RtcDataUploader start2() {
        synchronized (lock) {
            if (null == handlerThread) {
                handlerThread = new HandlerThread("RTC");
                handlerThread.start();
            }

            if (null == handler) {
                handler = new Handler(handlerThread.getLooper());
            }

            if (!monitorRegistered) {
                MonitorManager.subscribe(this);
                monitorRegistered = true;
            }

            fpsCount = 0;
            // Seeds the first report: with fpsCount at 0 the task reports fpsSum as it stands, so
            // the immediate report shows 60.
            fpsSum = 60;
            handler.removeCallbacks(uploadTask);
            handler.post(uploadTask);

            return this;
        }
    }

    private class UploadTask implements Runnable {
        @Override
        public void run() {
            try {
                synchronized (lock) {
                    if (null == handler) {
                        return;
                    }

                    // Drops any other queued run of this task, so only the postDelayed below stays
                    // scheduled.
                    handler.removeCallbacks(this);
                    // Average of the values received, e.g. a sum of 290 over 5 callbacks gives 58.
                    // With no callbacks the raw sum is reported, which is 0 after a previous
                    // report cleared it.
                    final int fps = fpsCount > 0 && fpsSum > 0 ? fpsSum / fpsCount : fpsSum;
                    fpsSum = 0;
                    fpsCount = 0;
                    final int batteryLevel = getBatteryLevel();
                    Map<String, Object> memory = getMemoryInfo();

                    Param param = new Param(memory);
                    param.put("battery", batteryLevel);
                    param.put("roomid", roomId);
                    param.put("pageFps", fps);
                    param.put("volume", getVolumeRatio(AudioManager.STREAM_VOICE_CALL));
                    param.put("media_volume", getVolumeRatio(AudioManager.STREAM_MUSIC));
                    param.put("route", getRouteName());
                    param.put("speaker", getSpeakerState());
                    param.put("classType", classType);

                    TKLog.reportParam(serverPort, param);
                    // Schedules the next report 5000 ms later on the same handler. An exception
                    // before this line is printed and ends the cycle until start2 is called again.
                    handler.postDelayed(this, 5 * 1000);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }
}
