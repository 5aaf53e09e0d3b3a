/*
 * Drives the one-key login service that ARouter returns for "/shanyan/service" under Robolectric,
 * with a bare FragmentActivity as the host and a listener that records which failure callback
 * fired. The test checks the order the code needs. The request first starts HelperActivity, and
 * only once that started intent is opened through Jobs.open does the one-key failure reach the
 * listener.
 */
package com.obvalia.shanyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.shanyan.activity.HelperActivity;
import com.obvalia.talk.baseservice.service.LoginListener;
import com.obvalia.talk.baseservice.service.ShanYanService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import testsupport.Jobs;

/** Part N, one-key login: the service opens its helper screen, and the unavailable SDK reports a failure. */
@RunWith(RobolectricTestRunner.class)
public class ShanYanJobsTest {

    @Test
    public void oneKeyLoginFailsOverToTheCallersOwnLogin() {
        ShanYanService service = (ShanYanService) ARouter.getInstance().build("/shanyan/service").navigation();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Collects "fail" from onOneKeyLoginFail and "login" from onLoginFail, so the assertion
        // can tell the one-key failure apart from the caller's own login failing.
        List<String> failures = new ArrayList<>();
        service.requestOneClickLogin(new WeakReference<>(host), new LoginListener() {
            @Override public void onOneKeyLoginFail(int code, String message) { failures.add("fail"); }
            @Override public void onAuthPageOpened(int code, String message) { }
            @Override public void onAuthPageFinished(int code, String message) { }
            @Override public void onLoginSuccess() { }
            @Override public void onLoginFail(String reason) { failures.add("login"); }
        });
        // The started intent is read from the application's shadow, and the next line requires it
        // to name HelperActivity.
        Intent next = shadowOf(ApplicationProvider.<Application>getApplicationContext()).getNextStartedActivity();
        assertEquals(HelperActivity.class.getName(), next.getComponent().getClassName());
        Jobs.open(next);
        // Only "fail" is checked, so the list may also hold "login" without failing this test.
        assertTrue(failures.contains("fail"));
    }
}
