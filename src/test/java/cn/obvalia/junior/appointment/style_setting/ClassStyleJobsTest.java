/*
 * Robolectric test that stubs the backend's style list and the student's current choice, opens the
 * setting screen by its route, and checks that every offered style is shown. It then finds the
 * Compose node for one style, fires that node's click action, and checks that the backend received
 * a set request naming that style. The two helpers work as a chain: compose finds the Compose root
 * inside the Android view tree, and clickable searches that root's semantics tree for the node to
 * tap.
 */
package cn.obvalia.junior.appointment.style_setting;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import testsupport.Jobs;
import testsupport.TestBackend;

/** The favourite class style setting: the styles offered, the one the student chose, and choosing another. */
@RunWith(RobolectricTestRunner.class)
public class ClassStyleJobsTest {

    /**
     * Canned answer for the list request with three styles; the test expects each content text on
     * screen and taps the third one.
     */
    private static final String STYLES = "{\"ret\":true,\"ent\":{\"items\":[{\"index\":\"1\",\"content\":\"Lively\"},"
            + "{\"index\":\"2\",\"content\":\"Calm\"},{\"index\":\"3\",\"content\":\"Funny\"}]}}";

    /**
     * Depth-first search of the view tree that returns the first view acting as a Compose test
     * root, or null when there is none; a null here would make the semantics lookup in the test
     * throw.
     */
    private static RootForTest compose(View view) {
        if (view instanceof RootForTest) {
            return (RootForTest) view;
        }
        // The instanceof check runs on every pass, so a plain View with no children falls straight
        // through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RootForTest found = compose(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The clickable node (merged tree) that shows the text. */
    private static SemanticsNode clickable(SemanticsNode node, String text) {
        // A node matches only if it has a click action and the string form of its text contains
        // the wanted text, so this is a substring match; a node with no text becomes "null" and
        // matches nothing.
        if (node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())
                && String.valueOf(node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null)).contains(text)) {
            return node;
        }
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = clickable(child, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void settingShowsTheStylesAndSendsTheTappedOne() throws Exception {
        // The get answer marks "Calm" as the current choice, so the later set request for "Funny"
        // can only come from the tap.
        try (TestBackend b = new TestBackend().answer("/rtc/multi/room/teacher/tips/of/student/list", STYLES)
                .answer("/rtc/multi/room/teacher/tips/of/student/get", "{\"ret\":true,\"ent\":{\"items\":[{\"index\":\"2\",\"content\":\"Calm\"}]}}")) {
            Activity screen = Jobs.openRoute("/junior_appointment/favourite/setting/activity", new Bundle());
            assertTrue(Jobs.texts(screen.getWindow().getDecorView()).containsAll(List.of("Lively", "Calm", "Funny")));

            SemanticsNode funny = clickable(compose(screen.getWindow().getDecorView()).getSemanticsOwner().getRootSemanticsNode(), "Funny");
            // Calls the node's click lambda directly instead of sending a touch; settle then lets
            // the resulting request reach the backend before it is checked.
            funny.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
            Jobs.settle();
            assertTrue(b.received("/rtc/multi/room/teacher/tips/of/student/set", "\"content\":\"Funny\""));
        }
    }
}
