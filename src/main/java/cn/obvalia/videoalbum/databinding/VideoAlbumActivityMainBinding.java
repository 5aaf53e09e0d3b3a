/*
 * Abstract binding holder for the album activity layout, keeping the FrameLayout and NavigationBar
 * found in it as final fields that the subclass constructor fills once.
 */
package cn.obvalia.videoalbum.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.obvalia.talk.baseui.widgets.NavigationBar;

@SuppressWarnings("DevFinal")
public abstract class VideoAlbumActivityMainBinding extends ViewDataBinding {

  @NonNull public final FrameLayout frameLayout;

  @NonNull public final NavigationBar navigationBar;

  /**
   * Subclasses pass the located views here; _localFieldCount is the number of observed fields, and
   * the implementation passes zero.
   */
  protected VideoAlbumActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount
                                       , FrameLayout frameLayout
                                       , NavigationBar navigationBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.navigationBar = navigationBar;
  }
}
