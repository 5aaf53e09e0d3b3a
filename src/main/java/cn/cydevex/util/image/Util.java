package cn.cydevex.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap and drawable helpers: loading resources and files, tinting, round crops and saving.
 */
public class Util {

    /**
     * How copyImage writes its copy: the longer side is scaled down to at most maxSide pixels,
     * and the result is saved as a JPEG at this quality.
     */
    public static class CopyOption {
        public final int maxSide;
        public final int quality;

        public CopyOption(int maxSide, int quality) {
            this.maxSide = maxSide;
            this.quality = quality;
        }
    }

    public static final CopyOption DEFAULT_COPY_OPTION = new CopyOption(1920, 85);

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    /**
     * Tints the drawable with an opaque or translucent ARGB color. Pass a mutate()d drawable so
     * other users of the same resource keep their color.
     */
    public static Drawable tintDrawable(Drawable drawable, int color) {
        Drawable wrapped = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    /**
     * The resource drawn into a bitmap at its intrinsic size; shapes without a size get 1x1.
     */
    public static Bitmap getBitmap(Context context, int resId) {
        Drawable drawable = getDrawable(context, resId);
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The largest centered circle of the bitmap. The source is recycled when recycleSource is set.
     */
    public static Bitmap getCircleBitmap(Bitmap source, boolean recycleSource) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        if (recycleSource && output != source) {
            source.recycle();
        }
        return output;
    }

    /**
     * Decodes an image file. With maxSide set, it is sampled down by powers of two until its
     * longer side is at most twice maxSide, then scaled to at most maxSide. Null if unreadable.
     */
    public static Bitmap decodeBitmap(String path, Integer maxSide) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (maxSide != null && maxSide > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int longer = Math.max(options.outWidth, options.outHeight);
            int sample = 1;
            while (longer / (sample * 2) >= maxSide) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null || maxSide == null || maxSide <= 0) {
            return bitmap;
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= maxSide) {
            return bitmap;
        }
        float scale = maxSide / (float) longer;
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /**
     * Writes the bitmap to file, creating its folder. False when it could not be written.
     */
    public static boolean saveBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality) {
        if (bitmap == null || file == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Copies an image file as a JPEG scaled to the option's size. False when the source is not a
     * readable image or the copy could not be written.
     */
    public static boolean copyImage(File source, File target, CopyOption option) {
        Bitmap bitmap = decodeBitmap(source.getAbsolutePath(), option.maxSide);
        if (bitmap == null) {
            return false;
        }
        boolean saved = saveBitmap(bitmap, target, Bitmap.CompressFormat.JPEG, option.quality);
        bitmap.recycle();
        return saved;
    }
}
