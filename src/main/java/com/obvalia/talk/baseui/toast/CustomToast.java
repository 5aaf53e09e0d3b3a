/*
 * Shows text messages as windows added through WindowManager, one at a time from a static queue
 * shared by all toasts. show enqueues a toast and starts a display chain only if none is running;
 * showNextToast peeks the head, posts its show, and after its duration posts its hide, which
 * removes the view and polls it off the queue, and then posts itself for the next toast. An empty
 * queue ends the chain by dropping the pending count to 0, so the next show starts it again.
 */
package com.obvalia.talk.baseui.toast;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.obvalia.talk.baseui.R;
import com.obvalia.utils.AndroidPlatformUtil;
import com.obvalia.utils.permission.FloatWindowPermissionHelper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;

/**
 * 依托于 {@link WindowManager} 的吐司
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class CustomToast implements IToast {

    /**
     * The no-argument Handler binds to the looper of the thread that first initializes this class,
     * and every show, hide and next step runs there.
     */
    private static Handler sHandler = new Handler();
    private static BlockingQueue<CustomToast> sToastQueue = new LinkedBlockingDeque<>();
    /**
     * Stays at 1 while a showNextToast chain is scheduled and returns to 0 when that chain finds
     * the queue empty.
     */
    private static AtomicInteger sPendingCount = new AtomicInteger(0);
    private static final Runnable sShowNextRunnable = CustomToast::runShowNextToast;

    private WindowManager windowManager;
    private WindowManager.LayoutParams params;
    private long duration;
    private View view;
    private Context context;

    private final Runnable hideRunnable = this::runHideView;
    private final Runnable showRunnable = this::runShowView;

    public CustomToast(Context context) {
        this.context = context;
        this.windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        this.params = new WindowManager.LayoutParams();
        this.params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        this.params.format = PixelFormat.TRANSLUCENT;
        this.params.windowAnimations = android.R.style.Animation_Toast;

        int sdkVersion = android.os.Build.VERSION.SDK_INT;
        // Overlay window types are set only when the float-window permission is held:
        // TYPE_APPLICATION_OVERLAY on Android O and later, TYPE_PHONE before.
        if (FloatWindowPermissionHelper.hasPermission(context)) {
            if (sdkVersion >= Build.VERSION_CODES.O) {
                this.params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                this.params.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
        }
        this.params.setTitle("Toast");

        this.params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        this.params.gravity = Gravity.CENTER | Gravity.CENTER;
    }

    private static void showNextToast() {
        // peek, not poll: the toast stays at the head until its own hideView polls it.
        CustomToast toast = sToastQueue.peek();
        if (toast == null) {
            sPendingCount.decrementAndGet();
            return;
        }
        sHandler.post(toast.showRunnable);
        // Hide and next step use the same delay; the hide is posted first, so it runs first and
        // polls this toast before the next peek.
        sHandler.postDelayed(toast.hideRunnable, toast.duration);
        sHandler.postDelayed(sShowNextRunnable, toast.duration);
    }

    private void hideView() {
        if(this.view != null) {
            if(this.view.getParent() != null) {
                this.windowManager.removeView(this.view);
            }

            this.view = null;
        }

        // The poll runs even when there is no view, so a toast that never appeared still leaves
        // the queue.
        sToastQueue.poll();
    }

    private void showView() {
        if (this.view != null) {
            if (this.view.getParent() != null) {
                this.windowManager.removeView(this.view);
            }

            // If addView throws BadTokenException, the toast stays hidden, but its hide still runs
            // and the queue moves on.
            try {
                this.windowManager.addView(this.view, this.params);
            } catch (WindowManager.BadTokenException e) {
            }
        }
    }

    public static IToast makeText(Context context, String msg, int duration) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_toast, null);
        TextView textView = view.findViewById(R.id.toast_text);
        textView.setText(msg);
        // setView must come before setGravity, which reads the view's context. Shown at the
        // bottom, raised by 80dp.
        return (new CustomToast(context)).setView(view).setDuration(duration).setGravity(Gravity.BOTTOM, 0, AndroidPlatformUtil.dpToPx(80.0F, context));
    }

    @Override
    public void show() {
        sToastQueue.offer(this);
        // Only a show made while no chain is running posts showNextToast; every other show just
        // waits in the queue.
        if (sPendingCount.get() == 0) {
            sPendingCount.incrementAndGet();
            sHandler.post(sShowNextRunnable);
        }
    }

    @Override
    @NotNull
    public IToast setGravity(int gravity, int xOffset, int yOffset) {
        // Relative START/END bits become LEFT/RIGHT according to the view's layout direction, so
        // setView must come first; BOTTOM from makeText has no horizontal bits and stays BOTTOM.
        int finalGravity = Gravity.getAbsoluteGravity(gravity, this.view.getContext().getResources().getConfiguration().getLayoutDirection());
        this.params.gravity = finalGravity;
        // A weight is set only when the whole FILL_HORIZONTAL or FILL_VERTICAL mask is present.
        if ((finalGravity & Gravity.FILL_HORIZONTAL) == Gravity.FILL_HORIZONTAL) {
            this.params.horizontalWeight = 1.0F;
        }

        if ((finalGravity & Gravity.FILL_VERTICAL) == Gravity.FILL_VERTICAL) {
            this.params.verticalWeight = 1.0F;
        }

        // The offsets are pixels measured from the gravity edge; makeText passes 80dp converted to
        // px as y.
        this.params.y = yOffset;
        this.params.x = xOffset;
        return this;
    }

    @NotNull
    public IToast setView(@NotNull View view) {
        this.view = view;
        return this;
    }

    @Override
    @NotNull
    public IToast setDuration(int duration) {
        // 0 and 1 match Toast.LENGTH_SHORT and LENGTH_LONG, giving 2000 ms and 3500 ms; any other
        // value keeps the current duration, which is 0 until it is set.
        if (duration == 0) {
            this.duration = 2000L;
        } else if (duration == 1) {
            this.duration = 3500L;
        }

        return this;
    }

    private void runHideView() {
        hideView();
    }

    private void runShowView() {
        showView();
    }

    private static void runShowNextToast() { showNextToast(); }
}
