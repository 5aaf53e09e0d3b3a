package com.obvalia.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.database.Cursor;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.obvalia.utils.FileEx;

import java.io.File;

/**
 * Bitmap helpers: decoding within a size, scaling files down, blurring and tinting.
 */
public class Util {

    /**
     * Longest side, in pixels, that pictures are scaled down to before sending.
     */
    public static final int DEFAULT_SCALE_SIZE = 1280;

    public static Bitmap decodeBitmap(String path, BitmapFactory.Options options) {
        if (path == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * Decodes the file so that its longest side is at most maxSize pixels (0 for full size).
     */
    public static Bitmap loadBitmap(String path, int maxSize) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(path, maxSize);
        return decodeBitmap(path, options);
    }

    /**
     * Writes a JPEG copy of src to dst with its longest side at most maxSize; false when src
     * cannot be read or dst written.
     */
    public static boolean scalePicture(File src, File dst, int maxSize) {
        Bitmap bitmap = loadBitmap(src.getPath(), maxSize);
        if (bitmap == null) {
            return false;
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (maxSize > 0 && longest > maxSize) {
            float scale = maxSize / (float) longest;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        return FileEx.saveBitmap(bitmap, dst);
    }

    /**
     * A blurred copy, made from a copy shrunk by radius / 5 to keep it cheap; the source is
     * recycled when recycleSource is true.
     */
    public static Bitmap blur(Bitmap source, int radius, boolean recycleSource) {
        if (source == null) {
            return null;
        }
        int factor = Math.max(1, radius / 5);
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / factor),
                Math.max(1, source.getHeight() / factor), true);
        Bitmap mutable = small.isMutable() ? small : small.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap blurred = com.obvalia.glide.utils.BlurUtils.Companion.getInstance()
                .blurBitmap(mutable, Math.min(25, Math.max(1, radius / factor)));
        if (recycleSource && source != blurred) {
            source.recycle();
        }
        return blurred;
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    /**
     * A copy of drawable drawn in color.
     */
    public static Drawable tintDrawable(Drawable drawable, int color) {
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    /**
     * The media store uri of a picture file, or a file uri when it is not indexed.
     */
    public static Uri pathToUri(Context context, String path) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?",
                    new String[]{path}, null);
            if (cursor != null && cursor.moveToFirst()) {
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        String.valueOf(cursor.getLong(0)));
            }
        } catch (Exception e) {
            // not indexed
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return Uri.fromFile(new File(path));
    }

    private static int sampleSize(String path, int maxSize) {
        if (maxSize <= 0) {
            return 1;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        int sample = 1;
        while (longest / (sample * 2) >= maxSize) {
            sample *= 2;
        }
        return sample;
    }
}
