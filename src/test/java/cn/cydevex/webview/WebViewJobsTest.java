/*
 * Exercises the in-app web screen under Robolectric. startedBy calls WebViewActivity.start from a
 * plain host activity and captures the intent it fired, which Jobs.open then launches; findWebView
 * digs the platform WebView out of the resulting view tree so its shadow can report loaded URLs
 * and evaluated script. The tests cover the marker query added on load, full screen requested by
 * the page, a bridge call that opens another app and replies to the page, and an empty URL
 * finishing the screen.
 */
package cn.cydevex.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.cydevex.web.WebBridge;

import com.obvalia.web.RendaVelWebView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Jobs;

/** The plain in-app web page: WebViewActivity started by the intent its start() builds. */
@RunWith(RobolectricTestRunner.class)
public class WebViewJobsTest {

    /** The system web view that shows the page: X5's view keeps it in its field g, as the app reads it. */
    public static WebView findWebView(View view) {
        // Depth-first: a platform WebView is returned as it is, the other WebView class is
        // unwrapped by reflection, and a ViewGroup's children are searched in order; the first
        // match wins, and null means none was found.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof com.tencent.smtt.sdk.WebView) {
            try {
                Field system = com.tencent.smtt.sdk.WebView.class.getDeclaredField("g");
                system.setAccessible(true);
                return (WebView) system.get(view);
            } catch (ReflectiveOperationException e) {
                // A missing or unreadable field fails the test instead of returning null.
                throw new AssertionError(e);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Intent startedBy(String url) {
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WebViewActivity.start(host, url);
        // Robolectric records the started intent rather than launching it, so it is read back from
        // the host's shadow.
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void startLoadsThePageMarkedAsInApp() {
        String url = "https://www.example.invalid/help/index.html";
        Activity page = Jobs.open(startedBy(url));
        // The last loaded URL must be exactly the given one plus the marker query parameter.
        assertEquals(url + "?inpalfish=1", shadowOf(findWebView(page.getWindow().getDecorView())).getLastLoadedUrl());
    }

    @Test
    public void aPageAskingForFullScreenHidesTheStatusBar() {
        FragmentActivity page = (FragmentActivity) Jobs.open(startedBy("https://www.example.invalid/help/index.html"));
        // Every WebViewFragment in the activity is asked for full screen with argument 1 before
        // the window flag is checked.
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WebViewFragment) {
                ((WebViewFragment) fragment).setFullScreen(1);
            }
        }
        assertTrue((page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void aPageOpeningAnInstalledAppHearsItOpened() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RendaVelWebView page = new RendaVelWebView(host);
        // The bridge call carries callId 5 and asks the navigator module's openApp method to start
        // a component written as package/activity.
        page.loadUrl("file:///android_asset/index.html");
        ((WebBridge) page.getWebBridge()).javascriptInterface.call("{\"callId\":\"5\",\"module\":\"navigator\","
                + "\"method\":\"openApp\",\"param\":{\"cmp\":\"com.example.reader/.MainActivity\"}}");
        // Settling lets the bridge handle the call before the started activity and the script
        // reply are checked.
        Jobs.settle();
        assertEquals("com.example.reader", shadowOf(host).getNextStartedActivity().getComponent().getPackageName());
        // The script evaluated back into the page must carry the same callId 5.
        assertTrue(String.valueOf(shadowOf(findWebView(page)).getLastEvaluatedJavascript()).contains("\"callId\":\"5\""));
    }

    @Test
    public void anEmptyUrlClosesTheScreen() {
        // An empty URL makes the opened activity finish itself.
        assertTrue(Jobs.open(startedBy("")).isFinishing());
    }
}
