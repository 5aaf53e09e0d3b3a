/*
 * Starts a uCrop session that crops src into dst at the given aspect ratio and returns its result
 * to the activity under RequestCode. A source under the app storage directory is passed as a file
 * URI, and other paths go through Util.pathToUri. The method always returns true.
 */
package cn.obvalia.picture.utils;

import android.app.Activity;
import android.net.Uri;

import com.obvalia.image.Util;
import com.obvalia.utils.PathManager;
import com.yalantis.ucrop.UCrop;

import java.io.File;

public class StartPhotoCrop {

    public static boolean startCrop(Activity activity, int major, int minor,
                                    File src, File dst, int RequestCode) {
        Uri sourceUri;
        if (src.getPath().startsWith(PathManager.getInstance().getStorageDir())) {
            sourceUri = Uri.fromFile(src);
        } else {
            sourceUri = Util.pathToUri(activity, src.getPath());
        }

        Uri destinationUri = Uri.fromFile(dst);
        UCrop.of(sourceUri, destinationUri)
                .withAspectRatio(major, minor)
                .start(activity, RequestCode);
        return true;
    }
}
