/*
 * Reaches the pay services through ARouter paths and checks their results. The pay sheet test uses
 * a host activity and a backend that reports the sheet unpaid, and waits for the route's callback.
 * The coupon tests pass a JSONArray of coupons to the coupon select service and read the combined
 * result. The WeChat test checks the text given for one status code.
 */
package com.obvalia.pay.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.log.Param;
import com.obvalia.talk.baseservice.route.RouteResult;
import com.obvalia.talk.baseservice.route.RouterConstants;
import com.obvalia.talk.baseservice.service.RendaVelProvider;
import com.obvalia.talk.baseservice.service.WeChatPayEntryService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import testsupport.Jobs;
import testsupport.TestBackend;

/** The pay services: the pay sheet, the coupon choice and the WeChat pay entry. */
@RunWith(RobolectricTestRunner.class)
public class PayServicesJobsTest {

    /**
     * Builds one coupon entry; "combine" is 1 for a combinable coupon and 0 for one that must
     * stand alone.
     */
    private static JSONObject coupon(long id, int amount, boolean combinable) throws Exception {
        return new JSONObject().put("couponid", id).put("name", "c" + id).put("amount", amount)
                .put("combine", combinable ? 1 : 0);
    }

    private static RouteResult selectCoupon(JSONObject... coupons) {
        JSONArray array = new JSONArray();
        for (JSONObject coupon : coupons) {
            array.put(coupon);
        }
        // Looks the service up by route path and calls it with a null first argument and the
        // coupons under "coupon".
        RendaVelProvider service = (RendaVelProvider) ARouter.getInstance()
                .build("/pay/service/coupon/select").navigation();
        return service.startService(null, new Param().put("coupon", array));
    }

    /** Alipay answers unpaid in this build, so the sheet the server reports unpaid is no success. */
    @Test
    public void paySheetWithAlipayEndsUnpaid() throws Exception {
        try (TestBackend backend = new TestBackend()
                .answer("/trade/paysheet/create", "{\"ret\":true,\"ent\":{\"payinfo\":\"order\",\"saleorder_id\":\"S1\"}}")
                .answer("/trade/paysheet/status", "{\"ret\":true,\"ent\":{\"status\":0,\"msg\":\"not paid\"}}")) {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            Param param = new Param().put("saleorderId", "S1").put("paytype", 1).put("amount", 9900)
                    .put("paymethod", 1).put("channel", 0).put("paycontext", "ctx")
                    .put("currency", "CNY").put("foreign_currency_amount", "");
            // The callback is attached to the returned RouteResult, and the loop below settles
            // until it fires.
            RouteResult result = RouterConstants.INSTANCE.navigate(host, "/pay/service/start/paysheet", param);
            AtomicReference<Boolean> paid = new AtomicReference<>();
            // The callback type expects a return value, so the lambda returns null after storing
            // the flag.
            result.setCallback((success, data) -> {
                paid.set(success);
                return null;
            });
            // Up to 10 settles; the loop ends as soon as the callback has stored a value.
            for (int i = 0; i < 10 && paid.get() == null; i++) {
                Jobs.settle();
            }
            assertTrue(backend.received("/trade/paysheet/status"));
            // Comparing with Boolean.FALSE also fails when the callback never fired and the value
            // is still null.
            assertEquals(Boolean.FALSE, paid.get());
        }
    }

    @Test
    public void couponSelectCombinesTheCombinableCoupons() throws Exception {
        // Coupons 1 (500, combinable), 2 (300, single) and 3 (200, combinable) are expected to
        // yield 700 = 500 + 200 from two coupons, with coupon 2 left out.
        RouteResult result = selectCoupon(coupon(1, 500, true), coupon(2, 300, false), coupon(3, 200, true));
        assertTrue(result.getSuccess());
        assertEquals(700, result.getData().optInt("amount"));
        assertEquals(2, result.getData().optJSONArray("coupons").length());
    }

    @Test
    public void couponSelectKeepsALeadingSingleCouponAlone() throws Exception {
        // When the single coupon 2 (300) comes first, the expected result is that coupon alone:
        // its id, amount 300 and no "coupons" array; the combinable 500 is not added.
        RouteResult result = selectCoupon(coupon(2, 300, false), coupon(1, 500, true));
        assertEquals(2, result.getData().optLong("couponid"));
        assertEquals(300, result.getData().optInt("amount"));
        assertFalse(result.getData().has("coupons"));
    }

    @Test
    public void weChatPayEntryNamesTheCancelledStatus() {
        WeChatPayEntryService service = ARouter.getInstance().navigation(WeChatPayEntryService.class);
        // Status code -2 must map to the text "User canceled".
        assertEquals("User canceled", service.getPayStatusText(-2));
    }
}
