/*
 * Links the web engine's chrome events to the owning RendaVelWebView. Load progress and page
 * titles are passed on to the view's mWebpageLoading listener when one is set. File-upload
 * requests from pages either open the view's photo dialog when capture is asked for, or start a
 * system content chooser. Before either happens, the engine's callback is stored on the view, and
 * the request code REQUEST_CODE_CHOOSE_FILE is used when the chooser is started. The context of
 * the view is cast to Activity to start that chooser, so the view must live in an Activity.
 */
package com.obvalia.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import cn.cydevex.web.RendavelWebView;
import cn.cydevex.webkit.ValueCallback;
import cn.cydevex.webkit.WebChromeClient;

class MyWebChromeClient extends WebChromeClient {
    private static final String IMAGE_TYPE_ALL = "*/*";
    private final RendaVelWebView rendaVelWebView;

    MyWebChromeClient(RendaVelWebView rendaVelWebView) {
        this.rendaVelWebView = rendaVelWebView;
    }

    @Override
    public void onProgressChanged(RendavelWebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // The check is on the view that raised the event, but the progress goes to the listener of
        // the view given to the constructor.
        if (view instanceof RendaVelWebView) {
            if (rendaVelWebView.mWebpageLoading != null) {
                rendaVelWebView.mWebpageLoading.onProgressChanged(newProgress);
            }
        }
    }

    @Override
    public void onReceivedTitle(RendavelWebView view, String title) {
        super.onReceivedTitle(view, title);
        if (rendaVelWebView.mWebpageLoading != null) {
            rendaVelWebView.mWebpageLoading.onReceivedTitle(title);
        }
    }

    @Override
    @TargetApi(21)
    public boolean onShowFileChooser(RendavelWebView webView, ValueCallback<Uri[]> filePathCallback, cn.cydevex.webkit.FileChooserParams fileChooserParams) {
        // The callback is stored before the branch so the photo dialog and the chooser path both
        // leave it on the view; returning true keeps ownership of the callback here.
        rendaVelWebView.mUploadCallbackAboveFive = filePathCallback;
        if (null != fileChooserParams) {
            if (fileChooserParams.isCaptureEnabled()) {
                rendaVelWebView.showPhotoSelectDialog();
                return true;
            }
        }

        Intent chooser = new Intent(Intent.ACTION_GET_CONTENT);
        chooser.addCategory(Intent.CATEGORY_OPENABLE);
        final String[] acceptTypes = null == fileChooserParams ? null : fileChooserParams.getAcceptTypes();
        if (null != acceptTypes && acceptTypes.length != 0 && !TextUtils.isEmpty(acceptTypes[0])) {
            chooser.setType(fileChooserParams.getAcceptTypes()[0]);
        } else {
            chooser.setType(IMAGE_TYPE_ALL);
        }

        Intent intent = Intent.createChooser(chooser, rendaVelWebView.getContext().getString(R.string.webview_file_chooser));
        ((Activity)rendaVelWebView.getContext()).startActivityForResult(intent, RendaVelWebView.REQUEST_CODE_CHOOSE_FILE);
        return true;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        // Path for the older single-Uri upload call; its callback is kept in a field of its own,
        // mUploadMessage.
        rendaVelWebView.mUploadMessage = valueCallback;
        // Matching ignores case, so "Camera" or "camera=back" both open the photo dialog instead
        // of the chooser.
        if (null != capture && capture.toLowerCase().contains("camera")) {
            // Camera.
            rendaVelWebView.showPhotoSelectDialog();
        } else {
            // File Chooser.
            Intent chooser = new Intent(Intent.ACTION_GET_CONTENT);
            chooser.addCategory(Intent.CATEGORY_OPENABLE);
            if (TextUtils.isEmpty(acceptType)) {
                chooser.setType(IMAGE_TYPE_ALL);
            } else {
                chooser.setType(acceptType);
            }
            Intent intent = Intent.createChooser(chooser, rendaVelWebView.getContext().getString(R.string.webview_file_chooser));
            ((Activity)rendaVelWebView.getContext()).startActivityForResult(intent, RendaVelWebView.REQUEST_CODE_CHOOSE_FILE);
        }
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        // A 1x1 blank bitmap is returned as the video poster, so no engine default image is drawn
        // before a video plays.
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }

}
