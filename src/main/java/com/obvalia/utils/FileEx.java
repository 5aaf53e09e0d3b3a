/*
 * File helpers for reading and writing text and JSON; for copying from files, assets, streams and
 * content uris; and for moving and measuring folder trees, hashing, saving bitmaps and media, and
 * zipping. Copying and reading go through the private copy loop with an 8 KB buffer, and readBytes
 * collects a whole stream in memory for the text readers. Most public methods catch their
 * exceptions and report failure as null, false or "" instead of throwing, many after logging
 * through LogEx. Streams a method opens itself are closed in finally with IOUtil.closeQuietly,
 * while streams the caller passes in are left open.
 */
package com.obvalia.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.obvalia.utils.bitmap.BitmapUtilKt;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 文件操作类
 */
public class FileEx {

    /**
     * Reads the whole file as text in the given charset; null when it is missing or unreadable.
     */
    public static String readFile(File file, String charset) {
        // Only regular files are read; a folder or a missing path gives null without logging.
        if (file == null || !file.isFile()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // The whole file is pulled into memory before decoding, so a large file costs its full
            // size in heap. An unknown charset name throws and lands in the catch.
            return new String(readBytes(in), charset);
        } catch (Exception e) {
            LogEx.logError("readFile " + file + ": " + e);
            return null;
        } finally {
            IOUtil.closeQuietly(in);
        }
    }

    /**
     * Writes text to the file in the given charset, creating parent folders; false on failure.
     */
    public static boolean writeFile(String text, File file, String charset) {
        FileOutputStream out = null;
        try {
            // Parent folders are created first so callers can write to a path whose folders do not
            // exist yet; if that fails, the open below fails and false is returned.
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            // FileOutputStream truncates an existing file, so the old content is replaced, not
            // appended to.
            out = new FileOutputStream(file);
            out.write(text.getBytes(charset));
            out.flush();
            return true;
        } catch (Exception e) {
            LogEx.logError("writeFile " + file + ": " + e);
            return false;
        } finally {
            IOUtil.closeQuietly(out);
        }
    }

    /**
     * Null when the file is missing or does not hold a JSON object.
     */
    public static JSONObject readJson(File file, String charset) {
        String text = readFile(file, charset);
        if (text == null) {
            return null;
        }
        try {
            // Malformed text, or text holding a JSON array, throws here and gives null without
            // logging.
            return new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean writeJson(JSONObject json, File file, String charset) {
        // A null object writes nothing and returns false.
        return json != null && writeFile(json.toString(), file, charset);
    }

    public static JSONObject readJsonObject(File file, String charset) {
        return readJson(file, charset);
    }

    public static boolean writeJsonObject(JSONObject json, File file, String charset) {
        return writeJson(json, file, charset);
    }

    /**
     * Null when the file is missing or does not hold a JSON array.
     */
    public static JSONArray readJsonArray(File file, String charset) {
        String text = readFile(file, charset);
        if (text == null) {
            return null;
        }
        try {
            return new JSONArray(text);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean writeJSONArray(JSONArray json, File file, String charset) {
        return json != null && writeFile(json.toString(), file, charset);
    }

    /**
     * Reads a JSON array from an asset file; null when it is missing or not an array.
     */
    public static JSONArray readJsonArrayFromAssets(AssetManager assets, String name, String charset) {
        InputStream in = null;
        try {
            in = assets.open(name);
            // A missing asset and a parse error both end in the catch, are logged and give null.
            return new JSONArray(new String(readBytes(in), charset));
        } catch (Exception e) {
            LogEx.logError("readJsonArrayFromAssets " + name + ": " + e);
            return null;
        } finally {
            IOUtil.closeQuietly(in);
        }
    }

    /**
     * Copies the asset at assetPath into file, creating parent folders.
     */
    public static boolean copyAsset(AssetManager assets, String assetPath, File file) {
        InputStream in = null;
        try {
            in = assets.open(assetPath);
            // copyStreamToFile leaves the input open, so the finally here closes the asset stream.
            return copyStreamToFile(in, file);
        } catch (Exception e) {
            LogEx.logError("copyAsset " + assetPath + ": " + e);
            return false;
        } finally {
            IOUtil.closeQuietly(in);
        }
    }

    public static boolean copyFile(File src, File dest) {
        // A missing source or a folder returns false before dest is touched.
        if (src == null || !src.isFile()) {
            return false;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(src);
            return copyStreamToFile(in, dest);
        } catch (Exception e) {
            LogEx.logError("copyFile " + src + ": " + e);
            return false;
        } finally {
            IOUtil.closeQuietly(in);
        }
    }

    /**
     * Copies a file path or a content:// uri into localPath. mimeType is not needed for the copy.
     */
    public static boolean copyFile(Context context, String srcPath, String localPath, String mimeType) {
        if (srcPath == null || localPath == null) {
            return false;
        }
        // Paths without the content scheme are copied as plain files; content uris are read
        // through the ContentResolver.
        if (!srcPath.startsWith(ContentResolver.SCHEME_CONTENT)) {
            return copyFile(new File(srcPath), new File(localPath));
        }
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(Uri.parse(srcPath));
            return copyStreamToFile(in, new File(localPath));
        } catch (Exception e) {
            LogEx.logError("copyFile " + srcPath + ": " + e);
            return false;
        } finally {
            IOUtil.closeQuietly(in);
        }
    }

    /**
     * Writes the stream into file, creating parent folders; the stream is left open.
     */
    public static boolean copyStreamToFile(InputStream in, File file) {
        if (in == null || file == null) {
            return false;
        }
        FileOutputStream out = null;
        try {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            out = new FileOutputStream(file);
            // The output is closed in finally even when copy throws midway; a failed copy leaves a
            // partial file behind and returns false.
            copy(in, out);
            return true;
        } catch (Exception e) {
            LogEx.logError("copyStreamToFile " + file + ": " + e);
            return false;
        } finally {
            IOUtil.closeQuietly(out);
        }
    }

    /**
     * Copies the file's bytes to out; out is left open.
     */
    public static boolean copyToStream(File file, OutputStream out) {
        if (out == null) {
            return false;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // A null or missing file makes the FileInputStream constructor throw, which is
            // reported as false.
            copy(in, out);
            return true;
        } catch (Exception e) {
            LogEx.logError("copyToStream " + file + ": " + e);
            return false;
        } finally {
            IOUtil.closeQuietly(in);
        }
    }

    /**
     * Renames the folder when possible, otherwise copies its tree and deletes the old one once every
     * file is copied.
     */
    public static void moveDir(File from, File to) {
        // Moving a missing folder, or a folder onto itself, does nothing.
        if (from == null || to == null || !from.exists() || from.equals(to)) {
            return;
        }
        // renameTo is tried only when the target is absent. It returns false in some cases, for
        // example across storage volumes, and the copy below then runs.
        if (!to.exists() && to.getParentFile() != null) {
            to.getParentFile().mkdirs();
            if (from.renameTo(to)) {
                return;
            }
        }
        // The source is deleted only when every file was copied; one failure leaves both trees in
        // place, so nothing is lost.
        if (copyTree(from, to)) {
            IOUtil.deleteRecursively(from.getAbsolutePath());
        }
    }

    /**
     * Returns true only if every file under from was copied; it recurses into folders, and a
     * folder that cannot be listed counts as a failure.
     */
    private static boolean copyTree(File from, File to) {
        if (from.isDirectory()) {
            to.mkdirs();
            File[] children = from.listFiles();
            if (children == null) {
                return false;
            }
            boolean ok = true;
            for (File child : children) {
                // The right-hand side is evaluated on every pass, so the remaining children are
                // still copied after a failure and as much as possible arrives.
                ok &= copyTree(child, new File(to, child.getName()));
            }
            return ok;
        } else {
            return copyFile(from, to);
        }
    }

    /**
     * Total length in bytes of every file under dir.
     */
    public static long getDirSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            // A regular file contributes its own length, which ends the recursion.
            return dir.length();
        }
        long size = 0;
        File[] children = dir.listFiles();
        // listFiles returns null for folders that cannot be read, and those add 0.
        if (children != null) {
            for (File child : children) {
                size += getDirSize(child);
            }
        }
        return size;
    }

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // Only regular files are deleted; a folder path or a missing one returns false, and &&
        // keeps delete from running then.
        return file.isFile() && file.delete();
    }

    /**
     * Removes the folder's contents, and the folder itself when deleteSelf is true.
     */
    public static void deleteDir(String path, boolean deleteSelf) {
        if (path == null) {
            return;
        }
        if (deleteSelf) {
            IOUtil.deleteRecursively(path);
        } else {
            IOUtil.deleteContents(path);
        }
    }

    /**
     * Tells the media scanner that the file at path changed, so galleries list it.
     */
    public static void refreshFile(String path) {
        if (path == null) {
            return;
        }
        try {
            // The broadcast asks the media scanner to index this single file.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(new File(path)));
            // Uses the application context, so a null context before ContextUtil.init throws here;
            // the exception is caught and logged.
            ContextUtil.getContext().sendBroadcast(intent);
        } catch (Exception e) {
            LogEx.logError("refreshFile " + path + ": " + e);
        }
    }

    /**
     * Lower-case hex MD5 of the file's bytes; "" when it cannot be read.
     */
    public static String getMd5(File file) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            // The file goes through the digest in 8 KB chunks, so large files never sit in memory
            // whole.
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking with 0xff stops negative bytes from sign-extending, and %02x pads each
                // to two digits: byte -1 becomes "ff" and 10 becomes "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        } finally {
            IOUtil.closeQuietly(in);
        }
    }

    /**
     * Saves the bitmap as JPEG, or PNG when the file name ends with ".png".
     */
    public static boolean saveBitmap(Bitmap bitmap, File file) {
        if (bitmap == null || file == null) {
            return false;
        }
        FileOutputStream out = null;
        try {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            out = new FileOutputStream(file);
            // The extension check ignores case, so "a.PNG" is saved as PNG; every other name,
            // ".webp" included, gets JPEG.
            Bitmap.CompressFormat format = file.getName().toLowerCase().endsWith(".png")
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            // Quality 90 applies to JPEG, while PNG is lossless and ignores it; compress's own
            // result is returned, so an encoder failure shows as false.
            boolean ok = bitmap.compress(format, 90, out);
            out.flush();
            return ok;
        } catch (Exception e) {
            LogEx.logError("saveBitmap " + file + ": " + e);
            return false;
        } finally {
            IOUtil.closeQuietly(out);
        }
    }

    /**
     * Inserts a copy of the picture into the shared Pictures collection.
     */
    public static void saveToAlbum(Context context, File file) {
        saveToMediaStore(context, file, "image/jpeg", MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                Environment.DIRECTORY_PICTURES);
    }

    /**
     * Inserts a copy of the video into the shared Movies collection.
     */
    public static void saveVideoToAlbum(Activity activity, File file) {
        saveToMediaStore(activity, file, "video/mp4", MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                Environment.DIRECTORY_MOVIES);
    }

    private static void saveToMediaStore(Context context, File file, String mimeType, Uri collection,
                                         String dirName) {
        if (context == null || file == null || !file.isFile()) {
            return;
        }
        long now = System.currentTimeMillis();
        // BitmapUtilKt builds the base columns from the MIME type, the file and the current time;
        // the code below only adds the folder and the pending state.
        ContentValues values = BitmapUtilKt.buildMediaValues(mimeType, file, now);
        // From Android 10 the item is placed by relative path inside the shared folder and marked
        // pending, which hides it from other apps while it is being written.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, dirName);
            values.put(MediaStore.MediaColumns.IS_PENDING, 1);
        }
        try {
            // Failures in inserting or copying are logged, not reported to the caller.
            BitmapUtilKt.saveFileToMediaStore(collection, values, context.getContentResolver(), file);
        } catch (Exception e) {
            LogEx.logError("saveToMediaStore " + file + ": " + e);
        }
    }

    /**
     * Zips a file, or a folder's files under their relative names, into zipPath.
     */
    public static boolean zip(String srcPath, String zipPath) {
        File src = new File(srcPath);
        if (!src.exists()) {
            return false;
        }
        ZipOutputStream out = null;
        try {
            // An existing file at zipPath is overwritten.
            out = new ZipOutputStream(new FileOutputStream(zipPath));
            // A folder's own name is left out of entry names, so its children sit at the zip root:
            // dir/a/b.txt is stored as a/b.txt. A single file is stored under its bare name.
            addToZip(out, src, src.isDirectory() ? "" : src.getName());
            // finish writes the archive's central directory, without which the zip cannot be read.
            out.finish();
            return true;
        } catch (Exception e) {
            LogEx.logError("zip " + srcPath + ": " + e);
            return false;
        } finally {
            IOUtil.closeQuietly(out);
        }
    }

    private static void addToZip(ZipOutputStream out, File file, String name) throws Exception {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Entry names are joined with '/', as the zip format requires, whatever the
                    // platform's separator.
                    addToZip(out, child, name.isEmpty() ? child.getName() : name + "/" + child.getName());
                }
            }
            // Folders get no entry of their own, so empty folders do not appear in the archive.
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        // Each entry's input is closed before the next entry opens, so a large tree does not hold
        // many file handles at once.
        FileInputStream in = new FileInputStream(file);
        try {
            copy(in, out);
        } finally {
            IOUtil.closeQuietly(in);
        }
        out.closeEntry();
    }

    private static byte[] readBytes(InputStream in) throws Exception {
        // Collects the whole stream in memory and returns it as one array.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toByteArray();
    }

    private static void copy(InputStream in, OutputStream out) throws Exception {
        byte[] buffer = new byte[8192];
        int n;
        // read returns -1 only at the end of the stream; a return of 0 writes nothing and the loop
        // goes on.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
