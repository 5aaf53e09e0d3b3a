package cn.cydevex.web;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Reads query parameters from page urls, also from the part after "#" that single-page apps
 * use for their routes ("https://h/#/page?id=1").
 */
public class UrlUtils {

    /**
     * The decoded value of name, "" for a name without value, or null when it is absent. The
     * query after "#" is read when the one before it does not have the name.
     */
    public static String getQueryParameter(String url, String name) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name)) {
            return null;
        }
        int hash = url.indexOf('#');
        String beforeHash = hash >= 0 ? url.substring(0, hash) : url;
        String value = findInQuery(beforeHash, name);
        if (value == null && hash >= 0) {
            value = findInQuery(url.substring(hash + 1), name);
        }
        return value;
    }

    private static String findInQuery(String part, String name) {
        int question = part.indexOf('?');
        if (question < 0) {
            return null;
        }
        for (String pair : part.substring(question + 1).split("&")) {
            int equals = pair.indexOf('=');
            String key = equals >= 0 ? pair.substring(0, equals) : pair;
            if (name.equals(decode(key))) {
                return equals >= 0 ? decode(pair.substring(equals + 1)) : "";
            }
        }
        return null;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
}
