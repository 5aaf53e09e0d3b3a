/*
 * Plays view animations loaded from XML resources one after another by chaining them through
 * animation listeners. Each public method loads its animations into a local list and gives the
 * first one a listener. When an animation ends, the listener finds that animation's position in
 * the list, attaches itself to the next one and starts it on the same view. startLoopAnimation
 * wraps back to the start of its list for a counted number of passes. startFlyToPoint waits for
 * the view's first layout, plays six preparation animations and then a combined fly-and-move
 * animation whose events are forwarded to the caller.
 */
package com.rendavel.classroom.base.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import cn.obvalia.talk.module.classroom.R;

import com.obvalia.utils.AndroidPlatformUtil;

import java.util.ArrayList;
import java.util.List;

public class AnimationUtil {

    /**
     * 按照列表中的动画顺序逐个执行动画
     *
     * @param context    用于获取动画资源
     * @param container  目标View
     */
    public static void startAnimationChain(Context context, final View container) {
        // Each loadAnimation call inflates a separate instance, so indexOf in the listener finds
        // the exact animation that just ended.
        final List<Animation> animations = new ArrayList<>();
        animations.add(AnimationUtils.loadAnimation(context, R.anim.classroom_anim_chain_1));
        animations.add(AnimationUtils.loadAnimation(context, R.anim.classroom_anim_chain_2));
        animations.add(AnimationUtils.loadAnimation(context, R.anim.classroom_anim_chain_3));
        Animation.AnimationListener chainListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After the last animation, index equals the list size, so nothing more starts.
                int index = animations.indexOf(animation) + 1;
                if (index < animations.size()) {
                    // The listener must be attached before startAnimation so that the next end
                    // event is delivered to it.
                    animations.get(index).setAnimationListener(this);
                    container.startAnimation(animations.get(index));
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };

        animations.get(0).setAnimationListener(chainListener);
        container.startAnimation(animations.get(0));
    }

    /**
     * 循环执行动画
     *
     * @param context    用于获取动画资源
     * @param container  目标View
     * @param loop  次数
     */
    public static void startLoopAnimation(Context context, final View container, final int loop) {
        // Null arguments end the call quietly with no animation started.
        if (context == null || container == null) {
            return;
        }

        final List<Animation> animations = new ArrayList<>();
        animations.add(AnimationUtils.loadAnimation(context, R.anim.classroom_anim_loop_1));
        animations.add(AnimationUtils.loadAnimation(context, R.anim.classroom_anim_loop_2));
        Animation.AnimationListener chainListener = new Animation.AnimationListener() {
            private int playCount = 1;

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                int index = animations.indexOf(animation) + 1;
                // playCount counts passes that have been started. Traced with loop 3: the first
                // animation ends and the second starts; the second ends, index wraps to 0 and
                // playCount becomes 2; after another pair, playCount becomes 3 and the check below
                // stops. So the pair plays loop minus one times, and a loop of 1 or less plays
                // only the first animation.
                if (index >= animations.size() && this.playCount < loop) {
                    index = 0;
                    this.playCount++;
                }

                if (this.playCount >= loop) {
                    return;
                }

                animations.get(index).setAnimationListener(this);
                container.startAnimation(animations.get(index));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };

        animations.get(0).setAnimationListener(chainListener);
        container.startAnimation(animations.get(0));
    }

    /**
     * 依次执行动画后飞到指定位置
     *
     * @param context               用于获取动画资源
     * @param endPoint              飞行的终点
     * @param heart                 执行飞行的图片
     * @param listener              动画监听
     */
    public static void startFlyToPoint(final Context context, final Point endPoint, final ImageView heart,
                                       final Animation.AnimationListener listener) {
        // If the view never gets a non-zero width, this listener stays registered and nothing
        // plays.
        heart.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 页面布局完成时才开始执行动画
                if (heart.getWidth() != 0) {
                    // Removing the listener right away keeps the chain from starting again on
                    // later layout passes; API 16 added removeOnGlobalLayoutListener, and older
                    // versions only have the other name.
                    if (AndroidPlatformUtil.isSdkAtLeast(16)) {
                        heart.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        heart.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    final List<Animation> animations = new ArrayList<>();
                    animations.add(AnimationUtils.loadAnimation(context, R.anim.classroom_anim_fly_prepare_1));
                    animations.add(AnimationUtils.loadAnimation(context, R.anim.classroom_anim_fly_prepare_2));
                    animations.add(AnimationUtils.loadAnimation(context, R.anim.classroom_anim_fly_prepare_3));
                    animations.add(AnimationUtils.loadAnimation(context, R.anim.classroom_anim_fly_prepare_4));
                    animations.add(AnimationUtils.loadAnimation(context, R.anim.classroom_anim_fly_prepare_5));
                    animations.add(AnimationUtils.loadAnimation(context, R.anim.classroom_anim_fly_prepare_6));
                    Animation flyAnimation = AnimationUtils.loadAnimation(context, R.anim.classroom_anim_fly);
                    // The offsets move the view so its center lands on endPoint, treating endPoint
                    // as being in the same coordinates as getLeft and getTop. Example: endPoint.x
                    // 500, width 100 and left 200 give endX = 500 - 50 - 200 = 250, so the center
                    // at 250 moves to 500. width / 2 is integer division.
                    float endX = endPoint.x - heart.getWidth() / 2 - heart.getLeft();
                    float endY = endPoint.y - heart.getHeight() / 2 - heart.getTop();
                    Animation translateAnimation = new TranslateAnimation(0, endX, 0, endY);
                    translateAnimation.setDuration(800);
                    // false lets each child keep its own interpolator; both children run together,
                    // and the translation lasts 800 ms.
                    AnimationSet finalAnimation = new AnimationSet(false);
                    finalAnimation.addAnimation(flyAnimation);
                    finalAnimation.addAnimation(translateAnimation);
                    // The caller's listener receives only the events of this final set, never
                    // those of the preparation steps, and it may be null.
                    finalAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            if (listener != null) {
                                listener.onAnimationStart(animation);
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (listener != null) {
                                listener.onAnimationEnd(animation);
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                            if (listener != null) {
                                listener.onAnimationRepeat(animation);
                            }
                        }
                    });

                    Animation.AnimationListener chainListener = new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            int index = animations.indexOf(animation) + 1;
                            if (index < animations.size()) {
                                animations.get(index).setAnimationListener(this);
                                heart.startAnimation(animations.get(index));
                            } else {
                                // After the sixth preparation step, the combined fly-and-move set
                                // starts instead of a list entry.
                                heart.startAnimation(finalAnimation);
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    };

                    animations.get(0).setAnimationListener(chainListener);
                    heart.startAnimation(animations.get(0));
                }
            }
        });
    }
}
