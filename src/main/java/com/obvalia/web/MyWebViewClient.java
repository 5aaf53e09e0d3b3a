package com.obvalia.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.cydevex.web.RendavelWebView;
import cn.cydevex.web.WebViewStatics;
import cn.cydevex.webkit.SslError;
import cn.cydevex.webkit.SslErrorHandler;
import cn.cydevex.webkit.WebResourceError;
import cn.cydevex.webkit.WebResourceRequest;
import cn.cydevex.webkit.WebResourceResponse;
import cn.cydevex.webkit.WebViewClient;

import com.github.barteksc.pdfviewer.PDFView;
import com.obvalia.baselogic.PackageDownload;
import com.obvalia.baselogic.model.Action;
import com.obvalia.baselogic.web.UrlInterceptorManager;
import com.obvalia.log.Param;
import com.obvalia.log.TKLog;
import com.obvalia.web.utils.UrlUtil;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

class MyWebViewClient extends WebViewClient {
    private final RendaVelWebView rendaVelWebView;
    private final Context mContext;

    MyWebViewClient(RendaVelWebView rendaVelWebView, Context context) {
        this.rendaVelWebView = rendaVelWebView;
        this.mContext = context;
    }

    private void logD(Param param) {
        log(param, false);
    }

    private void logE(Param param) {
        log(param, true);
    }

    /**
     * A null param logs nothing; the tag is the runtime simple class name, so a subclass logs
     * under its own name.
     */
    private void log(Param param, boolean error) {
        if (param == null) return;
        String tabmel = this.getClass().getSimpleName();
        if (error) {
            Log.e(tabmel, param.toString());
        } else {
            TKLog.reportMessageSimple(tabmel, param.toString());
        }
    }

    @Override
    public void onDetectedBlankScreen(String url, int blankType) {
        super.onDetectedBlankScreen(url, blankType);
        Param param = new Param();
        param.put("method", "onDetectedBlankScreen");
        param.put("errorCode", blankType);
        param.put("url", url);
        logE(param);
    }

    @Override
    public void onPageFinished(RendavelWebView view, String url) {
        super.onPageFinished(view, url);
        Param param = new Param();
        param.put("method", "onPageFinished");
        param.put("url", url);
        logD(param);
        WebViewStatics.onPageFinished(view, url);

        // The script sends the page's document.shareObject, as a JSON string, to configShareData
        // on the page's rendavel object, which in RendaVelJavaScriptInterface turns JS sharing on
        // or off.
        String updateJsString = "rendavel.configShareData(JSON.stringify(document.shareObject))";
        rendaVelWebView.mBridge.onPageLoaded(updateJsString);

        if (null != rendaVelWebView.mOnPageFinished) {
            rendaVelWebView.mOnPageFinished.onPageFinished();
        }
    }

    @Override
    public void onPageStarted(RendavelWebView view, String url, Bitmap favicon) {
        // Only child 0 is checked; a PDFView left there from a PDF download is removed so the new
        // page is not hidden behind it.
        if (rendaVelWebView.getChildCount() > 0) {
            View lastChild = rendaVelWebView.getChildAt(0);
            if (lastChild instanceof PDFView) {
                rendaVelWebView.removeView(lastChild);
            }
        }

        // Finishing the host activity does not stop this method: super, the callback reset and the
        // logging below still run.
        if (UrlInterceptorManager.INSTANCE.shouldIntercept(url)) {
            if (mContext != null && mContext instanceof Activity) {
                ((Activity) mContext).finish();
            }
        }

        super.onPageStarted(view, url, favicon);
        rendaVelWebView.resetCallbacks();
        Param param = new Param();
        param.put("method", "onPageStarted");
        param.put("url", url);
        logD(param);
        WebViewStatics.onPageStarted(view, url);
    }

    @Override
    public void onReceivedError(RendavelWebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        Param param = new Param();
        param.put("method", "onReceivedError");
        param.put("url", request.getUrl());
        param.put("errorCode", error.getErrorCode());
        param.put("description", error.getDescription());
        logE(param);
        // The URL goes into the log param as the request's Uri, but to WebViewStatics as its
        // string form.
        WebViewStatics.onError(view, request.getUrl().toString(), error.getErrorCode(), error.getDescription().toString());
    }

    @Override
    public void onReceivedHttpError(RendavelWebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        Param param = new Param();
        param.put("method", "onReceivedHttpError");
        param.put("statusCode", errorResponse.getStatusCode());
        param.put("description", errorResponse.getReasonPhrase());
        param.put("url", request.getUrl());
        logE(param);
        WebViewStatics.onError(view, request.getUrl().toString(), errorResponse.getStatusCode(), errorResponse.getReasonPhrase());
    }

    @Override
    public void onReceivedSslError(RendavelWebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        Param param = new Param();
        param.put("method", "onReceivedSslError");
        param.put("primaryError", error.getPrimaryError());
        // The view may have no URL yet, so an empty string is used in place of null for the log
        // and the error report.
        String url = "";
        if (view.getUrl() != null) {
            url = view.getUrl();
        }
        param.put("url", url);
        logE(param);
        WebViewStatics.onError(view, url, error.getPrimaryError(), "SslError");
    }

    @Override
    public boolean shouldOverrideUrlLoading(RendavelWebView view, String url) {
        // Any voice recording on the bridge is cancelled on every navigation request, including
        // the empty-URL case that returns next.
        rendaVelWebView.mBridge.getVoiceRecord().cancel();

        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.startsWith("rendavel-link://?json=")) {
            try {
                int index = url.indexOf("json=") + 5;
                url = URLDecoder.decode(url.substring(index), "utf-8");
                Action.Companion.doAction(mContext, new Action().parse(new JSONObject(url)));
            } catch (JSONException | UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return true;
        }

        if (url.startsWith("weldalor://weldalor.com/applinks")) {
            Uri uri = Uri.parse(url);
            // App links are handed to Action and are never loaded in the view.
            Action.Companion.handleUriFromWeb(mContext, uri);
            return true;
        }

        if (url.startsWith("rendavel-read://weldalor.com/applinks")) {
            Intent intent = new Intent();
            intent.setData(Uri.parse(url));
            intent.setAction(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // FLAG_ACTIVITY_NEW_TASK lets this start even when mContext is not an Activity.
            mContext.startActivity(intent);
            return true;
        }

        if (url.startsWith("intent://")) {
            try {
                // Component and selector are cleared and BROWSABLE is added, so the intent can
                // only reach activities that accept browsable intents; when none match, the link
                // is consumed without doing anything.
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setComponent(null);
                intent.setSelector(null);
                boolean available = mContext.getPackageManager().queryIntentActivities(intent, 0).size() > 0;
                if (available) {
                    mContext.startActivity(intent);
                }
                return true;
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            // Reached only when the intent URI cannot be parsed; returning false leaves the link
            // to the web view.
            return false;
        }

        // link to appqq
        if (UrlUtil.INSTANCE.isAppQQSimpleLink(url)) {
            String pkgName = UrlUtil.INSTANCE.getAppQQSimplePackage(url);
            if (!TextUtils.isEmpty(pkgName)) {
                // A blank package name still returns true, so the link is consumed even when
                // nothing is launched.
                PackageDownload.INSTANCE.launchOrInstall(mContext, pkgName);
            }
            return true;
        }

        if (UrlUtil.INSTANCE.isForbiddenUrl(url)) {
            return true;
        } else if (!url.startsWith("http:") && !url.startsWith("https:")) {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mContext.startActivity(intent);
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        // Plain http and https links fall through to here and load in the web view.
        return false;
    }

    @Override
    public void onReceivedError(RendavelWebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Param param = new Param();
        param.put("method", "onReceivedError");
        param.put("errorCode", errorCode);
        param.put("description", description);
        param.put("url", failingUrl);
        logE(param);
        WebViewStatics.onError(view, failingUrl, errorCode, description);
    }

}
