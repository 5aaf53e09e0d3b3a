/*
 * Lets a teacher write a post-class remark about one student's order and, for single or official
 * classes, adjust the star score. The order arrives by ARouter injection. onCreate starts two
 * fetches: the word/sentence panel and the comment templates. Once the words arrive and the order
 * has a user, a third fetch returns a count that sets isHighRating. Panel selections are turned
 * into editor text by buildAdviceText using the loaded templates. lastAdviceText and the text
 * watcher together tell the panel whether the teacher has edited the generated text. Submitting
 * sends the remark and score change, then may follow the student.
 */
package com.rendavel.rating.teacher;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.cydevex.autoclick.AutoClick;
import cn.cydevex.autoclick.AutoClickHelper;
import cn.cydevex.ui.widget.SDAlertDlg;
import cn.cydevex.ui.widget.XCProgressHUD;
import cn.cydevex.util.GeneralTimeUtil;
import cn.cydevex.webimage.ImageLoaderImpl;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rendavel.rating.R;
import com.rendavel.rating.model.Order;
import com.rendavel.rating.teacher.operation.AdviceOperation;
import com.rendavel.rating.teacher.operation.OrderOperation;
import com.rendavel.rating.teacher.widgets.AdviceWordsAndSentences;
import com.rendavel.rating.teacher.widgets.RatingStarView;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.activity.BaseBindingActivity;
import com.obvalia.baselogic.constants.OrderEventType;
import com.obvalia.baselogic.service.ProfileService;
import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.talk.baseservice.course.CourseType;
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;
import com.obvalia.talk.profile.follow.FollowManager;
import com.obvalia.utils.Event;
import com.obvalia.utils.FormatUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;

@Route(path = "/rating/official/student", name = "少儿官方课课后点评")
public class AdviceSingleClassActivity
    extends BaseBindingActivity<RendaVelViewModel, ViewDataBinding>
    implements View.OnClickListener, FollowManager.OnFollowChangedListener {

    /**
     * Filled by ARouter.inject in initData from the route extra named "order"; a null value makes
     * initData return false.
     */
    @Autowired(name = "order")
    Order mOrder;

    private LinearLayout infoLayout;
    private ImageView avatarView;
    private TextView timeView;
    private TextView nameView;
    private View divider;
    private FrameLayout starLayout;
    private RatingStarView ratingStarView;
    private EditText adviceEditText;
    private CheckBox followCheckBox;
    private Button submitButton;
    private String prefix;
    private String suffix;
    private String firstTemplate;
    private String thirdTemplate;
    private String secondTemplate;
    private String fourthTemplate;
    /**
     * Starts as "" so the text watcher always compares against a non-null baseline before any text
     * is generated.
     */
    private String lastAdviceText = "";
    /**
     * Set by onRatingCountChanged and read by buildAdviceText to decide whether the extra sentence
     * is appended.
     */
    private boolean isHighRating;
    private AdviceWordsAndSentences adviceWords;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_advice_single_class;
    }

    @Override
    protected void getViews() {
        infoLayout = findViewById(R.id.C);
        avatarView = findViewById(R.id.u);
        timeView = findViewById(R.id.c0);
        nameView = findViewById(R.id.Y);
        divider = findViewById(R.id.R0);
        starLayout = findViewById(R.id.m);
        ratingStarView = findViewById(R.id.S0);
        adviceEditText = findViewById(R.id.h);
        followCheckBox = findViewById(R.id.e);
        submitButton = findViewById(R.id.c);
        adviceWords = findViewById(R.id.a);
    }

    @Override
    protected boolean initData() {
        ARouter.getInstance().inject(this);
        return null != mOrder;
    }

    @Override
    protected void initViews() {

        // An existing remark is shown read-only; the disabled editor also makes buildAdviceText
        // and onRatingCountChanged leave the text alone.
        if (!TextUtils.isEmpty(mOrder.getRemark())) {
            adviceEditText.setText(mOrder.getRemark());
            adviceEditText.setEnabled(false);
        }

        final boolean isSingleClassOrder = mOrder.getCourseType() == CourseType.kSingleClass
                                           || mOrder.getCourseType() == CourseType.kOfficialClass;

        if (isSingleClassOrder) {
            starLayout.setVisibility(View.VISIBLE);
            // Example: a stored count of 4 with a least count of 3 raises the floor to 4 before
            // the initial star count is set.
            if (mOrder.getStartCount() > ratingStarView.getLeastCount()) {
                ratingStarView.setLeastCount(mOrder.getStartCount());
            }
            ratingStarView.setInitStar(mOrder.getStartCount());
        }

        if (null == mOrder.userInfo()) {
            followCheckBox.setVisibility(View.GONE);
            hideAdviceViews();
        } else {
            // The box is pre-checked only for a student not yet followed, so submitting follows
            // them unless the teacher unticks it.
            if (FollowManager.getInstance().isFollowed(mOrder.userInfo().getUserId())) {
                followCheckBox.setChecked(false);
                followCheckBox.setVisibility(View.GONE);
            } else {
                followCheckBox.setChecked(true);
                followCheckBox.setVisibility(View.VISIBLE);
            }
            showAdviceViews();
            ImageLoaderImpl.getInstance().displayCircleImage(
                    mOrder.userInfo().getAvatarUrl(), avatarView, R.drawable.i);
            nameView.setText(mOrder.userInfo().getDisplayName());
            timeView.setText(
                    GeneralTimeUtil.formatTime(mOrder.startTime()));
        }
    }

    @Override
    public void onBackPressed() {
        // An open dialog is closed first, so one back press never dismisses a dialog and leaves
        // the screen at the same time.
        if (SDAlertDlg.dismissIfShowing(this)) {
            return;
        }
        if (!TextUtils.isEmpty(adviceEditText.getText())) {
            SDAlertDlg.showConfirmDialog(
                    getString(R.string.b),
                    this, this::onExitConfirmed);
        } else {
            super.onBackPressed();
        }
    }


    @Override
    @AutoClick
    @SensorsDataInstrumented
    public void onClick(View view) {
        AutoClickHelper.onViewClicked(view);

        final int id = view.getId();
        // Only the submit button is handled here, but trackViewOnClick below runs for every click
        // routed through this listener.
        if (R.id.c == id) {
            UMAnalyticsHelper.onEvent(
                    this,
                    "rating_teacher", "点击提交");
            int modifyScore = 0;
            boolean isSingleClassOrder = mOrder.getCourseType() == CourseType.kSingleClass || mOrder.getCourseType() == CourseType.kOfficialClass;
            if (isSingleClassOrder) {
                // The change is the current stars minus the stored stars, for example 5 − 3 = 2;
                // other course types always send 0.
                modifyScore = (int) (ratingStarView.getCurrentCount() - mOrder.getStartCount());
            }
            submitRemark(adviceEditText.getText().toString(), modifyScore);
            // Runs right after the remark request is sent, not after it succeeds, so a failed
            // submit can still follow the student.
            followUserIfChecked();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UMAnalyticsHelper.onEvent(
                this,
                "rating_teacher", "页面进入");

        // Paired with the removal in onDestroy so FollowManager does not keep calling a destroyed
        // activity.
        FollowManager.getInstance().addFollowChangedListener(this);
        AdviceOperation operation = AdviceOperation.INSTANCE;
        operation.fetchWordsAndSentences(this, mOrder.getCourseWareId(),
                (words, sentences) -> this.onAdviceWordsLoaded(words, sentences));
        // The progress HUD stays up until onTemplatesLoaded dismisses it.
        XCProgressHUD.show(this);
        operation.fetchCommentTemplate(this, mOrder.getLessonId(),
                (prefix, suffix, firstTemplate, thirdTemplate, secondTemplate, fourthTemplate) ->
                        this.onTemplatesLoaded(prefix, suffix, firstTemplate, thirdTemplate, secondTemplate, fourthTemplate));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FollowManager.getInstance().removeFollowChangedListener(this);
    }


    @Override
    protected void registerListeners() {
        submitButton.setOnClickListener(this);

        avatarView.setOnClickListener(this::openProfile);
        adviceWords.setOnSelectionChange((first, second, third, fourth) -> {
            this.buildAdviceText(first, second, third, fourth);
        });
        adviceEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both empty reports false. Both non-empty reports true only when the text differs
                // from the last generated text. Exactly one empty reports true. Because
                // buildAdviceText stores lastAdviceText before calling setText, its own update
                // matches and reports false, while typing "x" after it reports true.
                if (TextUtils.isEmpty(lastAdviceText) && TextUtils.isEmpty(s)) {
                    adviceWords.setHasChangedByTeacherInput(
                            false);
                } else if (!TextUtils.isEmpty(lastAdviceText) && !TextUtils.isEmpty(s)) {
                    adviceWords.setHasChangedByTeacherInput(
                            !lastAdviceText.equals(s.toString()));
                } else {
                    adviceWords.setHasChangedByTeacherInput(
                            true);
                }
            }
        });
    }

    private void buildAdviceText(String first, String second, String third, String fourth) {
        // A disabled editor holds an existing remark, so panel selections must not overwrite it.
        if (!adviceEditText.isEnabled()) {
            return;
        }
        adviceEditText.clearFocus();
        // Example: prefix "P", first "x" with firstTemplate "A%sB", the rest empty, suffix "S"
        // gives "PAxBS". Each non-empty selection goes through its own template in the order
        // first, second, third, fourth.
        final StringBuilder text = new StringBuilder(prefix);
        if (!TextUtils.isEmpty(first)) {
            String format = String.format(
                    Locale.getDefault(), firstTemplate, first);
            text.append(format);
        }
        if (!TextUtils.isEmpty(second)) {
            String format = String.format(
                    Locale.getDefault(), secondTemplate, second);
            text.append(format);
        }
        if (!TextUtils.isEmpty(third)) {
            String format = String.format(
                    Locale.getDefault(), thirdTemplate, third);
            text.append(format);
        }
        if (!TextUtils.isEmpty(fourth)) {
            String format = String.format(
                    Locale.getDefault(), fourthTemplate, fourth);
            text.append(format);
        }
        text.append(suffix);
        lastAdviceText = text.toString();
        String additional = getString(R.string.Q);
        // The extra sentence is added once only; the contains check stops it repeating when the
        // text already has it.
        if (isHighRating && !lastAdviceText.contains(additional)) {
            lastAdviceText += additional;
        }
        adviceEditText.setText(lastAdviceText);
    }


    private void followUserIfChecked() {
        // Calling toggleFollow only when the student is not already followed keeps this call from
        // switching an existing follow off.
        if (followCheckBox.isChecked()
            && !FollowManager.getInstance().isFollowed(mOrder.userInfo().getUserId())) {

            FollowManager.getInstance().toggleFollow(this,
                    mOrder.userInfo().getUserId(), null);
        }
    }

    private void onExitConfirmed(boolean confirm) {
        if (confirm) {
            UMAnalyticsHelper.onEvent(this,
                    "rating_teacher", "退出二次确认");
            this.finish();
        } else {
            UMAnalyticsHelper.onEvent(this,
                      "rating_teacher", "退出二次取消");
        }
    }

    private void onAdviceWordsLoaded(ArrayList<String> words, ArrayList<String> sentences) {
        // With both lists empty the panel is hidden, and onRatingCountChanged may then write the
        // extra sentence straight into the editor.
        if (words.isEmpty() && sentences.isEmpty()) {
            adviceWords.setVisibility(View.GONE);
        } else {
            adviceWords.setVisibility(View.VISIBLE);
            adviceWords.bindWordsAndSentences(words, sentences);
        }
        // Without a user there is no user id for the count request, so isHighRating stays false.
        if (null == mOrder.userInfo()) {
            return;
        }
        AdviceOperation.INSTANCE.fetchStudentLateTime(
                AdviceSingleClassActivity.this, mOrder.getRoomId(),
                mOrder.userInfo().getUserId(),
                this::onRatingCountChanged
        );
    }

    private void onRatingCountChanged(Integer count) {
        // Strictly greater than 5: a count of 6 sets it, 5 does not.
        isHighRating = count > 5;
        // Only when there is no visible panel and the editor is editable; otherwise
        // buildAdviceText appends the sentence once selections are made.
        if (isHighRating && adviceWords.getVisibility() != View.VISIBLE && adviceEditText.isEnabled()) {
            String additional = getString(R.string.Q);
            adviceEditText.setText(additional);
        }
    }

    /**
     * Parameters are stored under different field names: class_ goes to thirdTemplate and homework
     * goes to secondTemplate, matching the argument order used in onCreate.
     */
    private void onTemplatesLoaded(String prefix, String suffix, String student, String class_, String homework, String track) {
        XCProgressHUD.dismiss(this);

        this.prefix = prefix;
        this.suffix = suffix;
        this.firstTemplate = student;
        this.thirdTemplate = class_;
        this.secondTemplate = homework;
        this.fourthTemplate = track;

        // Without a prefix or suffix, buildAdviceText has nothing to wrap the selections in, so
        // the screen closes.
        if (TextUtils.isEmpty(prefix) || TextUtils.isEmpty(suffix)) {
            finish();
        }
    }

    @SensorsDataInstrumented
    private void openProfile(View view) {
        ProfileService service = (ProfileService) ARouter.getInstance().build("/app_common/service/profile")
                .navigation();
        // If the route returns no service, the tap only records the click.
        if (null != service) {
            service.showMemberCard(this, mOrder.userInfo());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private boolean isSingleClassOrder() {
        return mOrder.getCourseType() == CourseType.kSingleClass
                || mOrder.getCourseType() == CourseType.kOfficialClass;
    }

    private void showAdviceViews() {
        infoLayout.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);
        avatarView.setVisibility(View.VISIBLE);
    }

    private void hideAdviceViews() {
        infoLayout.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        avatarView.setVisibility(View.GONE);
    }

    private void submitRemark(String advice, int modifyScore) {

        // A zero length returns silently with no message, so tapping submit with an empty editor
        // does nothing.
        int textLength = FormatUtils.getTextLength(advice);

        if (textLength == 0) {
            return;
        }

        // single class remarks need at least 20 characters
        if (textLength < 20 && mOrder.getCourseType() == CourseType.kSingleClass) {
            RendavelToastUtils.INSTANCE.showLongToast(getString(R.string.e,
                    20 - textLength));
            return;
        }

        OrderOperation.remarkOrder(
                AdviceSingleClassActivity.this, mOrder.id(),
                advice, modifyScore, mOrder.getRoomId(),
                null == mOrder.userInfo() ? 0 : mOrder.userInfo().getUserId(),
                new OrderOperation.OnRemark() {
                    @Override
                    public void onSuccess() {
                        UMAnalyticsHelper.onEvent(
                                AdviceSingleClassActivity.this,
                                "rating_teacher", "成功点评学生");
                        // Posts the commit event so other screens can react before this one
                        // closes.
                        EventBus.getDefault().post(new Event(
                                OrderEventType.kCommit
                        ));
                        finish();
                    }

                    @Override
                    public void onFailure(String error) {
                        // On failure the screen stays open with the text intact so the teacher can
                        // retry.
                        RendavelToastUtils.INSTANCE.showLongToast(error);
                    }
                }
        );

    }


    @Override
    public void onFollowChanged(long memberId, boolean isFollow) {
        if (mOrder == null || mOrder.userInfo() == null) {
            return;
        }

        // Changes to other members are ignored. In both branches the box ends up unchecked; it is
        // visible only while the student is not followed.
        if (memberId == mOrder.userInfo().getUserId()) {
            if (FollowManager.getInstance().isFollowed(mOrder.userInfo().getUserId())) {
                followCheckBox.setChecked(false);
                followCheckBox.setVisibility(View.GONE);
            } else {
                followCheckBox.setChecked(false);
                followCheckBox.setVisibility(View.VISIBLE);
            }
        }
    }
}
