/*
 * Robolectric tests for the junior main module: the splash orientation, the guide button, the main
 * screen's bar and two course tabs. find returns the first view of a type in a depth-first walk;
 * it is used to reach the Compose root (RootForTest), a ViewPager or a RecyclerView. node walks a
 * Compose semantics tree for the first node whose text contains a string. Compose items are
 * pressed by invoking the node's OnClick action. The main looper and Jobs.settle then run the
 * queued work before any result is read.
 */
package com.rendavel.main.junior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.obvalia.baselogic.base.BaseAppHelper;
import com.obvalia.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import testsupport.Jobs;
import testsupport.TestBackend;

/** Part A, com.rendavel.main.junior: the junior splash, the guide, the main screen's bar and the course tabs. */
@RunWith(RobolectricTestRunner.class)
public class JuniorMainJobsTest {

    private static <T> T find(View view, Class<T> type) {
        // Hidden views are searched too, and the first match in depth-first order wins. null comes
        // back when nothing in the tree has the type.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The Compose node (merged tree) that shows the text. */
    private static SemanticsNode node(SemanticsNode node, String text) {
        // getOrElseNullable gives null for nodes without a Text property, so those nodes are
        // passed over instead of throwing.
        List<AnnotatedString> texts = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        // The match is on the list's toString, so a substring of any of the node's texts counts.
        if (texts != null && texts.toString().contains(text)) {
            return node;
        }
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = node(child, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void splashOnAPhoneStaysInPortrait() {
        SPUtil.putInt("junior_code_privacy_policy", 0, true);
        Activity splash = Jobs.open(new Intent(ApplicationProvider.getApplicationContext(), JuniorSplashActivity.class));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, splash.getRequestedOrientation());
    }

    @Test
    public void guideButtonMarksTheGuideShownAndOpensTheMainScreen() {
        // guide_shown is reset first, so a later true reading can only come from the button press.
        SPUtil.putBoolean("guide_shown", false, true);
        Activity guide = Jobs.openRoute("/main/guide", new Bundle());
        RootForTest root = find(guide.getWindow().getDecorView(), RootForTest.class);
        assertNotNull("no compose content", root);
        SemanticsNode button = node(root.getSemanticsOwner().getRootSemanticsNode(), "立即体验");
        assertNotNull("no 立即体验 button", button);
        // The click goes through the semantics OnClick action, as no touch input is sent.
        button.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
        // Idling the main looper for 300 ms lets work the click posted with a delay run before
        // Jobs.settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Jobs.settle();

        assertTrue(SPUtil.getBoolean("guide_shown", false));
        Intent next = Jobs.nextStarted();
        assertNotNull("the guide opened nothing", next);
        // The next intent must target the class that Jobs.destination gives for the main route,
        // and the guide itself must be finishing.
        assertEquals(Jobs.destination(BaseAppHelper.INSTANCE.getMainRoute()), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void mainScreenShowsItsBarAndSelectsTheItemTapped() {
        Activity main = Jobs.open(new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class));
        RootForTest root = find(main.getWindow().getDecorView(), RootForTest.class);
        assertNotNull("no compose content", root);
        SemanticsNode bar = root.getSemanticsOwner().getRootSemanticsNode();
        assertNotNull("no Home item", node(bar, "Home"));
        assertNotNull("no Info item", node(bar, "Info"));
        SemanticsNode search = node(bar, "Search");
        // After the click, Search is looked up again from the root, so the Selected value is read
        // from the current tree and not from the node held before.
        search.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
        Jobs.settle();
        assertTrue(node(root.getSemanticsOwner().getRootSemanticsNode(), "Search").getConfig()
                .get(SemanticsProperties.INSTANCE.getSelected()));
    }

    @Test
    public void courseTabOpensOnTheAppointmentPage() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            Fragment course = Jobs.showRoute("/main/junior/course", new Bundle());
            // An extra idle of the main looper runs posted work before the pager's current item is
            // read, and index 1 is expected.
            shadowOf(Looper.getMainLooper()).idle();
            ViewPager pager = find(course.requireView(), ViewPager.class);
            assertEquals(1, pager.getCurrentItem());
        }
    }

    @Test
    public void recommendedCourseTabListsThePostersFromTheBackend() throws Exception {
        try (TestBackend backend = new TestBackend().answer("/kidapi/studentoperation/getads",
                "{\"ret\":true,\"ent\":{\"adlist\":[{\"showtype\":100,\"name\":\"周末体验课\",\"url\":\"http://127.0.0.1/a.png\","
                        + "\"jumpurl\":\"/junior/activity/allcourse\"}]}}")) {
            Fragment rec = Jobs.showRoute("/main/junior/rec/advertise", new Bundle());
            RecyclerView list = find(rec.requireView(), RecyclerView.class);
            // The reply holds one ad, so the adapter must report exactly one item.
            assertEquals(1, list.getAdapter().getItemCount());
        }
    }
}
