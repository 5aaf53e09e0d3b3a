/*
 * Turns the outcome of an apk download into the web callback: success answers with null data, and
 * any error becomes a "navigator" failure with code -1, with its cause dropped.
 */
package cn.cydevex.web;

import com.obvalia.utils.AndroidDownloadManager;

class InstallApkDownloadListener extends AndroidDownloadManager.DownloadManagerListenerAdapter {
    final IWebBridge.Callback callback;

    InstallApkDownloadListener(IWebBridge.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String path) {
        this.callback.onSuccess(null);
    }

    @Override
    public void onError(Throwable error) {
        this.callback.onFailure(new IWebBridge.Error("navigator", "download apk and install fail", -1));
    }
}
