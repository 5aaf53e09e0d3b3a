package cn.cydevex;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.obvalia.utils.ContextUtil;

/**
 * Reads colors, dimensions and drawables from resources, on every API level.
 */
public class ResourcesUtils {

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    public static float getDimension(Context context, int dimenId) {
        return context.getResources().getDimension(dimenId);
    }

    public static Drawable getDrawable(Context context, int drawableId) {
        return ContextCompat.getDrawable(context, drawableId);
    }

    /**
     * An android.resource uri for a drawable of this app, for loaders that take urls only.
     */
    public static String getDrawableUri(int drawableId) {
        return ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                + ContextUtil.getContext().getPackageName() + "/" + drawableId;
    }
}
