package cn.cydevex.web;

import com.obvalia.utils.AndroidDownloadManager;

class LauncherHandler$1 extends AndroidDownloadManager.DownloadManagerListenerAdapter {
    final IWebBridge.Callback callback;

    LauncherHandler$1(IWebBridge.Callback callback) {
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
