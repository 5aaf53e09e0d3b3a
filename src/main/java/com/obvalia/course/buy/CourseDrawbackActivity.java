/*
 * Shows a refund request screen for one purchase, whose id comes from the purchase_id route extra
 * that ARouter injects. When the views are set up, it asks CourseTrade for the refundable amounts.
 * It then builds a text with a clickable rules link and highlighted amounts, and puts back any
 * earlier reason. On submit, the typed reason is checked for emptiness and for a minimum length of
 * 15, and then CourseTrade.applyRefund is called. Success shows a dialog whose confirmation posts
 * a refund event on EventBus and closes the screen.
 */
package com.obvalia.course.buy;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;

import cn.cydevex.ui.widget.SDAlertDlg;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.activity.BaseBindingActivity;
import com.obvalia.baselogic.constants.RendaVelAppUrlSuffix;
import com.obvalia.course.R;
import com.obvalia.course.databinding.ActivityCourseDrawbackBinding;
import com.obvalia.course.model.LessonEvent;
import com.obvalia.course.trade.CourseTrade;
import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.talk.baseservice.span.SpanUtils;
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;
import com.obvalia.utils.AndroidPlatformUtil;
import com.obvalia.utils.Event;
import com.obvalia.utils.FormatUtils;

import de.greenrobot.event.EventBus;

@Route(path = "/course/activity/drawback")
public class CourseDrawbackActivity extends BaseBindingActivity<RendaVelViewModel,ActivityCourseDrawbackBinding> {

    /**
     * Filled by the ARouter injection in initData; it stays 0 when the extra is absent.
     */
    @Autowired(name = "purchase_id")
    long mPurchasedId;

    @Override
    protected boolean initData() {
        // Injection has to run before the check below, or the id would still be its default 0.
        ARouter.getInstance().inject(this);

        // A zero id counts as no purchase, so the screen reports its data as unusable.
        return mPurchasedId != 0;
    }

    @Override
    protected void initViews() {

        // LinkMovementMethod is needed for the clickable span set below to react to taps.
        mBindingView.titleText.setMovementMethod(LinkMovementMethod.getInstance());

        CourseTrade.getRefundAmount(this, mPurchasedId, new CourseTrade.OnRefundAmount() {
            @Override
            public void onRefundAmount(int refundableAmount, int otherRefundableAmount, String reason) {
                String ruleText = getString(R.string.drawback_rule);
                String allRuleText = getString(R.string.drawback_rule_tip, ruleText);
                // The clickable range starts where the rule text sits inside the full tip and runs
                // for its length. For example, rule text at index 10 with length 4 makes
                // characters 10 to 13 open the rules page.
                mBindingView.titleText.setText(SpanUtils.clickableSpan(allRuleText
                        .indexOf(ruleText), ruleText.length(), allRuleText,
                        getResources().getColor(R.color.link_text),true,
                        v -> openRefundRole(v)));


                // Each highlighted range is found by indexOf of the formatted money string inside
                // the tip that contains it.
                String refundMoney = getString(R.string.money_amount, FormatUtils.formatPrice(refundableAmount));
                String refundTip = getString(R.string.drawback_amount_tip, refundMoney);
                mBindingView.titleText.append(SpanUtils.colorSpan(refundTip.indexOf(refundMoney), refundMoney.length(),
                        refundTip, getResources().getColor(R.color.highlight)));

                // The second amount line is appended only for a positive amount; zero or less adds
                // nothing.
                if (otherRefundableAmount > 0) {
                    String secondRefundable = getString(R.string.money_amount, FormatUtils.formatPrice(otherRefundableAmount));
                    refundTip = getString(R.string.drawback_other_amount_tip, secondRefundable);
                    mBindingView.titleText.append(SpanUtils.colorSpan(refundTip.indexOf(secondRefundable), secondRefundable.length(),
                            refundTip, getResources().getColor(R.color.highlight)));
                }

                // An earlier reason is restored, with the cursor placed at its end.
                if (!TextUtils.isEmpty(reason)) {
                    mBindingView.inputEdit.setText(reason);
                    mBindingView.inputEdit.setSelection(reason.length());
                }
            }

            @Override
            public void onRefundAmountFailed(String msg) {
                RendavelToastUtils.INSTANCE.showLongToast(msg);
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_course_drawback;
    }

    @Override
    protected void registerListeners() {
        mBindingView.submitButton.setOnClickListener(this::submitRefund);
    }

    @SensorsDataInstrumented
    private void submitRefund(View view) {
        // Each early return reports the click itself, because the tracking call at the end of the
        // method is skipped on these paths.
        if (TextUtils.isEmpty(mBindingView.inputEdit.getText())) {
            RendavelToastUtils.INSTANCE.showLongToast(getString(R.string.drawback_reason_empty));
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        // The length comes from FormatUtils.getTextLength, and the toast says how many are still
        // missing: a length of 9 gives 15 - 9 = 6.
        int length = FormatUtils.getTextLength(mBindingView.inputEdit.getText());
        // the refund reason needs a minimum length
        final int DRAWBACK_LENGTH = 15;
        if (length < DRAWBACK_LENGTH) {
            RendavelToastUtils.INSTANCE.showLongToast(getString(R.string.drawback_reason_too_short, DRAWBACK_LENGTH - length));
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        AndroidPlatformUtil.hideSoftInput(this);
        CourseTrade.applyRefund(this, mPurchasedId, mBindingView.inputEdit.getText().toString(), new CourseTrade.OnRefund() {

            @Override
            public void onRefundSuccess(final int refundable, int otherRefundableAmount) {
                String refundString = getString(R.string.money_amount,FormatUtils.formatPrice(refundable));
                String tip = getString(R.string.drawback_success_tip, refundString);
                SDAlertDlg.show(SpanUtils.colorSpan(tip.indexOf(refundString), refundString.length(), tip, getResources().getColor(R.color.highlight))
                        , CourseDrawbackActivity.this, this::confirmRefund).setCancelable(false)
                        .setConfirmText(getString(R.string.drawback_confirm))
                        .setConfirmTextColor(R.color.dialog_button);
            }

            @Override
            public void onRefundFailed(String msg) {
                RendavelToastUtils.INSTANCE.showLongToast(msg);
            }

            // Runs on confirm whatever the boolean is. It logs the analytics event, posts
            // kEventRefundLesson on the default EventBus for any subscribers, and finishes the
            // activity.
            private void confirmRefund(boolean confirm) {
                UMAnalyticsHelper.onEvent(CourseDrawbackActivity.this, "lesson_detail", "申请退款点击");
                EventBus.getDefault().post(new Event(LessonEvent.kEventRefundLesson));
                finish();
            }
        });
        // Reports the click on the path that sent the request, whatever the request's result.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private static void openRefundRole(View view) {
        ARouter.getInstance().build("/webview/web/webview")
                .withString("url", RendaVelAppUrlSuffix.kRefundRoleUrl.getUrl())
                .navigation();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
