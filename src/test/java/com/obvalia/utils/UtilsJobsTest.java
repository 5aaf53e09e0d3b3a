package com.obvalia.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Preferences that every part keeps its settings in. */
@RunWith(RobolectricTestRunner.class)
public class UtilsJobsTest {

    @Test
    public void preferenceIsReadBackAfterItIsStored() {
        SPUtil.putString("last_login_phone", "13800000000", true);
        assertEquals("13800000000", SPUtil.getString("last_login_phone"));
    }

    @Test
    public void missingPreferenceGivesTheDefault() {
        assertEquals(-1, SPUtil.getInt("never_stored"));
    }
}
