package testsupport;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Opens jobs as the app does: by ARouter path or intent, under the manifest's application. */
public final class Jobs {
    private Jobs() {
    }

    /** Runs the main looper until the answers from the backend and posted work have come in. */
    public static void settle() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Navigates to a screen's route with the given extras and starts the activity that ARouter asked for. */
    public static Activity openRoute(String path, Bundle extras) {
        ARouter.getInstance().build(path).with(extras).navigation(ApplicationProvider.getApplicationContext());
        settle();
        Intent intent = shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext())
                .getNextStartedActivity();
        assertNotNull("route " + path + " started no activity", intent);
        return open(intent);
    }

    /** Starts the activity that the intent names, through create, start, resume and visible. */
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Gets a fragment by its route and shows it in a plain FragmentActivity. */
    public static Fragment showRoute(String path, Bundle extras) {
        Object found = ARouter.getInstance().build(path).with(extras).navigation();
        assertNotNull("route " + path + " gave no fragment", found);
        Fragment fragment = (Fragment) found;
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
        return fragment;
    }

    /** The class that ARouter resolves a route to. */
    public static String destination(String path) {
        Postcard postcard = ARouter.getInstance().build(path);
        LogisticsCenter.completion(postcard);
        return postcard.getDestination().getName();
    }

    /** The next activity that the app started. */
    public static Intent nextStarted() {
        return shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).getNextStartedActivity();
    }

    /** The texts that a view tree shows, Compose content's included. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof RootForTest) {
            collect(((RootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), texts);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private static void collect(SemanticsNode node, List<String> texts) {
        List<AnnotatedString> shown = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        if (shown != null) {
            for (AnnotatedString text : shown) {
                texts.add(text.getText());
            }
        }
        for (SemanticsNode child : node.getChildren()) {
            collect(child, texts);
        }
    }
}
