/*
 * Hosts a two-tab pager. The first tab is the check-in share card, and the second is a web page
 * whose URL is built from the current user id and app type. The title indicator and the pager are
 * kept in step in both directions. The navigation bar's right button runs the make-up check-in
 * flow: it fetches how many check-ins were missed and what they cost, asks for confirmation, and
 * submits them. If the balance is too low it offers a recharge, and a successful recharge result
 * reruns the same flow from the start.
 */
package com.rendavel.rating.customer;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.cydevex.ui.widget.SDAlertDlg;
import cn.cydevex.ui.widget.ViewPagerFixed;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rendavel.rating.R;
import com.rendavel.rating.customer.operation.CheckInOperation;
import com.rendavel.rating.databinding.ActivityShareCheckInRecordBinding;
import com.obvalia.account.AccountImpl;
import com.obvalia.baselogic.FragmentSelector;
import com.obvalia.baselogic.activity.BaseBindingActivity;
import com.obvalia.baselogic.constants.RendaVelAppUrlSuffix;
import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.talk.baseservice.span.SpanUtils;
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel;
import com.obvalia.talk.baseui.widgets.NavigationBar;
import com.obvalia.talk.baseui.widgets.ViewPagerIndicator;
import com.obvalia.talk.profile.account.CustomerAccountProfile;
import com.obvalia.utils.AppInstanceHelper;
import com.obvalia.utils.FormatUtils;
import com.obvalia.utils.toast.ToastUtil;

@Route(path = "/rating/check_in")
public class CheckInShareRecordActivity extends BaseBindingActivity<RendaVelViewModel, ActivityShareCheckInRecordBinding> {

    private ViewPagerIndicator pageIndicator;
    private ViewPagerFixed pager;
    /**
     * Both arrays share one length, which the adapter reports as its page count; titles is filled
     * in initData and fragments in getViews.
     */
    private final String[] titles = new String[2];
    private final Fragment[] fragments = new Fragment[titles.length];
    private FragmentPagerAdapter adapter;

    /**
     * Ignores positions at or beyond the adapter's count, so an indicator click cannot select a
     * page that does not exist.
     */
    private void selectPage(int position) {
        if (adapter.getCount() > position) {
            pager.setCurrentItem(position, true);
        }
    }

    /**
     * Request code 1000 is the code onActivityResult matches on; the amount arrives as an int but
     * is passed on as a double.
     */
    private void openRecharge(int amount, boolean confirmed) {
        if (confirmed) {
            ARouter.getInstance().build("/pay/recharge/activity")
                    .withDouble("amount", amount)
                    .navigation(CheckInShareRecordActivity.this, 1000);
        }
    }

    private void showRechargeDialog(String tips, int amount) {
        SDAlertDlg.show(tips, this, confirmed -> {
            openRecharge(amount, confirmed);
        }).setConfirmText(getString(R.string.recharge))
                .setConfirmTextColor(R.color.accent);
    }

    @Override
    protected void getViews() {
        pageIndicator = findViewById(R.id.view_pager_indicator);
        pager = findViewById(R.id.view_pager);

        fragments[0] = CheckInShareFragment.newInstance("My_Collection");
        // The URL template receives the current user id first and the app type second.
        fragments[1] = (Fragment) ARouter.getInstance().build("/webview/web/fragment/palfishwebview")
                .withBoolean("fragmentShowNavBar", false)
                .withString("url", String.format(RendaVelAppUrlSuffix.kCheckInRating.getUrl(),
                        AccountImpl.getCurrentAccount().getUserId(), AppInstanceHelper.getInstance().getAppType()))
                .navigation();
    }

    @Override
    protected boolean initData() {
        titles[0] = getString(R.string.tab_check_in_share);
        titles[1] = getString(R.string.tab_ranking);
        return true;
    }

    @Override
    protected void initViews() {
        NavigationBar nav = getMNavBar();
        // The right-hand text is set only when the base activity provides a navigation bar.
        if (nav != null) {
            nav.setRightTextColor(getResources().getColor(R.color.nav_right_text));
            nav.setRightText(getString(R.string.make_up_check_in));
        }

        pageIndicator.setTitles(titles);
        pageIndicator.setIndicatorColor(getResources().getColor(R.color.highlight));

        adapter = getFragmentAdapter(new FragmentSelector() {
            @Override
            public int getItemPosition(@NonNull Object object) {
                // -1 is PagerAdapter.POSITION_UNCHANGED, so existing pages are kept as they are
                // when the adapter is notified of changes.
                return -1;
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public long getItemId(int position) {
                // Item ids are the positions themselves, so they stay stable as long as the tab
                // order does.
                return position;
            }
        });

        pager.setAdapter(adapter);
        pager.setCurrentItem(0, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful recharge, retry the make-up check-in
        if (Activity.RESULT_OK == resultCode && requestCode == 1000) {
            onNavBarRightViewClick();
        }
    }

    @Override
    protected void onNavBarRightViewClick() {
        // Every tap is logged, even when it later turns out that nothing was missed.
        UMAnalyticsHelper.onEvent(CheckInShareRecordActivity.this, "My_Collection",  "补打卡按钮点击");

        CheckInOperation.getMissCheckInLength(AccountImpl.getCurrentAccount().getUserId(), new CheckInOperation.OnGetMissCheckInLength() {
            @Override
            public void onSuccess(int count, int consume, int balance) {
                // Zero missed check-ins only shows a toast; no dialog is opened.
                if (count == 0) {
                    ToastUtil.show(R.string.no_missed_check_in);
                } else {
                    String tips1 = getString(R.string.make_up_check_in_cost, FormatUtils.formatPrice(consume), count);
                    String balanceTmp = Integer.toString(balance);
                    String tips2 = getString(R.string.make_up_check_in_balance, balanceTmp);
                    String content = tips1 + tips2;
                    // The balance is highlighted inside the joined text: its start is tips1's
                    // length plus the balance's first index in tips2. For example, with tips1 of
                    // 20 characters, a balance of 35 and "35" at index 6 of tips2, the span covers
                    // indices 26 and 27.
                    SpannableString spannableString = SpanUtils.colorSpan(tips1.length() + tips2.indexOf(balanceTmp), balanceTmp.length(), content, getResources().getColor(R.color.highlight));

                    SDAlertDlg.show(spannableString, CheckInShareRecordActivity.this, confirmed -> {
                        onConfirm(count, consume, confirmed);
                    }).setConfirmTextColor(R.color.accent);
                }
            }

            // Nothing is sent unless the dialog was confirmed. On success the customer profile is
            // refreshed, and a balance shortfall opens the recharge dialog with consume as the
            // amount.
            private void onConfirm(int count, int consume, boolean confirmed) {
                if (confirmed) {
                    CheckInOperation.setMissCheckIn(AccountImpl.getCurrentAccount().getUserId(), count, consume, new CheckInOperation.OnSetMissCheckIn() {
                        @Override
                        public void onSuccess() {
                            UMAnalyticsHelper.onEvent(CheckInShareRecordActivity.this, "My_Collection",  "补打卡成功");
                            CustomerAccountProfile.getInstance().refresh();
                        }

                        @Override
                        public void onBalanceNotEnough(String tips) {
                            showRechargeDialog(tips, consume);
                        }

                        @Override
                        public void onFailed(String error) {
                            ToastUtil.show(error);
                        }
                    });
                }
            }

            @Override
            public void onFailed(String tips) {
                ToastUtil.show(tips);
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_share_check_in_record;
    }

    @Override
    protected void registerListeners() {
        pageIndicator.setOnItemClick(position -> {
            selectPage(position);
        });

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Passes the page and scroll fraction to the indicator; for example, halfway from
                // tab 0 to tab 1 gives 0 and 0.5.
                pageIndicator.setScrollOffset(position, positionOffset);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only selecting the second tab, the web page, is logged.
                if (position == 1) {
                    UMAnalyticsHelper.onEvent(CheckInShareRecordActivity.this, "My_Collection", "榜单Tab点击");
                }
            }
        });
    }
}
