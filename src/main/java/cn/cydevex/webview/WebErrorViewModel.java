package cn.cydevex.webview;

/**
 * An error page that WebViewFragment may show in place of the web view for the error codes it
 * handles.
 */
public interface WebErrorViewModel {

    boolean canHandle(int errorCode);

    /**
     * isFromError is true for a network error, false for an HTTP error status.
     */
    void show(boolean isFromError);

    void hide();
}
