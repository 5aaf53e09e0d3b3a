/*
 * Registers a route handler during pre-initialization that sends "/video/list/:album_id" paths to
 * the album list screen. delayInitialize does nothing.
 */
package cn.obvalia.videoalbum.component;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sydalin.autoinit.interfaces.IAutoInitializer;
import com.obvalia.log.Param;
import com.obvalia.router.Route;

public class CartoonVideoModule implements IAutoInitializer {
  @Override
  public void delayInitialize(@NonNull Context context) {
  }

  @Override
  public void preInitialize(@NonNull Context context) {
    registerRoutes();
  }

  private void registerRoutes() {
    Route.instance().register("/video/list/:album_id", new Route.Handler() {
      @Override
      public boolean handle(Activity activity, Param param) {
        long albumId = param.getLong("album_id");
        // An album id of 0 is rejected by returning false, so this handler does not handle the
        // route.
        if (albumId == 0) {
          return false;
        }

        // The title is passed on as read, with no check that it is present.
        String title = param.getString("title");
        ARouter.getInstance()
                .build("/videoalbum/list")
                .withLong("extra_album_id", albumId)
                .withString("extra_album_title", title)
                .navigation();
        return true;
      }
    });
  }
}
