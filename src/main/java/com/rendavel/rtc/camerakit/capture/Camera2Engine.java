/*
 * Drives one Camera2 device from the camera thread. openCamera takes a one-permit semaphore, picks
 * the front or back camera, creates a YUV ImageReader and asks CameraManager to open the device,
 * and the device state callback then builds a repeating preview session whose frames arrive in
 * onImageAvailable. Each frame is repacked into a reused I420 byte array and handed to the user
 * callback together with a display rotation. A small state machine (IDLE, OPENING, OPENED,
 * CLOSING) decides whether a device failure is reported as an open error or a data error. The
 * pending Result waits in openResult until completeResult answers it, and the semaphore is
 * released when an open attempt ends so the next open or close can proceed.
 */
package com.rendavel.rtc.camerakit.capture;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.text.TextUtils;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.rendavel.rtc.camerakit.capture.interfaces.CameraEngine;
import com.rendavel.rtc.utils.CameraUtils;
import com.rendavel.rtc.constants.RotationDevice;
import cn.weldalor.im.chat.LocalIdCreator;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * 基于Camera2 API的摄像机操作对象
 */
class Camera2Engine extends CameraBaseEngine implements ImageReader.OnImageAvailableListener {
    /**
     * Device lifecycle: OPENING is set just before CameraManager.openCamera, OPENED once the
     * preview session reports success, CLOSING inside closeCamera, and IDLE after a failure or in
     * onClosed.
     */
    private enum CameraState {
        IDLE, OPENING, OPENED, CLOSING
    }

    /**
     * 只能相机线程操作
     */
    private CameraState state = CameraState.IDLE;

    /**
     * 只能相机线程操作，锁定打开和关闭相机的周期
     */
    private final Semaphore cameraLock = new Semaphore(1);

    /**
     * 只能相机线程操作
     */
    private CameraCaptureSession captureSession;

    /**
     * 只能相机线程操作
     */
    private CaptureRequest captureRequest;

    /**
     * 只能相机线程操作
     */
    private CameraDevice cameraDevice;

    /**
     * 只能相机线程操作
     */
    private ImageReader imageReader;

    /**
     * 只能相机线程访问
     * 摄像头方向
     */
    private int sensorOrientation;

    /**
     * 只能相机线程操作
     */
    private String cameraId;

    /**
     * 只能相机线程访问
     */
    private CameraCharacteristics cameraCharacteristics;

    /**
     * 分配对应分辨率的I420通道的存储区域
     */
    private byte[] i420Buffer;

    /**
     * 只能相机线程访问
     */
    private CameraEngine.Result openResult;

    /**
     * 只能相机线程访问
     * 曝光状态
     */
    private int exposureStage = 0;

    /**
     * 只能相机线程访问
     */
    private final CameraDevice.StateCallback deviceStateCallback = new CameraDevice.StateCallback() {
        // Receives the preview-session outcome from createPreviewSession. On success the state
        // becomes OPENED; on failure it returns to IDLE and the device and reader are released.
        // Either way the semaphore taken in openCamera is released, which ends the open cycle.
        private void finishOpen(boolean success) {
            if (success) {
                state = CameraState.OPENED;
                CameraLog.info("camera state: 摄像头打开-" + LocalIdCreator.getInstance().generateId());
            } else {
                state = CameraState.IDLE;
                closeDeviceAndReader();
            }
            // Cleared after createPreviewSession has answered openResult, so later callbacks do
            // not answer it again.
            openResult = null;
            // Without this release a later openCamera would time out on its 2.5-second tryAcquire,
            // and closeCamera would block forever on acquire.
            cameraLock.release();
        }

        @Override
        public void onOpened(CameraDevice camera) {
            // Stored first because createPreviewSession builds both the session and the capture
            // request from this field.
            cameraDevice = camera;
            createPreviewSession(this::finishOpen);
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            // The device is closed here and the field cleared, so closeDeviceAndReader will not
            // close it a second time.
            camera.close();
            cameraDevice = null;
            // After a successful open a disconnect counts as a data error and goes through the
            // normal close path. While still opening it ends the attempt instead: reportOpenError
            // answers openResult with false, the state returns to IDLE and the semaphore is freed.
            if (state == CameraState.OPENED) {
                reportDataError(new RuntimeException("camera disconnected"));
                closeCamera(openResult);
            } else if (state == CameraState.OPENING) {
                reportOpenError(new RuntimeException("camera disconnected"));
                state = CameraState.IDLE;
                cameraLock.release();
            } else {
                logStateError("camera disconnected at camera state: " + state);
                state = CameraState.IDLE;
            }
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            camera.close();
            cameraDevice = null;
            // Same three-way split as onDisconnected, with the error code turned into readable
            // text for the exception message.
            String message = "camera error - " + getErrorText(error);
            if (state == CameraState.OPENED) {
                reportDataError(new RuntimeException(message));
                closeCamera(openResult);
            } else if (state == CameraState.OPENING) {
                reportOpenError(new RuntimeException(message));
                state = CameraState.IDLE;
                cameraLock.release();
            } else {
                logStateError(message + " at camera state: " + state);
                state = CameraState.IDLE;
            }
        }

        @Override
        public void onClosed(@NonNull CameraDevice camera) {
            // The Result held in openResult, which closeCamera stores before closing the device,
            // is answered with true here.
            state = CameraState.IDLE;
            CameraLog.info("camera state: 摄像头关闭-" + LocalIdCreator.getInstance().generateId());
            completeResult(openResult, true);
        }

        // Maps the StateCallback error codes to the texts used in the logged exception; any other
        // code keeps its raw number in the text.
        private String getErrorText(int error) {
            switch (error) {
                case CameraDevice.StateCallback.ERROR_CAMERA_DEVICE:
                    return "摄像头出错，请重启摄像头";
                case CameraDevice.StateCallback.ERROR_CAMERA_DISABLED:
                    return "摄像头被禁用";
                case CameraDevice.StateCallback.ERROR_CAMERA_IN_USE:
                    return "摄像头正在被使用";
                case CameraDevice.StateCallback.ERROR_CAMERA_SERVICE:
                    return "摄像头出错，请重启设备";
                case CameraDevice.StateCallback.ERROR_MAX_CAMERAS_IN_USE:
                    return "摄像头服务对象数已达最大值";
                default:
                    return "未知错误 - " + error;
            }
        }
    };

    /**
     * 只能相机线程访问
     * 记录是否已经输出过方向日志
     */
    private boolean rotationLogged = false;

    Camera2Engine(Context context) {
        super(context);
    }

    /**
     * Runs on the camera thread. The steps go in this order: store the Result, wait up to 2500 ms
     * for the lock, check the CAMERA permission, size the I420 buffer, get the CameraManager,
     * choose the camera and reader, then request the open. Each early failure answers the Result
     * with false through reportOpenError, clears openResult and releases the lock it took. Once
     * the open is requested, the device callbacks own the release.
     */
    @Override
    void openCamera(CameraEngine.Result result) {
        try {
            openResult = result;
            // If an earlier open or close still holds the permit after 2.5 s, the open fails
            // without ever holding the lock.
            if (!cameraLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                reportOpenError(new RuntimeException("Time out waiting to lock camera opening."));
                openResult = null;
                return;
            }
            // 检查相机权限
            if (ContextCompat.checkSelfPermission(appContext, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                reportOpenError(new RuntimeException("Open camera without permission."));
                openResult = null;
                cameraLock.release();
                return;
            }
            // I420 uses 12 bits per pixel (a full Y plane plus quarter-size U and V planes); for
            // 640x480 that is 640*480*12/8 = 460800 bytes.
            i420Buffer = new byte[getWidth() * getHeight() * ImageFormat.getBitsPerPixel(ImageFormat.YUV_420_888) / 8];
            CameraManager manager = (CameraManager) appContext.getSystemService(Context.CAMERA_SERVICE);
            if (manager == null) {
                reportOpenError(new RuntimeException("setup cameraOutputs failed: " + captureParams.getCameraFace().name()));
                openResult = null;
                cameraLock.release();
                return;
            }

            if (!setupCameraOutputs(manager)) {
                reportOpenError(new RuntimeException("setup cameraOutputs failed: " + captureParams.getCameraFace().name()));
                openResult = null;
                cameraLock.release();
                return;
            }
            //启动摄像头
            if (state != CameraState.IDLE) {
                logStateError("opening camera with wrong state = " + state);
            }
            state = CameraState.OPENING;
            // With a null handler the device callbacks arrive on this thread's looper, which is
            // the camera thread.
            manager.openCamera(cameraId, deviceStateCallback, null);
        } catch (Throwable t) {
            reportOpenError(new RuntimeException("open camera failure - " + t));
            cameraLock.release();
        }
    }

    /**
     * Only an OPENED camera is closed; in any other state the Result is answered with false at
     * once. Otherwise it takes the lock, marks CLOSING, stores the Result so onClosed can answer
     * it, and then closes the session, the device and the reader. Closing the device leads to
     * onClosed, which sets the state back to IDLE.
     */
    @Override
    public void closeCamera(CameraEngine.Result result) {
        try {
            //安全检查
            if (state != CameraState.OPENED) {
                completeResult(result, false);
                logStateError("close camera with wrong state = " + state);
                return;
            }
            // Blocks without a timeout until no open or close holds the permit.
            cameraLock.acquire();

            //切换状态
            state = CameraState.CLOSING;
            openResult = result;

            if (captureSession != null) {
                captureSession.close();
                captureSession = null;
            }
            closeDeviceAndReader();
        } catch (Throwable e) {
            completeResult(openResult, false);
            state = CameraState.IDLE;
            cameraLock.release();
        } finally {
            cameraLock.release();
        }
    }

    /**
     * The null checks and the nulling of each field let this run more than once without closing
     * anything twice.
     */
    private void closeDeviceAndReader() {
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
    }

    /**
     * Called for each frame the reader signals. acquireLatestImage drops older queued images, so
     * only the newest frame is delivered. The image is closed in finally so the reader's two-image
     * queue never stays full. A frame with the wrong format or plane count is skipped with a
     * warning; a size mismatch throws and is logged by the outer catch.
     */
    @Override
    public void onImageAvailable(ImageReader reader) {
        try {
            Image it = reader.acquireLatestImage();
            if (it == null) {
                return;
            }
            try {
                if (it.getFormat() != ImageFormat.YUV_420_888 || it.getPlanes().length != 3) {
                    CameraLog.warn("Unexpected image format: " + it.getFormat() + "or #planes:" + it.getPlanes().length);
                } else if (reader.getWidth() != it.getWidth() || reader.getHeight() != it.getHeight()) {
                    throw new IllegalStateException(
                            "ImageReader size "
                                    + reader.getWidth()
                                    + "x"
                                    + reader.getHeight()
                                    + " did not match Image size: "
                                    + it.getWidth()
                                    + "x"
                                    + it.getHeight());
                } else {
                    copyImagePlanes(it, i420Buffer);
                    // Combines the window rotation, the chosen lens facing and the adjusted sensor
                    // orientation into the rotation sent with the frame.
                    int rotation = computeDisplayRotation(sensorOrientation);
                    deliverI420Frame(i420Buffer, rotation);
                    if (!rotationLogged) {
                        rotationLogged = true;
                        // Logged only for the first frame while rotationLogged is false. The value
                        // is (rotation + 360 - sensorOrientation - device angle) % 360; for
                        // example, rotation 270, sensorOrientation 270 and angle 0 give 0.
                        CameraLog.info("视频方向 - 屏幕方向 = " + (rotation + 360 - sensorOrientation - RotationDevice.INSTANCE.getRotationAngle()) % 360);
                    }
                }
            } finally {
                it.close();
            }
        } catch (Throwable t) {
            CameraLog.error("fetch image error", t);
        }
    }

    /**
     * Builds a capture session whose only output is the reader's surface. Once it is configured, a
     * preview request targets that same surface and repeats, with auto exposure, auto control
     * mode, continuous-video autofocus and AE unlocked. The outcome travels two ways:
     * completeResult answers the caller's openResult on the main thread, and result (finishOpen)
     * ends the open cycle on this thread. Every failure path passes false to result.
     */
    private void createPreviewSession(@NonNull CameraEngine.Result result) {
        try {
            final List<Surface> surfaces = Arrays.asList(imageReader.getSurface());
            cameraDevice.createCaptureSession(surfaces, new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    try {
                        final CaptureRequest.Builder builder =
                                cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);

                        builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                        builder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
                        builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
                        builder.set(CaptureRequest.CONTROL_AE_LOCK, false);
                        // For one specific application package only, a frame-rate range is picked
                        // from the camera's supported AE ranges by CameraUtils.chooseFpsRange,
                        // with 15 as the target.
                        if (appContext.getPackageName().equals("com.alvevel.mathematics")) {
                            Range<Integer>[] map = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
                            Range<Integer> range = CameraUtils.chooseFpsRange(map, 15);
                            CameraLog.info("fpsRange: " + range.getLower() + " " + range.getUpper());
                            builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, range);
                        }

                        builder.addTarget(imageReader.getSurface());

                        // The session is stored before the repeating request starts, so
                        // closeCamera can close it.
                        captureSession = session;
                        captureRequest = builder.build();

                        captureSession.setRepeatingRequest(captureRequest, captureCallback, null);
                        completeResult(openResult, captureRequest != null);
                        result.onResult(captureRequest != null);
                    } catch (IllegalStateException | CameraAccessException e) {
                        captureRequest = null;
                        String message = "onConfigured: " + e;
                        // While OPENING, reportOpenError answers openResult with false and
                        // notifies the user callback; in any other state the failure is only
                        // logged and openResult is answered with false.
                        if (state == CameraState.OPENING) {
                            reportOpenError(new RuntimeException(message));
                        } else {
                            logStateError(message);
                            completeResult(openResult, false);
                        }
                        result.onResult(false);
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    captureRequest = null;
                    String message = "onConfigureFailed: " + session;
                    if (state == CameraState.OPENING) {
                        reportOpenError(new RuntimeException(message));
                    } else {
                        logStateError(message);
                        completeResult(openResult, false);
                    }
                    result.onResult(false);
                }
            }, null);
        } catch (Throwable e) {
            captureRequest = null;
            String message = "createCameraPreviewSession: " + e;
            if (state == CameraState.OPENING) {
                reportOpenError(new RuntimeException(message));
            } else {
                logStateError(message);
                completeResult(openResult, false);
            }
            result.onResult(false);
        }
    }

    /**
     * Both partial and complete capture results go to processCaptureState, which acts according to
     * exposureStage. At the initial stage 0 nothing happens. Stage 1 logs a converged AE state
     * once AF has locked, stage 2 moves to stage 3, and stage 3 logs the AE state once it has left
     * precapture.
     */
    private final CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback() {

        @Override
        public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request,
                                        CaptureResult partialResult) {
            processCaptureState(partialResult);
        }

        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
            processCaptureState(result);
        }

        private void processCaptureState(CaptureResult result) {
            switch (exposureStage) {
                case 1: {
                    Integer integer = result.get(CaptureResult.CONTROL_AF_STATE);
                    if (integer != null) {
                        if (CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED == integer
                                || CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED == integer) {
                            integer = result.get(CaptureResult.CONTROL_AE_STATE);
                            if (integer != null && integer == CaptureResult.CONTROL_AE_STATE_CONVERGED) {
                                CameraLog.debug("aeState: " + integer);
                            }
                        }
                    }
                }
                break;
                case 2: {
                    Integer integer = result.get(CaptureResult.CONTROL_AE_STATE);
                    // A missing AE state counts the same as precapture or flash-required, so the
                    // stage still advances to 3.
                    if (integer == null || integer == CaptureResult.CONTROL_AE_STATE_PRECAPTURE || integer == CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED) {
                        exposureStage = 3;
                    }
                }
                break;
                case 3: {
                    Integer integer = result.get(CaptureResult.CONTROL_AE_STATE);
                    if (integer != null && integer != CaptureResult.CONTROL_AE_STATE_PRECAPTURE) {
                        CameraLog.debug("aeState: " + integer);
                    }
                }
                break;
            }
        }
    };

    /**
     * 上报打开相机的异常, 只能相机线程调用
     *
     * @param error 异常错误
     */
    @Override
    void reportOpenError(Throwable error) {
        // Answers the pending open Result with false before the base class logs the error and
        // notifies the user callback, so any open failure that reaches here also completes the
        // caller's Result.
        completeResult(openResult, false);
        super.reportOpenError(error);
    }

    /**
     * 填充采集线程的数据成员, 只能相机线程调用
     *
     * @param manager 摄像机相关管理对象
     * @return true说明正常, 否则不正常
     * @throws CameraAccessException 访问相机失败时抛出
     */
    private boolean setupCameraOutputs(CameraManager manager) throws CameraAccessException {
        //按上层设置的镜头面选择摄像头
        cameraId = null;
        // Takes the first camera id whose lens facing matches the requested face; ids without a
        // LENS_FACING value are skipped. cameraCharacteristics and sensorOrientation keep the
        // values of the last id examined, which is the chosen camera whenever one matches. If no
        // id matches, it returns false and no reader is created.
        for (String id : manager.getCameraIdList()) {
            cameraCharacteristics = manager.getCameraCharacteristics(id);
            // 说明视频方向的补偿 视频方向 - 相机方向
            sensorOrientation = cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) + RotationDevice.INSTANCE.getCameraAngle();
            CameraLog.info("视频方向 - 相机方向 = " + sensorOrientation);
            Integer lensFacing = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
            if (lensFacing == null) {
                continue;
            }
            if (isFrontCamera() && lensFacing == CameraCharacteristics.LENS_FACING_FRONT) {
                cameraId = id;
                break;
            } else if (isBackCamera() && CameraCharacteristics.LENS_FACING_BACK == lensFacing) {
                cameraId = id;
                break;
            }
        }
        if (TextUtils.isEmpty(cameraId)) {
            return false;
        }
        // The reader is created only after a camera is chosen, because one branch of
        // createImageReader reads that camera's stream configuration.
        imageReader = createImageReader();
        imageReader.setOnImageAvailableListener(this, null);
        return true;
    }

    /**
     * Normally the reader uses the configured capture size. For one specific application package
     * it instead takes a supported output size chosen by CameraUtils.chooseOptimalSize against
     * 320x240, and writes that size back into captureParams so that getWidth and getHeight report
     * it. Both branches allow at most two images at once.
     */
    private ImageReader createImageReader() {
        if (!appContext.getPackageName().equals("com.alvevel.mathematics")) {
            return ImageReader.newInstance(getWidth(), getHeight(), ImageFormat.YUV_420_888, 2);
        } else {
            StreamConfigurationMap map = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            Size size = CameraUtils.chooseOptimalSize(map.getOutputSizes(ImageReader.class), new Size(320, 240));
            CameraLog.info("createImageReader: " + size.getWidth() + " " + size.getHeight());
            captureParams.getCameraSize().setWidth(size.getWidth());
            captureParams.getCameraSize().setHeight(size.getHeight());
            return ImageReader.newInstance(size.getWidth(), size.getHeight(), ImageFormat.YUV_420_888, 2);
        }
    }

    /**
     * Packs the three YUV_420_888 planes into a tightly packed I420 array: Y at full size, then U,
     * then V, each at half width and half height. A plane with pixelStride 1 and no row padding is
     * copied in a single get; any other plane is read row by row, keeping every pixelStride-th
     * byte. For 640x480, Y takes 307200 bytes and U and V take 76800 each, so the copy ends at
     * offset 460800.
     */
    private void copyImagePlanes(Image image, byte[] yuvBytes) {
        final int width = image.getWidth();
        final int height = image.getHeight();
        final Image.Plane[] planes = image.getPlanes();

        int yuvBytesOffset = 0;

        // Copy the bytes from the Image into the output array plane by plane.
        // planes[0] is Y, planes[1] is U, planes[2] is V
        for (int plane = 0; plane < planes.length; ++plane) {
            final ByteBuffer buffer = planes[plane].getBuffer();

            final int rowStride = planes[plane].getRowStride();
            final int pixelStride = planes[plane].getPixelStride();

            // Integer halving, so an odd width truncates: 641 gives a chroma width of 320.
            final int planeWidth = plane == 0 ? width : width / 2;
            final int planeHeight = plane == 0 ? height : height / 2;

            //pixelStride=1 且行无填充，可以整块拷贝
            if (pixelStride == 1 && rowStride == planeWidth) {
                // Copy whole plane from buffer into |data| at once.
                int length = planeWidth * planeHeight;
                buffer.get(yuvBytes, yuvBytesOffset, length);
                yuvBytesOffset += length;
            } else {
                // Copy pixels one by one respecting pixelStride and rowStride.
                byte[] rowData = new byte[rowStride];
                int rowOffset;
                int outputPixelOffset;
                // Every row except the last is read at the full rowStride, so the buffer position
                // lands on the start of the next row.
                for (int row = 0; row < planeHeight - 1; ++row) {
                    buffer.get(rowData, 0, rowStride);
                    rowOffset = 0;
                    outputPixelOffset = yuvBytesOffset;
                    for (int col = 0; col < planeWidth; ++col) {
                        yuvBytes[outputPixelOffset] = rowData[rowOffset];
                        rowOffset += pixelStride;
                        outputPixelOffset += 1;
                    }
                    yuvBytesOffset += planeWidth;
                }

                // The last row may be shorter than rowStride.
                buffer.get(rowData, 0, Math.min(rowStride, buffer.remaining()));
                rowOffset = 0;
                outputPixelOffset = yuvBytesOffset;
                for (int col = 0; col < planeWidth; ++col) {
                    yuvBytes[outputPixelOffset] = rowData[rowOffset];
                    rowOffset += pixelStride;
                    outputPixelOffset += 1;
                }
                yuvBytesOffset += planeWidth;
            }
        }
    }

    /**
     * Only the BYTE buffer type hands the I420 array to callback.onPreviewFrame, together with the
     * capture size and the rotation. BUFFER, TEXTURE and any other type are reported as a data
     * error on every frame. With no callback set, the frame is dropped. The same array is refilled
     * for every frame.
     */
    private void deliverI420Frame(byte[] data, int rotation) {
        //交付给用户端
        try {
            if (null != callback) {
                if (getBufferType() == BufferType.BYTE) {
                    callback.onPreviewFrame(data, getWidth(), getHeight(), rotation, PixelFormat.I420);
                } else {
                    if (getBufferType() == BufferType.BUFFER) {
                        reportDataError(new RuntimeException("not impl "));
                    } else if (getBufferType() == BufferType.TEXTURE) {
                        reportDataError(new RuntimeException("not impl"));
                    } else {
                        reportDataError(new RuntimeException("not support"));
                    }
                }
            }
        } catch (Throwable t) {
            CameraLog.error("capture i420 data error", t);
        }
    }

    private void logStateError(String errorInfo) {
        // Logged at info level with a freshly generated id appended, so separate state errors can
        // be told apart in the log.
        CameraLog.info("State error: " + errorInfo + "-" + LocalIdCreator.getInstance().generateId());
    }

}
