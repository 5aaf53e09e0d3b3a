/*
 * Route-opened tests for the badge screens, each checking that the screen asks the backend for its
 * list. The award list and the badge-center fragment both hit the got/list path. The certificate
 * list uses old/get, and the badge-center screen uses undo/list. The award list's title must also
 * show the count passed in its extras.
 */
package com.obvalia.junior.badge;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Jobs;
import testsupport.TestBackend;

/** Part L, badges: the badge center, its fragment and the two award lists, each loading from the backend. */
@RunWith(RobolectricTestRunner.class)
public class BadgeJobsTest {

    @Test
    public void awardListTitleCountsTheBadgesAndLoadsThem() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            Bundle extras = new Bundle();
            extras.putInt("count", 3);
            Activity screen = Jobs.openRoute("/badge/junior/award/list", extras);
            // The count 3 from the extras is expected in parentheses after the title text.
            assertTrue(Jobs.texts(screen.getWindow().getDecorView()).contains("我的徽章(3)"));
            assertTrue(backend.received("/kidapi/kidachievement/achievement/got/list"));
        }
    }

    @Test
    public void certificateListLoadsTheCertificates() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            Jobs.openRoute("/badge/junior/certificate/list", new Bundle());
            assertTrue(backend.received("/kidapi/kidachievement/achievement/old/get"));
        }
    }

    @Test
    public void badgeCenterScreenLoadsBadgesStillToEarn() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            Jobs.openRoute("/badge/junior/center", new Bundle());
            assertTrue(backend.received("/kidapi/kidachievement/achievement/undo/list"));
        }
    }

    @Test
    public void badgeCenterFragmentLoadsEarnedBadges() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            Jobs.showRoute("/badge/junior/fragment/center", new Bundle());
            // The fragment fetches the same earned-badge path as the award list, not the undo path
            // used by the center screen.
            assertTrue(backend.received("/kidapi/kidachievement/achievement/got/list"));
        }
    }
}
