/*
 * Sends camera preview frames to three places: an optional face render, a CameraVideoConsumer fed
 * on a "CameraSink" HandlerThread, and an on-screen FISORenderView. start creates the sink thread,
 * asks the subclass for a CameraEngine and registers an accelerometer listener whose events
 * re-read the display rotation. stop releases the engine and clears the consumer. The engine's
 * onDataComplete callback then tears down the sink thread, the face render and per-session render
 * state. The preview draw angle comes from previewRotation when a caller has set it, otherwise
 * from deviceRotation computed in applyRotation.
 */
package com.rendavel.rtc.rtc.videosource;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener2;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.WindowManager;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.rendavel.face.interfaces.IFaceRender;
import com.rendavel.rtc.camerakit.callback.CameraStatusWrapper;
import com.rendavel.rtc.camerakit.callback.OnFirstLocalVideoFrameCallback;
import com.rendavel.rtc.camerakit.callback.OpenCameraFailureCallback;
import com.rendavel.rtc.camerakit.capture.CameraLog;
import com.rendavel.rtc.camerakit.capture.CaptureParams;
import com.rendavel.rtc.camerakit.capture.PixelFormat;
import com.rendavel.rtc.camerakit.capture.interfaces.CameraEngine;
import com.rendavel.rtc.camerakit.render.FISORenderView;
import com.rendavel.rtc.constants.RotationDevice;
import com.rendavel.rtc.rtc.RTCHelper;
import com.rendavel.rtc.rtc.utils.ThreadHelper;

import org.jetbrains.annotations.NotNull;

public abstract class BaseVideoSource implements
        CameraEngine.CameraEngineCallback, SensorEventListener2, CameraStatusWrapper {
    private Context appContext;
    private volatile boolean mirrored;
    private volatile boolean frontFacing;

    private volatile CameraVideoConsumer videoConsumer;
    private CaptureParams captureParams;

    private SensorManager sensorManager;
    private CameraEngine cameraEngine;
    private volatile boolean firstFrameReceived;
    private volatile OnFirstLocalVideoFrameCallback firstFrameCallback;
    private volatile OpenCameraFailureCallback cameraFailureCallback;

    private volatile FISORenderView renderView;
    @Nullable
    private volatile IFaceRender faceRender;
    /**
     * Last size given to the render view. -1 forces setFrameSize on the next frame.
     */
    private volatile int frameWidth, frameHeight;
    /**
     * Render angle from applyRotation. It can be negative and is brought into 0..359 when a frame
     * is drawn.
     */
    private volatile int deviceRotation;
    private volatile HandlerThread sinkThread;
    private volatile Handler sinkHandler;

    /**
     * Last display rotation seen by the sensor listener. -1 makes the first sensor event apply its
     * rotation.
     */
    private int lastRotation = -1;
    /**
     * Right-angle override for preview drawing, set by updateRotation or onVideoRotation. -1 means
     * the computed rotation is used.
     */
    public volatile int previewRotation = -1;

    private volatile boolean renderEnabled = true;

    public BaseVideoSource(final Context context,
                           final int rotation,
                           final boolean isFrontFacing,
                           final boolean isMirrored) {
        // Only the application context is kept, so the source does not hold an Activity alive.
        this.appContext = context.getApplicationContext();
        this.mirrored = isMirrored;
        this.frontFacing = isFrontFacing;
        this.captureParams = new CaptureParams.Builder().build();

        // videoConsumer is still null here, so this call only sets deviceRotation.
        applyRotation(rotation);
    }

    /**
     * The subclass builds and starts the engine and passes result along. The returned engine is
     * kept for releaseEngine.
     */
    @NotNull
    abstract CameraEngine createCameraEngine(CameraEngine.Result result, CaptureParams params);

    /**
     * The accelerometer only serves as a trigger, and onSensorChanged reads the real orientation
     * from the display. Without a SensorManager or an accelerometer, no updates arrive and
     * deviceRotation keeps its last value.
     */
    private void startOrientationObserver() {
        lastRotation = -1;
        SensorManager manager = getSensorManager();
        if (null == manager) {
            CameraLog.error("startObserveOrientation: SensorManager not supported");
            return;
        }

        Sensor orientationSensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (null == orientationSensor) {
            CameraLog.warn("startObserveOrientation: SpeedSensor not supported");
            return;
        }
        manager.registerListener(this, orientationSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Nulling sensorManager makes a second call do nothing and makes getSensorManager fetch the
     * service again on the next start.
     */
    private void stopOrientationObserver() {
        if (this.sensorManager != null) {
            this.sensorManager.unregisterListener(this);
            this.sensorManager = null;
        }
    }

    /**
     * With an engine, stopCapture receives result. Without one, a non-null result is still told
     * success through ThreadHelper, so the caller gets a callback either way.
     */
    private void releaseEngine(CameraEngine.Result result) {
        if (null != cameraEngine) {
            cameraEngine.stopCapture(result);
            cameraEngine = null;
        } else if (null != result) {
            ThreadHelper.post(() -> notifySuccess(result));
        }
        stopOrientationObserver();
    }

    private SensorManager getSensorManager() {
        if (sensorManager == null) {
            sensorManager = (SensorManager) appContext.getSystemService(Context.SENSOR_SERVICE);
        }
        return this.sensorManager;
    }

    /**
     * The thread and the handler are checked separately, so each is created only when missing.
     */
    private void ensureSinkThread() {
        if (null == sinkThread) {
            sinkThread = new HandlerThread("CameraSink");
            sinkThread.start();
        }
        if (null == sinkHandler) {
            sinkHandler = new Handler(sinkThread.getLooper());
        }
    }

    /**
     * Runs on the sink thread and reads the consumer at that moment, so frames still queued after
     * stop clears the consumer are dropped.
     */
    private void dispatchFrame(byte[] data, int width, int height, int rotation, PixelFormat pixelFormat) {
        CameraVideoConsumer consumer = this.getVideoConsumer();

        if (null != consumer) {
            consumer.onVideoFrame(data, width, height, rotation, pixelFormat);
        }
    }

    /**
     * Pending frames are removed before the looper quits, so none reach the consumer during
     * teardown.
     */
    private void stopSinkThread() {
        if (null != sinkHandler) {
            sinkHandler.removeCallbacksAndMessages(null);
            sinkHandler = null;
        }

        if (null != sinkThread) {
            sinkThread.quit();
            sinkThread = null;
        }
    }

    public final void setRenderView(FISORenderView videoView) {
        renderView = videoView;
        CameraLog.debug("setBeautyVideoView: beautyVideoView valid: " + (videoView != null));
    }

    public void setFaceRender(@Nullable IFaceRender faceRender) {
        this.faceRender = faceRender;
    }

    protected final void setCameraEngine(CameraEngine cameraEngine) {
        this.cameraEngine = cameraEngine;
    }

    public final void setVideoConsumer(CameraVideoConsumer consumer) {
        videoConsumer = consumer;
        CameraLog.debug("setVideoConsumer: consumer valid: " + (consumer != null));
    }

    public void setFirstFrameCallback(OnFirstLocalVideoFrameCallback callback) {
        this.firstFrameCallback = callback;
    }

    public void setCameraFailureCallback(OpenCameraFailureCallback callback) {
        this.cameraFailureCallback = callback;
    }

    public final void setCaptureParams(CaptureParams captureParams) {
        this.captureParams = captureParams;
    }

    /**
     * Each angle is applied only when RTCHelper.isRightAngle accepts it, and a rejected value
     * leaves that setting unchanged. The publish angle goes straight to the current consumer. The
     * preview angle is stored for onPreviewFrame.
     */
    public void updateRotation(int publishRotation, int previewRotation) {
        if (RTCHelper.isRightAngle(publishRotation)) {
            CameraVideoConsumer consumer = getVideoConsumer();
            if (consumer != null) {
                consumer.setPublishRotation(publishRotation);
            }

            CameraLog.debug("publish video rotation received: " + publishRotation + ", preview: " + false);
        }

        if (RTCHelper.isRightAngle(previewRotation)) {
            this.previewRotation = previewRotation;
            CameraLog.debug("preview video rotation received: " + previewRotation + ", preview: " + true);
        }
    }

    /**
     * Handles a single angle. preview chooses between the stored preview override and the
     * consumer's publish rotation.
     */
    public void onVideoRotation(final boolean preview, final int rotation) {
        boolean valid = RTCHelper.isRightAngle(rotation);
        CameraLog.debug("video rotation received: " + rotation + ", preview: " + preview + ", valid: " + valid);

        if (!valid) {
            return;
        }

        if (preview) {
            previewRotation = rotation;
        } else {
            CameraVideoConsumer consumer = getVideoConsumer();
            if (consumer != null) {
                consumer.setPublishRotation(rotation);
            }
        }
    }

    /**
     * captureParams is rebuilt with defaults because stop sets it to null. The sink thread is
     * created before the engine, so the first frame from the new engine finds sinkHandler ready.
     */
    @CallSuper
    public void start(CameraEngine.Result result) {
        if (null == captureParams) {
            captureParams = new CaptureParams.Builder().build();
        }

        frameWidth = -1;
        frameHeight = -1;

        ensureSinkThread();

        cameraEngine = createCameraEngine(result, captureParams);
        startOrientationObserver();
    }

    /**
     * releaseEngine already stops the orientation observer, so the second call does nothing. Sink
     * thread and render state are left for onDataComplete.
     */
    @CallSuper
    public void stop(CameraEngine.Result result) {
        releaseEngine(result);
        stopOrientationObserver();
        videoConsumer = null;
        captureParams = null;
        cameraFailureCallback = null;
    }

    /**
     * The face render is stopped and dropped only when ready; one that never became ready stays
     * set. firstFrameReceived is reset so the next session reports its first frame again, but
     * firstFrameCallback is cleared and must be set again.
     */
    @Override
    @CallSuper
    public void onDataComplete() {
        if (null != faceRender && faceRender.isReady()) {
            faceRender.stop();
            faceRender = null;
        }
        stopSinkThread();

        frameWidth = -1;
        frameHeight = -1;
        renderView = null;
        firstFrameCallback = null;
        firstFrameReceived = false;
    }

    @Override
    @CallSuper
    public void onPreviewFrame(final byte[] data,
                           final int width,
                           final int height,
                           final int rotation,
                           final PixelFormat pixelFormat) {
        // Order per frame: first-frame check, face filter, copy to the sink, then draw.
        checkFirstFrame(width, height);


        applyFilter(data, width, height, rotation, pixelFormat);

        // The copy gives the sink thread its own array, so the consumer reads the frame after this
        // method returns, whatever later happens to data.
        if (null != sinkHandler) {
            byte[] copied = new byte[data.length];
            System.arraycopy(data, 0, copied, 0, data.length);
            sinkHandler.post(() -> dispatchFrame(copied, width, height, rotation, pixelFormat));
        }

        final FISORenderView renderView = this.renderView;
        if (null != renderView && renderEnabled) {
            // setFrameSize runs only when the size changes from the last drawn frame.
            if (frameWidth != width || frameHeight != height) {
                renderView.setFrameSize(width, height);
                frameWidth = width;
                frameHeight = height;
            }

            // Without an override, front-facing or mirrored sources draw at 270. Otherwise
            // deviceRotation is used: for example, -90 draws at (-90 + 360) % 360 = 270.
            if (previewRotation >= 0) {
                renderView.renderFrame(data, pixelFormat, previewRotation);
            } else {

                if (isFrontFacing() || isMirrored()) {
                    renderView.renderFrame(data, pixelFormat, 270);
                } else {
                    renderView.renderFrame(data, pixelFormat, (deviceRotation + 360) % 360);
                }

            }
        }
    }

    /**
     * Fires at most once per session. The callback is read into a local before posting, so
     * clearing the field later does not affect the posted call.
     */
    final void checkFirstFrame(int width, int height) {
        if (!firstFrameReceived) {
            firstFrameReceived = true;
            final OnFirstLocalVideoFrameCallback fCallback = firstFrameCallback;
            if (null != fCallback) {
                final int fWidth = width;
                final int fHeight = height;
                ThreadHelper.post(() -> invokeFirstFrameCallback(fCallback, fWidth, fHeight));
            } else {
                CameraLog.debug("first frame callback not set");
            }

            CameraLog.debug("first frame received: width: " + width + " * height: " + height);
        }
    }

    /**
     * Each accelerometer event re-reads the display rotation (0..3), and applyRotation runs only
     * when that value changes, so the consumer hears of real changes only.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (Sensor.TYPE_ACCELEROMETER == event.sensor.getType()) {
            WindowManager windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
            int currentRotation = -1;
            if (windowManager != null && windowManager.getDefaultDisplay() != null) {
                currentRotation = windowManager.getDefaultDisplay().getRotation();
            } else {
                CameraLog.debug("onSensorChanged: can't get window manager");
                return;
            }
            if (lastRotation != currentRotation) {
                lastRotation = currentRotation;
                applyRotation(lastRotation);
            }
        }
    }

    @Override
    public void onFlushCompleted(Sensor sensor) {
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Returns true when a failure callback took the error, false when none is set.
     */
    @Override
    public boolean handleOpenFailure(Throwable e) {
        final OpenCameraFailureCallback callback = cameraFailureCallback;
        if (null != callback) {
            callback.onOpenCameraFailure(e);
            return true;
        }
        return false;
    }

    public final Context getContext() {
        return appContext;
    }

    /**
     * While the face render is not ready, each frame calls start and is skipped. NV21 frames are
     * pushed with pushFrameAsync and I420 frames with pushFrame. Other formats are only logged.
     */
    final void applyFilter(final byte[] data,
                           final int width,
                           final int height,
                           final int rotation,
                           final PixelFormat pixelFormat) {
        final IFaceRender faceRender = this.faceRender;
        if (null == faceRender) {
            return;
        }

        if (!faceRender.isReady()) {
            faceRender.start();
            return;
        }

        if (PixelFormat.NV21 == pixelFormat) {
            faceRender.pushFrameAsync(data, width, height);
        } else if (PixelFormat.I420 == pixelFormat) {
            faceRender.pushFrame(data, width, height);
        } else {
            CameraLog.error("filter: pixel format not supported: " + pixelFormat);
        }
    }

    @Nullable
    public final IFaceRender getFaceRender() {
        return faceRender;
    }

    public final boolean isMirrored() {
        return mirrored;
    }

    public final boolean isFrontFacing() {
        return frontFacing;
    }

    /**
     * Accepts display rotation 0..3 only. deviceRotation is a base angle (0, 270, 180 or 90) minus
     * the RotationDevice angle, so rotation 1 with an angle of 90 gives 180. The consumer receives
     * the raw display rotation, not the angle.
     */
    @CallSuper
    void applyRotation(final int rotation) {
        if (rotation > 3 || rotation < 0) {
            CameraLog.error("rotationChanged: rotation not support: " + rotation);
            return;
        }

        // Map the display rotation to the angle used for rendering
        if (rotation == 0) {
            deviceRotation = -RotationDevice.INSTANCE.getRotationAngle();
        } else if (rotation == 1) {
            deviceRotation = 270 - RotationDevice.INSTANCE.getRotationAngle();
        } else if (rotation == 2) {
            deviceRotation = 180 - RotationDevice.INSTANCE.getRotationAngle();
        } else {
            deviceRotation = 90 - RotationDevice.INSTANCE.getRotationAngle();
        }
        CameraVideoConsumer consumer = getVideoConsumer();
        if (null != consumer) {
            consumer.onDeviceRotation(rotation);
        }
    }

    public final CameraVideoConsumer getVideoConsumer() {
        return videoConsumer;
    }

    private static void invokeFirstFrameCallback(final OnFirstLocalVideoFrameCallback callback, final int width, final int height) {
        callback.onFirstLocalVideoFrame(width, height);
    }

    /**
     * Used when there is no engine to stop, so the caller still hears success.
     */
    private static void notifySuccess(final CameraEngine.Result result) {
        result.onResult(true);
    }
}
