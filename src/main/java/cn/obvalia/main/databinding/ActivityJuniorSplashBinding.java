/*
 * Holds the three id-bearing views of activity_junior_splash, the container and two spaces,
 * assigned once in the constructor and marked non-null. The subclass passes them in after mapping
 * them out of the inflated root.
 */
package cn.obvalia.main.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for activity_junior_splash: the views that the code uses, looked up by id.
 */
public abstract class ActivityJuniorSplashBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout splashContainer;

  @NonNull
  public final Space space;

  @NonNull
  public final Space space1;

  protected ActivityJuniorSplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout splashContainer,
      Space space,
      Space space1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.splashContainer = splashContainer;
    this.space = space;
    this.space1 = space1;
  }
}
