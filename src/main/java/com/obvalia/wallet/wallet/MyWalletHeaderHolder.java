/*
 * Builds the wallet header: it inflates the header layout once, shows the balance with a smaller
 * currency sign, shows a partly starred salary account, and sends taps to the recharge, account or
 * info pages. loadBalance fetches the balance asynchronously and passes the amount divided by 100
 * to showBalance. bindSalaryAccount stores the account that onClick later reads to choose between
 * the view and edit pages. In the teacher app the salary section replaces the recharge button. The
 * constructor's context is also used for routing, and the recharge tap casts it to Activity.
 */
package com.obvalia.wallet.wallet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.cydevex.ResourcesUtils;
import cn.cydevex.autoclick.AutoClick;
import cn.cydevex.autoclick.AutoClickHelper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.baselogic.constants.RendaVelAppUrlSuffix;
import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.log.Param;
import com.obvalia.talk.baseservice.query.HttpTaskBuilder;
import com.obvalia.talk.baseservice.route.RouterConstants;
import com.obvalia.talk.baseservice.span.SpanUtils;
import com.obvalia.talk.baseservice.util.PhoneNumberUtil;
import com.obvalia.wallet.R;
import com.obvalia.wallet.wallet.model.SalaryAccount;
import com.obvalia.wallet.wallet.operation.AccountOperation;

import java.util.Locale;

import org.jetbrains.annotations.Nullable;

/**
 * 用户余额
 */
public class MyWalletHeaderHolder implements View.OnClickListener {

    private Context context;
    private View rootView;
    private TextView balanceView;
    private TextView accountView;
    private Button actionButton;
    private SalaryAccount salaryAccount;

    @SuppressLint("InflateParams")
    MyWalletHeaderHolder(Context context) {
        this.context = context;
        // Inflated with no parent, so the root's layout attributes get no LayoutParams here; they
        // take effect only once whoever calls getRootView adds the view to a container.
        rootView = LayoutInflater.from(context).inflate(R.layout.wallet_view_header_my_wallet, null);
        // Tagging the view with this holder lets code that has only the view get the holder back.
        rootView.setTag(this);

        initViews();
    }

    /**
     * Replaces the leading part of an account with stars and keeps the trailing half. For an
     * email, only the part before '@' is masked and the domain is kept. Null or empty input gives
     * an empty string.
     */
    private String maskAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            return "";
        }

        int atIndex = account.indexOf("@");
        String prefix;
        // An '@' at index 0, or no '@' at all, counts as non-email. For "13812345678" (11 chars),
        // the kept tail starts at 11/2 = 5, giving five stars and then "345678".
        if (atIndex <= 0) {
            //非邮箱格式
            prefix = account.substring(account.length() / 2);
            return String.format(Locale.getDefault(), "%s%s",
                    PhoneNumberUtil.Companion.buildStars(account.length() - prefix.length()), prefix);
        }

        String suffix = account.substring(atIndex);
        prefix = account.substring(atIndex / 2, atIndex);
        return String.format(Locale.getDefault(), "%s%s%s",
                PhoneNumberUtil.Companion.buildStars(atIndex - prefix.length()), prefix, suffix);
    }

    private void initViews() {
        balanceView = rootView.findViewById(R.id.wallet_header_balance);
        Button rechargeButton = rootView.findViewById(R.id.wallet_header_recharge);
        View salaryLayout = rootView.findViewById(R.id.wallet_header_salary_layout);
        accountView = rootView.findViewById(R.id.wallet_header_account);
        TextView seeMorView = rootView.findViewById(R.id.wallet_header_see_more);
        actionButton = rootView.findViewById(R.id.wallet_header_action);

        // Recharge gets a click listener only outside the teacher app; see-more and the action
        // button are wired in both cases.
        if (BaseApp.isTeacherApp()) {
            rechargeButton.setVisibility(View.GONE);
            salaryLayout.setVisibility(View.VISIBLE);
        } else {
            salaryLayout.setVisibility(View.GONE);
            rechargeButton.setVisibility(View.VISIBLE);
            rechargeButton.setOnClickListener(this);
        }

        seeMorView.setOnClickListener(this);
        actionButton.setOnClickListener(this);
    }

    /**
     * A null account, or one with an empty account string, shows the no-account text and the add
     * label. The stored salaryAccount is replaced either way, including with null.
     */
    public void bindSalaryAccount(SalaryAccount account) {
        salaryAccount = account;
        if (account == null || TextUtils.isEmpty(salaryAccount.getAccount())) {
            accountView.setText(context.getString(R.string.my_wallet_no_account));
            actionButton.setText(context.getString(R.string.my_wallet_add_account));
        } else {
            accountView.setText(maskAccount(salaryAccount.getAccount()));
            actionButton.setText(context.getString(R.string.my_wallet_view_account));
        }
    }

    /**
     * 显示余额
     *
     * @param balance 余额
     */
    void showBalance(double balance) {
        // With default-locale formatting 12.5 becomes "￥12.50"; some locales use a comma as the
        // decimal separator.
        String text = String.format(Locale.getDefault(), "￥%.2f", balance);
        // Characters 0 to 1, the currency sign, take the smaller dimension size, and the dimension
        // is truncated to whole pixels.
        CharSequence spannable = SpanUtils.sizeSpan(0, 1, text,
                (int) ResourcesUtils.getDimension(context, R.dimen.wallet_currency_text_size));
        balanceView.setText(spannable);
    }

    @Override
    @AutoClick
    @SensorsDataInstrumented
    public void onClick(View v) {
        // These tracking hooks run first and last on every tap, whichever view was tapped.
        AutoClickHelper.onViewClicked(v);
        int id = v.getId();
        if (R.id.wallet_header_recharge == id) {
            // The cast throws ClassCastException if the holder was built with a non-Activity
            // context.
            RouterConstants.INSTANCE.navigate((Activity) context, "/pay/recharge/activity", new Param());
            UMAnalyticsHelper.onEvent(context, "my_wallet", "点击充值");
        } else if (R.id.wallet_header_action == id) {
            // Decides by the account name: a bound account with a non-empty name opens the view
            // page. Otherwise, including before any bind, the edit page opens.
            if (salaryAccount != null && !TextUtils.isEmpty(salaryAccount.getAccountName())) {
                ARouter.getInstance().build("/wallet/salary/account/view").navigation();
            } else {
                ARouter.getInstance().build("/wallet/salary/account/edit").navigation();
            }
        } else if (R.id.wallet_header_see_more == id) {
            ARouter.getInstance().build("/webview/web/webview")
                    .withString("url", RendaVelAppUrlSuffix.kKnowAboutSalary.getUrl())
                    .navigation();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * 拉取余额
     */
    public void loadBalance() {
        // The account passed to the callback is not bound here; only the balance is shown, and a
        // failure leaves the previous text in place.
        AccountOperation.getBalance(HttpTaskBuilder.getLifecycleOwner(context), new AccountOperation.OnGetBalance() {
            @Override
            public void onGetBalanceSuccess(double balance, @Nullable SalaryAccount account) {
                // The server amount is divided by 100 before display, so 1250 shows as "￥12.50".
                showBalance(balance / 100);
            }

            @Override
            public void onGetBalanceFailed(String reason) {
            }
        });
    }
}
