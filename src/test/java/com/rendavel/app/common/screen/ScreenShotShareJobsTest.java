/*
 * Robolectric tests of the screenshot share screen, opened through its route. shot() writes a
 * blank 108 by 234 PNG into the app cache and returns the extras the route reads: the file path, a
 * suffix and a QR code address. One test expects the preview image to get a drawable and the close
 * button to finish the screen. The other points the path at a file that does not exist and expects
 * the screen to be finishing right after it opens.
 */
package com.rendavel.app.common.screen;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.test.core.app.ApplicationProvider;

import com.rendavel.app.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import testsupport.Jobs;

/** Part A: the screenshot share screen, opened by its route as RendaVelBaseActivity.onScreenShot does. */
@RunWith(RobolectricTestRunner.class)
public class ScreenShotShareJobsTest {

    /**
     * Every call writes the same cache file, so a test's picture never depends on what another
     * test left there.
     */
    private static Bundle shot() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        File file = new File(app.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(108, 234, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Bundle extras = new Bundle();
        extras.putString("filepath", file.getPath());
        extras.putString("generate_suffix", "share");
        extras.putString("qrCodeUrl", "https://example.org/qr.png");
        return extras;
    }

    @Test
    public void screenshotIsShownForSharingAndCloseLeaves() throws Exception {
        Activity screen = Jobs.openRoute("/app_common/activity/screen/shot", shot());
        ImageView preview = screen.findViewById(R.id.imgSharePreview);
        assertNotNull("no share picture", preview.getDrawable());
        screen.findViewById(R.id.btnClose).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void missingScreenshotFileClosesTheScreen() throws Exception {
        Bundle extras = shot();
        extras.putString("filepath", "/nowhere/shot.png");
        Activity screen = Jobs.openRoute("/app_common/activity/screen/shot", extras);
        assertTrue(screen.isFinishing());
    }
}
