/*
 * Robolectric tests for the coin jar screens and the dialog route of the star coin module, each
 * run against a TestBackend whose received requests are checked. The phone jar is opened with
 * RouterConstants.navigate from a bare FragmentActivity host, and the intent it starts is then
 * opened so its texts can be read. The landscape and pad jars are opened through Jobs.openRoute
 * with the starCount extra that count builds. The dialog route tests pass a method name plus a
 * prize type and content, then check which order request reached the backend and how many times.
 */
package com.obvalia.junior.starcoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.obvalia.junior.starcoin.dialog.StarCoinDialog;
import com.obvalia.log.Param;
import com.obvalia.talk.baseservice.route.RouterConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import testsupport.Jobs;
import testsupport.TestBackend;

/** Part L, star coins: the coin jar screens (phone, landscape, pad) and the prize dialog service. */
@RunWith(RobolectricTestRunner.class)
public class StarCoinJobsTest {

    /**
     * Extras holding only starCount, the same key the phone test passes through Param.
     */
    private static Bundle count(int value) {
        Bundle extras = new Bundle();
        extras.putInt("starCount", value);
        return extras;
    }

    /**
     * Builds one shop item JSON object. desc and price are inserted without escaping, so they must
     * not contain quotes.
     */
    private static String place(String desc, String price) {
        return "{\"desc\":\"" + desc + "\",\"pic\":\"p.png\",\"route\":\"/shop\",\"price\":\"" + price + "\"}";
    }

    @Test
    public void jarRouteShowsTheCoinCountAndTheShopItems() throws Exception {
        // Three places with distinct names and prices, each expected back on screen together with
        // the coin count.
        try (TestBackend backend = new TestBackend().answer("/financeklapi/shopmall/recmd/list",
                "{\"ret\":true,\"ent\":{\"data\":{\"place1\":" + place("Kite", "300") + ",\"place2\":"
                        + place("Ball", "450") + ",\"place3\":" + place("Book", "800") + "}}}")) {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            Param extras = new Param();
            extras.put("starCount", 12);
            // getSuccess must be true before the test looks for the activity the route started.
            assertTrue(RouterConstants.INSTANCE.navigate(host, "/junior_star_coin/my_starcoin", extras).getSuccess());
            Jobs.settle();
            // The route starts the jar as a new activity on the host; that recorded intent is
            // handed to Jobs.open so the jar's views can be read.
            Activity jar = Jobs.open(shadowOf(host).getNextStartedActivity());
            List<String> shown = Jobs.texts(jar.getWindow().getDecorView());
            // containsAll ignores order and any extra texts, and the failure message prints every
            // collected text. Here 12 is the starCount that was passed in.
            assertTrue(shown.toString(), shown.containsAll(Arrays.asList("12", "Kite", "300", "Ball", "450", "Book", "800")));
        }
    }

    @Test
    public void landscapeJarScreenLoadsTheShopRecommendations() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            Jobs.openRoute("/junior_star_coin/my_starcoin/land", count(12));
            // No answer is set for this path, so only the sending of the request is checked.
            assertTrue(backend.received("/financeklapi/shopmall/recmd/list"));
        }
    }

    @Test
    public void padJarScreenLoadsTheShopRecommendations() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            Jobs.openRoute("/junior_star_coin/my_starcoin/pad", count(12));
            assertTrue(backend.received("/financeklapi/shopmall/recmd/list"));
        }
    }

    @Test
    public void prizeDialogOfTypeZeroChecksTheOrderFirst() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            Param extras = new Param();
            // method selects the prizeDialog action. Type 0 with an orderidstr in the content is
            // the case expected to trigger an order lookup.
            extras.put("method", "prizeDialog");
            extras.put("prize_dialog_type", 0);
            extras.put("prize_dialog_content", "{\"orderidstr\":\"4242\"}");
            assertTrue(RouterConstants.INSTANCE.navigate(host, "/junior_star_coin/my_starcoin/dialog", extras).getSuccess());
            Jobs.settle();
            assertTrue(backend.received("/shopmall/order/get"));
        }
    }

    @Test
    public void prizeForTheSameOrderIsCheckedOnlyOnce() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            // Navigates twice with the same order id 5151 and settles jobs after each call.
            for (int i = 0; i < 2; i++) {
                Param extras = new Param();
                extras.put("method", "prizeDialog");
                extras.put("prize_dialog_type", 0);
                extras.put("prize_dialog_content", "{\"orderidstr\":\"5151\"}");
                RouterConstants.INSTANCE.navigate(host, "/junior_star_coin/my_starcoin/dialog", extras);
                Jobs.settle();
            }
            // Counts every received path that ends in the order endpoint. Exactly 1 means the
            // repeat for the same order sent no second request.
            assertEquals(1, backend.paths.stream().filter(p -> p.endsWith("/shopmall/order/get")).count());
        }
    }

    @Test
    public void rotatingWhileTheCoinDialogShowsDoesNotCrash() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
            // Shows the dialog directly on the controller's activity, without the route. recreate
            // then destroys and rebuilds that activity as a rotation does, and the test passes if
            // nothing throws.
            new StarCoinDialog().show(controller.get().getSupportFragmentManager(), "starcoin");
            Jobs.settle();
            controller.recreate();
            Jobs.settle();
        }
    }
}
