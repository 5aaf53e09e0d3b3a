/*
 * Base class that runs camera operations on one HandlerThread. The public setters, startCapture
 * and stopCapture post their work to its Handler, creating the thread on demand, and subclasses
 * implement openCamera and closeCamera there. Results and open errors are relayed to the main
 * thread through ThreadHelper. pendingStarts counts starts that have been posted but not yet run.
 * When a start is queued behind a stop, onCameraClosed therefore keeps the thread and the current
 * parameters; otherwise it resets the parameters to their defaults and stops the thread.
 */
package com.rendavel.rtc.camerakit.capture;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.WindowManager;

import java.util.concurrent.atomic.AtomicInteger;

import com.rendavel.rtc.camerakit.capture.interfaces.CameraEngine;
import com.rendavel.rtc.utils.CameraUtils;
import com.rendavel.rtc.rtc.utils.ThreadHelper;
import cn.weldalor.im.chat.LocalIdCreator;

/**
 * 基础的视频采集类，相机操作都投放到相机线程执行
 */
abstract class CameraBaseEngine implements CameraEngine {
    /**
     * 相机线程的Handler
     */
    private Handler cameraHandler;

    /**
     * 相机线程对象
     */
    private HandlerThread cameraThread;

    /**
     * 系统环境
     */
    Context appContext;

    /**
     * 采集参数
     */
    CaptureParams captureParams;

    /**
     * 本地窗口管理对象 只存在相机线程, 缓存使用
     */
    private WindowManager windowManager;

    /**
     * 已投递但尚未执行的启动请求数
     */
    private final AtomicInteger pendingStarts = new AtomicInteger();

    /**
     * 用户回调对象
     */
    protected CameraEngineCallback callback;

    /**
     * 基础构造函数，开启相机线程并在其中初始化参数
     */
    CameraBaseEngine(Context context) {
        // The thread is started synchronously so the post below has a Handler. Because a looper
        // runs posts in order, anything posted after construction sees appContext and
        // captureParams already set.
        startCameraThread();
        cameraHandler.post(()-> {
            initContext(context);
        });
    }

    /**
     * 上下文初始化
     */
    private void initContext(Context context) {
        // Holding the application context rather than the passed one keeps the engine from
        // retaining an Activity.
        appContext = context.getApplicationContext();
        // The defaults are the front camera, 640x480 and BYTE buffers.
        captureParams = (new CaptureParams.Builder()).build();
    }

    /**
     * 由子类实现，在相机线程中打开相机
     */
    abstract void openCamera(Result result);

    /**
     * 由子类实现，在相机线程中关闭相机
     */
    abstract void closeCamera(Result result);

    /**
     * 启动相机线程的方法， 同步
     */
    private void startCameraThread() {
        // The thread and handler are recreated only after stopCameraThread has cleared them. Every
        // public entry calls this method, so a request made after a stop brings the thread back.
        if (null == cameraThread) {
            cameraThread = new HandlerThread("CameraEngine");
            cameraThread.start();
        }

        if (cameraHandler == null) {
            cameraHandler = new Handler(cameraThread.getLooper());
        }
    }

    /**
     * 记录采集数据错误
     * @param error 异常对象
     */
    void reportDataError(Throwable error) {
        // Data errors are only logged; unlike open errors, the user callback is not told.
        CameraLog.warn(String.format("camera data error: %s", (error == null) ? "no message showing." : error.getLocalizedMessage() + "-" + LocalIdCreator.getInstance().generateId()));
    }

    /**
     * 上报打开相机错误，并回调给用户端
     * @param error 异常对象
     */
    void reportOpenError(Throwable error) {
        CameraLog.warn(String.format("open camera error: %s", (error == null) ? "no message showing." : error.getLocalizedMessage() + "-" + LocalIdCreator.getInstance().generateId()));

        // The user callback hears about the failure on the main thread, not on the camera thread.
        ThreadHelper.runOnMainThread(() -> notifyCallbackError(error));
    }

    /**
     * 返回采集数据的缓冲类型
     */
    protected BufferType getBufferType() {
        return captureParams.getBufferType();
    }

    /**
     * 返回系统的窗口管理对象
     */
    private WindowManager getWindowManager() {
        // Cached until onCameraClosed clears it.
        if (windowManager == null) {
            windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

    /**
     * 根据窗口方向和相机方向计算画面旋转角度
     */
    int computeDisplayRotation(int cameraOrientation) {
        return CameraUtils.getDisplayRotation(getWindowManager(), isBackCamera(), cameraOrientation);
    }

    /**
     * 停止相机线程
     */
    private void stopCameraThread() {
        if (cameraHandler != null) {
            // Drops any posts still queued, so requests not yet run are discarded when the thread
            // stops.
            cameraHandler.removeCallbacksAndMessages(null);
            cameraHandler = null;
        }

        if (cameraThread != null) {
            cameraThread.quit();
            cameraThread = null;
        }

        CameraLog.debug("stopCameraThread: camera thread stopped");
    }

    /**
     * 返回采集的高度，由CaptureParams控制
     */
    int getHeight() {
        return captureParams.getCameraSize().getHeight();
    }

    /**
     * 返回采集的宽度，由CaptureParams控制
     */
    int getWidth() {
        return captureParams.getCameraSize().getWidth();
    }

    /**
     * 是否选择后摄像头，由CaptureParams控制
     */
    boolean isBackCamera() {
        return captureParams.getCameraFace() == CameraFace.BACK;
    }

    /**
     * 是否选择前摄像头，由CaptureParams控制
     */
    boolean isFrontCamera() {
        return captureParams.getCameraFace() == CameraFace.FRONT;
    }

    /**
     * 由子类在操作流程下来以后进行调用
     * @param result 回调结果对象
     * @param success 结果的内容
     */
    void completeResult(CameraEngine.Result result, boolean success) {
        // A null Result means nobody waits for an answer, so nothing is posted.
        if(null != result) {
            ThreadHelper.runOnMainThread(() -> notifyResult(result, success));
        }
    }

    /**
     * 和 completeResult 配合操作
     * @param result 回调结果对象
     * @param success 结果的内容
     */
    private static void notifyResult(Result result, boolean success) {
        result.onResult(success);
    }

    /**
     * 通知用户端发生错误
     */
    private void notifyCallbackError(Throwable error) {
        if(null != callback) {
            callback.handleOpenFailure(error);
        }
    }

    /**
     * 相机线程中设置回调对象
     */
    private void setCallback(CameraEngineCallback callback) {
        this.callback = callback;
    }

    /**
     * 下达相机关闭
     */
    private void stopCamera(Result result){
        CameraLog.debug("stop: camera close begin");
        // closeCamera's Result is wrapped so that onCameraClosed runs with the subclass's success
        // value once the close finishes.
        closeCamera(success -> CameraBaseEngine.this.onCameraClosed(result, success));
    }

    /**
     * 相机线程中设置采集参数
     */
    private void setParams(CaptureParams params) {
        this.captureParams = params;
    }

    @Override
    public final void setCaptureParams(CaptureParams params) {
        startCameraThread();
        cameraHandler.post(()->this.setParams(params));
    }

    @Override
    public final void startCapture(Result result) {
        startCameraThread();
        // Counted before posting, so a close that finishes in between already sees the pending
        // start.
        pendingStarts.incrementAndGet();
        cameraHandler.post(()->this.startCamera(result));
    }

    /**
     * 关闭相机后释放各个对象
     */
    private void onCameraClosed(Result result, boolean success) {
        // Answers the stop Result, tells the callback that data is complete, and drops the window
        // manager and the callback. It runs on whichever thread the subclass uses to answer the
        // close Result.
        if (null != result) {
            result.onResult(success);
        }

        if (null != callback) {
            // 回调用户通知相机关闭
            callback.onDataComplete();
        }

        windowManager = null;
        callback = null;
        // A start queued while closing keeps the thread and the current parameters.
        if (pendingStarts.get() == 0) {
            // Resets captureParams to the defaults, so a later start without setCaptureParams uses
            // the front camera at 640x480.
            initContext(appContext);
            stopCameraThread();
        }

        CameraLog.debug("stop: camera close finish");
    }

    /**
     * 下达相机启动请求
     */
    private void startCamera(Result result) {
        CameraLog.debug("start: camera launch begin");
        // Decremented only when the start actually runs on the camera thread.
        pendingStarts.decrementAndGet();
        openCamera(result);
        CameraLog.debug("start: camera launch finish");
    }

    /**
     * 下达设置用户回调的请求
     */
    @Override
    public void setEngineCallback(CameraEngineCallback callback) {
        startCameraThread();
        cameraHandler.post(()->this.setCallback(callback));
    }

    /**
     * 下达关闭相机的请求
     */
    @Override
    public final void stopCapture(Result result) {
        startCameraThread();
        cameraHandler.post(() -> stopCamera(result));
    }
}
