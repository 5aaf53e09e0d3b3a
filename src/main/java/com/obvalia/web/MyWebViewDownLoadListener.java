/*
 * Shows PDF downloads from the web view inside the app instead of handing them to a download
 * manager. Only URLs that FileTypeUtil treats as PDFs are acted on; the file is fetched to the
 * cache directory while a progress HUD is shown. On success a full-size PDFView is laid over the
 * web view's content as a child, and the HUD is closed once the PDF has loaded; on failure the HUD
 * is closed at once. The context must be an Activity for the HUD calls.
 */
package com.obvalia.web;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;

import cn.cydevex.ui.widget.XCProgressHUD;
import cn.cydevex.web.RendavelWebView;
import cn.cydevex.webkit.DownloadListener;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.obvalia.talk.baseservice.query.HttpTaskBuilder;
import com.obvalia.utils.PathManager;
import com.obvalia.web.utils.FileTypeUtil;

import java.io.File;

class MyWebViewDownLoadListener implements DownloadListener {
    private final Context mContext;
    private final RendavelWebView webView;

    MyWebViewDownLoadListener(Context context, RendavelWebView webView) {
        this.mContext = context;
        this.webView = webView;
    }

    @Override
    public void onDownloadStart(String url, String userAgent,
                                String contentDisposition, String mimetype,
                                long contentLength) {


        // Downloads that are not PDFs get no handling in this listener.
        if (FileTypeUtil.INSTANCE.isUrlPdf(url)) {
            // The millisecond timestamp keeps names unique between downloads; the cache dir string
            // is joined directly, so it has to end with a separator.
            String localPath = PathManager.getInstance().getStorageCacheDir()
                    + System.currentTimeMillis() + ".pdf";

            // Every path out of the download closes this HUD: the else branch on failure, or
            // onLoad after the PDF renders.
            XCProgressHUD.show((Activity) mContext);
            new HttpTaskBuilder(url)
                    .setType("download")
                    .setDownloadPath(localPath)
                    .setListener(httpTask -> {
                        if (httpTask.result.success) {
                            PDFView pdfView = new PDFView(mContext, null);
                            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT);
                            pdfView.setLayoutParams(layoutParams);
                            pdfView.fromUri(Uri.fromFile(new File(localPath)))
                                    .defaultPage(0)
                                    .enableSwipe(true)
                                    .scrollHandle(new DefaultScrollHandle(mContext))
                                    .spacing(10)
                                    .onLoad(page -> XCProgressHUD.dismiss((Activity) mContext))
                                    .load();

                            // Added as a child of the web view; MyWebViewClient.onPageStarted
                            // removes a PDFView found at child index 0 when the next page starts.
                            webView.addView(pdfView);
                        } else {
                            XCProgressHUD.dismiss((Activity) mContext);
                        }
                    })
                    .execute();
        }
    }
}
