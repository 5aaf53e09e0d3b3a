/*
 * Holds the splash screen action and image URL taken from the online config, and re-reads them
 * whenever the config reports an update. Each refresh also starts a download of the image when the
 * image loader has no cached file for it.
 */
package com.obvalia.main.model;

import android.text.TextUtils;

import cn.cydevex.webimage.ImageLoaderImpl;

import com.obvalia.baselogic.model.Action;
import com.obvalia.baselogic.serverconfig.OnlineConfig;

import java.io.Serializable;

import org.json.JSONObject;

public class SplashAction implements Serializable, OnlineConfig.OnlineConfigUpdateListener {
    private Action mAction;
    private String mUrl;

    public SplashAction() {
        OnlineConfig.getInstance().addUpdateListener(this);
        refresh();
    }

    private void refresh() {
        JSONObject params = OnlineConfig.getInstance().getSplashAction();
        // A missing splash config clears both fields, so getAction and getImageUrl return null
        // until a later update provides one.
        if (params != null) {
            mAction = new Action().parse(params);
            mUrl = params.optString("image_url");
            checkPicture();
        } else {
            mAction = null;
            mUrl = null;
        }
    }

    public void checkPicture() {
        String pictureFullPath = ImageLoaderImpl.getInstance().getCachePath(mUrl);
        // An empty cache path means no downloaded copy exists; the load runs with a null callback
        // only to fill the cache.
        if (TextUtils.isEmpty(pictureFullPath)) {
            ImageLoaderImpl.getInstance().loadImage(mUrl, null);
        }
    }

    public Action getAction() {
        return mAction;
    }

    public String getImageUrl() {
        return mUrl;
    }

    @Override
    public void onOnlineConfigUpdate() {
        refresh();
    }
}
