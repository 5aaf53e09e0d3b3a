// Stand-in for the Tencent X5 web engine's WebView (com.tencent.smtt): with no X5 core in this build it is a frame
// around a system android.webkit.WebView (held in the field g, which the app's code reads through reflection) and
// hands every call on to it, turning the system WebView's callbacks into this engine's client types. Child views
// added to it go into the system WebView, as they do with the X5 view.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.util.Map;

public class WebView extends FrameLayout implements View.OnLongClickListener {

    /**
     * This stub names only IMAGE_TYPE among the hit types; type comes straight from
     * android.webkit.WebView.HitTestResult, so getType() can also return other platform codes,
     * such as SRC_ANCHOR_TYPE, which have no named constant here.
     */
    public static class HitTestResult {
        public static final int IMAGE_TYPE = android.webkit.WebView.HitTestResult.IMAGE_TYPE;

        private int type;
        private String extra;

        public HitTestResult() {
        }

        HitTestResult(int type, String extra) {
            this.type = type;
            this.extra = extra;
        }

        public int getType() {
            return type;
        }

        public String getExtra() {
            return extra;
        }
    }

    private final android.webkit.WebView g;
    private final WebSettings settings;
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        android.webkit.WebView system = new android.webkit.WebView(context);
        super.addView(system, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        g = system;
        settings = new WebSettings(system.getSettings());
        system.setWebViewClient(new ClientAdapter());
        system.setWebChromeClient(new ChromeAdapter());
    }

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        android.webkit.WebView.setWebContentsDebuggingEnabled(enabled);
    }

    public WebSettings getSettings() {
        return settings;
    }

    public void setWebViewClient(WebViewClient client) {
        webViewClient = client;
    }

    public void setWebChromeClient(WebChromeClient client) {
        webChromeClient = client;
    }

    public void setDownloadListener(DownloadListener listener) {
        g.setDownloadListener(listener == null ? null : listener::onDownloadStart);
    }

    public void loadUrl(String url) {
        g.loadUrl(url);
    }

    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        g.loadUrl(url, additionalHttpHeaders);
    }

    public void postUrl(String url, byte[] postData) {
        g.postUrl(url, postData);
    }

    public void loadData(String data, String mimeType, String encoding) {
        g.loadData(data, mimeType, encoding);
    }

    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        g.evaluateJavascript(script, resultCallback == null ? null : resultCallback::onReceiveValue);
    }

    public void addJavascriptInterface(Object object, String name) {
        g.addJavascriptInterface(object, name);
    }

    public String getUrl() {
        return g.getUrl();
    }

    public String getTitle() {
        return g.getTitle();
    }

    public void reload() {
        g.reload();
    }

    public void stopLoading() {
        g.stopLoading();
    }

    public boolean canGoBack() {
        return g.canGoBack();
    }

    public void goBack() {
        g.goBack();
    }

    public void clearHistory() {
        g.clearHistory();
    }

    public void onPause() {
        g.onPause();
    }

    public void onResume() {
        g.onResume();
    }

    public void pauseTimers() {
        g.pauseTimers();
    }

    public void resumeTimers() {
        g.resumeTimers();
    }

    public void destroy() {
        g.destroy();
    }

    public HitTestResult getHitTestResult() {
        android.webkit.WebView.HitTestResult result = g.getHitTestResult();
        return result == null ? new HitTestResult() : new HitTestResult(result.getType(), result.getExtra());
    }

    /** The X5-only extension; null, as always on the system WebView. */
    public IX5WebViewExtension getX5WebViewExtension() {
        return null;
    }

    /** Does nothing by default; subclasses that register themselves for long clicks override it. */
    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener listener) {
        super.setOnLongClickListener(listener);
        if (g != null) {
            g.setOnLongClickListener(listener == null ? null : v -> listener.onLongClick(this));
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        if (g != null) {
            g.setBackgroundColor(color);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (g == null) {
            super.addView(child, index, params);
        } else {
            g.addView(child, index, params);
        }
    }

    @Override
    public void removeView(View view) {
        if (g != null && view != null && view.getParent() == g) {
            g.removeView(view);
        } else {
            super.removeView(view);
        }
    }

    @Override
    public void removeAllViews() {
        if (g == null) {
            super.removeAllViews();
        } else {
            g.removeAllViews();
        }
    }

    @Override
    public int getChildCount() {
        return g == null ? super.getChildCount() : g.getChildCount();
    }

    @Override
    public View getChildAt(int index) {
        return g == null ? super.getChildAt(index) : g.getChildAt(index);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        g.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(resolveSize(g.getMeasuredWidth(), widthMeasureSpec),
                resolveSize(g.getMeasuredHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        g.layout(0, 0, right - left, bottom - top);
    }

    /**
     * Only the page events below reach webViewClient; other callbacks the X5 WebView would
     * deliver, such as shouldInterceptRequest, get the system WebView's default handling and are
     * never passed on.
     */
    private final class ClientAdapter extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
            return webViewClient != null && webViewClient.shouldOverrideUrlLoading(WebView.this, url);
        }

        @Override
        public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
            if (webViewClient != null) {
                webViewClient.onPageStarted(WebView.this, url, favicon);
            }
        }

        @Override
        public void onPageFinished(android.webkit.WebView view, String url) {
            if (webViewClient != null) {
                webViewClient.onPageFinished(WebView.this, url);
            }
        }

        @Override
        public void onReceivedError(android.webkit.WebView view, int errorCode, String description,
                                    String failingUrl) {
            if (webViewClient != null) {
                webViewClient.onReceivedError(WebView.this, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onReceivedError(android.webkit.WebView view, android.webkit.WebResourceRequest request,
                                    android.webkit.WebResourceError error) {
            if (webViewClient != null) {
                webViewClient.onReceivedError(WebView.this, wrap(request), wrap(error));
            }
            // The platform's default passes main-frame errors on to the four-argument form above.
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(android.webkit.WebView view, android.webkit.WebResourceRequest request,
                                        android.webkit.WebResourceResponse response) {
            if (webViewClient != null) {
                webViewClient.onReceivedHttpError(WebView.this, wrap(request), wrap(response));
            }
        }

        @Override
        public void onReceivedSslError(android.webkit.WebView view, android.webkit.SslErrorHandler handler,
                                       android.net.http.SslError error) {
            if (webViewClient == null) {
                handler.cancel();
                return;
            }
            webViewClient.onReceivedSslError(WebView.this, new SslErrorHandler() {
                @Override
                public void proceed() {
                    handler.proceed();
                }

                @Override
                public void cancel() {
                    handler.cancel();
                }
            }, wrap(error));
        }
    }

    /**
     * Only the events below reach webChromeClient; JavaScript alerts, confirms and prompts,
     * console messages and permission requests get the system WebView's default handling, whereas
     * the X5 WebView hands them to its WebChromeClient.
     */
    private final class ChromeAdapter extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(android.webkit.WebView view, int newProgress) {
            if (webChromeClient != null) {
                webChromeClient.onProgressChanged(WebView.this, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(android.webkit.WebView view, String title) {
            if (webChromeClient != null) {
                webChromeClient.onReceivedTitle(WebView.this, title);
            }
        }

        @Override
        public boolean onShowFileChooser(android.webkit.WebView view, android.webkit.ValueCallback<Uri[]> callback,
                                         FileChooserParams params) {
            return webChromeClient != null
                    && webChromeClient.onShowFileChooser(WebView.this, callback::onReceiveValue, wrap(params));
        }

        /**
         * Only this two-argument form reaches the client; WebChromeClient's three-argument
         * onShowCustomView and its openFileChooser are never called by this WebView.
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            if (webChromeClient != null) {
                webChromeClient.onShowCustomView(view, callback::onCustomViewHidden);
            }
        }

        @Override
        public void onHideCustomView() {
            if (webChromeClient != null) {
                webChromeClient.onHideCustomView();
            }
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            return webChromeClient != null ? webChromeClient.getDefaultVideoPoster() : null;
        }
    }

    private static WebResourceRequest wrap(android.webkit.WebResourceRequest request) {
        if (request == null) {
            return null;
        }
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return request.getUrl();
            }

            @Override
            public boolean isForMainFrame() {
                return request.isForMainFrame();
            }

            @Override
            public boolean isRedirect() {
                return request.isRedirect();
            }

            @Override
            public boolean hasGesture() {
                return request.hasGesture();
            }

            @Override
            public String getMethod() {
                return request.getMethod();
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return request.getRequestHeaders();
            }
        };
    }

    private static WebResourceError wrap(android.webkit.WebResourceError error) {
        if (error == null) {
            return null;
        }
        return new WebResourceError() {
            @Override
            public int getErrorCode() {
                return error.getErrorCode();
            }

            @Override
            public CharSequence getDescription() {
                return error.getDescription();
            }
        };
    }

    private static WebResourceResponse wrap(android.webkit.WebResourceResponse response) {
        if (response == null) {
            return null;
        }
        WebResourceResponse wrapped = new WebResourceResponse();
        wrapped.setMimeType(response.getMimeType());
        wrapped.setEncoding(response.getEncoding());
        wrapped.setStatusCodeAndReasonPhrase(response.getStatusCode(), response.getReasonPhrase());
        wrapped.setResponseHeaders(response.getResponseHeaders());
        wrapped.setData(response.getData());
        return wrapped;
    }

    private static SslError wrap(android.net.http.SslError error) {
        if (error == null) {
            return null;
        }
        return new SslError() {
            @Override
            public SslCertificate getCertificate() {
                return error.getCertificate();
            }

            @Override
            public boolean addError(int code) {
                return error.addError(code);
            }

            @Override
            public boolean hasError(int code) {
                return error.hasError(code);
            }

            @Override
            public int getPrimaryError() {
                return error.getPrimaryError();
            }

            @Override
            public String getUrl() {
                return error.getUrl();
            }
        };
    }

    private static WebChromeClient.FileChooserParams wrap(android.webkit.WebChromeClient.FileChooserParams params) {
        if (params == null) {
            return null;
        }
        return new WebChromeClient.FileChooserParams() {
            @Override
            public int getMode() {
                return params.getMode();
            }

            @Override
            public String[] getAcceptTypes() {
                return params.getAcceptTypes();
            }

            @Override
            public boolean isCaptureEnabled() {
                return params.isCaptureEnabled();
            }

            @Override
            public CharSequence getTitle() {
                return params.getTitle();
            }

            @Override
            public String getFilenameHint() {
                return params.getFilenameHint();
            }

            @Override
            public android.content.Intent createIntent() {
                return params.createIntent();
            }
        };
    }
}
