/*
 * Shows the routed permission tip on a fresh activity with one permission entry, then checks the
 * dialog text and the boolean answer the callback receives. The tests pass mode 1 or mode 2 and
 * click the same view in the dialog. With mode 1 the answer must be true. With mode 2 it must be
 * false, and an application details settings screen must have been started from the activity.
 */
package com.obvalia.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.provider.Settings;

import androidx.databinding.ObservableArrayList;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.baselogic.service.PermissionTipService;
import com.obvalia.baselogic.utils.permission.PermissionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import testsupport.Jobs;

/** The routed permission tip: a dialog listing the permissions asked for, and its answer. */
@RunWith(RobolectricTestRunner.class)
public class PermissionJobsTest {

    /**
     * Kept in a field so a test can read, through the activity's shadow, what activity it started
     * after the tip was shown.
     */
    private Activity activity;

    /**
     * Builds the host, lists one permission, fetches the service by route path, shows the tip,
     * settles, and returns the latest dialog.
     */
    private Dialog showTip(int mode, AtomicReference<Boolean> answer) {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ObservableArrayList<PermissionInfo> infos = new ObservableArrayList<>();
        infos.add(new PermissionInfo("Camera", "to take part in class"));
        PermissionTipService service =
                (PermissionTipService) ARouter.getInstance().build("/permission/tip/diloag").navigation();
        // answer::set stores whatever boolean the tip reports.
        service.showPermissionTip(activity, mode, infos, answer::set);
        Jobs.settle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void tipRouteShowsThePermissionsAskedFor() {
        Dialog dialog = showTip(1, new AtomicReference<>());
        assertTrue(Jobs.texts(dialog.getWindow().getDecorView()).contains("to take part in class"));
    }

    @Test
    public void confirmInAskModeAnswersGranted() {
        AtomicReference<Boolean> answer = new AtomicReference<>();
        Dialog dialog = showTip(1, answer);
        // In mode 1 this click must report true.
        dialog.findViewById(R.id.a).performClick();
        assertEquals(Boolean.TRUE, answer.get());
    }

    @Test
    public void confirmInSettingsModeAnswersRefusedAndOpensSettings() {
        AtomicReference<Boolean> answer = new AtomicReference<>();
        Dialog dialog = showTip(2, answer);
        // In mode 2 the same click must report false and start the settings intent checked below.
        dialog.findViewById(R.id.a).performClick();
        assertEquals(Boolean.FALSE, answer.get());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
    }
}
