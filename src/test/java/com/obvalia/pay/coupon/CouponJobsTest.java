/*
 * Covers the coupon pages, each reached by route with canned TestBackend answers. The three list
 * tabs all query one path, and each test checks the status value sent in the body and that the
 * coupon name is shown. The redeem tests fill the card form and check whether the activation
 * request went out. The trade coupon screen gets its price as a float extra, and the test checks
 * the value sent.
 */
package com.obvalia.pay.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obvalia.pay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Jobs;
import testsupport.TestBackend;

/** My coupons (all, available, overdue, used), the course redeem card and the coupon choice for a trade. */
@RunWith(RobolectricTestRunner.class)
public class CouponJobsTest {

    /**
     * Every list tab queries this one path, and the tabs differ only in the status value sent.
     */
    private static final String MY_COUPONS = "/trade/coupon/user/list";
    /**
     * A one-item page with "more":false; tests look for its name "Spring coupon" among the shown
     * texts.
     */
    private static final String ONE_COUPON =
            "{\"ret\":true,\"ent\":{\"items\":[{\"couponid\":5,\"name\":\"Spring coupon\",\"amount\":500,"
                    + "\"threshold\":0,\"starttime\":1700000000000,\"endtime\":1800000000000}],\"more\":false}}";
    private static final String REDEEM = "/kidapi/studentoperation/redeem-code/activation";

    /**
     * Shows the course redeem card, types both fields, clicks redeem and settles once, so any
     * request has been made before the caller checks.
     */
    private static Fragment redeem(String cardNumber, String password) {
        Fragment fragment = Jobs.showRoute("/pay/coupon/fragment/mycoupon/course", new Bundle());
        View view = fragment.getView();
        ((EditText) view.findViewById(R.id.et_card_number)).setText(cardNumber);
        ((EditText) view.findViewById(R.id.et_password)).setText(password);
        view.findViewById(R.id.btn_redeem).performClick();
        Jobs.settle();
        return fragment;
    }

    @Test
    public void myCouponsPageOpensOnTheAvailableTab() throws Exception {
        try (TestBackend backend = new TestBackend().answer(MY_COUPONS, ONE_COUPON)) {
            Fragment page = Jobs.showRoute("/pay/coupon/fragment/mycoupon", new Bundle());
            ViewPager pager = page.getView().findViewById(R.id.view_pager);
            // The page holds three tabs in its pager, and its initial tab is expected to show the
            // listed coupon.
            assertEquals(3, pager.getAdapter().getCount());
            assertTrue(Jobs.texts(page.getView()).contains("Spring coupon"));
        }
    }

    @Test
    public void availableCouponsAreListed() throws Exception {
        try (TestBackend backend = new TestBackend().answer(MY_COUPONS, ONE_COUPON)) {
            Fragment page = Jobs.showRoute("/pay/coupon/fragment/mycoupon/available", new Bundle());
            // Status values per tab as the tests expect them: available 0, used 1, overdue 2.
            assertTrue(backend.received(MY_COUPONS, "\"status\":0"));
            assertTrue(Jobs.texts(page.getView()).contains("Spring coupon"));
        }
    }

    @Test
    public void overdueCouponsAreListed() throws Exception {
        try (TestBackend backend = new TestBackend().answer(MY_COUPONS, ONE_COUPON)) {
            Fragment page = Jobs.showRoute("/pay/coupon/fragment/mycoupon/overdue", new Bundle());
            assertTrue(backend.received(MY_COUPONS, "\"status\":2"));
            assertTrue(Jobs.texts(page.getView()).contains("Spring coupon"));
        }
    }

    @Test
    public void usedCouponsAreListed() throws Exception {
        try (TestBackend backend = new TestBackend().answer(MY_COUPONS, ONE_COUPON)) {
            Fragment page = Jobs.showRoute("/pay/coupon/fragment/mycoupon/used", new Bundle());
            assertTrue(backend.received(MY_COUPONS, "\"status\":1"));
            assertTrue(Jobs.texts(page.getView()).contains("Spring coupon"));
        }
    }

    /** The card number goes out as a number, so leading zeros are dropped. */
    @Test
    public void redeemCardIsActivated() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            // "000000123" has nine characters, so it passes the length rule, and it is expected to
            // go out as the number 123.
            redeem("000000123", "abcdefghij0123456789");
            assertTrue(backend.received(REDEEM, "\"card_number\":123"));
        }
    }

    @Test
    public void redeemCardNeedsNineDigits() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            // Eight digits must not lead to any activation request.
            redeem("12345678", "abcdefghij0123456789");
            assertFalse(backend.received(REDEEM));
        }
    }

    /** The trade price goes to the server in hundredths, its fraction cut off. */
    @Test
    public void selectCouponListsTheTradesCoupons() throws Exception {
        try (TestBackend backend = new TestBackend().answer("/trade/coupon/trade/list", ONE_COUPON)) {
            Bundle extras = new Bundle();
            extras.putInt("trade_type", 1);
            // 12.5 is expected to go out as 1250.
            extras.putFloat("price", 12.5f);
            extras.putLong("course_owner", 7L);
            Activity screen = Jobs.openRoute("/pay/coupon/select", extras);
            assertTrue(backend.received("/trade/coupon/trade/list", "\"price\":1250"));
            assertTrue(Jobs.texts(screen.getWindow().getDecorView()).contains("Spring coupon"));
        }
    }
}
