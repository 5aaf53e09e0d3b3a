package com.obvalia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** Preferences that every part keeps its settings in, and the folders its data moves between. */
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

    @Test
    public void movingAFolderKeepsTheFilesItCouldNotCopy() throws Exception {
        File root = ApplicationProvider.getApplicationContext().getCacheDir();
        File from = new File(root, "old_data");
        File to = new File(root, "new_data");
        from.mkdirs();
        Files.write(new File(from, "notes").toPath(), "kept".getBytes());
        // The name is taken by a folder in the target, so the file can't be copied there.
        new File(to, "notes").mkdirs();
        FileEx.moveDir(from, to);
        assertTrue(new File(from, "notes").isFile());
    }
}
