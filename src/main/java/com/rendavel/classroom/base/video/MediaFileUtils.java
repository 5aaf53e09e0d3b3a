/*
 * Maps a video URL to a fixed .jpg path under the save directory's video folder.
 */
package com.rendavel.classroom.base.video;

import com.obvalia.utils.PathManager;
import com.obvalia.utils.StringUtil;

public class MediaFileUtils {

    private static String shortHash(String url) {
        // Uses the first ten characters of the MD5, so equal URLs share one file.
        return StringUtil.md5(url).substring(0, 10);
    }

    public static String getVideoImagePath(String url) {
        return PathManager.getInstance().getSaveDir() + "video/" +
                shortHash(url) + ".jpg";
    }
}
