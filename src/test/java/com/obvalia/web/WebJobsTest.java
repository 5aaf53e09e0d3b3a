/*
 * Exercises the web module through its routes and services as callers reach them: the web fragment
 * and the privacy page by route, the open-page service from ARouter, and the page bridge of
 * RendaVelWebView. The helpers build a url extra and call the open-page service from a new
 * activity. They also feed a JSON bridge call straight into the page's javascript interface and
 * read the answer as the last script the WebView shadow evaluated. The open-page checks cover an
 * encoded url, no url or file, a file path that climbs out of the save folder, and a saved file
 * inside it.
 */
package com.obvalia.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.talk.baseservice.route.RouteResult;
import com.obvalia.talk.baseservice.service.RendaVelProvider;
import com.obvalia.utils.PathManager;
import com.obvalia.web.ai.speaker.AiStreamRegister;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import cn.cydevex.web.WebBridge;
import cn.cydevex.webview.WebViewJobsTest;
import testsupport.Jobs;

/** The app's web pages: the routed web fragment, the open-page service and the privacy page. */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {

    /**
     * Wraps a url in the "url" extra that these tests hand to the web routes and the service.
     */
    private static Bundle url(String url) {
        Bundle extras = new Bundle();
        extras.putString("url", url);
        return extras;
    }

    private static RouteResult openPage(Bundle params) {
        // The service gets a new, set-up activity on every call.
        Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RendaVelProvider service =
                (RendaVelProvider) ARouter.getInstance().build("/webview/service/open/web/page").navigation();
        // Returns the service's own result, so a test can check getSuccess without looking at
        // started activities.
        return service.startService(activity, params);
    }

    /** The last answer that the page got after it made the bridge call. */
    private static String pageAnswer(RendaVelWebView page, String call) {
        page.loadUrl("file:///android_asset/index.html");
        ((WebBridge) page.getWebBridge()).javascriptInterface.call(call);
        Jobs.settle();
        // The answer is the last JavaScript the shadow saw evaluated; String.valueOf turns a
        // missing answer into "null", so the contains checks fail instead of throwing.
        return String.valueOf(shadowOf(WebViewJobsTest.findWebView(page)).getLastEvaluatedJavascript());
    }

    @Test
    public void webFragmentRouteLoadsItsUrl() {
        String url = "https://www.example.invalid/activity/spring.html";
        Fragment fragment = Jobs.showRoute("/webview/web/fragment/palfishwebview", url(url));
        // startsWith lets the fragment add a query or suffix to the url it loads.
        assertTrue(shadowOf(WebViewJobsTest.findWebView(fragment.getView())).getLastLoadedUrl().startsWith(url));
    }

    @Test
    public void openPageServiceStartsTheWebScreenWithTheDecodedUrl() {
        // The url is percent-encoded, and the started intent must carry it decoded: "%3A%2F%2F"
        // becomes "://" and "%3F x %3D 1" becomes "?x=1".
        assertTrue(openPage(url("https%3A%2F%2Fwww.example.invalid%2Fa%3Fx%3D1")).getSuccess());
        Jobs.settle();
        Intent next = shadowOf(ApplicationProvider.<Application>getApplicationContext()).getNextStartedActivity();
        assertEquals("https://www.example.invalid/a?x=1", next.getStringExtra("url"));
    }

    @Test
    public void openPageServiceRefusesWithoutUrlOrFile() {
        assertFalse(openPage(new Bundle()).getSuccess());
    }

    @Test
    public void openPageServiceRefusesAFileOutsideTheSaveFolder() {
        Bundle params = new Bundle();
        // The ../ segments try to leave the save folder and a query is attached; the service must
        // refuse.
        params.putString("file", "/../../etc/hosts?x=1");
        assertFalse(openPage(params).getSuccess());
    }

    @Test
    public void openPageServiceOpensASavedPageWithoutAQuery() throws Exception {
        // A real file is created in the save folder, and it is then named by a path relative to
        // that folder, with no query.
        new File(PathManager.instance().getSaveDir(), "page.html").createNewFile();
        Bundle params = new Bundle();
        params.putString("file", "/page.html");
        assertTrue(openPage(params).getSuccess());
    }

    @Test
    public void privacyRouteLoadsThePrivacyPage() {
        String url = "https://www.example.invalid/privacy.html";
        Activity page = Jobs.openRoute("/webview/web/privacy", url(url));
        assertEquals(url, shadowOf(WebViewJobsTest.findWebView(page.getWindow().getDecorView())).getLastLoadedUrl());
    }

    @Test
    public void stoppingASpeakerThatWasNeverStartedFailsThePageCall() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RendaVelWebView page = new RendaVelWebView(host);
        // Registers the stream handler so the audio module gets the streamPlayStop call; the id
        // "none" names no speaker that was ever started.
        AiStreamRegister.INSTANCE.registerStreamHandler(host, page.getWebBridge());
        String answer = pageAnswer(page, "{\"callId\":\"7\",\"module\":\"audio\","
                + "\"method\":\"streamPlayStop\",\"param\":{\"id\":\"none\"}}");
        // The answer must echo callId 7 and carry an error field.
        assertTrue(answer.contains("\"callId\":\"7\"") && answer.contains("\"error\""));
    }

    @Test
    public void aGrantedAudioCheckAnswersSuccessAlone() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shadowOf(host).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RendaVelWebView page = new RendaVelWebView(host);
        // With the permission granted and prompt set to false, the answer must echo callId 8 and
        // hold no error field.
        String answer = pageAnswer(page, "{\"callId\":\"8\",\"module\":\"device\","
                + "\"method\":\"checkAudio\",\"param\":{\"prompt\":false}}");
        assertTrue(answer.contains("\"callId\":\"8\""));
        assertFalse(answer.contains("\"error\""));
    }
}
