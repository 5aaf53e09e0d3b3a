package cn.cydevex.util;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens another app from a web page's "cmp": a component ("package/.Activity"), a uri with a
 * scheme ("weixin://"), or a bare package name.
 */
public class UriLauncher {

    /**
     * Returns false when cmp is empty or no installed app can take it.
     */
    public static boolean launch(Context context, String cmp) {
        if (context == null || TextUtils.isEmpty(cmp)) {
            return false;
        }
        Intent intent;
        ComponentName component = cmp.contains("://") ? null : ComponentName.unflattenFromString(cmp);
        if (component != null) {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(component);
        } else if (cmp.contains("://")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(cmp));
        } else {
            intent = context.getPackageManager().getLaunchIntentForPackage(cmp);
            if (intent == null) {
                return false;
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }
}
