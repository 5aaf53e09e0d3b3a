/*
 * Checks the singleton disk cache against a local test backend: caching a URL downloads its body,
 * reports the URL to the handler and stores a file holding exactly the served bytes, while a URL
 * never cached has no file.
 */
package cn.cydevex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Jobs;
import testsupport.TestBackend;

/** The file cache that lottie and classroom audio load through: it downloads once from the backend. */
@RunWith(RobolectricTestRunner.class)
public class DiskLruCacheUtilTest {

    @Test
    public void cacheDownloadsTheUrlAndTellsTheHandler() throws Exception {
        String url = "https://cdn.example.invalid/anim/star.json";
        // try-with-resources closes the backend once the checks are done.
        try (TestBackend backend = new TestBackend().answer("/anim/star.json", "{\"v\":\"5.5.7\"}")) {
            AtomicReference<String> cached = new AtomicReference<>();
            DiskLruCacheUtil.getInstance().cache(url, cached::set);
            // The download finishes on background jobs, so pending work is settled up to 20 times
            // until the handler has the URL; if it never arrives, the assertion below fails
            // instead of the test hanging.
            for (int i = 0; i < 20 && cached.get() == null; i++) {
                Jobs.settle();
            }
            assertEquals(url, cached.get());
            File file = DiskLruCacheUtil.getInstance().getFile(url);
            assertNotNull(file);
            // Reads the stored file as UTF-8 and compares it with the served body.
            assertEquals("{\"v\":\"5.5.7\"}", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        }
    }

    @Test
    public void aUrlNotCachedHasNoFile() {
        // No file may exist for a URL that was never passed to cache.
        assertNull(DiskLruCacheUtil.getInstance().getFile("https://cdn.example.invalid/none.json"));
    }
}
