/*
 * Shows a single Picture in an ImageView. A local file is decoded at once; otherwise the picture
 * is downloaded, and this view, registered as its listener, decodes it on success. A placeholder
 * shows meanwhile, and with blur on, the bitmap is blurred on a ThreadPool worker and applied only
 * if the request is still current. reset runs on each new request and on detach: it clears the
 * image, recycles the blurred bitmap and unregisters from any pending download.
 */
package cn.cydevex.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.obvalia.image.Picture;
import com.obvalia.image.Util;
import com.obvalia.network.ThreadPool;
import com.obvalia.utils.LogEx;

/**
 * 只能显示本地或者网络单张图片
 */
public class PictureView extends ImageView implements Picture.PictureDownloadListener {

    /**
     * The current request; blurBitmap compares it by identity to spot a stale result.
     */
    private Picture picture;
    private boolean blur;
    /**
     * Kept only when shown unblurred; null when blurred or not loaded, which also tells setPicture
     * to show the placeholder.
     */
    private Bitmap localBitmap;

    private Context context;
    private boolean square;

    /**
     * The picture this view is registered with as download listener; null once released.
     */
    private Picture downloadingPicture;

    /**
     * Bitmap this view made by blurring and owns; recycled when replaced or on reset.
     */
    private Bitmap blurredBitmap;

    private void blurBitmap(final Bitmap bitmap){
        // Captured so a result that finishes after setPicture switched pictures can be recognised.
        final Picture target = picture;
        new ThreadPool(){
            private Bitmap result;

            @Override
            protected void onPostExecute() {
                // reset can run while the blur is in progress. If blur was cleared or the picture
                // changed meanwhile, the result is recycled instead of shown.
                if(!blur || target != picture){
                    LogEx.logDebug("has clear when blur finish");
                    if(null != result){
                        result.recycle();
                    }
                    //已经清理
                }else if(null != result) {
                    Bitmap old = blurredBitmap;
                    blurredBitmap = result;
                    setImageBitmap(blurredBitmap);
                    // The old bitmap is recycled only after the new one is set, so the view never
                    // draws a recycled bitmap.
                    if(null != old && old != result){
                        old.recycle();
                    }
                }
            }

            @Override
            protected void doInBackground() {
                // Runs off the main thread. The result is applied only in onPostExecute.
                result = Util.blur(bitmap, 50, false);
            }
        }.start();
    }

    private void reset(){
        blur = false;
        picture = null;
        localBitmap = null;
        // Cleared before recycling, so the view no longer holds the blurred bitmap when it is
        // recycled.
        setImageBitmap(null);
        recycleBlurredBitmap();
        // After unregistering, a download that finishes later no longer reaches this view.
        releaseDownload();
    }

    private void recycleBlurredBitmap(){
        if(null != blurredBitmap){
            blurredBitmap.recycle();
            blurredBitmap = null;
        }
    }

    private void releaseDownload(){
        if(null != downloadingPicture){
            downloadingPicture.unregisterDownloadListener(this);
            downloadingPicture = null;
        }
    }

    private void setLocalFileImage(Picture picture){
        localBitmap = picture.loadLocalBitmap();
        if(null != localBitmap) {
            if (blur) {
                blurBitmap(localBitmap);
                //本地图片，不需要复用
                localBitmap = null;
            } else {
                setImageBitmap(localBitmap);
            }
        }
    }

    @Override
    public void onDownloadFinished(Picture picture, boolean success, int errorCode,
                       String errorMsg) {
        // On failure nothing changes: the placeholder stays and the listener stays registered
        // until the next reset.
        if(success){
            setLocalFileImage(picture);
            releaseDownload();
        }
    }

    public void setPicture(Picture picture, boolean blur){
        // The same picture object with the same blur flag keeps the shown image and any pending
        // download.
        if(this.picture == picture && this.blur == blur){
            return;
        }
        reset();

        this.picture = picture;
        this.blur = blur;
        if (null == picture) {
            return;
        }

        if (picture.hasLocalFile()) {
            setLocalFileImage(picture);
        } else if (picture.canDownload()) {
            downloadingPicture = picture;
            picture.registerDownloadListener(this);
            picture.download(getContext(), false);
        }
        // With blur, the blur placeholder shows until the blurred result arrives; unblurred, the
        // placeholder only stands in for a missing local bitmap.
        if (this.blur) {
            setImageBitmap(picture.getBlurPlaceholder());
        } else if (null == localBitmap) {
            setImageBitmap(picture.getPlaceholder());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        reset();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!square) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
            int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
            int newSize = 0;
            // When square, both sides get one size: the smaller if both modes match, else the
            // bounded side. Width EXACTLY 300 with height UNSPECIFIED gives 300; width EXACTLY 300
            // with height AT_MOST 200 gives 200.
            if (widthMode == heightMode) {
                newSize = Math.min(widthSize, heightSize);
            } else if (widthMode == View.MeasureSpec.UNSPECIFIED) {
                newSize = heightSize;
            } else if (heightMode != View.MeasureSpec.UNSPECIFIED) {
                newSize = Math.min(widthSize, heightSize);
            } else {
                newSize = widthSize;
            }
            setMeasuredDimension(newSize, newSize);
        }
    }

    public void setData(Picture picture) {
        setPicture(picture, false);
    }

    public void setPictureScaleType(ScaleType scaleType){
        super.setScaleType(scaleType);
    }

    @Override
    @Deprecated
    public void setScaleType(ScaleType scaleType) {
        super.setScaleType(scaleType);
    }

    protected PictureView() {
        super(null);
    }
}
