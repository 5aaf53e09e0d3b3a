/*
 * Shows a splash screen that plays either a video on a SurfaceView or a still image, then hands
 * control back to a SplashViewListener through skip, timeout and route callbacks. Showing starts
 * from onAttachedToWindow via showSplash, or from parseDataComplete when the SplashManager's data
 * arrives later; the started and readyToPlay flags gate playSplash so it runs only once both sides
 * are ready. Video is driven by MediaPlayer callbacks plus a delayed timeout on the shared
 * handler, and the package's click listeners read and change the fields left package-visible here.
 */
package cn.cydevex.ui.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cydevex.common_lib.R;
import cn.cydevex.splash.SplashManager;

import com.obvalia.utils.LogEx;

public class SplashView extends RelativeLayout implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener, SplashManager.SplashDataListener, View.OnTouchListener {
    /**
     * Position of the last ACTION_DOWN recorded by onTouch, rounded to whole pixels; both stay 0
     * until a press arrives, which checkHotArea treats as no touch.
     */
    private int touchX;
    private int touchY;
    private boolean soundDisabled;
    private boolean videoDisabled;
    private boolean scaleByWidth;
    private int imageTimeMs;
    private float imageScale;
    private int waitTime;

    private RelativeLayout splashContainer;
    ImageView imageView;
    TextView muteView;
    TextView skipView;
    private ImageView logoView;

    /**
     * Used without null checks from onAttachedToWindow onward, so it must be set before the view
     * is attached.
     */
    SplashManager splashManager;

    protected SplashView() {
        super(null);
    }

    public interface SplashViewListener {
        void enterSplashRoute(int type, String route, long aid);

        void skip(int type);

        void timeOutSkip(int type);
    }

    public interface SplashShowListener{
        boolean splashShow(int type, long aid);
    }

    /**
     * Same code SkipHandler acts on; parseDataComplete removes pending messages with it.
     */
    private static final int MARK_HANDLER_SKIP = 1;

    MediaPlayer mediaPlayer;

    private SurfaceView surfaceView;

    boolean muted;

    private SplashShowListener showListener;

    private SplashInit splashInit;

    SplashViewListener listener;

    /**
     * Carries the image and video timeouts and the parseDataComplete work; onDetachedFromWindow
     * clears everything queued on it.
     */
    private Handler handler;

    public interface SplashInit {
        boolean splashDataInit();
    }

    /**
     * Set by playSplash; volatile so the value is seen by showSplash and by the runnable
     * parseDataComplete posts.
     */
    private volatile boolean started;

    /**
     * Set by showSplash; parseDataComplete plays only after this, so data arriving before
     * attachment waits for showSplash.
     */
    boolean readyToPlay;
    /**
     * Created only when the countdown label is shown; onPrepared schedules the video timeout only
     * while this is still null.
     */
    private SkipCountDownTimer skipTimer;

    class SkipCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and
         *                          {@link #onFinish()} is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        SkipCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            skipView.setText("跳过");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 4300 ms left reads as 4 seconds.
            skipView.setText(millisUntilFinished / 1000 + "s 跳过");
        }
    }

    /**
     * Creates the player without playing: playback begins from surfaceCreated, once a surface
     * holder exists to draw on.
     */
    private void initMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(SplashView.this);
        mediaPlayer.setOnErrorListener(SplashView.this);

        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                SplashView.this.surfaceHolder = surfaceView.getHolder();

                if (!mediaPlayer.isPlaying()) {
                    startVideoPlay();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });
    }

    /**
     * Mutes before stopping so no sound leaks; nulling the field makes the null checks in the
     * listeners and callbacks skip the player. Any exception is logged and reported rather than
     * thrown.
     */
    private void releaseMediaPlayer() {
        try {
            if (mediaPlayer != null) {
                LogEx.logDebug("release media");
                mediaPlayer.setVolume(0, 0);
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            LogEx.logError("release error");
            splashManager.reportLibInfo("release media error");
        }
    }

    private SurfaceHolder surfaceHolder;

    private Bitmap defaultBitmap;

    private String defaultVideoPath;

    private SplashImageViewParamListener paramListener;

    private void playSplash() {
        // The image path is taken when video is disabled, when there is neither a manager video
        // URL nor a default video path, or when the manager does not put video first.
        if (videoDisabled || (splashManager.getSplashVideoUrl() == null && TextUtils.isEmpty(defaultVideoPath))
                || !splashManager.isVideoFirst()) {
            LogEx.logDebug("showSplashImage api");
            showSplashImage();
        } else {
            LogEx.logDebug("int media");
            if (mediaPlayer == null) {
                LogEx.logDebug("initMedia api");
                initMediaPlayer();
            } else {
                LogEx.logDebug("start play api");
                startVideoPlay();
            }
        }

        // Set even when the image path ended in skip(3), so no later call shows the splash again.
        started = true;
    }

    /**
     * Prefers the manager's drawable, then the default bitmap; with neither it hides the
     * container, reports skip type 3 and returns before any timeout is posted.
     */
    private void showSplashImage() {
        imageView.setVisibility(VISIBLE);
        Drawable drawable = splashManager.getSplashImage();
        if (null != drawable) {
            if (scaleByWidth){
                scaleSplashImage(drawable.getIntrinsicWidth());
            }
            imageView.setImageDrawable(drawable);
            if (showListener != null){
                showListener.splashShow(2, splashManager.getAid());
            }
            splashManager.reportLibInfo("start url bitmap");
        } else {
            if (defaultBitmap == null) {
                LogEx.logDebug("no image skip");
                splashManager.reportLibInfo("start bitmap but no res");
                splashContainer.setVisibility(GONE);
                if (listener != null) {
                    listener.skip(3);
                }
                return;
            }
            if (scaleByWidth) {
                scaleSplashImage(defaultBitmap.getWidth());
            }
            imageView.setImageDrawable(new BitmapDrawable(getResources(), defaultBitmap));
            if (showListener != null) {
                showListener.splashShow(2, splashManager.getAid());
            }
            splashManager.reportLibInfo("start default bitmap");
        }

        muteView.setVisibility(GONE);
        surfaceView.setVisibility(GONE);

        // The manager's timeout is in seconds and clamped to 3..10: 1 gives 3000 ms, 15 gives
        // 10000 ms, 5 gives 5000 ms.
        if (splashManager.getImageTimeOut() < 3) {
            imageTimeMs = 3 * 1000;
        } else if (splashManager.getImageTimeOut() > 10) {
            imageTimeMs = 10 * 1000;
        } else {
            imageTimeMs = splashManager.getImageTimeOut() * 1000;
        }

        LogEx.logDebug("splash image time out: " + imageTimeMs);

        // When the display time ends the listener gets timeOutSkip with the image type 2;
        // detaching removes this first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.timeOutSkip(2);
                }
                splashManager.reportLibInfo("image splash skip time out");
            }
        }, imageTimeMs);
    }

    /**
     * Prefers the manager's video URL over the default path; with neither it releases the player
     * and falls back to the image.
     */
    private void startVideoPlay() {
        try {
            if (mediaPlayer.isPlaying()) {
                LogEx.logDebug("startPlay but isplaying");
                return;
            }

            if (splashManager.getSplashVideoUrl() != null) {
                splashManager.reportLibInfo("start url video");
                mediaPlayer.setDataSource(splashManager.getSplashVideoUrl());
                if (showListener != null) {
                    showListener.splashShow(1, splashManager.getAid());
                }
            } else if (!TextUtils.isEmpty(defaultVideoPath)) {
                splashManager.reportLibInfo("start default video");
                mediaPlayer.setDataSource(defaultVideoPath);
                if (showListener != null) {
                    showListener.splashShow(1, splashManager.getAid());
                }
            } else {
                splashManager.reportLibInfo("start video but no res");
                LogEx.logDebug("has no video source");
                releaseMediaPlayer();
                showSplashImage();
                return;
            }

            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            if (soundDisabled) {
                mediaPlayer.setVolume(0, 0);
                muteView.setBackground(getContext().getResources().getDrawable(R.drawable.splash_muted));
            }
            mediaPlayer.setLooping(false);
            // prepare blocks until the source is ready; starting, scaling and the timeout are left
            // to onPrepared.
            mediaPlayer.prepare();

            mediaPlayer.setDisplay(surfaceHolder);
        } catch (Exception e) {
            LogEx.logDebug("play video error show image");
            e.printStackTrace();
            showSplashImage();
        }
    }

    /**
     * The countdown label runs only while the skip view is shown, ticking every 1000 ms; the
     * timeout is posted for the full duration either way.
     */
    private void startVideoTimeout(long duration) {
        if (skipView.isShown()) {
            skipTimer = new SkipCountDownTimer(duration, 1000);
            skipTimer.start();
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mediaPlayer != null) {
                    mediaPlayer.setVolume(0f, 0f);
                }
                if (listener != null) {
                    listener.timeOutSkip(1);
                }

                splashManager.reportLibInfo("video time out skip");
            }
        }, duration);
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // With a SplashInit hook the splash shows only if splashDataInit returns true; without one
        // it always tries.
        if (null != splashInit) {
            if (splashInit.splashDataInit()) {
                showSplash();
            }
        } else {
            showSplash();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        releaseMediaPlayer();
        // Dropping the data listener stops parseDataComplete from posting playback onto a detached
        // view, and removing all handler callbacks drops pending timeouts and skip messages.
        splashManager.setSplashDataListener(null);

        if (null != skipTimer) {
            skipTimer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        LogEx.logDebug("onError:" + what + " extra: " + extra);
        splashManager.reportLibInfo("play error :" + what);
        // Returning false marks the error unhandled; no fallback to the image is made here.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        try {
            if (this.mediaPlayer != null) {
                this.mediaPlayer.setDisplay(surfaceHolder);
            }

            mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                    // The surface's background is cleared only when the first video frame renders.
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        surfaceView.setBackgroundColor(Color.TRANSPARENT);
                    }
                    return true;
                }
            });

            LogEx.logDebug("mMediaPlayer.start()");
            this.mediaPlayer.start();
            //拉伸适应
            this.mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);

            LogEx.logDebug("Duration:" + this.mediaPlayer.getDuration());
            if (skipTimer == null) {
                startVideoTimeout(this.mediaPlayer.getDuration());
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only the press position is kept; returning false leaves the event unconsumed, so the
        // click listeners still get the click.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = Math.round(motionEvent.getX());
            touchY = Math.round(motionEvent.getY());
        }

        return false;
    }

    /**
     * Picks one hot rectangle in source-image pixels from the manager's image size, then lets
     * checkHotArea scale it and test the touch; any exception is reported and gives 2.
     */
    final int getHotAreaType() {
        int w = splashManager.getWidth();
        int h = splashManager.getHeight();
        float scalOrigin = w * 1.f / h;
        try {
            splashManager.reportLibInfo("hotAreaClick scalOrigin" +
                    " " + scalOrigin + " originWidth: " + w + " originHeight " + h);
            // Below 800 pixels wide, the reference ratio 0.46 or 0.56 nearer to width/height
            // decides: 720x1560 gives 0.4615, nearer 0.46, so the first rectangle is used. Wider
            // images compare against 0.75 and 1.33 the same way.
            if (w < 800) {
                //水滴屏很多原图的高大于宽，所以采用原图比例
                if (Math.abs(scalOrigin - 0.46) < Math.abs(scalOrigin - 0.56)) {
                    //全面屏
                    return checkHotArea(85, 1084, 665, 1224);
                } else {
                    //标准屏
                    return checkHotArea(85, 934, 665, 1074);
                }
            } else {
                if (Math.abs(scalOrigin - 0.75) < Math.abs(scalOrigin - 1.33)) {
                    return checkHotArea(333, 1359, 1204, 1569);
                } else {
                    return checkHotArea(589, 1247, 1460, 1457);
                }
            }
        } catch (Exception e) {
            splashManager.reportLibInfo("hotAreaClick error: " + e.getMessage());
            return 2;
        }
    }

    /**
     * Returns 1 inside the scaled rectangle, 0 in the skip zone and 2 otherwise, including when no
     * press has been recorded.
     */
    int checkHotArea(int l, int t, int r, int b) {
        if (touchX <= 0 || touchY <= 0) {
            return 2;
        }
        float rateWidth = 1.0f;
        float rateHeight = 1.0f;
        // scaleByWidth scales the image uniformly, so one ratio serves both axes; a shown unscaled
        // image may stretch each axis differently; otherwise coordinates are used unchanged.
        // Example: view width 1080 over source width 720 gives 1.5, turning (85, 934, 665, 1074)
        // into (128, 1401, 998, 1611).
        if (scaleByWidth) {
            rateWidth = 1.f * imageView.getWidth() / splashManager.getWidth();
            rateHeight = rateWidth;
        } else if (imageView.isShown()) {
            rateWidth = 1.f * imageView.getWidth() / splashManager.getWidth();
            rateHeight = 1.f * imageView.getHeight() / splashManager.getHeight();
        }

        Rect rect = new Rect(Math.round(l * rateWidth),
                Math.round(t * rateHeight),
                Math.round(r * rateWidth),
                Math.round(b * rateHeight));
        if (rect.contains(touchX, touchY)) {
            return 1;
        } else if (skipView.isShown()) {
            // The skip zone is everything right of the skip view's left edge and above its bottom
            // edge, each widened by splash_skip_margin; both tests are strict.
            int skipLeft = skipView.getLeft() - (int) getContext().getResources().getDimension(R.dimen.splash_skip_margin);
            int skipTop = skipView.getBottom() + (int) getContext().getResources().getDimension(R.dimen.splash_skip_margin);
            LogEx.logDebug("skip hot area x:" + skipLeft + " y:" + skipTop + " click x:" + touchX
                    + " y:" + touchY);
            return touchX > skipLeft && touchY < skipTop ? 0 : 2;
        } else {
            return 2;
        }
    }

    /**
     * Plays only when nothing has started and there is manager data or a default bitmap; any other
     * case, including a second call after playback began, reports skip type 3.
     */
    public void showSplash() {
        if (!started && (splashManager.existSplashData() || null != defaultBitmap)) {
            playSplash();
        } else {
            if (listener != null) {
                listener.skip(3);
            }
        }

        // Set in every case, so a later parseDataComplete may still start playback after skip(3)
        // was reported.
        readyToPlay = true;
    }

    public void setMuteVisibility(int visibility) {
        if (null != muteView) {
            muteView.setVisibility(visibility);
        }
    }

    public void setSkipViewVisibility(int visibility) {
        if (null != skipView) {
            skipView.setVisibility(visibility);
        }
    }

    /**
     * Scales both axes by screen width over image width, keeping proportions: a 1080-pixel screen
     * and a 720-pixel image give 1.5. The image view's context must be an Activity for the cast to
     * succeed.
     */
    public void scaleSplashImage(int intrinsicWidth) {
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        //获得屏幕分辨率
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) imageView.getContext()).getWindowManager().
                getDefaultDisplay().getRealMetrics(dm);
        //图片尺寸和屏幕宽相除 得到缩放比例
        int imageWidth = intrinsicWidth;
        imageScale = (float) dm.widthPixels / imageWidth;

        Matrix matrix = new Matrix();
        matrix.setScale(imageScale, imageScale);
        imageView.setImageMatrix(matrix);
    }

    public void setDisableSound(boolean disable) {
        soundDisabled = disable;
    }

    public void setImageDisplayTime(int ms) {
        imageTimeMs = ms;
    }

    public void setScaleByWidth(Boolean scaleByWidth) {
        this.scaleByWidth = scaleByWidth;
    }

    public void setSplashDefaultImage(Bitmap bitmap) {
        defaultBitmap = bitmap;
    }

    public void setSplashDefaultVideo(String videoPath) {
        defaultVideoPath = videoPath;
    }

    public void setSplashImageViewParamListener(SplashImageViewParamListener listener) {
        paramListener = listener;
    }

    public void setSplashInit(SplashInit splashInit) {
        this.splashInit = splashInit;
    }

    public void setSplashListener(SplashViewListener listener) {
        this.listener = listener;
    }

    public void setSplashShowListener(SplashShowListener listener) {
        this.showListener = listener;
    }

    public void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }

    public interface SplashImageViewParamListener {
    }

    @Override
    public void parseDataComplete() {
        LogEx.logDebug("parseDataComplete");
        // Data has arrived, so any pending skip message is cancelled.
        handler.removeMessages(MARK_HANDLER_SKIP);
        handler.post(new Runnable() {
            @Override
            public void run() {
                logoView.setBackground(splashManager.getSplashLogo());
                splashContainer.setVisibility(VISIBLE);

                LogEx.logDebug("parseDataComplete setSplashMediaData");
                // Plays only if showSplash has already run and nothing has started; otherwise
                // showSplash picks up the loaded data itself.
                if (!started && readyToPlay) {
                    playSplash();
                }
            }
        });
    }
}
