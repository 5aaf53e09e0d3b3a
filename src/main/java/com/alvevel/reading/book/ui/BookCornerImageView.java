/*
 * Draws an image view's content clipped to rounded corners by compositing a rounded-rectangle mask
 * over it. Once setCornerRadius has built the mask shape, onDraw renders the image into an
 * offscreen layer, turns the mask into a bitmap sized to the canvas, and draws that bitmap with a
 * DST_IN paint so only image pixels under the mask survive. Mask bitmaps live in a static map
 * shared by all instances, so views with the same size and radii reuse one bitmap.
 */
package com.alvevel.reading.book.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.obvalia.utils.BitmapUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class BookCornerImageView extends AppCompatImageView {
    public BookCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        // The transfer mode is set once here, so every mask draw in onDraw goes through it.
        paint.setXfermode(xfermode);
    }

    // Mask bitmaps cached by their width, height and corner radii
    private static Map<String, Bitmap> bitmapCache = new HashMap<>();

    /**
     * DST_IN keeps the already drawn image pixels only where the mask is opaque, scaling them by
     * the mask's alpha, and discards the rest.
     */
    private final PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

    /**
     * The cache is static and shared by every instance, keyed by width, height and corner radii;
     * for example, a 300x400 mask with radius 8 has key "300x400[8.0, 8.0, ...]".
     */
    private Bitmap getCachedBitmap(Drawable drawable){
        String size = drawable.getIntrinsicWidth() + "x" + drawable.getIntrinsicHeight() + Arrays.toString(outerRadii);
        // On a miss the drawable is turned into a bitmap by BitmapUtil and stored; nothing in this
        // class removes entries, so each distinct size and radius set keeps its bitmap in the map.
        if (bitmapCache.get(size) != null) {
            return bitmapCache.get(size);
        } else {
            Bitmap bitmap = BitmapUtil.drawableToBitmap(drawable);
            bitmapCache.put(size, bitmap);
            return bitmap;
        }

    }

    public void setCornerRadius(int leftTopRadius, int rightTopRadius, int rightBottomRadius, int leftBottomRadius){
        maskDrawable = new ShapeDrawable();
        // RoundRectShape takes an x and a y radius per corner, clockwise from the top left, so
        // each argument fills both slots of its corner; radius 8 on every side gives eight 8s.
        float []outerR = new float[] {leftTopRadius, leftTopRadius, rightTopRadius, rightTopRadius, rightBottomRadius, rightBottomRadius, leftBottomRadius, leftBottomRadius};
        outerRadii = outerR;
        // With null inset and inner radii the shape is a solid rounded rectangle.
        RoundRectShape roundRectShape = new RoundRectShape(outerR, null, null);
        maskDrawable.setShape(roundRectShape);
        // Until this method runs maskDrawable is null and onDraw draws the image unclipped.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (maskDrawable == null) {
            super.onDraw(canvas);
        } else {
            canvas.drawARGB(0,255,255,255);

            // The offscreen layer holds the image alone, so DST_IN removes corner pixels from the
            // image rather than from whatever the parent already drew underneath.
            int sc = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
            super.onDraw(canvas);
            // Intrinsic size feeds the cache key in getCachedBitmap, so setting it to the canvas
            // size gives each canvas size its own mask.
            maskDrawable.setIntrinsicWidth(canvas.getWidth());
            maskDrawable.setIntrinsicHeight(canvas.getHeight());
            maskDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());

            // Keep only the image pixels inside the rounded mask
            Bitmap maskBm = getCachedBitmap(maskDrawable);
            if (maskBm != null) {
                bounds.top = 0;
                bounds.left = 0;
                bounds.right = canvas.getWidth();
                bounds.bottom = canvas.getHeight();
                // Source and destination use the same rectangle, so the mask is drawn at
                // one-to-one scale over the whole canvas.
                canvas.drawBitmap(maskBm, bounds, bounds, paint);
            }
            // Restoring composites the masked layer back onto the view's canvas.
            canvas.restoreToCount(sc);
        }
    }

    private Paint paint = new Paint();
    private ShapeDrawable maskDrawable;
    private float[] outerRadii;
    /**
     * Reused on every draw and rewritten to the canvas size before each use.
     */
    private Rect bounds = new Rect();
}
