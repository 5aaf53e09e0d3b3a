package com.obvalia.web;

import android.app.Activity;

import cn.cydevex.ui.widget.XCProgressHUD;
import cn.cydevex.web.IWebBridge;

import com.obvalia.log.Param;
import com.obvalia.talk.baseservice.route.RouteResult;
import com.obvalia.talk.baseservice.route.RouterConstants;

/**
 * Starts a payment through the pay sheet route and reports the outcome to the pay listener.
 */
public class PayHelper implements IWebBridge.Pay {
    private IWebBridge.PayListener mPayListener;
    private final Activity mActivity;

    /**
     * Constructor
     *
     * @param activity   host of pay
     */
    public PayHelper(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void pay(int paymethod, int channel, int paytype, int amount, String paycontext, String orderId) {
        // Bridge calls pass empty currency and foreign amount, so the pay sheet always receives
        // both keys, even for a plain payment.
        pay(paymethod, channel, paytype, amount, paycontext, orderId, "", "");
    }

    public void pay(int paymethod, int channel, int paytype, int amount, String paycontext, String orderId, String currency, String foreignCurrencyAmount) {
        // Without a host activity no route is started and the listener is never called.
        if (mActivity == null) {
            return;
        }

        Param param = new Param();
        param.put("saleorderId", orderId);
        param.put("paytype", paytype);
        param.put("amount", amount);
        param.put("paymethod", paymethod);
        param.put("channel", channel);
        param.put("paycontext", paycontext);
        param.put("currency", currency);
        param.put("foreign_currency_amount", foreignCurrencyAmount);

        RouteResult result = RouterConstants.INSTANCE.navigate(mActivity, "/pay/service/start/paysheet", param);
        // The callback is attached only when the route result is flagged; otherwise the listener
        // gets no outcome.
        if (result.getFlagged()) {
            result.setCallback((success, data) -> {
                if (!success) {
                    if (mPayListener != null) {
                        mPayListener.onPayCancel();
                    }
                } else {
                    if (mPayListener != null) {
                        // Only a sheet the server reports paid is a success, with the "msg" field
                        // of the returned data as the message; any other outcome is a cancel.
                        mPayListener.onPayResult(true, data.optString("msg"));
                    }
                }
                // The progress HUD is dismissed after both cancel and result, even when no
                // listener is set.
                XCProgressHUD.dismiss(mActivity);
                return null;
            });
        }


    }

    @Override
    public void setPayListener(IWebBridge.PayListener listener) {
        mPayListener = listener;
    }
}
