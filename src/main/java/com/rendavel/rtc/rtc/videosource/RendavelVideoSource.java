/*
 * Opens the camera through CameraFactory, preferring the camera2 engine unless the params select
 * camera1 and falling back to camera1 when camera2 fails. It also counts preview frames on a
 * private check thread. A task on that thread samples and resets the count every second and, after
 * ten samples, reports them with their average through TKLog. start sets up the thread and task
 * before the base class starts the engine, and onDataComplete removes them after the base
 * teardown.
 */
package com.rendavel.rtc.rtc.videosource;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;

import com.rendavel.rtc.camerakit.capture.CameraFactory;
import com.rendavel.rtc.camerakit.capture.CameraLog;
import com.rendavel.rtc.camerakit.capture.CameraVern;
import com.rendavel.rtc.camerakit.capture.CaptureParams;
import com.rendavel.rtc.camerakit.capture.PixelFormat;
import com.rendavel.rtc.camerakit.capture.interfaces.CameraEngine;
import com.obvalia.log.Param;
import com.obvalia.log.TKLog;

import org.json.JSONArray;

public class RendavelVideoSource extends BaseVideoSource {

    /**
     * Static, so every instance's check task synchronizes on the same object.
     */
    private static final byte[] LOCK = new byte[0];

    private Handler checkHandler;
    private HandlerThread checkThread;

    /**
     * Per-second frame counts collected since the last report.
     */
    private JSONArray frameCounts = new JSONArray();
    private volatile int frameCount = 0;

    public RendavelVideoSource(final Context context,
                              final int rotation,
                              final boolean isFrontFacing,
                              final boolean isMirrored) {
        super(context, rotation, isFrontFacing, isMirrored);
    }

    /**
     * With incr, adds one and returns the new count. Without it, returns the count and resets it
     * to 0 in one step under the instance lock.
     */
    private synchronized int takeFrameCount(boolean incr) {
        if (incr) {
            ++frameCount;
            return frameCount;
        }

        int value = frameCount;

        frameCount = 0;
        return value;
    }

    @Override
    public void start(CameraEngine.Result result) {
        if (null == checkThread) {
            checkThread = new HandlerThread("RendavelVideoSource");
            checkThread.start();
        }

        // The check task is posted only when the handler is newly created, so one task runs per
        // session.
        if (null == checkHandler) {
            checkHandler = new Handler(checkThread.getLooper());
            checkHandler.post(new VideoFrameCheckTask());
        }
        super.start(result);
    }

    @Override
    public void onDataComplete() {
        super.onDataComplete();

        if (null != checkHandler) {
            checkHandler.removeCallbacksAndMessages(null);
            checkHandler = null;
        }

        if (null != checkThread) {
            checkThread.quit();
            checkThread = null;
        }
        // Clearing previewRotation makes the next session draw with the computed rotation until a
        // caller sets it again.
        previewRotation = -1;

        CameraLog.debug("onDataComplete: resource released");
    }

    @Override
    public void onPreviewFrame(byte[] data, int width, int height, int rotation, PixelFormat pixelFormat) {
        super.onPreviewFrame(data, width, height, rotation, pixelFormat);

        // Counting is posted to the check thread, so it runs in order with the sampling task.
        if (null != checkHandler) {
            checkHandler.post(() -> countFrame());
        }
    }

    @NonNull
    @Override
    CameraEngine createCameraEngine(final CameraEngine.Result result, final CaptureParams params) {
        // CameraVern.ONE selects camera1 directly. Any other value tries camera2 first.
        final boolean tryCamera2 = CameraVern.ONE != params.getCameraVern();
        return createEngine(new CameraEngine.Result() {
            @Override
            public void onResult(boolean issueResult) {
                if (issueResult) {
                    CameraLog.debug("startCameraEngine: open camera" + (tryCamera2? "2" : "1") + " engine result: " + issueResult);
                    notifyResult(issueResult, result);
                } else {
                    if (tryCamera2) {
                        // The fallback engine replaces the stored one through setCameraEngine, so
                        // stop releases the camera1 engine. The caller's result hears only the
                        // fallback outcome, not the camera2 failure.
                        setCameraEngine(createEngine(new CameraEngine.Result() {
                            @Override
                            public void onResult(boolean issueResult2) {
                                CameraLog.debug("startCameraEngine: downgrade to camera1 engine and result: " + issueResult2);
                                notifyResult(issueResult2, result);
                            }
                        }, params, false));
                    } else {
                        CameraLog.debug("startCameraEngine: open camera1 engine result: " + issueResult);
                        notifyResult(issueResult, result);
                    }
                }
            }
        }, params, tryCamera2);
    }

    private void countFrame() {
        takeFrameCount(true);
    }

    final void notifyResult(final boolean result, CameraEngine.Result callback) {
        if (null != callback) {
            callback.onResult(result);
        }
    }

    /**
     * Params and the engine callback are set before startCapture, so the first frames and the
     * result reach this source.
     */
    final CameraEngine createEngine(CameraEngine.Result result, CaptureParams params, boolean tryCamera2) {
        CameraLog.debug("initCameraEngine: camera start init, use camera2: " + tryCamera2);
        CameraEngine engine = CameraFactory.create(getContext(), tryCamera2);
        engine.setCaptureParams(params);
        engine.setEngineCallback(this);
        engine.startCapture(result);
        return engine;
    }

    private class VideoFrameCheckTask implements Runnable {

        @Override
        public void run() {
            try {
                synchronized (LOCK) {
                    if (null == checkHandler) {
                        return;
                    }

                    // Drops any other pending copy of this task before the reschedule below.
                    checkHandler.removeCallbacks(this);
                    frameCounts.put(takeFrameCount(false));

                    // Example: ten samples summing to 287 report an average of 287 / 10 = 28,
                    // because the division is integer.
                    if (frameCounts.length() >= 10) {
                        int sum = 0;
                        for (int i = 0; i < frameCounts.length(); ++i) {
                            sum += frameCounts.getInt(i);
                        }

                        Param param = new Param();
                        param.put("videoframes", frameCounts);
                        param.put("avarage", sum / 10);
                        TKLog.reportParam(8040, param);

                        frameCounts = new JSONArray();
                    }


                    // Reschedules itself every second. The loop ends when onDataComplete clears
                    // the pending task and nulls checkHandler, which the check above sees.
                    checkHandler.postDelayed(this, 1000);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

}
