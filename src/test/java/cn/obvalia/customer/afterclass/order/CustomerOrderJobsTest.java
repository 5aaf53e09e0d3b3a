/*
 * Checks that the customer order screen's start helper puts the owner id into the intent as
 * owner_id, and that the opened screen's pager begins on position 1. The intent is read back from
 * the host's shadow and launched with Jobs.open while a test backend answers the screen's
 * requests.
 */
package cn.obvalia.customer.afterclass.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Jobs;
import testsupport.TestBackend;

/** Part J, customer orders: the order screen that CustomerOrderActivtiy.start opens. */
@RunWith(RobolectricTestRunner.class)
public class CustomerOrderJobsTest {

    @Test
    public void customerOrderScreenOpensOnTheOfficialOrdersTab() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            // Robolectric records the started intent instead of launching it, so it is read back
            // from the host's shadow.
            CustomerOrderActivtiy.Companion.start(host, 9L);
            Intent intent = shadowOf(host).getNextStartedActivity();
            assertNotNull(intent);
            // The default 0L makes a missing extra fail the check.
            assertEquals(9L, intent.getLongExtra("owner_id", 0L));
            Activity screen = Jobs.open(intent);
            // The pager id comes from the junior after-class module's resources.
            ViewPager pager = screen.findViewById(cn.obvalia.junior.afterclass.R.id.view_pager);
            assertEquals(1, pager.getCurrentItem());
        }
    }
}
