/*
 * Robolectric tests that sign a member in before each test and out after it, open one of three
 * home screens against a TestBackend that serves an advert and its animation file, and then run
 * advertThenNotices to check the popup order. advertThenNotices finds each popup by a view id
 * inside it. It uses shown for an immediate check and awaitShown for a bounded wait that settles
 * jobs between tries. Each notice is pushed through BadgeManager while the popup before it is
 * still open, checked to be absent, then checked to appear once that popup's close view is
 * clicked. The pad test differs only in its screen qualifiers, advert endpoint, showtype and close
 * view id.
 */
package com.obvalia.junior.starcoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.obvalia.account.AccountImpl;
import com.obvalia.baselogic.base.AccountHelper;
import com.obvalia.talk.baseservice.badge.BadgeManager;
import com.obvalia.utils.SPUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Jobs;
import testsupport.TestBackend;

/**
 * Part L, star coins: the home pages' popups from /junior_star_coin/my_starcoin/dialog/inner. On the home
 * tab, the junior home and the pad main screen an animated advert shows; a star-coin notice that comes
 * meanwhile waits in the popup queue and shows once the advert is closed, and a reward notice once that is.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePopupJobsTest {

    /**
     * Advert JSON template whose %d is filled with the showtype through String.format: 200 for the
     * phone home screens and 2 for the pad. Its animationurl ends in .json, the pattern each test
     * answers with LOTTIE.
     */
    private static final String ADVERT = "{\"adid\":7,\"resourcestype\":200,\"showtype\":%d,\"length\":300,"
            + "\"height\":400,\"name\":\"spring\",\"dynamicitems\":[{\"animationurl\":\"https://cdn.example/ad/spring.json\"}]}";
    /**
     * A minimal animation document with no layers, returned as the answer for the advert's
     * animation url.
     */
    private static final String LOTTIE = "{\"v\":\"5.7.4\",\"fr\":30,\"ip\":0,\"op\":30,\"w\":100,\"h\":100,\"layers\":[]}";

    @Before
    public void signIn() throws Exception {
        // Resets the stored advert popup value to 0. The loop then settles jobs for up to 100
        // rounds while the read-back value is not 0, and stops early once it is.
        SPUtil.putLong("homepage_advertise_popup", 0L);
        for (int i = 0; i < 100 && SPUtil.getLong("homepage_advertise_popup") != 0L; i++) {
            Jobs.settle();
        }
        // The state set here (false, member 1001, password, token) is undone in signOut with
        // (true, 0, null, null), after getAccount has been called first.
        AccountHelper.INSTANCE.getAccount();
        AccountImpl.getCurrentAccount().updateLoginState(false, 1001L, "pw", "token");
        AccountImpl.getCurrentAccount().updateMemberInfo(new JSONObject("{\"member_info\":{\"name\":\"Lily\"}}"));
    }

    @After
    public void signOut() {
        // Puts the shared account back to the signed-out values so later tests do not start from
        // this member.
        AccountImpl.getCurrentAccount().updateLoginState(true, 0L, null, null);
    }

    /** The showing dialog that has the view viewId, waited for a bounded time. */
    private static Dialog awaitShown(int viewId) {
        // Tries up to 50 rounds and settles jobs once after each miss. After the last miss it
        // fails with the view id in the message instead of returning null.
        for (int i = 0; i < 50; i++) {
            Dialog dialog = shown(viewId);
            if (dialog != null) {
                return dialog;
            }
            Jobs.settle();
        }
        throw new AssertionError("no dialog with view " + viewId + " showed");
    }

    private static Dialog shown(int viewId) {
        // Scans every dialog recorded as shown, skips any no longer showing, and returns the first
        // that contains viewId. Null means none is up right now; there is no waiting here.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** The advert shows; a coin notice and then a reward notice each show once the popup before is closed. */
    private static void advertThenNotices(int coinCloseId) throws Exception {
        Dialog advert = awaitShown(R.id.ad_floating_button);
        // Called with false and a coin payload here, and with true and an award payload below,
        // while the advert is still open.
        BadgeManager.getInstance().notifyCallSessionAddStar(false,
                new JSONObject("{\"popuptype\":0,\"coinamount\":120,\"cn\":20,\"reason\":\"Great reading\"}"));
        Jobs.settle();
        // After one settle the notice must still be absent, which shows it waits behind the open
        // advert.
        assertNull("the notice did not wait for the advert", shown(R.id.tv_reason));

        // Clicking the advert's close view is the step that lets the waiting coin notice appear.
        advert.findViewById(R.id.iv_close).performClick();
        Dialog coins = awaitShown(R.id.tv_reason);
        // Only the start of the text is checked, so anything shown after the reason does not fail
        // the test.
        assertTrue(((TextView) coins.findViewById(R.id.tv_reason)).getText().toString().startsWith("Great reading"));

        BadgeManager.getInstance().notifyCallSessionAddStar(true,
                new JSONObject("{\"eventname\":\"Reading week\",\"awardname\":\"Star coins\",\"awardnum\":50}"));
        Jobs.settle();
        assertNull("the reward did not wait for the coins", shown(R.id.prize_title));

        // coinCloseId differs per screen: iv_close on the phone home screens and close on the pad.
        coins.findViewById(coinCloseId).performClick();
        Dialog prize = awaitShown(R.id.prize_title);
        assertEquals("Reading week", ((TextView) prize.findViewById(R.id.prize_title)).getText().toString());
    }

    @Test
    public void homeTabShowsTheAdvertAndStarCoinNoticesInTurn() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            // The phone home screens take their advert from getads, wrapped in an adlist array,
            // with showtype 200.
            backend.answer("/studentoperation/getads", "{\"ret\":true,\"ent\":{\"adlist\":[" + String.format(ADVERT, 200) + "]}}")
                    .answer(".json", LOTTIE);
            Jobs.openRoute("/main/sinology/main", new Bundle());
            advertThenNotices(R.id.iv_close);
        }
    }

    @Test
    public void juniorHomeShowsTheAdvertAndStarCoinNoticesInTurn() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            backend.answer("/studentoperation/getads", "{\"ret\":true,\"ent\":{\"adlist\":[" + String.format(ADVERT, 200) + "]}}")
                    .answer(".json", LOTTIE);
            Jobs.openRoute("/main/junior/main", new Bundle());
            advertThenNotices(R.id.iv_close);
        }
    }

    /**
     * The qualifiers give a large landscape screen. This screen's advert comes from a different
     * endpoint as a single object rather than a list, with showtype 2.
     */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void padMainScreenShowsTheAdvertAndStarCoinNoticesInTurn() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            backend.answer("/popup/get/by/position", "{\"ret\":true,\"ent\":" + String.format(ADVERT, 2) + "}")
                    .answer(".json", LOTTIE);
            Jobs.openRoute("/padmain/junior/main/pad", new Bundle());
            advertThenNotices(R.id.close);
        }
    }
}
