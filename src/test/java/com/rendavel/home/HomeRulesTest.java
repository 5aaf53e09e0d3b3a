/*
 * Checks TimeUtils.formatRemainingTime through remaining(), which places the end time the given
 * number of seconds after the fixed instant NOW.
 */
package com.rendavel.home;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.rendavel.home.utils.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The order card's countdown text (TimeUtils.formatRemainingTime): days fold into hours. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {

    private static final long NOW = 1_700_000_000_000L;

    private static String remaining(long seconds) {
        Context context = ApplicationProvider.getApplicationContext();
        // NOW is in milliseconds but the end is passed in seconds, hence NOW / 1000 + seconds.
        return TimeUtils.INSTANCE.formatRemainingTime(context, NOW, NOW / 1000 + seconds);
    }

    @Test
    public void aDayAndMoreCountsAsHours() {
        // 93_784 s is 26·3600 + 3·60 + 4, so more than a day shows as 26 hours, with no day unit.
        assertEquals("26小时3分钟4秒", remaining(93_784L));
    }

    @Test
    public void underAnHourLeavesTheHoursOut() {
        // 125 s is 2·60 + 5, so no hour part is shown.
        assertEquals("2分钟5秒", remaining(125L));
    }
}
