package com.rendavel.chat.anim;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * The endless spin of loading icons: one turn a second around the view's centre.
 */
public class RotateAnimationFactory {

    public static Animation create() {
        RotateAnimation animation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(1000L);
        animation.setRepeatCount(Animation.INFINITE);
        return animation;
    }
}
