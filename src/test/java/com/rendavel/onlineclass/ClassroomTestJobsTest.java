/*
 * One Robolectric test opens the classroom test route, types an address into the EditText and
 * clicks the view found by id. It then checks that the next started intent carries that address as
 * its url extra.
 */
package com.rendavel.onlineclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import cn.obvalia.talk.module.classroom.classroom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Jobs;

/** The classroom test page: an entered address without a class type opens as a web page. */
@RunWith(RobolectricTestRunner.class)
public class ClassroomTestJobsTest {

    @Test
    public void plainAddressOpensInTheWebPage() {
        Activity screen = Jobs.openRoute("/online_class/classroom/test", new Bundle());
        ((EditText) screen.findViewById(R.id.j)).setText("http://127.0.0.1/lesson");
        screen.findViewById(R.id.i).performClick();
        Jobs.settle();
        // The started intent is looked for on the activity's shadow first, then on the
        // application's, because it can be started from either context.
        Intent next = shadowOf(screen).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(ApplicationProvider.<Application>getApplicationContext()).getNextStartedActivity();
        }
        assertNotNull("no web page was opened", next);
        assertEquals("http://127.0.0.1/lesson", next.getStringExtra("url"));
    }
}
