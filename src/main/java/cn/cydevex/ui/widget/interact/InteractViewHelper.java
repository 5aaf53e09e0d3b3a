/*
 * Adds press feedback to a host view. The host forwards touches to consumeEvent, and
 * SimpleGestureDetector calls back onDown, onTap and onCancel. With interactType 2, a press
 * shrinks the view toward 0.8, a tap plays a bounce and a cancel scales back to 1. With any other
 * type, a press drops alpha to 0.4 at once, a tap fades back over 100 ms and a cancel fades back
 * over 200 ms. For a tap, the click listener runs only when the animation ends and only while the
 * view's activity is not destroyed.
 */
package cn.cydevex.ui.widget.interact;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.util.Property;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.Keep;
import androidx.core.view.ViewCompat;

import cn.cydevex.ui.UiUtil;
import cn.cydevex.util.ContextUtil;

import com.obvalia.utils.LogEx;

public class InteractViewHelper implements SimpleGestureDetector.OnEventListener {
    private final View view;
    private final SimpleGestureDetector gestureDetector;
    private View.OnClickListener clickListener;

    private ObjectAnimator animator;
    private float currentScale = 1.0f;
    private float currentAlpha = 1.0f;
    /**
     * 2 selects scale feedback; the default 1, like any other value, selects alpha feedback.
     */
    private int interactType = 1;
    private boolean enabled = false;
    private boolean bounce = false;

    /**
     * Lets ObjectAnimator read currentAlpha and write through setAlpha without reflection, so the
     * stored value and the view stay in step.
     */
    private static final Property<InteractViewHelper, Float> ALPHA =
            new Property<InteractViewHelper, Float>(Float.class, "alpha") {
                @Override
                public Float get(InteractViewHelper helper) {
                    return helper.currentAlpha;
                }

                @Override
                public void set(InteractViewHelper helper, Float value) {
                    helper.setAlpha(value);
                }
            };

    public InteractViewHelper(View view) {
        this.view = view;
        this.gestureDetector = new SimpleGestureDetector(view.getContext(), this);
    }

    /**
     * Each animation first cancels a running one, so only one animator drives the view at a time.
     * Animators target this helper through the ALPHA property, which calls setAlpha, and the
     * "scale" property name, which calls setScale by reflection.
     */
    private void restoreAlpha() {
        if (null != animator && animator.isRunning()) {
            animator.cancel();
        }

        animator = null;
        // The fade starts from currentAlpha, so an interrupted fade resumes from its present
        // value. For example, after a press it runs from 0.4 to 1 over 200 ms.
        animator = ObjectAnimator.ofFloat(InteractViewHelper.this, ALPHA, currentAlpha, 1f);
        animator.setDuration(200);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    private void pressAlpha() {
        if (null != animator && animator.isRunning()) {
            animator.cancel();
        }

        // The press applies alpha at once without animating, so the animator field still holds the
        // last, now cancelled, animator.
        setAlpha(0.4f);
    }

    private void restoreAlphaWithClick() {
        if (null != animator && animator.isRunning()) {
            animator.cancel();
        }

        animator = null;
        animator = ObjectAnimator.ofFloat(InteractViewHelper.this, ALPHA, currentAlpha, 1f);
        animator.setDuration(100);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        // The click is tied to the end of the fade, so the listener runs 100 ms after the tap.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                triggerClick();
            }
        });
        animator.start();
    }

    private void restoreScale() {
        if (null != animator && animator.isRunning()) {
            animator.cancel();
        }

        animator = null;
        // The "scale" name makes ObjectAnimator call setScale(float) by reflection, which is why
        // setScale is public and marked @Keep.
        animator = ObjectAnimator.ofFloat(InteractViewHelper.this, "scale", currentScale, 1f);
        animator.setDuration(200);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    private void pressScale() {
        if (null != animator && animator.isRunning()) {
            animator.cancel();
        }

        animator = null;
        animator = ObjectAnimator.ofFloat(InteractViewHelper.this, "scale", currentScale, 0.8f);
        animator.setDuration(200);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    private void bounceScale() {
        if (null != animator && animator.isRunning()) {
            animator.cancel();
        }

        animator = null;
        // With bounce set, each keyframe is the square root of the plain value. For example,
        // sqrt(1.2) is about 1.095 and sqrt(0.8) about 0.894, a gentler wobble.
        if (bounce) {
            animator = ObjectAnimator.ofFloat(
                    InteractViewHelper.this, "scale",
                    currentScale, (float) Math.sqrt(1.2f), (float) Math.sqrt(0.8f),
                    (float) Math.sqrt(1.1f), (float) Math.sqrt(0.9f), 1f
            );
        } else {
            // The frames run from the current scale through 1.2, 0.8, 1.1 and 0.9 and settle at 1
            // within 500 ms, then the click fires.
            animator = ObjectAnimator.ofFloat(InteractViewHelper.this, "scale", currentScale, 1.2f, 0.8f, 1.1f, 0.9f, 1f);
        }
        animator.setDuration(500);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                triggerClick();
            }
        });
        animator.start();
    }

    /**
     * The method skips the call when there is no listener or when the view's activity is
     * destroyed. Exceptions from the listener are logged and not rethrown out of the animator
     * callback.
     */
    private void triggerClick() {
        if (null == clickListener) {
            return ;
        }
        if (ContextUtil.isDestroyed(UiUtil.getActivity(view))) {
            return;
        }

        try {
            clickListener.onClick(view);
        } catch (Exception e) {
            LogEx.logError("trigger on click exception:" + e);
        }
    }

    @Keep
    private void setAlpha(float alpha) {
        currentAlpha = alpha;
        view.setAlpha(alpha);
        // postInvalidateOnAnimation schedules the redraw for the next animation frame.
        ViewCompat.postInvalidateOnAnimation(view);
    }

    @Override
    public void onCancel(MotionEvent event) {
        if (interactType == 2) {
            restoreScale();
        } else {
            restoreAlpha();
        }
    }

    @Override
    public void onTap(MotionEvent event) {
        if (interactType == 2) {
            bounceScale();
        } else {
            restoreAlphaWithClick();
        }
    }

    /**
     * With no listener the event is not consumed, so the host view falls back to its normal touch
     * handling.
     */
    public boolean consumeEvent(MotionEvent event) {
        if (null == clickListener) {
            return false;
        }

        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public void onDown(MotionEvent event) {
        if (interactType == 2) {
            pressScale();
        } else {
            pressAlpha();
        }
    }

    @Keep
    public void setScale(float scale) {
        // Both axes get the same factor, and the stored value is where the next animation starts.
        currentScale = scale;
        view.setScaleX(scale);
        view.setScaleY(scale);

        ViewCompat.postInvalidateOnAnimation(view);
    }

    public void setInteractType(int type) {
        interactType = type;
    }

    public void setClickListener(
            View.OnClickListener clickListener
    ) {
        this.clickListener = clickListener;
    }
}
