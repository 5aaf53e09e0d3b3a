/*
 * Keeps the launcher icon in step with a downloaded icon resource and shows icons from that
 * resource in image views and bottom-navigation tabs. register must run first: it records the
 * launcher entry and its "Festival" alias and starts counting activity starts and stops through
 * lifecycle callbacks. When the stop count passes the start count, the helper enables the alias if
 * the current time lies inside the resource's start–end window, and the default entry otherwise.
 * Tab icons that changeTabIcon replaces are remembered by index so resetTabIcons can restore them.
 */
package com.obvalia.baselogic.skin;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import cn.cydevex.webimage.ImageLoaderImpl;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ChangeIconHelper implements Application.ActivityLifecycleCallbacks {
    private ChangeFaceResource faceResource;
    private boolean initialized = false;
    /**
     * Starts at 0, goes up on each start and down on each stop, and is not reset by register or
     * unregister.
     */
    private int activeActivityCount;
    private ComponentName defaultComponent;
    private ComponentName festivalComponent;
    private Application application;
    /**
     * The launcher entry that stands for the festival icon: an activity-alias of the launcher
     * activity, named after it.
     */
    private static final String FESTIVAL_ALIAS_SUFFIX = "Festival";
    // The tab icons that changeTabIcon replaced, by menu index, so resetTabIcons can put them back.
    private final Map<Integer, Drawable> defaultTabIcons = new HashMap<>();

    private static volatile ChangeIconHelper instance;

    public enum ChangeIconState {
        kGetResourceSuccess,
        kDownloadResourceSuccess,
        kNeedDownload
    }

    private ChangeIconHelper() {

    }

    /**
     * Reads the current state first so setComponentEnabledSetting is called only on a change;
     * DONT_KILL_APP keeps the running process alive.
     */
    private static void disableComponent(PackageManager pm, ComponentName name) {
        int setEnable = pm.getComponentEnabledSetting(name);
        if (PackageManager.COMPONENT_ENABLED_STATE_DISABLED == setEnable) {
            return;
        }
        pm.setComponentEnabledSetting(name, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    private static void enableComponent(PackageManager pm, ComponentName name) {
        int setEnable = pm.getComponentEnabledSetting(name);
        if (PackageManager.COMPONENT_ENABLED_STATE_ENABLED == setEnable) {
            return;
        }
        pm.setComponentEnabledSetting(name, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * Double-checked locking; the volatile field ensures other threads see a fully constructed
     * instance.
     */
    public static ChangeIconHelper getInstance() {
        if (null == instance) {
            synchronized (ChangeIconHelper.class) {
                if (null == instance) {
                    instance = new ChangeIconHelper();
                }
            }
        }

        return instance;
    }

    @Nullable
    private String getIconUri(String iconKey) {
        // Null means no resource is loaded, so callers keep their own icons.
        if (faceResource == null || faceResource.getIconNames() == null || faceResource.getResourceDir() == null) {
            return null;
        }

        String iconName = faceResource.getIconNames().optString(iconKey);
        File file = new File(faceResource.getResourceDir());
        if (!file.exists()) {
            return null;
        }

        return "file://" + faceResource.getResourceDir() + File.separator + iconName + ".png";
    }

    /**
     * Returns false and leaves the view unchanged when no resource URI exists.
     */
    public boolean showIcon(ImageView imageView, String iconKey) {
        String url = getIconUri(iconKey);
        if (!TextUtils.isEmpty(url)) {
            ImageLoaderImpl.getInstance().displayImage(url, imageView);
            imageView.setVisibility(View.VISIBLE);

            return true;
        }else {
            return false;
        }
    }

    /**
     * Starts counting activities; the launcher entry named by the package's launch intent is the
     * default component.
     */
    public void register(Context context) {
        // A second call does nothing, so callbacks are never registered twice.
        if (initialized) {
            return;
        }
        application = (Application) context.getApplicationContext();
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        if (launch != null && launch.getComponent() != null) {
            defaultComponent = launch.getComponent();
            // The alias is the launcher class name plus the suffix, so "com.x.MainActivity" gives
            // "com.x.MainActivityFestival". Without a launch intent both components stay null.
            festivalComponent = new ComponentName(application, defaultComponent.getClassName() + FESTIVAL_ALIAS_SUFFIX);
        }
        application.registerActivityLifecycleCallbacks(this);
        initialized = true;
    }

    public void unregister(Context context) {
        if (!initialized) {
            return;
        }
        ((Application) context.getApplicationContext()).unregisterActivityLifecycleCallbacks(this);
        initialized = false;
    }

    /**
     * Shows the downloaded icon named iconKey on the tab at index. Without the resource the tab
     * keeps its own icon.
     */
    public void changeTabIcon(int index, String iconKey, BottomNavigationView navigationView) {
        String url = getIconUri(iconKey);
        if (TextUtils.isEmpty(url) || index < 0 || index >= navigationView.getMenu().size()) {
            return;
        }
        Drawable icon = Drawable.createFromPath(url.substring("file://".length()));
        if (icon == null) {
            return;
        }
        // Only the first replaced icon per index is stored, so repeated changes still restore the
        // tab's original icon.
        if (!defaultTabIcons.containsKey(index)) {
            defaultTabIcons.put(index, navigationView.getMenu().getItem(index).getIcon());
        }
        navigationView.getMenu().getItem(index).setIcon(icon);
    }

    /**
     * Puts back the tab icons that changeTabIcon replaced.
     */
    public void resetTabIcons(BottomNavigationView navigationView) {
        for (Map.Entry<Integer, Drawable> entry : defaultTabIcons.entrySet()) {
            // Skips saved indexes that no longer fit the current menu; the map is cleared
            // afterwards either way.
            if (entry.getKey() < navigationView.getMenu().size()) {
                navigationView.getMenu().getItem(entry.getKey()).setIcon(entry.getValue());
            }
        }
        defaultTabIcons.clear();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        activeActivityCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        activeActivityCount--;
        // Reached only when stops outnumber starts by one since counting began, e.g. register runs
        // while an activity is started and that activity then stops.
        if (activeActivityCount == -1) {
            PackageManager pm = application.getApplicationContext().getPackageManager();
            // 在资源有效期内切换到活动图标，否则恢复默认图标
            if (faceResource != null && System.currentTimeMillis() / 1000 > faceResource.getStartTime() && System.currentTimeMillis() / 1000 < faceResource.getEndTime()) {
                // The old entry is disabled before the new one is enabled, on both branches.
                disableComponent(pm, defaultComponent);
                enableComponent(pm, festivalComponent);
            } else {
                disableComponent(pm, festivalComponent);
                enableComponent(pm, defaultComponent);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
