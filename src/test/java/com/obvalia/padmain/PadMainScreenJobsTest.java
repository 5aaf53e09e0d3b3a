/*
 * Opens the pad main screen by its route, with a TestBackend that has no answers registered. One
 * test checks that the home page fragment is attached. The other checks that the trial class card
 * was requested.
 */
package com.obvalia.padmain;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import testsupport.Jobs;
import testsupport.TestBackend;

/** Part A: the pad main screen and its home page tab. */
@RunWith(RobolectricTestRunner.class)
public class PadMainScreenJobsTest {

    @Test
    public void padMainScreenOpensOnTheHomePage() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            FragmentActivity main = (FragmentActivity) Jobs.openRoute("/padmain/junior/main/pad", new Bundle());
            List<String> shown = new ArrayList<>();
            // Simple names are collected so that a failing assertion prints every attached
            // fragment.
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                shown.add(fragment.getClass().getSimpleName());
            }
            assertTrue(shown.toString(), shown.contains("JuniorHomePagePadFragment"));
        }
    }

    @Test
    public void padHomePageAsksForTheTrialClassCard() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            Jobs.openRoute("/padmain/junior/main/pad", new Bundle());
            // The message lists every path the backend received, which helps when the expected one
            // is missing.
            assertTrue(backend.paths.toString(), backend.received("/teacherapi/audition/official/classcard/get"));
        }
    }
}
