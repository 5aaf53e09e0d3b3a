// Stand-in for AndroidVideoCache (com.danikula.videocache): names a cache file by the MD5 of its URL, keeping a
// short extension from the URL's path.
package com.danikula.videocache.file;

import android.net.Uri;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5FileNameGenerator implements FileNameGenerator {

    @Override
    public String generate(String url) {
        String value = url == null ? "" : url;
        String name = md5(value);
        // The extension comes from the last path segment, so a query string is ignored, unlike
        // AndroidVideoCache, which reads it from the whole URL string.
        String path = Uri.parse(value).getLastPathSegment();
        int dot = path == null ? -1 : path.lastIndexOf('.');
        if (dot >= 0 && path.length() - dot - 1 > 0 && path.length() - dot - 1 <= 4) {
            name += path.substring(dot);
        }
        return name;
    }

    private static String md5(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
