/*
 * Optionally turns a quick rightward swipe over the layout into a back press on its hosting
 * activity, with a slide-out animation. When enabled, onInterceptTouchEvent records where and when
 * a touch starts, and takes over the gesture once it moves far enough right while staying level.
 * onTouchEvent then judges the release and consumes every event it receives.
 */
package cn.cydevex.ui.widget;

import android.app.Activity;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import cn.cydevex.common_lib.R;
import cn.cydevex.ui.UiUtil;

public class RelativeLayoutFlingOut extends RelativeLayout {
    private int downX, downY;
    private long downTime;
    /**
     * 50 and 30 density-independent pixels converted with the system display density, e.g. 100 and
     * 60 pixels at density 2.
     */
    private float minFlingDistance = 50 * Resources.getSystem().getDisplayMetrics().density;
    private float maxVerticalOffset = 30 * Resources.getSystem().getDisplayMetrics().density;
    /**
     * Only its square root is used, in the speed test in onTouchEvent.
     */
    private float flingSpeed = 9;
    private boolean flingOutEnabled = false;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(!flingOutEnabled){
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveDistanceX = (int) ev.getRawX() - downX;
                int moveDistanceY = (int) ev.getRawY() - downY;
                // Intercepts once the finger is at least minFlingDistance right of the down point
                // and less than maxVerticalOffset off vertically; from then on the gesture goes to
                // onTouchEvent.
                if ((moveDistanceX >= minFlingDistance) && Math.abs(moveDistanceY) < maxVerticalOffset) { // 从左边向右滑动
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!flingOutEnabled) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                int moveDistanceX = (int) event.getRawX() - downX;
                int moveDistanceY = (int) event.getRawY() - downY;
                long upTime = System.currentTimeMillis();
                long duration = upTime - downTime;
                Activity activity = UiUtil.getActivity(RelativeLayoutFlingOut.this);
                // Needs more horizontal than vertical travel and, with flingSpeed 9, moveDistanceX
                // * 3 > duration * 3, i.e. over one pixel per millisecond: 300 px in 200 ms
                // passes, 300 px in 400 ms does not.
                if (moveDistanceX > Math.abs(moveDistanceY) && moveDistanceX * 3 > duration * Math.sqrt(flingSpeed)) {
                    if (null != activity) {
                        activity.onBackPressed();
                        activity.overridePendingTransition(0, R.anim.cydevex_slide_out_right);
                    }
                }
                break;
            default:
                break;
        }

        return true; // 拦截事件传递,从而屏蔽掉child的touch操作
    }

    public void setFlingOutEnable(boolean enable) {
        flingOutEnabled = enable;
    }

    protected RelativeLayoutFlingOut() {
        super(null);
    }
}
