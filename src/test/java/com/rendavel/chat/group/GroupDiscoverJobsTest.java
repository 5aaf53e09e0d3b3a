package com.rendavel.chat.group;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Jobs;
import testsupport.TestBackend;

/**
 * Group discovery: the hot groups from the backend, listed through the search module's list adapter
 * (route /search/service, which Part O's com.obvalia.search provides).
 */
@RunWith(RobolectricTestRunner.class)
public class GroupDiscoverJobsTest {

    @Test
    public void groupDiscoverShowsTheHotGroupsFromTheBackend() throws Exception {
        String groups = "{\"ret\":true,\"ent\":{\"more\":0,\"items\":["
                + "{\"gid\":\"g1\",\"dialogid\":11,\"name\":\"Reading Club\",\"cn\":12}]}}";
        try (TestBackend backend = new TestBackend().answer("/im/group/hot", groups)) {
            // The intent GroupDiscoverActivity.launch builds: the screen, no extras.
            Activity screen = Jobs.open(new Intent(ApplicationProvider.getApplicationContext(), GroupDiscoverActivity.class));
            assertTrue(Jobs.texts(screen.getWindow().getDecorView()).contains("Reading Club"));
        }
    }
}
