/*
 * Two Robolectric tests that open the junior main screen and the Singapore-math course tab and
 * count the pages of their ViewPager adapters. The main screen test signs a member in through
 * AccountImpl first. It signs out in finally, because the account is shared across tests. pager is
 * a depth-first search that returns the first ViewPager in a view tree, or null.
 */
package com.rendavel.main.junior;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obvalia.account.AccountImpl;
import com.obvalia.baselogic.base.AccountHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Jobs;
import testsupport.TestBackend;

/** Part A, com.rendavel.main.junior: the junior main screen and the Singapore-math course tab. */
@RunWith(RobolectricTestRunner.class)
public class JuniorMainScreenJobsTest {

    private static ViewPager pager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = pager(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void juniorMainScreenPagesThroughTheMenusTabs() throws Exception {
        AccountHelper.INSTANCE.getAccount();
        // The first argument is false with user 1001 and a token. The finally block passes true
        // with id 0 and nulls to undo it.
        AccountImpl.getCurrentAccount().updateLoginState(false, 1001L, "pw", "token");
        AccountImpl.getCurrentAccount().updateMemberInfo(new JSONObject("{\"member_info\":{\"name\":\"Lily\"}}"));
        try {
            Activity main = Jobs.openRoute("/main/junior/main", new Bundle());
            ViewPager pager = main.findViewById(R.id.viewPager);
            // Three pages are expected from the menu's tabs on the signed-in screen.
            assertEquals(3, pager.getAdapter().getCount());
        } finally {
            AccountImpl.getCurrentAccount().updateLoginState(true, 0L, null, null);
        }
    }

    @Test
    public void singaporeCourseTabShowsItsThreePages() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            Fragment course = Jobs.showRoute("/main/singapore/course", new Bundle());
            // The pager is found by searching the tab's view, not by id. It must be found, or
            // getAdapter throws.
            ViewPager pager = pager(course.requireView());
            assertEquals(3, pager.getAdapter().getCount());
        }
    }
}
