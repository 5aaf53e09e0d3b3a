package cn.obvalia.junior.appointment.style_setting;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Jobs;
import testsupport.TestBackend;

/** The favourite class style setting: the styles offered and the one the student chose. */
@RunWith(RobolectricTestRunner.class)
public class ClassStyleJobsTest {

    @Test
    public void settingLoadsTheStylesAndTheChosenOne() throws Exception {
        try (TestBackend b = new TestBackend()) {
            Jobs.openRoute("/junior_appointment/favourite/setting/activity", new Bundle());
            assertTrue(b.received("/rtc/multi/room/teacher/tips/of/student/list"));
            assertTrue(b.received("/rtc/multi/room/teacher/tips/of/student/get"));
        }
    }
}
