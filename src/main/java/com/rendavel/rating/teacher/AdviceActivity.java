/*
 * Screen where a teacher writes a remark on a finished order, gives a star score for course
 * classes, and may follow the student. initData takes the Order from the "order" intent extra and
 * resolves the chat with the student. initViews fills in the payment, discount, any existing
 * remark, the stars, the follow checkbox, the rule link and the student row. On submit, the score
 * is the star count above the order's start count; submitRemark checks the word count and calls
 * OrderOperation.commitRemark. Its callbacks either post the remark into chat or post a commit
 * event, and both then close the screen. The follow checkbox tracks FollowManager through a
 * listener added in onCreate and removed in onDestroy.
 */
package com.rendavel.rating.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.cydevex.autoclick.AutoClick;
import cn.cydevex.autoclick.AutoClickHelper;
import cn.cydevex.ui.widget.SDAlertDlg;
import cn.cydevex.util.GeneralTimeUtil;
import cn.cydevex.webimage.ImageLoaderImpl;
import cn.weldalor.im.chat.Chat;
import cn.weldalor.im.chat.ChatInfo;
import cn.weldalor.im.chat.ChatManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rendavel.rating.R;
import com.rendavel.rating.model.Order;
import com.rendavel.rating.teacher.operation.OrderOperation;
import com.rendavel.rating.teacher.widgets.RatingStarView;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.activity.BaseBindingActivity;
import com.obvalia.baselogic.constants.OrderEventType;
import com.obvalia.baselogic.constants.RendaVelAppUrlSuffix;
import com.obvalia.baselogic.service.ProfileService;
import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.log.Param;
import com.obvalia.talk.baseservice.course.CourseType;
import com.obvalia.talk.baseservice.route.RouterConstants;
import com.obvalia.talk.baseservice.span.SpanUtils;
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;
import com.obvalia.talk.profile.follow.FollowManager;
import com.obvalia.utils.Event;
import com.obvalia.utils.FormatUtils;

import de.greenrobot.event.EventBus;

import java.util.Locale;

import org.jetbrains.annotations.Nullable;

public class AdviceActivity extends BaseBindingActivity<RendaVelViewModel, ViewDataBinding>
        implements View.OnClickListener, FollowManager.OnFollowChangedListener {

    private CheckBox followCheckBox;
    private TextView discountView;
    private TextView paymentView;
    private TextView protocolView;
    private EditText remarkEdit;
    private RatingStarView ratingStar;
    private TextView ratingLabel;
    private Button submitButton;
    private View userLayout;
    private View userDivider;
    private ImageView avatarView;
    private TextView nameView;
    private TextView timeView;

    /**
     * Set only in initData. Most other methods here dereference it without a null check.
     */
    private Order order;

    /**
     * May come from a null ChatInfo when the order has no user; getChat decides what that yields.
     */
    private Chat chat;

    private void followIfChecked() {
        // toggleFollow flips the follow state, so the isFollowed check keeps an already-followed
        // student from being unfollowed.
        if (followCheckBox.isChecked() && !FollowManager.getInstance().isFollowed(order.userInfo().getId())) {
            FollowManager.getInstance().toggleFollow(this, order.userInfo().getId(), null);
        }
    }

    private boolean isCourseClass() {
        // Only these two course types show the stars and send a nonzero score.
        return order.getCourseType() == CourseType.kSingleClass || order.getCourseType() == CourseType.kOfficialClass;
    }

    @Override
    protected void registerListeners() {
        submitButton.setOnClickListener(this);
        userLayout.setOnClickListener(this::onProfileClick);
        // The R.id.w view goes through onClick, which opens the royalty explanation page.
        findViewById(R.id.w).setOnClickListener(this);
    }

    @SensorsDataInstrumented
    private void onScoreRuleClick(View view) {
        UMAnalyticsHelper.onEvent(this, "rating_teacher", "点击评分标准");
        ARouter.getInstance()
                .build("/webview/web/webview")
                .withString("url", RendaVelAppUrlSuffix.kStudentScoreRule.getUrl())
                .navigation();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * allow comes from the confirmation dialog. true closes the screen and false stays; both are
     * logged.
     */
    private void handleExit(boolean allow) {
        if (allow) {
            UMAnalyticsHelper.onEvent(AdviceActivity.this, "rating_teacher", "退出二次确认");
            finish();
        } else {
            UMAnalyticsHelper.onEvent(AdviceActivity.this, "rating_teacher", "退出二次取消");
        }
    }

    @SensorsDataInstrumented
    private void onProfileClick(View v) {
        ProfileService profileService = (ProfileService) ARouter.getInstance()
                .build("/app_common/service/profile")
                .navigation();
        // If the router finds no profile service, the click is only tracked.
        if (null != profileService) {
            profileService.openProfile(this, order.userInfo());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void submitRemark(String remark, int score) {
        int wordCount = FormatUtils.getWordCount(remark);
        // A remark with no words returns without any message or request, yet onClick still runs
        // followIfChecked afterwards.
        if (wordCount == 0) {
            return;
        }

        // one-to-one classes require a remark of at least 20 words
        if (wordCount < 20 && order.getCourseType() == CourseType.kSingleClass) {
            RendavelToastUtils.INSTANCE.showLongToast(getString(R.string.e, 20 - wordCount));
            return;
        }

        OrderOperation.commitRemark(this, order.id(), remark, score, order.getRoomId(),
                null == order.userInfo() ? 0 : order.userInfo().getId(), new OrderOperation.OnRemark() {
                    @Override
                    public void onSendToChat(String message) {
                        // If sending the remark text to the chat fails, the screen stays open.
                        // Otherwise the chat opens in a new task with history shown, and this
                        // screen closes.
                        if (!chat.sendTextMessage(remark, 1)) {
                            return;
                        }

                        Param param = new Param();
                        param.put("chat_info", ChatManager.getInstance().getSingleChatInfo(order.userInfo()));
                        param.put("flags", Intent.FLAG_ACTIVITY_NEW_TASK);
                        param.put("show_history", true);
                        RouterConstants.INSTANCE.navigate(null,
                                "/message/activity/chat", param);
                        AdviceActivity.this.finish();
                    }

                    @Override
                    public void onSuccess() {
                        UMAnalyticsHelper.onEvent(AdviceActivity.this, "rating_teacher", "成功点评学生");
                        EventBus.getDefault().post(new Event(OrderEventType.kCommit));
                        AdviceActivity.this.finish();
                    }
                });
    }

    @Override
    public void onFollowChanged(long memberId, boolean isFollow) {
        // Ignores changes for other members and any change arriving before an order with a user is
        // loaded.
        if (null == order || null == order.userInfo() || memberId != order.userInfo().getId()) {
            return;
        }
        // Already following hides and unchecks the box. Otherwise it is shown and checked, so
        // followIfChecked will follow on submit unless the user unticks it.
        if (FollowManager.getInstance().isFollowed(order.userInfo().getId())) {
            followCheckBox.setChecked(false);
            followCheckBox.setVisibility(View.GONE);
        } else {
            followCheckBox.setChecked(true);
            followCheckBox.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void getViews() {
        followCheckBox = findViewById(R.id.d);
        discountView = findViewById(R.id.j0);
        paymentView = findViewById(R.id.r0);
        protocolView = findViewById(R.id.t0);
        remarkEdit = findViewById(R.id.i);
        ratingStar = findViewById(R.id.E0);
        ratingLabel = findViewById(R.id.y0);
        submitButton = findViewById(R.id.b);

        // Without LinkMovementMethod, the clickable span appended in initViews would not respond
        // to taps.
        protocolView.setMovementMethod(LinkMovementMethod.getInstance());

        userLayout = findViewById(R.id.O0);
        userDivider = findViewById(R.id.g);
        avatarView = findViewById(R.id.E);
        timeView = findViewById(R.id.B0);
        nameView = findViewById(R.id.n0);
    }

    @Override
    protected boolean initData() {
        order = (Order) getIntent().getSerializableExtra("order");
        // Returning false leaves both order and chat unset.
        if (order == null) {
            return false;
        }

        ChatInfo chatInfo = order.userInfo() == null ? null : ChatManager.getInstance().getSingleChatInfo(order.userInfo());
        chat = ChatManager.getInstance().getChat(chatInfo);
        return true;
    }

    @Override
    protected void initViews() {
        // Formatted with the default locale to two decimals, e.g. 12.5 → ￥12.50. Some locales use
        // a comma as the separator.
        paymentView.setText(String.format(Locale.getDefault(), "￥%.2f", order.payment()));
        if (!TextUtils.isEmpty(order.discount())) {
            discountView.setVisibility(View.VISIBLE);
            discountView.setText(order.discount());
        } else {
            discountView.setVisibility(View.GONE);
        }

        String remark = order.getRemark();
        // An existing remark is shown read-only, so it cannot be edited here.
        if (!TextUtils.isEmpty(remark)) {
            remarkEdit.setText(remark);
            remarkEdit.setEnabled(false);
        }

        if (isCourseClass()) {
            ratingLabel.setVisibility(View.VISIBLE);
            ratingStar.setVisibility(View.VISIBLE);
            // The star view's least count is raised to the order's start count when the start
            // count is higher. The view then starts at that count.
            if (order.getStartCount() > ratingStar.getLeastCount()) {
                ratingStar.setLeastCount(order.getStartCount());
            }
            ratingStar.setInitStar(order.getStartCount());
        }

        if (order.userInfo() == null || FollowManager.getInstance().isFollowed(order.userInfo().getId())) {
            followCheckBox.setChecked(false);
            followCheckBox.setVisibility(View.GONE);
        } else {
            followCheckBox.setChecked(true);
            followCheckBox.setVisibility(View.VISIBLE);
        }

        String scoreStandard = getString(R.string.a);
        String scoreRule = getString(R.string.c);
        protocolView.setText(scoreStandard);
        protocolView.append(" | ");
        // The span covers the whole rule string, from 0 to its length, and its taps go to
        // onScoreRuleClick.
        protocolView.append(SpanUtils.clickableSpan(0, scoreRule.length(), scoreRule, getResources().getColor(R.color.l), false, this::onScoreRuleClick));

        if (order.userInfo() == null) {
            userLayout.setVisibility(View.GONE);
            userDivider.setVisibility(View.GONE);
        } else {
            userLayout.setVisibility(View.VISIBLE);
            userDivider.setVisibility(View.VISIBLE);

            ImageLoaderImpl.getInstance().displayCircleImage(
                    order.userInfo().getAvatarUrl(),
                    avatarView, R.drawable.i);
            nameView.setText(order.userInfo().getName());
            timeView.setText(GeneralTimeUtil.formatTime(order.startTime()));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Removed in onDestroy so the FollowManager singleton stops calling this activity once it
        // is gone.
        FollowManager.getInstance().addFollowChangedListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        FollowManager.getInstance().removeFollowChangedListener(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_advice;
    }

    @Override
    @AutoClick
    @SensorsDataInstrumented
    public void onClick(View v) {
        AutoClickHelper.onViewClicked(v);

        int id = v.getId();
        if (id == R.id.b) {
            UMAnalyticsHelper.onEvent(this, "rating_teacher", "点击提交");

            // Sends only the stars added beyond the order's start count. For example, start 3 and
            // current 5 give 2. Other course types send 0.
            int ratingScore = isCourseClass() ? (int) (ratingStar.getCurrentCount() - order.getStartCount()) : 0;
            String remark = remarkEdit.getText().toString();
            submitRemark(remark, ratingScore);
            // Runs whatever submitRemark did, including when the remark was empty or too short and
            // nothing was submitted.
            followIfChecked();
        } else if (id == R.id.w) {
            ARouter.getInstance()
                    .build("/webview/web/webview")
                    .withString("url", RendaVelAppUrlSuffix.kKnowAboutRoyalty.getUrl())
                    .navigation();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBackPressed() {
        // A back press first closes any showing dialog.
        if (SDAlertDlg.dismissIfShowing(this)) {
            return;
        }

        String content = remarkEdit.getText().toString();
        // Any text triggers the exit confirmation, including a locked remark loaded from the
        // order. An empty field exits directly.
        if (!TextUtils.isEmpty(content)) {
            SDAlertDlg.showDlg(getString(R.string.b), AdviceActivity.this,
                    this::handleExit);
        } else {
            super.onBackPressed();
        }
    }

}
