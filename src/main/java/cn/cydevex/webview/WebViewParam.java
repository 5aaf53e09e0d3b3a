/*
 * Holds the options for opening a web page, and most of them come from the page URL's query
 * string. setUrl stores the URL and runs parseParams. parseParams reads the fullscreen, immersive,
 * status bar, back icon, orientation, background colour, title style and theme keys, may accept an
 * in-app route, consults the global WebViewConfigManager config, calls the shared static
 * urlCallback and may append a marker parameter. When the matching keys are present, values parsed
 * from the URL overwrite what setFullscreen or setHideStatusBar stored earlier, so a setter that
 * must win has to run after setUrl.
 */
package cn.cydevex.webview;

import android.graphics.Color;
import android.net.Uri;

import cn.cydevex.web.IWebBridge;
import cn.cydevex.web.PostUrlParam;

import com.obvalia.router.Route;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.Map;

import kotlin.jvm.functions.Function2;

public class WebViewParam implements Serializable {
    /**
     * Shared by every instance. parseParams invokes it with the instance and its URL whenever the
     * URL has a query string, and its return value is ignored.
     */
    public static Function2<WebViewParam, String, Void> urlCallback;
    private String url = "";
    private boolean orientationCompatible = false;
    /**
     * When true, parseParams appends the inpalfish=1 parameter to any URL that
     * IWebBridge.isLocalFileUrl does not accept.
     */
    private boolean inRendavel = false;
    private boolean fullscreen = false;
    /**
     * Starts true, and only a query with rendavel_fullscreen=1 can change it.
     */
    private boolean immersive = true;
    private boolean orientationEnabled = false;
    private boolean backIconDisabled = false;
    private boolean landscape = false;
    private String title = "";
    private String subtitle = "";

    /**
     * Kept when bg_color is absent or when Color.parseColor rejects it.
     */
    private int backgroundColor = Color.WHITE;

    private String theme;
    private boolean whiteTitleStyle;
    /**
     * No method here assigns it, so getRequestCode returns 1001.
     */
    private int requestCode = 1001;

    private WebViewFragment.RightTopCornerClickData rightTopCornerClickData;

    private boolean closeButtonVisible = false;
    /**
     * Null unless parseParams accepts a route from the query.
     */
    private String route;
    private Serializable extra;
    private boolean hideStatusBar = false;
    private ArrayList<PostUrlParam> postParams;

    private boolean navigationVisible = true;

    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
    public @interface SourceType {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ThemeType {

    }

    public void setUrl(String url) {
        // A null URL is stored as "" so that parseParams can call contains on it without a null
        // check. setInRendavel and setOrientationEnabled must be called before this, because
        // parsing reads them here.
        this.url = url == null ? "" : url;
        parseParams();
    }

    /**
     * Joins the post parameters as key=value pairs separated by &, with no encoding applied here.
     * The loop stops before the last pair so that pair is appended without a trailing &. For pairs
     * a=1 and b=2 the result is "a=1&b=2", and a null list gives an empty string.
     */
    public String getPostParamsString() {
        if (postParams == null) return "";
        StringBuilder builder = new StringBuilder("");
        int i = 0;
        for (i = 0; i < postParams.size() - 1; ++i) {
            PostUrlParam param = postParams.get(i);
            builder.append(param.getKey());
            builder.append("=");
            builder.append(param.getValue());
            builder.append("&");
        }

        PostUrlParam param = postParams.get(i);
        builder.append(param.getKey());
        builder.append("=");
        builder.append(param.getValue());
        return builder.toString();
    }

    public WebViewParam() {
    }


    public void parseParams() {
        // This value lasts only when the URL has no query string; otherwise the query block below
        // reassigns orientationCompatible unless parsing throws first.
        if (url.contains("punch/detail")) {
            orientationCompatible = WebViewConfigManager.getInstance().getConfig().orientationCompatible;
        }
        if (url.contains("?")) {
            try {
                // Only the text after the first '?' is passed to parseQuery.
                String queryString = url.substring(url.indexOf('?') + 1);
                Map<String, String> params = IWebBridge.parseQuery(queryString);
                // A route is accepted only when route is the sole query key, the URL host equals
                // the host named here and Route reports that it can handle the route.
                // "?route=x&a=1" is ignored because the map then has two entries.
                if (params.size() == 1) {
                    if (params.containsKey("route")) {
                        Uri uri = Uri.parse(url);
                        String route = params.get("route");
                        if ("m.app-host.example".equals(uri.getHost())) {
                            if (Route.instance().canRoute(route)) {
                                this.route = route;
                            }
                        }
                    }
                }

                // The back icon, immersive and status-bar options are read only when
                // rendavel_fullscreen is present. Values are trimmed, and "1" means on.
                if (params.containsKey("rendavel_fullscreen")) {
                    fullscreen = params.get("rendavel_fullscreen").trim().equals("1");
                    if (params.containsKey("disable_back_icon")) {
                        backIconDisabled = params.get("disable_back_icon").trim().equals("1");
                    }
                    // immersive starts as true, but fullscreen without an explicit
                    // rendavel_immersive turns it off.
                    if (fullscreen && params.containsKey("rendavel_immersive")) {
                        immersive = params.get("rendavel_immersive").trim().equals("1");
                    } else if (fullscreen) {
                        immersive = false;
                    }

                    // hideStatusBar is reset to false whenever rendavel_fullscreen is present but
                    // is not 1, or when rendavel_hide_status_bar is missing.
                    if (fullscreen && params.containsKey("rendavel_hide_status_bar")) {
                        hideStatusBar = params.get("rendavel_hide_status_bar").trim().equals("1");
                    } else {
                        hideStatusBar = false;
                    }

                }

                // Runs after the fullscreen options are parsed but before orientation, colour,
                // title style and theme, and before the marker parameter is appended, so the
                // callback sees only part of the parsed state.
                if (WebViewParam.urlCallback != null) {
                    WebViewParam.urlCallback.invoke(this, this.url);
                }

                if (params.containsKey("rendavel_orientation")) {
                    // Only the exact trimmed value "h" selects landscape, and any other value
                    // clears it.
                    landscape = params.get("rendavel_orientation").trim().equals("h");
                }

                if (params.containsKey("bg_color")) {
                    try {
                        backgroundColor = Color.parseColor(params.get("bg_color"));
                    } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }

                if (params.containsKey("title-style")) {
                    // Compared without trimming and case-sensitively, so only "white" turns it on
                    // and any other value turns it off.
                    whiteTitleStyle = "white".equals(params.get("title-style"));
                }

                if (params.containsKey("theme")) {
                    theme = params.get("theme");
                }

                // Both branches require orientationEnabled and the global config flag, so this is
                // false whenever either of them is off.
                if (params.containsKey("orientation_compatitable")) {
                    orientationCompatible =
                            !params.get("orientation_compatitable").trim().equals("true")
                                    && orientationEnabled
                                    && WebViewConfigManager.getInstance().getConfig().orientationCompatible;
                } else {
                    orientationCompatible = orientationEnabled
                            && WebViewConfigManager.getInstance().getConfig().orientationCompatible;
                }

            } catch (UnsupportedEncodingException e) {
                // An encoding failure from parseQuery skips the remaining query options, but the
                // marker step below still runs.
                e.printStackTrace();
            }
        }

        // For a non-local URL with inRendavel set, "a.html" becomes "a.html?inpalfish=1" and
        // "a.html?x=1" becomes "a.html?x=1&inpalfish=1". getUrl then returns the changed URL.
        if (inRendavel && (!IWebBridge.isLocalFileUrl(url))) {
            if (url.contains("?")) {
                url = url + "&inpalfish=1";
            } else {
                url = url + "?inpalfish=1";
            }
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setExtra(Serializable extra) {
        this.extra = extra;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Overwritten by parseParams when the URL carries rendavel_fullscreen, so call it after setUrl
     * to force a value.
     */
    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public void setOrientationEnabled(boolean enabled) {
        this.orientationEnabled = enabled;
    }

    public void setInRendavel(boolean inRendavel) {
        this.inRendavel = inRendavel;
    }

    public String getTitle() {
        return title;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public String getRoute() {
        return route;
    }

    public Serializable getExtra() {
        return extra;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isCloseButtonVisible() {
        return closeButtonVisible;
    }

    public WebViewFragment.RightTopCornerClickData getRightTopCornerClickData() {
        return rightTopCornerClickData;
    }

    public String getTheme() {
        return theme;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getUrl() {
        return url;
    }

    public boolean isHideStatusBar() {
        return hideStatusBar;
    }

    public boolean isImmersive() {
        return immersive;
    }

    public boolean isOrientationCompatible() {
        return orientationCompatible;
    }

    public boolean isNavigationVisible() {
        return navigationVisible;
    }

    public boolean isWhiteTitleStyle() {
        return whiteTitleStyle;
    }

    public boolean isBackIconDisabled() {
        return backIconDisabled;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public void setRightTopCornerClickData(WebViewFragment.RightTopCornerClickData rightTopCornerClickData) {
        this.rightTopCornerClickData = rightTopCornerClickData;
    }

    /**
     * Overwritten by parseParams whenever the URL carries rendavel_fullscreen.
     */
    public void setHideStatusBar(boolean hideStatusBar) {
        this.hideStatusBar = hideStatusBar;
    }
}
