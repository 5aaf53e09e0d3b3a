/*
 * A volume slider view built on a ProgressBar whose progress is inverted, so progress 0 means full
 * volume and the maximum of 100 means silent. setPercent shows the view and converts a percent
 * into that inverted progress. A vertical drag moves the progress relative to where the finger
 * went down, and each move or release reports the new percent through the callback. A main-thread
 * Handler hides the view 2.5 seconds after the last update or release, with the view itself as the
 * Runnable.
 */
package com.rendavel.classroom.base.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ProgressBar;

import cn.obvalia.talk.module.classroom.R;

import java.util.HashMap;
import java.util.Map;

public class FisoVolumeController {


    private static Map<Activity, FisoVolumeController> activityControllers = new HashMap<>();
    int currentVolume;
    int maxVolume;
    AudioManager audioManager;

    /**
     * Implements Runnable only so it can post itself to the handler; run() is the auto-hide step.
     */
    public static final class FisoVolumeView extends ProgressBar implements Runnable {

        private OnVolumeChangedCallback callback;
        private final Handler handler;
        private final Bitmap indicatorBitmap;
        private final Rect sourceRect;
        private final Rect destRect;
        private int savedProgress;
        private float touchStartY;

        public interface OnVolumeChangedCallback{
            void onVolumeChanged(int percent);
        }

        public FisoVolumeView(Context context, AttributeSet attrs) {
            super(context, attrs);
            // Starts hidden and appears only once setPercent is called.
            setVisibility(GONE);
            // A maximum of 100 lets progress and percent map one to one, apart from the inversion.
            setMax(100);
            // Bound to the main looper so the delayed hide in run() changes visibility on the UI
            // thread.
            handler = new Handler(Looper.getMainLooper());
            indicatorBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_volume);
            sourceRect = new Rect(0, 0, indicatorBitmap.getWidth(), indicatorBitmap.getHeight());
            destRect = new Rect();
        }

        private void notifyCallback(){
            if(callback != null){
                // Inverts progress back into a percent, e.g. progress 30 of 100 gives (100 - 30) /
                // 100 * 100 = 70.
                callback.onVolumeChanged((int)((1.0f * (getMax() - getProgress()) / getMax()) * 100));
            }
        }

        private void onTouchDown(MotionEvent event) {
            // Cancels any pending hide so the view stays visible while the finger is down.
            handler.removeCallbacksAndMessages(null);
            touchStartY = event.getY();
            savedProgress = getProgress();
        }

        private void onTouchMove(MotionEvent event) {
            float y = event.getY();
            // The offset is measured from the touch-down point, not the previous move, at 0.1
            // progress per pixel. For example, saved 40 and a finger 50 px lower gives 45, which
            // is 55 percent. Dragging down lowers the volume.
            float progress = savedProgress + (y - touchStartY) * 0.1f;
            setProgress((int) progress);
            notifyCallback();
        }

        private void onTouchUp(MotionEvent event) {
            // Schedules the hide without clearing earlier posts, so a hide that is already queued
            // can still fire first.
            handler.postDelayed(this, 2500);
            notifyCallback();
        }

        @Override
        protected synchronized void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // The icon is a square one third of the view's width, placed in the middle third
            // horizontally with its bottom 20 dp above the view's bottom. For example, width 90
            // gives left 30, right 60 and side 30.
            int width = (int) (getMeasuredWidth() * 0.33f);
            destRect.left = width;
            destRect.top = getMeasuredHeight() - dpToPx(20) - width;
            destRect.right = width + width;
            destRect.bottom = destRect.top + width;

            canvas.drawBitmap(indicatorBitmap, sourceRect, destRect, null);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    onTouchDown(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    onTouchMove(event);
                    break;
                // UP, CANCEL and every other action that is not DOWN or MOVE go through the
                // release path.
                default:
                    onTouchUp(event);
                    break;
            }

            return super.onTouchEvent(event);
        }

        public void setPercent(int percent) {
            if (getVisibility() != VISIBLE) {
                setVisibility(VISIBLE);
            }
            // Example: percent 70 gives 100 - 100 * 70 / 100 = 30, the inverted progress.
            setProgress(getMax() - getMax() * percent / 100);
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(this, 2500);
        }

        public int dpToPx(float dp) {
            // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating.
            return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
        }

        @Override
        public void run() {
            // Runs from the handler 2.5 seconds after the last setPercent or release.
            setVisibility(GONE);
        }

        public void setCallback(OnVolumeChangedCallback callback) {
            this.callback = callback;
        }
    }

}
