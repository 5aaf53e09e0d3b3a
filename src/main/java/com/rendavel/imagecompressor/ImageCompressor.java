/*
 * Collects paths with load, then compress handles them in order. Small files pass through
 * unchanged, while larger ones are decoded with power-of-two subsampling, scaled exactly and
 * written as new JPEG files. Only the application context is kept, for its cache folder.
 */
package com.rendavel.imagecompressor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shrinks pictures before upload: the longest side to at most 1280 pixels, saved as JPEG at
 * quality 80 in the cache folder. Files under 100 KB are kept as they are.
 */
public class ImageCompressor {

    private static final int MAX_SIDE = 1280;

    private static final int QUALITY = 80;

    private static final long KEEP_BELOW_BYTES = 100 * 1024;

    private final Context context;

    /**
     * Paths remain after compress, so a second call processes them again, and a later load adds to
     * the same list.
     */
    private final List<String> paths = new ArrayList<>();

    private ImageCompressor(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ImageCompressor from(Context context) {
        return new ImageCompressor(context);
    }

    public ImageCompressor load(String path) {
        paths.add(path);
        return this;
    }

    /**
     * One file per loaded path, in the same order.
     */
    public List<File> compress() throws IOException {
        List<File> results = new ArrayList<>();
        // The first path that fails throws, and the files already produced for earlier paths are
        // not returned.
        for (String path : paths) {
            results.add(compressOne(new File(path)));
        }
        return results;
    }

    private File compressOne(File source) throws IOException {
        if (!source.isFile()) {
            throw new IOException("no such picture: " + source);
        }
        if (source.length() < KEEP_BELOW_BYTES) {
            // A kept file is returned as the original File, in its original format.
            return source;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // A bounds-only decode reads the size without allocating pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), bounds);
        int sample = 1;
        // The sample doubles only while the halved side stays at least 1280, so the decoded side
        // never drops below the target. For a 5000 px side, 5000/2 = 2500 ≥ 1280 gives 2, then
        // 5000/4 = 1250 < 1280 stops, so the picture decodes at 2500.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        if (bitmap == null) {
            throw new IOException("not a picture: " + source);
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Exact scaling follows the subsampling: 2500 becomes 1280, and the other side is
        // multiplied by 0.512 and rounded.
        if (longest > MAX_SIDE) {
            float scale = MAX_SIDE / (float) longest;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        File dir = new File(context.getCacheDir(), "compress");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // The time prefix keeps repeated runs on the same name apart. The .jpg is appended to the
        // full name, so a.png becomes <millis>_a.png.jpg.
        File target = new File(dir, System.currentTimeMillis() + "_" + source.getName() + ".jpg");
        FileOutputStream out = new FileOutputStream(target);
        // The stream is closed even when compress throws.
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } finally {
            out.close();
        }
        return target;
    }
}
