package cn.obvalia.customer.afterclass.widget;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.TextView;

/**
 * A text view that calls its trigger every interval while its timer runs. The timer stops when
 * the view leaves the window.
 */
public class TimerTextView extends TextView {

    public interface OnTimerTrigger {
        void onTimerTrigger();
    }

    private long intervalMillis = 1000L;
    private OnTimerTrigger trigger;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            // The next tick is queued first, so a trigger that restarts or stops the timer
            // replaces or removes it and only one tick is ever pending.
            postDelayed(this, intervalMillis);
            if (trigger != null) {
                trigger.onTimerTrigger();
            }
        }
    };

    public TimerTextView(Context context) {
        this(context, null);
    }

    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The interval in seconds.
     */
    public void setTimerInterval(int seconds) {
        intervalMillis = Math.max(1, seconds) * 1000L;
    }

    public void setOnTimerTrigger(OnTimerTrigger trigger) {
        this.trigger = trigger;
    }

    /**
     * Starting a running timer restarts its interval.
     */
    public void startTimer() {
        running = true;
        removeCallbacks(tick);
        postDelayed(tick, intervalMillis);
    }

    public void stopTimer() {
        running = false;
        removeCallbacks(tick);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTimer();
        super.onDetachedFromWindow();
    }
}
