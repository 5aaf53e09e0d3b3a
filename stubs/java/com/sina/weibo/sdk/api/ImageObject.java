// Stand-in for the Weibo SDK (com.sina.weibo.sdk): the picture of a Weibo share, a local file or a bitmap.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {
    public String imagePath;
    private Bitmap imageData;

    public void setImageData(Bitmap bitmap) {
        imageData = bitmap;
    }
}
