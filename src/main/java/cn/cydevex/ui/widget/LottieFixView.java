/*
 * Extends the Lottie view to turn on system animations in its LottieDrawable at construction, and
 * to report load failures with the hosting activity's class name and, when set through
 * setAnimationFromUrl, the animation URL.
 */
package cn.cydevex.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.cydevex.ui.UiUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieListener;
import com.obvalia.log.TKLog;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class LottieFixView extends LottieAnimationView {

  private String animationUrl;

  public LottieFixView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void fixSystemAnimations() {
    try {
      // Reads the private lottieDrawable field and calls its
      // setSystemAnimationsAreEnabled(Boolean) with true; reflection errors are only printed.
      Field field = LottieAnimationView.class.getDeclaredField("lottieDrawable");
      field.setAccessible(true);
      LottieDrawable drawable = (LottieDrawable) field.get(this);
      int x = LottieDrawable.INFINITE;

      Method method = LottieDrawable.class.getDeclaredMethod(
          "setSystemAnimationsAreEnabled",
          Boolean.class
      );
      method.setAccessible(true);
      method.invoke(drawable, true);
    } catch (NoSuchFieldException
        | IllegalAccessException
        | NoSuchMethodException
        | InvocationTargetException e) {
      e.printStackTrace();
    }
  }

  private void init() {
    fixSystemAnimations();
    setFailureListener(new LottieListener<Throwable>() {
      @Override
      public void onResult(Throwable result) {
        StringBuilder builder = new StringBuilder();
        builder.append(UiUtil.getActivity(LottieFixView.this).getClass().getName());
        // With no URL stored, the report holds only the class name and a trailing space.
        if (null == animationUrl) {
          builder.append(" ");
        } else {
          builder.append(" : ");
          builder.append(animationUrl);
        }
        TKLog.reportModule("lottie err", builder.toString());
      }
    });
  }

  @Override
  public void setAnimationFromUrl(String animationUrl) {
    // Stored before loading so the failure listener can name the URL.
    this.animationUrl = animationUrl;
    super.setAnimationFromUrl(animationUrl);
  }
}
