package com.obvalia.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.obvalia.utils.PathManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one Picture per url and keeps decoded drawable resources in memory.
 */
public class PictureManagerImpl {

    private static final PictureManagerImpl INSTANCE = new PictureManagerImpl();

    private final Map<String, PictureImpl> pictures = new HashMap<>();

    /**
     * Sized in kilobytes: 8 MB of bitmaps.
     */
    private final LruCache<Integer, Bitmap> resourceBitmaps = new LruCache<Integer, Bitmap>(8 * 1024) {
        @Override
        protected int sizeOf(Integer key, Bitmap value) {
            return value.getByteCount() / 1024;
        }
    };

    public static PictureManagerImpl getInstance() {
        return INSTANCE;
    }

    public static PictureManagerImpl instance() {
        return INSTANCE;
    }

    /**
     * The same Picture for the same url, so its download and listeners are shared.
     */
    public synchronized Picture getPicture(Context context, PictureImpl.Type type, String url) {
        String key = type + "|" + url;
        PictureImpl picture = pictures.get(key);
        if (picture == null) {
            picture = new PictureImpl(url, PathManager.getInstance().getPicDir());
            pictures.put(key, picture);
        }
        return picture;
    }

    /**
     * A drawable resource decoded once and then served from memory.
     */
    public Bitmap getBitmap(Context context, int resId) {
        Bitmap bitmap = resourceBitmaps.get(resId);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            if (bitmap != null) {
                resourceBitmaps.put(resId, bitmap);
            }
        }
        return bitmap;
    }

    /**
     * Forgets decoded bitmaps and cached Picture objects; files stay on disk.
     */
    public synchronized void clearCache() {
        resourceBitmaps.evictAll();
        pictures.clear();
    }
}
