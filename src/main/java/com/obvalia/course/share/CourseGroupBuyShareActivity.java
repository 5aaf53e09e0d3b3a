/*
 * Shows the invitation screen for a group-buy class and hands the course and group-buy details to
 * the chosen share channel. start packs both objects into the intent, initData reads them back
 * under the same keys, and initViews picks between a "group full" layout and an invite layout. The
 * invite layout shows the remaining seat count and a countdown that a self-rescheduling Runnable
 * rebuilds from the deadline every half second. Each share button goes through onClick, which maps
 * the tapped view to a SharePlatform and calls ShareCourseUtil.shareGroupBuy; the nav bar's right
 * action opens the rules page in a web view.
 */
package com.obvalia.course.share;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.cydevex.autoclick.AutoClick;
import cn.cydevex.autoclick.AutoClickHelper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.activity.BaseBindingActivity;
import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.baselogic.constants.RendaVelAppUrlSuffix;
import com.obvalia.baselogic.share.SharePlatform;
import com.obvalia.course.R;
import com.obvalia.course.base.Course;
import com.obvalia.course.base.GroupBuyInfo;
import com.obvalia.course.utils.ShareCourseUtil;
import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel;
import com.obvalia.utils.TimeUtil;

public class CourseGroupBuyShareActivity extends BaseBindingActivity<RendaVelViewModel, ViewDataBinding> implements View.OnClickListener {
    /**
     * 课程
     */
    private Course course;
    /**
     * 拼班信息
     */
    private GroupBuyInfo groupBuyInfo;

    // 标题
    private TextView titleView;
    private TextView subtitleView;
    private TextView memberCountView;
    private TextView countdownView;
    private TextView rendavelShareView;

    /**
     * Refreshes the countdown text and re-queues itself on memberCountView every 500 ms; the first
     * run is posted on countdownView from initViews. Removing any pending copy from
     * memberCountView before postDelayed keeps repeated runs from stacking up on that view.
     */
    private final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            countdownView.setText(
                    getString(R.string.group_buy_countdown, formatCountdown())
            );

            memberCountView.removeCallbacks(this);
            memberCountView.postDelayed(this, 500);
        }
    };

    /**
     * Builds the remaining-time text from the deadline, which is stored in seconds and scaled to
     * milliseconds here. A day part comes first only when daysBetween reports at least one day,
     * then the time within the day follows as [HH:]MM:SS.
     */
    private String formatCountdown() {
        long now = System.currentTimeMillis();
        int diffCalendarDay = TimeUtil.daysBetween(groupBuyInfo.getDeadline() * 1000L, now);
        String countdownText = "";
        // Two or more days use the plural unit and exactly one uses the singular; zero or a
        // negative count adds no day part.
        if (diffCalendarDay > 1) {
            countdownText +=  " " + diffCalendarDay + getString(R.string.unit_days);
        } else if (diffCalendarDay > 0) {
            countdownText +=  " " + diffCalendarDay + getString(R.string.unit_day);
        }

        // Takes the absolute gap, so a passed deadline still yields a positive time, and keeps
        // only the part under one day (86,400,000 ms), in seconds. Example: 3,725 s left gives 1
        // hour for "01:", then 125 s gives 2 minutes for "02:", then 5 gives "05", for "01:02:05".
        long deadline = Math.abs(groupBuyInfo.getDeadline() * 1000L - now) % (24 * 3600 * 1000) / 1000;

        int hours = (int)(deadline / 3600);
        // The hour field is dropped entirely under one hour, while minutes always appear, as "00:"
        // when zero, so 59 s shows "00:59".
        if (hours >= 1) {
            countdownText += hours > 9 ? hours + ":" : "0" + hours + ":";
        }
        deadline = deadline % 3600;

        int minutes = (int)(deadline / 60);
        if (minutes >= 1) {
            countdownText += minutes > 9 ? minutes + ":" : "0" + minutes + ":";
        } else {
            countdownText += "00:";
        }

        int seconds = (int)(deadline % 60);
        countdownText += seconds > 9 ? String.valueOf(seconds) : "0" + seconds;

        return countdownText;
    }

    /**
     * Logs the page-entry event, then starts the screen for a result with the given request code;
     * the extra keys must match the ones initData reads.
     */
    public static void start(Activity activity, Course course, GroupBuyInfo groupBuyInfo, int requestCode) {
        UMAnalyticsHelper.onEvent(activity, "Group_Invite", "页面进入");
        Intent intent = new Intent(activity, CourseGroupBuyShareActivity.class);
        intent.putExtra("group_buy_info", groupBuyInfo);
        intent.putExtra("course", course);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_course_group_buy_share;
    }

    @Override
    public boolean supportDataBinding(){
        return false;
    }

    @Override
    protected void getViews() {
        titleView = findViewById(R.id.tv_title);
        subtitleView = findViewById(R.id.tv_subtitle);
        memberCountView = findViewById(R.id.tv_member_left);
        countdownView = findViewById(R.id.tv_countdown);
        rendavelShareView = findViewById(R.id.share_rendavel);
    }

    /**
     * Fails when either extra is missing, so initViews and onClick can use course and groupBuyInfo
     * without null checks.
     */
    @Override
    protected boolean initData() {
        course = (Course) getIntent().getSerializableExtra("course");
        if (course == null) {
            return false;
        }

        groupBuyInfo = (GroupBuyInfo) getIntent().getSerializableExtra("group_buy_info");
        if (groupBuyInfo == null) {
            return false;
        }

        return true;
    }

    @Override
    protected void initViews() {
        getMNavBar().setTitle(getString(R.string.group_buy_share_title));
        getMNavBar().setRightTextColor(getResources().getColor(R.color.nav_bar_right_text));

        // Zero seats left means the group is complete: the full-group texts are shown, the seat
        // count and countdown are hidden, and the countdown task is never posted.
        if (groupBuyInfo.getGroupLeftCn() == 0) {
            titleView.setText(getString(R.string.group_buy_full_title));
            subtitleView.setText(getString(R.string.group_buy_full_subtitle));

            countdownView.setVisibility(View.GONE);
            memberCountView.setVisibility(View.GONE);
        } else {
            titleView.setText(getString(R.string.group_buy_invite_title));
            subtitleView.setText(getString(R.string.group_buy_invite_subtitle));

            countdownView.setVisibility(View.VISIBLE);
            memberCountView.setVisibility(View.VISIBLE);

            memberCountView.setText(
                    getString(R.string.group_buy_left_count, groupBuyInfo.getGroupLeftCn())
            );

            countdownView.post(countdownTask);
        }

        // INVISIBLE rather than GONE keeps that slot's space in the layout.
        findViewById(R.id.share_hidden).setVisibility(View.INVISIBLE);
        // The in-app share button takes the app logo as its top drawable.
        rendavelShareView.setCompoundDrawablesWithIntrinsicBounds(0, BaseApp.getInstance().getLogoResId(), 0, 0);
    }

    @Override
    protected void registerListeners() {
        findViewById(R.id.share_rendavel).setOnClickListener(this);
        findViewById(R.id.share_wechat_circle).setOnClickListener(this);
        findViewById(R.id.share_wechat).setOnClickListener(this);
        findViewById(R.id.share_sina).setOnClickListener(this);
        findViewById(R.id.share_qzone).setOnClickListener(this);
        findViewById(R.id.share_qq).setOnClickListener(this);
    }

    @AutoClick
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        AutoClickHelper.onViewClicked(v);
        int id = v.getId();

        // This event is logged for every tap, before the channel is resolved.
        UMAnalyticsHelper.onEvent(this, "Group_Invite", "点击所有分享渠道");

        // An id not listed below leaves sharePlatform null, and that null is passed on to
        // shareGroupBuy unchanged.
        SharePlatform sharePlatform = null;
        if (R.id.share_rendavel == id) {
            sharePlatform = SharePlatform.RENDAVEL;
        } else if (R.id.share_wechat_circle == id) {
            sharePlatform =  SharePlatform.WECHAT_CIRCLE;
        } else if (R.id.share_wechat == id) {
            sharePlatform =  SharePlatform.WECHAT;
        } else if (R.id.share_sina == id) {
            sharePlatform = SharePlatform.SINA;
        } else if (R.id.share_qzone == id) {
            sharePlatform = SharePlatform.QZONE;
        } else if (R.id.share_qq == id) {
            sharePlatform = SharePlatform.QQ;
        }

      ShareCourseUtil.shareGroupBuy(getActivity(), course, groupBuyInfo, sharePlatform);

        // 日志
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onNavBarRightViewClick() {
        // Logs the rules click, then routes to the web view screen with the group-buy rule URL.
        UMAnalyticsHelper.onEvent(this, "Group_Invite", "团购规则点击");
        ARouter.getInstance()
                .build("/webview/web/webview")
                .withString("url", RendaVelAppUrlSuffix.kGroupBuyRule.getUrl())
                .navigation();
    }
}
