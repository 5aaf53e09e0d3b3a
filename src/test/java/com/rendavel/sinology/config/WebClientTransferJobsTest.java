/*
 * Tests, under Robolectric, the route "/app/web/open/in/browser", which answers whether a link
 * given with a method name should leave the app for the browser. The helper packs both strings
 * into a Param, navigates the route and reads the result's success flag. The first test sets a
 * device manufacturer before asking; the second asks with Robolectric's default build values.
 */
package com.rendavel.sinology.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obvalia.log.Param;
import com.obvalia.talk.baseservice.route.RouterConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

/** Part A: the route that tells the web screen whether a link leaves the app for the browser. */
@RunWith(RobolectricTestRunner.class)
public class WebClientTransferJobsTest {

    /**
     * Passes null as the navigation context, so only the Param's "method" and "url" entries reach
     * the route.
     */
    private static boolean openInBrowser(String method, String url) {
        Param param = new Param();
        param.put("method", method);
        param.put("url", url);
        return RouterConstants.INSTANCE.navigate(null, "/app/web/open/in/browser", param).getSuccess();
    }

    @Test
    public void onACheckedDeviceOnlyLinksOutsideTheAppDomainsOpenInTheBrowser() {
        // ShadowBuild changes what Build reports for this test only, because Robolectric resets it
        // between tests; the second test depends on that reset.
        ShadowBuild.setManufacturer("EEBBK");
        assertTrue(openInBrowser("openInBrowser", "https://elsewhere.example/page"));
        assertFalse(openInBrowser("openInBrowser", "https://tutor-app.example/lesson"));
        // The link on another host gives true above but false here, because the method name
        // differs.
        assertFalse(openInBrowser("share", "https://elsewhere.example/page"));
    }

    @Test
    public void anUncheckedChannelKeepsEveryLinkInTheApp() {
        // The same link and method that give true after the manufacturer is set are expected to
        // give false with the default build.
        assertFalse(openInBrowser("openInBrowser", "https://elsewhere.example/page"));
    }
}
