/*
 * Robolectric tests for the training and sinology my pages. Each test signs a member in with
 * signIn and opens the page route while a TestBackend runs. It then checks the contract-route
 * request, the account listener count or the poster image. The poster test serves a real PNG
 * through a file URI. It searches the page's Compose semantics tree with node, which matches on
 * content description, and settles repeatedly until the poster is laid out with a height.
 */
package com.rendavel.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.fragment.app.Fragment;

import com.obvalia.account.AccountImpl;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import testsupport.Jobs;
import testsupport.TestBackend;

/** The "my" pages of the training and the sinology builds. */
@RunWith(RobolectricTestRunner.class)
public class MyPageJobsTest {

    private static final String CONTRACT_ROUTE = "/ugc/curriculum/contract/list/router/get";

    private static void signIn() throws Exception {
        AccountImpl account = AccountImpl.getCurrentAccount();
        // Sets user 1001 with a token and a member name on the shared current account, so the
        // pages open signed in.
        account.updateLoginState(false, 1001L, "pw", "token");
        account.updateMemberInfo(new JSONObject("{\"member_info\":{\"name\":\"Ann\"}}"));
    }

    @Test
    public void trainingMyPageAsksForTheContractRoute() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            signIn();
            Jobs.showRoute("/my/fragment/training_my", new Bundle());
            assertTrue(backend.received(CONTRACT_ROUTE));
        }
    }

    @Test
    public void sinologyMyPageAsksForTheAccountEntries() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            signIn();
            Jobs.showRoute("/sinology_my/fragment/my", new Bundle());
            assertTrue(backend.received(CONTRACT_ROUTE));
        }
    }

    /** Leaving the page takes its account listener away with it. */
    @Test
    public void leavingTheSinologyMyPageDropsItsAccountListener() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            signIn();
            // memberInfoUpdateListeners is read by reflection. The live set is kept so its size
            // can be compared before and after the page's life.
            java.lang.reflect.Field field = AccountImpl.class.getDeclaredField("memberInfoUpdateListeners");
            field.setAccessible(true);
            java.util.Set<?> listeners = (java.util.Set<?>) field.get(AccountImpl.getCurrentAccount());
            int before = listeners.size();
            Fragment page = Jobs.showRoute("/sinology_my/fragment/my", new Bundle());
            // commitNow removes the page at once. settle then runs any queued cleanup before the
            // size is compared with the count taken before the page opened.
            page.getParentFragmentManager().beginTransaction().remove(page).commitNow();
            Jobs.settle();
            assertEquals(before, listeners.size());
        }
    }

    /** Each poster of the training my page shows its image, with the image's height. */
    @Test
    public void trainingMyPageShowsThePosterImage() throws Exception {
        java.io.File png = java.io.File.createTempFile("poster", ".png");
        png.deleteOnExit();
        // A 40 by 20 RGB image written as a PNG gives the image loader real content with a nonzero
        // height. deleteOnExit removes the file when the JVM ends.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 20, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        try (TestBackend backend = new TestBackend().answer("/kidapi/studentoperation/getads",
                "{\"ret\":true,\"ent\":{\"adlist\":[{\"showtype\":100,\"name\":\"Summer\",\"url\":\"" + png.toURI() + "\","
                        + "\"jumpurl\":\"/junior/activity/allcourse\"}]}}")) {
            signIn();
            View root = Jobs.showRoute("/my/fragment/training_my", new Bundle()).requireView();
            // Descends through first children until it reaches the Compose root. Each view on the
            // way must be a ViewGroup, or the cast throws.
            while (!(root instanceof RootForTest)) {
                root = ((ViewGroup) root).getChildAt(0);
            }
            SemanticsNode poster = null;
            // Settles at most 20 times and stops once a node described as Summer exists with a
            // nonzero height, because the image can load and lay out after the first frame.
            for (int i = 0; i < 20 && (poster == null || poster.getBoundsInRoot().getHeight() == 0f); i++) {
                Jobs.settle();
                // The unmerged tree is searched so the image's own node is found, not a node
                // merged into its parent.
                poster = node(((RootForTest) root).getSemanticsOwner().getUnmergedRootSemanticsNode(), "Summer");
            }
            assertNotNull("no poster image", poster);
            assertTrue(poster.getBoundsInRoot().getHeight() > 0f);
        }
    }

    /** The Compose node whose content description is the text. */
    private static SemanticsNode node(SemanticsNode node, String description) {
        // Unlike the text search in JuniorMainJobsTest, this matches one content description entry
        // exactly, not a substring.
        List<String> found = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getContentDescription(), () -> null);
        if (found != null && found.contains(description)) {
            return node;
        }
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode inChild = node(child, description);
            if (inChild != null) {
                return inChild;
            }
        }
        return null;
    }
}
