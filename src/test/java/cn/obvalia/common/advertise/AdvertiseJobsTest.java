/*
 * Drives the advertising services through ARouter against a local test backend. iconsOf routes to
 * the poster service, asks for the icon list of position 2, and returns the posters delivered,
 * after checking that the request body carried positiontype and that the error callback never ran.
 * The poster tests check how item fields map onto Poster getters; the last test opens the official
 * account service by route and checks that it queries the backend.
 */
package cn.obvalia.common.advertise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.log.Param;
import com.obvalia.talk.baseservice.route.RouterConstants;
import com.obvalia.talk.baseservice.service.AdvertiseService;
import com.obvalia.talk.baseservice.service.Poster;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import testsupport.Jobs;
import testsupport.TestBackend;

/** Part J, advertising: the poster service and the official WeChat service. */
@RunWith(RobolectricTestRunner.class)
public class AdvertiseJobsTest {

    /**
     * Path of the icon list request; the backend answers it with the JSON each test passes to
     * iconsOf.
     */
    private static final String ICONS = "/kidapi/kidstudentother/icon/jingang/list";

    private static List<Poster> iconsOf(String answer) throws Exception {
        List<Poster> got = new ArrayList<>();
        List<String> errors = new ArrayList<>();
        try (TestBackend backend = new TestBackend().answer(ICONS, answer)) {
            AdvertiseService service = (AdvertiseService) ARouter.getInstance().build("/advertise/service/getposter").navigation();
            // The callbacks are Kotlin functions called from Java, so each lambda must return
            // Unit.INSTANCE.
            service.queryPosterListByPosition(2, list -> {
                got.addAll(list);
                return Unit.INSTANCE;
            }, error -> {
                errors.add(String.valueOf(error));
                return Unit.INSTANCE;
            });
            // Settles pending jobs so the request and its callback have run before the checks.
            Jobs.settle();
            assertTrue(backend.bodies.toString().contains("positiontype"));
        }
        // Checked after the backend closes; the message carries the answer and the errors to show
        // what failed.
        assertTrue("no error for " + answer + ": " + errors, errors.isEmpty());
        return got;
    }

    @Test
    public void getPosterListsTheIconsOfAPosition() throws Exception {
        List<Poster> icons = iconsOf("{\"ret\":true,\"ent\":{\"items\":[{\"staticimage\":\"a.png\",\"route\":\"/r/a\",\"showtext\":\"Books\"}]}}");
        // showtext becomes the title and route the route.
        assertEquals(1, icons.size());
        assertEquals("Books", icons.get(0).getTitle());
        assertEquals("/r/a", icons.get(0).getRoute());
    }

    @Test
    public void aDynamicImageWinsAndMarksThePosterAnimated() throws Exception {
        List<Poster> icons = iconsOf("{\"ret\":true,\"ent\":{\"items\":["
                + "{\"staticimage\":\"a.png\",\"dynamicimage\":\"\"},{\"staticimage\":\"b.png\",\"dynamicimage\":\"b.json\"}]}}");
        // An empty dynamicimage counts as absent, so the static image is used and the poster is
        // not Lottie; a non-empty one replaces the image and marks the poster Lottie.
        assertEquals("a.png", icons.get(0).getImageUrl());
        assertFalse(icons.get(0).isLottie());
        assertEquals("b.json", icons.get(1).getImageUrl());
        assertTrue(icons.get(1).isLottie());
    }

    @Test
    public void officialWechatServiceChecksWhetherToShowTheDialog() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            Param param = new Param();
            param.put("source", 1);
            param.put("ctype", 2);
            // Navigation with source 1 and ctype 2 must succeed, and after settling the checkexist
            // request must have reached the backend.
            assertTrue(RouterConstants.INSTANCE.navigate(host, "/advertise/service/official/wechat", param).getSuccess());
            Jobs.settle();
            assertTrue(backend.received("/kidapi/curriculum/checkexist/byuidtagid"));
        }
    }
}
