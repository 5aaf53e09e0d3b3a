/*
 * Captures camera preview frames through the legacy android.hardware.Camera API and hands them to
 * the base engine's callback as NV21 bytes. openCamera runs a chain: select a device with the
 * requested facing, set preview format, size, orientation and callbacks, then start preview on a
 * SurfaceTexture backed by a texture created here. If any step fails, the opened camera is
 * released and the result reports false. closeCamera undoes each step, swallowing individual
 * failures, and deletes the texture in every case. Only the BYTE buffer type delivers frames;
 * other types report a data error for each frame.
 */
package com.rendavel.rtc.camerakit.capture;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.rendavel.rtc.camerakit.capture.interfaces.CameraEngine;
import com.rendavel.rtc.utils.CameraUtils;

class Camera1Engine extends CameraBaseEngine implements Camera.PreviewCallback, Camera.ErrorCallback {

    private Camera camera;
    /**
     * Filled by selectCamera; its orientation is read on every frame, so it must be set before
     * preview starts.
     */
    private Camera.CameraInfo cameraInfo;

    private SurfaceTexture surfaceTexture;
    private int textureId = -1;

    Camera1Engine(Context context) {
        super(context);
    }

    private boolean selectCamera() {
        try {
            cameraInfo = new Camera.CameraInfo();
            int numCameras = Camera.getNumberOfCameras();
            int index = -1;
            // Takes the first camera whose facing matches the requested side and stops scanning
            // there.
            for (int i = 0; i < numCameras; i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    if (isFrontCamera()) {
                        index = i;
                        break;
                    }
                } else if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    if (isBackCamera()) {
                        index = i;
                        break;
                    }
                }
            }
            if (index != -1) {
                camera = Camera.open(index);
            }
            // Any exception from getCameraInfo or Camera.open is logged and turns into false.
            return camera != null;
        } catch (Throwable e) {
            CameraLog.error("camera choose error", e);
        }
        return false;
    }

    private boolean configureCamera() {
        try {
            // With no camera it returns true without configuring anything; startCapture only
            // reaches here after selectCamera succeeded.
            if (camera != null) {
                Camera.Parameters parameters = camera.getParameters();
                parameters.setPreviewFormat(ImageFormat.NV21);
                // The requested width and height are set as given; if setParameters rejects them,
                // the exception makes this return false.
                parameters.setPreviewSize(getWidth(), getHeight());

                // The same computed rotation is used for display orientation and for each frame's
                // rotation.
                camera.setDisplayOrientation(computeDisplayRotation(cameraInfo.orientation));
                camera.setParameters(parameters);
                camera.setPreviewCallback(this);
                camera.setErrorCallback(this);
            }
            return true;
        } catch (Throwable e) {
            CameraLog.error("camera params error", e);
        }
        return false;
    }

    private boolean startCapture() {
        // Short-circuit order means each step runs only if the earlier ones succeeded, and any
        // failure releases the camera so the next open starts from none.
        if (!selectCamera() || !configureCamera() || !startPreview()) {
            if (camera != null) {
                try {
                    camera.release();
                } catch (Throwable ignore) {
                }
                camera = null;
            }
            return false;
        }
        return true;
    }

    private boolean startPreview() {
        try {
            if (surfaceTexture == null) {
                // -1 marks a texture not yet created; closeCamera releases both, so each open
                // after a close creates them again.
                if (textureId == -1) {
                    textureId = CameraUtils.createTexture(99);
                }
                surfaceTexture = new SurfaceTexture(textureId);
            }
            // The texture serves as the preview target; frames reach the caller through
            // onPreviewFrame, not through this texture.
            camera.setPreviewTexture(surfaceTexture);
            camera.startPreview();
            return true;
        } catch (Throwable e) {
            CameraLog.error("camera preview error", e);
        }
        return false;
    }

    @Override
    public void closeCamera(CameraEngine.Result result) {
        try {
            if (camera != null) {
                // Each teardown call is guarded on its own, so one failure does not skip releasing
                // the camera or the texture.
                try {
                    camera.stopPreview();
                } catch (Throwable ignore) {
                }
                try {
                    camera.setPreviewTexture(null);
                } catch (Throwable ignore) {
                }
                try {
                    camera.setPreviewCallback(null);
                } catch (Throwable ignore) {
                }
                try {
                    camera.setErrorCallback(null);
                } catch (Throwable ignore) {
                }
                try {
                    camera.release();
                } catch (Throwable ignore) {
                }
                camera = null;
            }
            try {
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
            } catch (Throwable ignore) {
            }
            surfaceTexture = null;
            // Reports true even when individual teardown steps threw, because those exceptions are
            // swallowed above.
            completeResult(result, true);
        } catch (Throwable e) {
            CameraLog.error("release camera error", e);
            completeResult(result, false);
        } finally {
            // Runs on success and failure alike; resetting the id to -1 makes startPreview create
            // a fresh texture next time.
            if (textureId != -1) {
                CameraUtils.deleteTexture(textureId);
                textureId = -1;
            }
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        try {
            // Recomputed on every frame from the sensor orientation.
            int rotation = computeDisplayRotation(cameraInfo.orientation);
            if (callback != null) {
                if (getBufferType() == BufferType.BYTE) {
                    // The data array is passed as received, labelled with the requested width and
                    // height rather than sizes read back from the camera.
                    callback.onPreviewFrame(data, getWidth(), getHeight(), rotation, PixelFormat.NV21);
                } else if (getBufferType() == BufferType.BUFFER) {
                    reportDataError(new RuntimeException("not  impl"));
                } else if (getBufferType() == BufferType.TEXTURE) {
                    reportDataError(new RuntimeException("not impl  "));
                } else {
                    reportDataError(new RuntimeException("not support "));
                }
            }
        } catch (Throwable e) {
            CameraLog.error("capture nv21 data error", e);
        }
    }

    @Override
    public void onError(int error, Camera camera) {
        // Any camera runtime error is reported as an open error carrying the numeric code.
        reportOpenError(new RuntimeException("open camera failure, code=" + error));
    }

    @Override
    public void openCamera(CameraEngine.Result result) {
        // The result is true only if selecting, configuring and starting preview all succeeded.
        completeResult(result, startCapture());
    }
}
