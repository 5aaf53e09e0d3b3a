/*
 * A Robolectric test creates a shared_prefs folder holding one file under the app's files
 * directory and creates DeleteDataService in process. It calls deleteData through the Stub
 * interface with the folder's absolute path, then requires the folder to be gone, which also
 * requires the file inside it to have been removed.
 */
package com.obvalia.log.safe;

import static org.junit.Assert.assertFalse;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Collections;

/** DeleteDataService: a bound client asks it to delete files. */
@RunWith(RobolectricTestRunner.class)
public class SafeJobsTest {

    @Test
    public void deleteDataServiceDeletesTheAskedPaths() throws Exception {
        File prefs = new File(ApplicationProvider.getApplicationContext().getFilesDir(), "shared_prefs");
        prefs.mkdirs();
        new File(prefs, "user.xml").createNewFile();
        DeleteDataService service = Robolectric.buildService(DeleteDataService.class).create().get();

        DeleteDataInterface.Stub.asInterface(service.onBind(new Intent()))
                .deleteData(4242, Collections.singletonList(prefs.getAbsolutePath()));

        assertFalse(prefs.exists());
    }
}
