/*
 * One Robolectric test opens the homework route with empty extras against a TestBackend and passes
 * if that backend received a request for the last unfinished homework path; no answer is set, so
 * only the request is checked.
 */
package com.obvalia.junior_homework;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Jobs;
import testsupport.TestBackend;

/** Part L, homework: the homework screen asks for the last unfinished homework. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkJobsTest {

    @Test
    public void homeworkScreenLoadsTheUnfinishedHomework() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            Jobs.openRoute("/junior_homework/homeworkactivity/homework", new Bundle());
            assertTrue(backend.received("/kidapi/order/last/unfinish/homework"));
        }
    }
}
