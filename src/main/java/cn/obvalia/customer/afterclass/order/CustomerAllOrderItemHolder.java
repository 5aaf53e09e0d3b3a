/*
 * Binds one order (a finished lesson record) into a single list-row view and handles the taps made
 * on that row. The constructor inflates the row, looks up its child views and attaches listeners
 * once. bindOrder is then called for each order to set visibility, text, labels and timers, and it
 * stores the order that every click handler and network callback reads. The remark, comment and
 * reply texts each use a short/full view pair plus flags set at bind time. Pre-draw listeners
 * compare the measured heights of each pair to decide whether an expand toggle appears. Server
 * calls for delete, record visibility, playback reporting and translation go through
 * HttpTaskBuilder. On success they update the order or post EventBus events.
 */
package cn.obvalia.customer.afterclass.order;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cydevex.ResourcesUtils;
import cn.cydevex.autoclick.AutoClick;
import cn.cydevex.autoclick.AutoClickHelper;
import cn.cydevex.ui.widget.SDAlertDlg;
import cn.cydevex.ui.widget.XCEditSheet;
import cn.cydevex.util.GeneralTimeUtil;
import cn.cydevex.util.image.Util;
import cn.cydevex.webimage.ImageLoaderImpl;
import cn.obvalia.customer.afterclass.order.operation.OrderOperation;
import cn.obvalia.customer.afterclass.widget.ClassroomStarView;
import cn.obvalia.customer.afterclass.widget.OrderButtonView;
import cn.obvalia.customer.afterclass.widget.TimerTextView;
import cn.obvalia.junior.afterclass.R;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alvevel.reading.book.model.PictureBook;
import com.alvevel.reading.product.ui.pages.PictureBookPagesActivity;
import com.rendavel.rating.model.Order;
import com.rendavel.rating.model.OrderType;
import com.rendavel.rating.model.VideoStatus;
import com.rendavel.rating.student.RatingActivity;
import com.rendavel.rating.student.RatingSingleClassActivity;
import com.rendavel.rating.teacher.ReplyActivity;
import com.obvalia.account.AccountImpl;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.baselogic.constants.OrderEventType;
import com.obvalia.baselogic.constants.RendaVelShareUrlSuffix;
import com.obvalia.baselogic.service.ProfileService;
import com.obvalia.baselogic.share.ViewModuleShare;
import com.obvalia.baselogic.utils.permission.PermissionUtil;
import com.obvalia.baselogic.voice.VoiceNotifyViewController;
import com.obvalia.baselogic.widgets.CopyableTextView;
import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.log.Param;
import com.obvalia.network.HttpEngine;
import com.obvalia.network.HttpTask;
import com.obvalia.router.Route;
import com.obvalia.talk.baseservice.course.CourseType;
import com.obvalia.talk.baseservice.lanugage.Language;
import com.obvalia.talk.baseservice.lanugage.LanguageOperation;
import com.obvalia.talk.baseservice.query.HttpTaskBuilder;
import com.obvalia.talk.baseservice.route.RouterConstants;
import com.obvalia.talk.baseservice.span.SpanUtils;
import com.obvalia.talk.baseui.utils.voice.VoicePlayer;
import com.obvalia.talk.baseui.utils.voice.VoicePlayerAction;
import com.obvalia.talk.baseui.utils.voice.VoicePlayerTagInterface;
import com.obvalia.talk.baseui.utils.voice.view.VoiceOrderView;
import com.obvalia.utils.AndroidPlatformUtil;
import com.obvalia.utils.Event;
import com.obvalia.utils.FormatUtils;
import com.obvalia.utils.toast.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the shared View.OnClickListener for the row's main buttons and dispatches by view id in
 * onClick. The text toggles, translate buttons, avatar, report and feedback buttons use their own
 * lambdas instead.
 */
public class CustomerAllOrderItemHolder implements View.OnClickListener {
    private View rootView;
    /**
     * Analytics page and event names supplied by the creator; onClick reports them only when the
     * rating or comment button is tapped.
     */
    protected String eventPage;
    protected String eventName;
    /**
     * Used for resources and strings, and cast to Activity by most navigation calls, dialogs and
     * the permission request, so the holder is meant to be built with an Activity context.
     */
    private Context context;
    private ImageView avatarImage;
    private TextView courseTypeLabel;
    private TextView courseNameText;
    private TextView startTimeText;
    private TextView teacherNameText;
    private TextView lessonTitleText;
    private ImageView moreButton;
    /**
     * Shows either the preview variant or the courseware variant depending on which id the order
     * carries; bindOrder picks the title, colour and icon.
     */
    private OrderButtonView previewButton;
    private OrderButtonView replayButton;
    private TextView reportStatusText;
    private View reportLayout;
    private FrameLayout studentReportLayout;
    private RelativeLayout replyLayout;
    private View feedbackLayout;
    private View remarkLayout;
    private View remarkTextLayout;
    private View remarkTranslateLayout;
    private View remarkContentLayout;
    private RelativeLayout replyTextLayout;
    private TextView productScoreText;
    private RelativeLayout commentTranslateLayout;
    private LinearLayout actionLayout;
    private Button officialRatingButton;
    private Button ratingButton;
    private Button replyButton;
    private RelativeLayout commentReplyTranslateLayout;
    private FrameLayout replyTextContainer;
    private FrameLayout remarkTextContainer;
    private LinearLayout singleClassLayout;
    private FrameLayout commentTextContainer;

    /**
     * Countdown shown beside an unviewed evaluation report; each tick re-enters refreshTimer,
     * which stops it once no seconds remain.
     */
    private TimerTextView expireTimer;
    private TextView ratingHintText;

    private View recordButton;
    private View homeworkButton;
    private CopyableTextView remarkFullText;
    private TextView remarkShortText;
    private TextView remarkExpandButton;
    private TextView remarkTranslateButton;
    private TextView remarkTranslateText;
    private CopyableTextView commentFullText;
    private CopyableTextView commentShortText;
    private Button commentButton;
    private RelativeLayout commentLayout;
    private TextView commentTranslateText;
    private TextView commentTranslateButton;
    private TextView commentExpandButton;


    private TextView commentReplyShortText;
    private TextView commentReplyFullText;
    private TextView commentReplyTranslateText;
    private ClassroomStarView starView;
    private View starsLayout;
    private TextView replyToggleText;
    private View reportButtonLayout;
    private TextView evalReportLabel;
    private TextView replyTranslateButton;
    /**
     * Ticks with the same interval as expireTimer and refreshes through refreshTimer(lessonTimer)
     * on each trigger.
     */
    private TimerTextView lessonTimer;
    private TextView homeworkStatusText;
    private TextView durationText;
    private ClassroomStarView secondStarView;
    private VoiceOrderView voiceView;
    private TextView remarkLabel;
    private View pictureBookLayout;
    /**
     * Receives the voice view's uri tag when playback of this row's recording starts.
     */
    private CustomerAllOrderAdapter.OrderRecordStartListener recordStartListener;
    /**
     * Stays null when the context is not an Activity; the share menu entry checks for null before
     * using it.
     */
    private ViewModuleShare shareModule;

    /**
     * Set by bindOrder and read by every handler and callback, so no handler may run before the
     * first bind; rebinding replaces it for a recycled row.
     */
    private Order order;

    /**
     * findViews must run before bindListeners, because bindListeners dereferences the fields that
     * findViews fills in.
     */
    CustomerAllOrderItemHolder(Context context, String eventPage, String eventName) {
        this.context = context;
        // Inflated with a null parent, so the returned view is the layout's own root and is not
        // attached anywhere yet.
        rootView = LayoutInflater.from(this.context).inflate(R.layout.afterclass_item_customer_all_order, null);
        // The tag lets code holding only the row view recover this holder.
        rootView.setTag(this);
        this.eventPage = eventPage;
        this.eventName = eventName;

        // ViewModuleShare needs an Activity; any other context type leaves sharing disabled.
        if (this.context instanceof Activity) {
            this.shareModule = new ViewModuleShare((Activity) this.context,
                    ViewModuleShare.WXMediaType.kMusic);
        }

        findViews();
        bindListeners();
    }

    /**
     * Puts the same text in both views and makes both visible, then sets remarkExpanded so the
     * next pre-draw pass of checkRemarkOverflow can measure both and decide which one stays shown.
     */
    private void showRemarkText(String text) {
        remarkExpanded = true;
        remarkShortText.setVisibility(View.VISIBLE);
        remarkFullText.setVisibility(View.VISIBLE);
        remarkFullText.setText(text);
        remarkShortText.setText(text);
    }

    /**
     * Shows either the expired text or the remaining time for the bound order and keeps the timer
     * running only while time is left. Each timer trigger calls back into this method, so the
     * display updates on every tick and stops itself at zero. A null timer view is ignored.
     */
    private void refreshTimer(TimerTextView timerTextView) {
        if (timerTextView == null) {
            return;
        }
        // Zero or negative remaining seconds count as expired.
        if (order.leftSeconds() <= 0) {
            timerTextView.setText(R.string.afterclass_timer_expired);
            timerTextView.stopTimer();
        } else {
            showLeftTime(timerTextView, order.leftSeconds());
            timerTextView.startTimer();
        }
    }

    /**
     * Asks the server to delete this order's audio record; the outcome is handled in
     * onDeleteResult.
     */
    private void deleteAudioOrder() {
        JSONObject request = new JSONObject();
        try {
            // A JSONException from put is only printed, and the request is still sent.
            request.put("order_id", order.id());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The task is tied to the lifecycle owner derived from the context.
        new HttpTaskBuilder("/order/audio/del")
                .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
                .setParams(request)
                .setListener(httpTask -> {
                    onDeleteResult(httpTask);
                }).execute();
    }

    /**
     * Formats the remaining seconds as zero-padded hours and minutes. For example, 40000 s gives
     * hour 11 and minute 666 % 60 = 6, which are shown as "11" and "06". Whole hours with no extra
     * minutes show minute "01": 3600 s gives "01" and "01". Anything under a minute, such as 30 s,
     * shows "00" and "01".
     */
    private void showLeftTime(TextView textView, long leftSeconds) {
        // Hours are not capped at 24, so 100 hours show as "100".
        long hour = leftSeconds / 3600;
        long minute = leftSeconds / 60 % 60L;
        String leftHour;
        if (hour > 9) {
            leftHour = hour + "";
        } else if (hour > 0) {
            leftHour = "0" + hour;
        } else {
            leftHour = "00";
        }

        String leftMinutes;
        if (minute > 9) {
            leftMinutes = minute + "";
        } else if (minute > 0) {
            // Single-digit minutes are padded with a format call, while hours are padded by
            // concatenation; both yield two digits.
            leftMinutes = String.format(Locale.getDefault(), "0%d", minute);
        } else {
            leftMinutes = "01";
        }

        textView.setText(context.getString(R.string.afterclass_time_left, leftHour, leftMinutes));
    }

    /**
     * Resolves every child view from rootView once per holder; bindOrder and the handlers rely on
     * these references being non-null.
     */
    private void findViews() {
        avatarImage = rootView.findViewById(R.id.avatar_image);
        courseTypeLabel = rootView.findViewById(R.id.course_type_label);
        courseNameText = rootView.findViewById(R.id.course_name_text);
        teacherNameText = rootView.findViewById(R.id.teacher_name_text);
        lessonTitleText = rootView.findViewById(R.id.lesson_title_text);
        startTimeText = rootView.findViewById(R.id.start_time_text);
        evalReportLabel = rootView.findViewById(R.id.eval_report_label);
        reportStatusText = rootView.findViewById(R.id.report_status_text);
        expireTimer = rootView.findViewById(R.id.expire_timer);
        ratingHintText = rootView.findViewById(R.id.rating_hint_text);
        remarkTranslateText = rootView.findViewById(R.id.remark_translate_text);
        officialRatingButton = rootView.findViewById(R.id.official_rating_button);
        lessonTimer = rootView.findViewById(R.id.lesson_timer);

        remarkTextLayout = rootView.findViewById(R.id.remark_text_layout);
        remarkContentLayout = rootView.findViewById(R.id.remark_content_layout);
        remarkTranslateLayout = rootView.findViewById(R.id.remark_translate_layout);

        recordButton = rootView.findViewById(R.id.record_button);
        homeworkButton = rootView.findViewById(R.id.homework_button);
        pictureBookLayout = rootView.findViewById(R.id.picture_book_layout);
        reportLayout = rootView.findViewById(R.id.report_layout);
        reportButtonLayout = rootView.findViewById(R.id.report_button_layout);
        feedbackLayout = rootView.findViewById(R.id.feedback_layout);
        homeworkLayout = rootView.findViewById(R.id.homework_layout);
        starsLayout = rootView.findViewById(R.id.stars_layout);
        remarkLayout = rootView.findViewById(R.id.remark_layout);
        starView = rootView.findViewById(R.id.star_view);
        secondStarView = rootView.findViewById(R.id.second_star_view);
        productScoreText = rootView.findViewById(R.id.product_score_text);
        feedbackButton = rootView.findViewById(R.id.feedback_button);
        homeworkStatusText = rootView.findViewById(R.id.homework_status_text);
        durationText = rootView.findViewById(R.id.duration_text);
        voiceView = rootView.findViewById(R.id.voice_view);

        previewButton = rootView.findViewById(R.id.preview_button);
        replayButton = rootView.findViewById(R.id.replay_button);
        moreButton = rootView.findViewById(R.id.more_button);
        actionLayout = rootView.findViewById(R.id.action_layout);
        commentLayout = rootView.findViewById(R.id.comment_layout);
        commentTextContainer = rootView.findViewById(R.id.comment_text_container);

        remarkLabel = rootView.findViewById(R.id.remark_label);
        ratingButton = rootView.findViewById(R.id.rating_button);
        commentFullText = rootView.findViewById(R.id.comment_full_text);
        commentShortText = rootView.findViewById(R.id.comment_short_text);
        commentButton = rootView.findViewById(R.id.comment_button);
        commentTranslateLayout = rootView.findViewById(R.id.comment_translate_layout);
        commentTranslateText = rootView.findViewById(R.id.comment_translate_text);
        commentTranslateButton = rootView.findViewById(R.id.comment_translate_button);
        commentExpandButton = rootView.findViewById(R.id.comment_expand_button);
        replyLayout = rootView.findViewById(R.id.reply_layout);
        replyTextLayout = rootView.findViewById(R.id.reply_text_layout);
        replyTextContainer = rootView.findViewById(R.id.reply_text_container);

        commentReplyShortText = rootView.findViewById(R.id.comment_reply_short_text);
        commentReplyFullText = rootView.findViewById(R.id.comment_reply_full_text);
        replyToggleText = rootView.findViewById(R.id.reply_toggle_text);
        replyTranslateButton = rootView.findViewById(R.id.reply_translate_button);
        commentReplyTranslateText = rootView.findViewById(R.id.comment_reply_translate_text);
        commentReplyTranslateLayout = rootView.findViewById(R.id.comment_reply_translate_layout);
        replyButton = rootView.findViewById(R.id.reply_button);
        remarkTranslateButton = rootView.findViewById(R.id.remark_translate_button);
        remarkShortText = rootView.findViewById(R.id.remark_short_text);
        remarkFullText = rootView.findViewById(R.id.remark_full_text);
        remarkTextContainer = rootView.findViewById(R.id.remark_text_container);
        remarkExpandButton = rootView.findViewById(R.id.remark_expand_button);

        // Both star views are display-only and do not accept touches.
        starView.setRatingEnabled(false);
        secondStarView.setRatingEnabled(false);
        // secondStarView always shows five stars; bindOrder only toggles its visibility for
        // picture-book products that have no score object.
        secondStarView.setStars(5);

        singleClassLayout = rootView.findViewById(R.id.single_class_layout);
        studentReportLayout = rootView.findViewById(R.id.student_report_layout);
    }

    /**
     * On success the holder changes no views itself. It posts a kDelete event carrying the deleted
     * order so an EventBus subscriber can drop the row. On failure it shows the server's error
     * message.
     */
    private void onDeleteResult(HttpTask task) {
        HttpEngine.Result result = task.result;

        if (result.success) {
            UMAnalyticsHelper.onEvent(context,"order_list","删除录音成功");
            Event event = new Event(OrderEventType.kDelete);
            event.setData(order);
            EventBus.getDefault().post(event);
        } else {
            ToastUtil.show(result.errorMessage());
        }
    }

    /**
     * Runs as the avatar-load callback, and returns early on a failed load so nothing is shared
     * without the thumbnail. The title joins the user's name with the duration in whole minutes,
     * so 125 s reads as 2. The share link fills the kShareOrderRecordUrl format with the current
     * account's user id and the order id.
     */
    private void shareRecord(boolean success, Bitmap bitmap, String shareUri) {
        if (!success) {
            return;
        }

        shareModule.setShareContentWithMediaUrl(context.getString(R.string.afterclass_share_record_title, order.userInfo().name()) + context.getString(R.string.afterclass_share_record_duration, order.durationSecs() / 60),
                context.getString(R.string.afterclass_share_record_content),
                order.audioUrl(), String.format(RendaVelShareUrlSuffix.kShareOrderRecordUrl.getUrl(),
                        AccountImpl.getCurrentAccount().getUserId(), order.id()), bitmap, order.userInfo().avatarUrl());
        // The dialog appears only after the share content has been set on the module.
        shareModule.showDefaultShareDialog(
                context.getString(R.string.afterclass_share), false);
    }

    /**
     * Tag values match the sheet items built in onClick: 1 shares the recording, 2 toggles whether
     * the record is shown to others, and 3 deletes it after confirmation.
     */
    private void onMoreMenuItem(int tag) {
        if (1 == tag) {
            if (null != shareModule && null != order) {
                UMAnalyticsHelper.onEvent(context,"order_list","点击分享");
                // The avatar is loaded at 200 by 200 to serve as the share image before the share
                // content is built.
                ImageLoaderImpl.getInstance().loadImage(order.userInfo().avatarUrl(), 200, 200, (success, bitmap, url) -> {
                    shareRecord(success, bitmap, url);
                });
            }
        } else if (2 == tag) {
            // Requests the opposite of the current flag; the order's flag changes only after the
            // server confirms, in onSetRecordStatusResult.
            setRecordStatus(!order.isOpened());
        } else if (3 == tag) {
            // Deletion proceeds only if the dialog reports confirmation, through onDeleteConfirm.
            SDAlertDlg.showDlg(context.getString(R.string.afterclass_delete_record_confirm), (Activity) context,
                    this::onDeleteConfirm);
        }
    }

    /**
     * Continues a record-button tap once the microphone permission result arrives; a denied
     * permission does nothing. A non-empty homework route is opened first. Otherwise a picture
     * book with a positive book id is opened through openBook. Its return type satisfies the
     * Kotlin callback expected by PermissionUtil.
     */
    private Unit onRecordPermission(Boolean isGrant) {
        if (isGrant) {
            if (!TextUtils.isEmpty(order.getHomeWorkRoute()) && context instanceof Activity) {
                Route.instance().openUrl((Activity) context, order.getHomeWorkRoute());
            } else {
                PictureBook pictureBook = order.getPictureBook();
                if (pictureBook != null && pictureBook.getBookId() > 0) {
                    PictureBookPagesActivity.openBook(
                            context,
                            order.getPictureBookId(),
                            pictureBook.getOrientation());
                }
            }
        }
        return null;
    }

    /**
     * open is the value that was requested, so the toast and the stored flag match what was sent;
     * a failed request leaves the order's flag unchanged.
     */
    private void onSetRecordStatusResult(boolean open, HttpTask task) {
        HttpEngine.Result result = task.result;
        if (result.success) {
            if (open) {
                ToastUtil.show(context.getString(R.string.afterclass_record_opened));
            } else {
                ToastUtil.show(context.getString(R.string.afterclass_record_closed));
            }
            order.setOpened(open);
        } else {
            ToastUtil.show(result.errorMessage());
        }
    }

    /**
     * Reacts to the voice view's player events for this row. Start notifies the record-start
     * listener, shows the playing notification, posts a kStartPlay event with the avatar, title
     * and uri tag, and reports the play to the server. Pause and continue only refresh the
     * notification, and stop cancels it.
     */
    private void onVoiceAction(VoicePlayerTagInterface tag, VoicePlayerAction action) {
        switch (action) {
            case kStart: {
                if (recordStartListener != null) {
                    recordStartListener.onRecordStart(tag.getUriTag());
                }

                String content = context.getString(R.string.afterclass_playing_record,
                        order.userInfo().name());
                VoiceNotifyViewController.getInstance().showNotification(content,
                        GeneralTimeUtil.formatTime(order.startTime()), voiceView.getUriTag());

                Event event = new Event(VoicePlayer.EventType.kStartPlay);
                event.setData(new VoicePlayer.VoiceMessage(order.userInfo().avatarUrl(),
                        context.getString(R.string.afterclass_class_record), voiceView.getUriTag(), 0));
                EventBus.getDefault().post(event);

                // Reporting uses the order's room id, not the order id.
                reportAudioPlay(order.getRoomId());

                break;
            }
            case kPause:
            case kContinue: {
                String content = context.getString(R.string.afterclass_playing_record,
                        order.userInfo().name());
                VoiceNotifyViewController.getInstance().showNotification(content,
                        GeneralTimeUtil.formatTime(order.startTime()), voiceView.getUriTag());
                break;
            }
            case kStop: {
                VoiceNotifyViewController.getInstance().cancelNotification();
                break;
            }
            default:
                break;
        }
    }

    @SensorsDataInstrumented
    private void onEvalReportClick(View v) {
        // Opens the evaluation report link as a web URL with empty extra parameters.
        RouterConstants.INSTANCE.openHttpUrl(
                (Activity) context,
                order.getEvalReportLink(),
                new Param());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Writes the translation (the "rs" field of the response) onto the order the request was made
     * for. If the holder has been rebound in the meantime, the text stays with its own order,
     * while the refresh reads the currently bound order.
     */
    private void onRemarkTranslated(Order order, HttpTask task) {
        HttpEngine.Result result = task.result;
        if (result.success) {
            order.setRemarkTranslate(result.data.optString("rs"));
            refreshRemarkTranslation();
        } else {
            ToastUtil.show(result.errorMessage());
        }
    }

    /**
     * Toggles the remark translation. With no stored translation it sends the full remark text off
     * for translation; with one stored it clears it, which hides the translation block. When no
     * target language is chosen yet and the context is an Activity, it opens the language settings
     * page instead and returns.
     */
    @SensorsDataInstrumented
    private void onRemarkTranslateClick(View v) {
        if (TextUtils.isEmpty(order.getRemarkTranslate())) {
            UMAnalyticsHelper.onEvent(context,"order_list","翻译按钮点击");
            // Captured before the async call so the result lands on the order that was tapped.
            Order reqOrder = order;
            String content = remarkFullText.getText().toString();
            if (Language.getCurrent() == null
                    && context instanceof Activity) {
                ARouter.getInstance().build("/rendavel_settings/trans/language").navigation();
                // Tracking is done before the early return so that path still records the click
                // exactly once.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            LanguageOperation.translate(context, Language.getCurrent(),
                    content, httpTask -> {
                        onRemarkTranslated(reqOrder, httpTask);
                    });
        } else {
            UMAnalyticsHelper.onEvent(context,"order_list","隐藏翻译按钮点击");
            order.setRemarkTranslate("");
            refreshRemarkTranslation();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Bound to the short comment view. It only acts when the last measurement found overflow: it
     * switches to the full text and hides the toggle. Clearing commentExpanded stops the pre-draw
     * check from collapsing it again.
     */
    @SensorsDataInstrumented
    private void onCommentShortClick(View v) {
        if (commentCanExpand) {
            commentExpanded = false;

            commentShortText.setVisibility(View.GONE);
            commentFullText.setVisibility(View.VISIBLE);

            commentExpandButton.setVisibility(View.GONE);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Bound to the full comment view: it switches back to the short view and shows the toggle with
     * the expand text.
     */
    @SensorsDataInstrumented
    private void onCommentExpandClick(View v) {
        commentShortText.setVisibility(View.VISIBLE);
        commentFullText.setVisibility(View.GONE);

        commentExpandButton.setVisibility(View.VISIBLE);
        commentExpandButton.setText(context.getString(R.string.afterclass_expand));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Stores the reply translation on the order captured at request time, then refreshes the reply
     * translation block from the bound order.
     */
    private void onCommentReplyTranslated(Order order, HttpTask task) {
        HttpEngine.Result result = task.result;
        if (result.success) {
            UMAnalyticsHelper.onEvent(context, "order_list", "学生评价翻译");
            order.setCommentReplyTranslation(task.result.data.optString("rs"));
            refreshCommentReplyTranslation();
        } else {
            ToastUtil.show(result.errorMessage());
        }
    }

    /**
     * Same toggle as the remark translation, applied to the teacher's reply. The text sent is the
     * short reply view's content, which already carries the reply format prefix added in
     * bindOrder.
     */
    @SensorsDataInstrumented
    private void onCommentReplyTranslateClick(View v) {
        if (TextUtils.isEmpty(order.getCommentReplyTranslation())) {
            Order reqOrder = order;
            String content = commentReplyShortText.getText().toString();
            if (Language.getCurrent() == null
                    && context instanceof Activity) {
                ARouter.getInstance().build("/rendavel_settings/trans/language").navigation();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            LanguageOperation.translate(context, Language.getCurrent(),
                    content, httpTask -> {
                        onCommentReplyTranslated(reqOrder, httpTask);
                    });
        } else {
            UMAnalyticsHelper.onEvent(context, "order_list", "隐藏学生评价翻译");
            order.setCommentReplyTranslation("");
            refreshCommentReplyTranslation();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Pre-draw check for the reply text, active only while commentReplyExpanded is set by
     * showCommentReplyText. It measures both reply views and treats a height difference of at
     * least one text size as overflow. For example, with a 42 px text size, heights of 126 and 84
     * differ by 42, so the toggle is shown. It returns true so drawing always proceeds, and it
     * repeats on each pre-draw until a tap clears the flag.
     */
    private boolean checkCommentReplyOverflow() {
        if (commentReplyExpanded) {
            int fullHeight = commentReplyShortText.getMeasuredHeight();
            int shortHeight = commentReplyFullText.getMeasuredHeight();

            // On overflow the full view stays shown with the toggle visible; otherwise both are
            // switched back and the toggle hidden.
            commentReplyShortText.setVisibility(View.GONE);
            commentReplyFullText.setVisibility(View.VISIBLE);

            if (fullHeight - shortHeight >= commentReplyFullText.getTextSize()) {
                replyToggleText.setVisibility(View.VISIBLE);
                replyToggleText.setText(context.getString(R.string.afterclass_expand));
                commentReplyCanExpand = true;
            } else {
                commentReplyShortText.setVisibility(View.VISIBLE);
                commentReplyFullText.setVisibility(View.GONE);

                replyToggleText.setVisibility(View.GONE);
                commentReplyCanExpand = false;
            }
        }
        return true;
    }

    @SensorsDataInstrumented
    private void onCommentReplyCollapseClick(View v) {
        commentReplyExpanded = false;
        commentReplyShortText.setVisibility(View.VISIBLE);
        commentReplyFullText.setVisibility(View.GONE);
        replyToggleText.setVisibility(View.GONE);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCommentReplyShortClick(View v) {
        if (commentReplyCanExpand) {
            commentReplyExpanded = false;
            commentReplyFullText.setVisibility(View.GONE);
            commentReplyShortText.setVisibility(View.VISIBLE);
            replyToggleText.setVisibility(View.GONE);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCommentReplyExpandClick(View v) {
        commentReplyFullText.setVisibility(View.VISIBLE);
        commentReplyShortText.setVisibility(View.GONE);
        replyToggleText.setVisibility(View.VISIBLE);
        replyToggleText.setText(context.getString(R.string.afterclass_expand));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onAvatarClick(View v) {
        if (!order.isAiClass()) {
            ProfileService service = (ProfileService)
                    ARouter.getInstance().build("/app_common/service/profile").navigation();
            if (service != null) {
                service.showMemberCard(context, order.userInfo());
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Pre-draw check for the remark, active while remarkExpanded is set by showRemarkText. If the
     * full view is taller than the short one by at least one text size, the short view stays with
     * an expand button; otherwise only the full view remains and the button is hidden. It returns
     * true so the draw is never cancelled.
     */
    private boolean checkRemarkOverflow() {
        if (remarkExpanded) {
            int fullHeight = remarkFullText.getMeasuredHeight();
            int shortHeight = remarkShortText.getMeasuredHeight();

            remarkFullText.setVisibility(View.GONE);
            remarkShortText.setVisibility(View.VISIBLE);

            if (fullHeight - shortHeight >= remarkShortText.getTextSize()) {
                remarkExpandButton.setVisibility(View.VISIBLE);
                remarkExpandButton.setText(context.getString(R.string.afterclass_expand));
                remarkCanExpand = true;
            } else {
                remarkFullText.setVisibility(View.VISIBLE);
                remarkShortText.setVisibility(View.GONE);

                remarkExpandButton.setVisibility(View.GONE);
                remarkCanExpand = false;
            }
        }
        return true;
    }

    @SensorsDataInstrumented
    private void onRemarkCollapseClick(View v) {
        remarkExpanded = false;
        remarkFullText.setVisibility(View.VISIBLE);
        remarkShortText.setVisibility(View.GONE);
        remarkExpandButton.setVisibility(View.GONE);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onRemarkShortClick(View v) {
        if (remarkCanExpand) {
            remarkExpanded = false;
            remarkShortText.setVisibility(View.GONE);
            remarkFullText.setVisibility(View.VISIBLE);
            remarkExpandButton.setVisibility(View.GONE);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onRemarkExpandClick(View v) {
        remarkShortText.setVisibility(View.VISIBLE);
        remarkFullText.setVisibility(View.GONE);
        remarkExpandButton.setVisibility(View.VISIBLE);
        remarkExpandButton.setText(context.getString(R.string.afterclass_expand));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Stores the comment translation on the order captured at request time and refreshes the
     * comment translation block.
     */
    private void onCommentTranslated(Order order, HttpTask task) {
        HttpEngine.Result result = task.result;
        if (result.success) {
            UMAnalyticsHelper.onEvent(context, "order_list", "学生评价翻译");
            order.setCommentTranslation(task.result.data.optString("rs"));
            refreshCommentTranslation();
        } else {
            ToastUtil.show(result.errorMessage());
        }
    }

    /**
     * Same toggle as the other translations, but it sends order.comment() directly rather than
     * text taken from a view. bindOrder hides this button on each bind.
     */
    @SensorsDataInstrumented
    private void onCommentTranslateClick(View v) {
        if (TextUtils.isEmpty(order.getCommentTranslation())) {
            Order reqOrder = order;
            String content = order.comment();
            if (Language.getCurrent() == null
                    && context instanceof Activity) {
                ARouter.getInstance().build("/rendavel_settings/trans/language").navigation();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            LanguageOperation.translate(context, Language.getCurrent(),
                    content, httpTask -> {
                        onCommentTranslated(reqOrder, httpTask);
                    });
        } else {
            UMAnalyticsHelper.onEvent(context, "order_list", "隐藏学生评价翻译");
            order.setCommentTranslation("");
            refreshCommentTranslation();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Pre-draw check for the student comment, active while commentExpanded is set by
     * showCommentText. It uses the same one-text-size threshold as the remark: on overflow the
     * short view and the expand button remain; otherwise only the full view stays.
     */
    private boolean checkCommentOverflow() {
        if (commentExpanded) {
            int fullHeight = commentFullText.getMeasuredHeight();
            int shortHeight = commentShortText.getMeasuredHeight();

            commentFullText.setVisibility(View.GONE);
            commentShortText.setVisibility(View.VISIBLE);

            if (fullHeight - shortHeight >= commentShortText.getTextSize()) {
                commentExpandButton.setVisibility(View.VISIBLE);
                commentExpandButton.setText(context.getString(R.string.afterclass_expand));
                commentCanExpand = true;
            } else {
                commentFullText.setVisibility(View.VISIBLE);
                commentShortText.setVisibility(View.GONE);

                commentExpandButton.setVisibility(View.GONE);
                commentCanExpand = false;
            }
        }
        return true;
    }

    @SensorsDataInstrumented
    private void onCommentCollapseClick(View v) {
        commentExpanded = false;
        commentFullText.setVisibility(View.VISIBLE);
        commentShortText.setVisibility(View.GONE);
        commentExpandButton.setVisibility(View.GONE);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Sends the requested record visibility for this order; the analytics label depends on the
     * direction. The order's flag is updated in the callback only on success.
     */
    private void setRecordStatus(boolean open) {
        if (open) {
            UMAnalyticsHelper.onEvent(context,"order_list","点击\"在老师详情展示\"");
        } else {
            UMAnalyticsHelper.onEvent(context, "order_list",
                    "点击\"取消在老师详情展示\"");
        }
        JSONObject request = new JSONObject();
        try {
            request.put("order_id", order.id());
            request.put("openrecord", open);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new HttpTaskBuilder("/order/setrecordstatus")
                .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
                .setParams(request)
                .setListener(httpTask -> {
                    onSetRecordStatusResult(open, httpTask);
                }).execute();
    }

    /**
     * Fire-and-forget report that this row's recording started playing. It sends the room id with
     * a fixed "from" value, and the null listener means the result is ignored.
     */
    private void reportAudioPlay(long roomId) {
        JSONObject optData = new JSONObject();
        try {
            optData.put("roomid", roomId);
            optData.put("from", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new HttpTaskBuilder("/rtcrecord/audioplay")
                .setParams(optData)
                .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
                .setListener(null)
                .execute();
    }

    /**
     * Called for every bind that reaches the comment branch, even when the comment is empty. The
     * overflow check then measures whatever text was set.
     */
    private void showCommentText(final String comment) {
        commentExpanded = true;
        commentShortText.setVisibility(View.VISIBLE);
        commentFullText.setVisibility(View.VISIBLE);
        commentShortText.setText(comment);
        commentFullText.setText(comment);
    }

    private void showCommentReplyText(String reply) {
        commentReplyExpanded = true;
        commentReplyFullText.setVisibility(View.VISIBLE);
        commentReplyShortText.setVisibility(View.VISIBLE);
        commentReplyFullText.setText(reply);
        commentReplyShortText.setText(reply);
    }

    /**
     * An empty translation is the hidden state: the block is hidden and the button offers to
     * translate. Otherwise the block shows the text and the button offers to hide it.
     */
    private void refreshCommentReplyTranslation() {
        if (TextUtils.isEmpty(order.getCommentReplyTranslation())) {
            commentReplyTranslateLayout.setVisibility(View.GONE);
            replyTranslateButton.setText(R.string.afterclass_translate);
        } else {
            commentReplyTranslateLayout.setVisibility(View.VISIBLE);
            replyTranslateButton.setText(R.string.afterclass_hide_translation);
            commentReplyTranslateText.setText(order.getCommentReplyTranslation());
        }
    }

    private void refreshCommentTranslation() {
        if (TextUtils.isEmpty(order.getCommentTranslation())) {
            commentTranslateLayout.setVisibility(View.GONE);
            commentTranslateButton.setText(R.string.afterclass_translate);
        } else {
            commentTranslateLayout.setVisibility(View.VISIBLE);
            commentTranslateButton.setText(R.string.afterclass_hide_translation);
            commentTranslateText.setText(order.getCommentTranslation());
        }
    }

    /**
     * Attaches listeners once per holder; they read the current order at tap time, so rebinding
     * needs no re-registration. The exceptions are the feedback and report buttons, which
     * bindOrder sets or clears on each bind.
     */
    private void bindListeners() {
        moreButton.setOnClickListener(this);
        officialRatingButton.setOnClickListener(this);
        ratingButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        replyButton.setOnClickListener(this);
        replayButton.setOnClickListener(this);
        previewButton.setOnClickListener(this);
        homeworkButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        studentReportLayout.setOnClickListener(this);

        remarkTranslateButton.setOnClickListener(v -> {
            onRemarkTranslateClick(v);
        });

        // The pre-draw listeners fire before each draw of the view tree, not just once, so the
        // overflow checks repeat while their flags stay set.
        remarkTextContainer.getViewTreeObserver().addOnPreDrawListener(() -> {
            return checkRemarkOverflow();
        });

        remarkExpandButton.setOnClickListener(v -> {
            onRemarkCollapseClick(v);
        });

        remarkShortText.setOnClickListener(v -> {
            onRemarkShortClick(v);
        });

        remarkFullText.setOnClickListener(v -> {
            onRemarkExpandClick(v);
        });

        commentTranslateButton.setOnClickListener(v -> {
            onCommentTranslateClick(v);
        });

        commentTextContainer.getViewTreeObserver().addOnPreDrawListener(() -> {
            return checkCommentOverflow();
        });

        commentExpandButton.setOnClickListener(v -> {
            onCommentCollapseClick(v);
        });

        commentShortText.setOnClickListener(v -> {
            onCommentShortClick(v);
        });

        commentFullText.setOnClickListener(v -> {
            onCommentExpandClick(v);
        });

        replyTranslateButton.setOnClickListener(v -> {
            onCommentReplyTranslateClick(v);
        });

        replyTextContainer.getViewTreeObserver().addOnPreDrawListener(()->{
            return checkCommentReplyOverflow();
        });

        replyToggleText.setOnClickListener(v -> {
            onCommentReplyCollapseClick(v);
        });

        commentReplyFullText.setOnClickListener(v -> {
            onCommentReplyShortClick(v);
        });

        commentReplyShortText.setOnClickListener(v -> {
            onCommentReplyExpandClick(v);
        });

        avatarImage.setOnClickListener(v -> {
            onAvatarClick(v);
        });

        // Both timers use an interval of 60 and refresh through refreshTimer on each trigger.
        expireTimer.setTimerInterval(60);
        expireTimer.setOnTimerTrigger(() -> {
            onExpireTimerTrigger();
        });

        lessonTimer.setTimerInterval(60);
        lessonTimer.setOnTimerTrigger(()->{
            onLessonTimerTrigger();
        });
    }

    /**
     * Mirrors the other translation refreshes: an empty stored translation hides the block and
     * resets the button text.
     */
    private void refreshRemarkTranslation() {
        if (TextUtils.isEmpty(order.getRemarkTranslate())) {
            remarkTranslateLayout.setVisibility(View.GONE);
            remarkTranslateButton.setText(R.string.afterclass_translate);
        } else {
            remarkTranslateButton.setText(R.string.afterclass_hide_translation);
            remarkTranslateLayout.setVisibility(View.VISIBLE);
            remarkTranslateText.setText(order.getRemarkTranslate());
        }
    }

    @AutoClick
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        AutoClickHelper.onViewClicked(v);
        if (R.id.more_button == v.getId()) {
            UMAnalyticsHelper.onEvent(context,"order_list","点击更多按钮");
            ArrayList<XCEditSheet.Item> items = new ArrayList<>();
            // The teacher app offers only deletion; other apps also get sharing and a
            // record-visibility toggle labelled by the order's current state.
            if (!BaseApp.isTeacherApp()) {
                items.add(new XCEditSheet.Item(1, context.getString(R.string.afterclass_share)));
                items.add(new XCEditSheet.Item(2, order.isOpened() ? context.getString(R.string.afterclass_record_close_action)
                        : context.getString(R.string.afterclass_record_open_action)));
            }
            items.add(new XCEditSheet.Item(3, context.getString(R.string.afterclass_delete_record)));
            XCEditSheet.show((Activity) context, null, items, tag -> {
                onMoreMenuItem(tag);
            });
        } else if (R.id.official_rating_button == v.getId()) {
            // Passes the whole order as a Serializable extra to the official rating page.
            ARouter.getInstance()
                    .build("/rating/official/student")
                    .withSerializable("order", order)
                    .navigation();
        } else if (R.id.rating_button == v.getId() || R.id.comment_button == v.getId()) {
            UMAnalyticsHelper.onEvent(context, eventPage, eventName);
            // An absent student cannot be rated; only a toast is shown. Single-class courses go to
            // the single-class rating route with an option carrying course, lesson, order and
            // teacher details; other courses open RatingActivity.
            if (order.isStudentAbsent()) {
                ToastUtil.show(R.string.afterclass_absent_cannot_rate);
            } else if (order.getCourseType() == CourseType.kSingleClass) {
                RatingSingleClassActivity.RatingSingleClassOption.Builder option =
                        new RatingSingleClassActivity.RatingSingleClassOption.Builder();
                option.setCourseId(order.getCourseId())
                        .setCourseName(order.getName())
                        .setLessonId(order.getLessonId())
                        .setOrderId(order.id())
                        .setTeacherId(order.userInfo().id())
                        .setShareCheckIn(order.shareCheckIn())
                        .setTeacherAvatar(order.userInfo().avatarUrl())
                        .setTeacherNickname(order.userInfo().nickname())
                        .setTeacherShowName(order.userInfo().name());

                Param param = new Param();
                param.put("option", option.build());
                RouterConstants.INSTANCE.navigate(
                        (Activity) context,
                        "/rating/student/single_class",
                        param);
            } else {
                RatingActivity.open(context, order, "页面进入");
            }
        } else if (R.id.reply_button == v.getId()) {
            UMAnalyticsHelper.onEvent(context, "order_list", "点击回复学生评论");
            ReplyActivity.launch(context, order.id());
        } else if (R.id.replay_button == v.getId()) {
            UMAnalyticsHelper.onEvent(context, "order_list", "点击回放按钮");
            // Only a successfully processed video opens the classroom in playback mode. A
            // transcoding video shows a toast, and any other status does nothing. classroomType
            // becomes 1 only when the class type is 1, otherwise 0, and the avatar falls back to
            // an empty string when there is no user info.
            if (order.getVideoStatus() == VideoStatus.kSuccess) {
                Param param = new Param();
                param.put("lessonId", order.getLessonId());
                param.put("roomId", order.getRoomId());
                param.put("orderId", order.id());
                param.put("classroomVersion", order.getClassType());
                param.put("rtcVersion", order.getRtcVersion());
                param.put("playback", true);
                param.put("popupHighLight", false);
                param.put("courseName", order.getName());
                param.put("peerAvatar", order.userInfo() == null ? "" : order.userInfo().avatarUrl());
                param.put("classroomType", order.getClassType() == 1 ? 1 : 0);

                RouterConstants.INSTANCE.navigate(
                        (Activity) context,
                        "/classroom/service/open/classroom",
                        param);
            } else if (order.getVideoStatus() == VideoStatus.kTransCoding) {
                ToastUtil.show(R.string.afterclass_playback_transcoding);
            }
        } else if (R.id.preview_button == v.getId()) {
            UMAnalyticsHelper.onEvent(context, "Schedule_Kid_Page", "点击听讲解");
            // Sends both the preview id and the courseware id whichever one decided the button's
            // look in bindOrder.
            UMAnalyticsHelper.onEvent(context, "order_list","课件按钮点击");
            Param param = new Param();
            param.put("reviewid", order.previewId());
            param.put("coursewareid", order.getCourseWareId());
            param.put("kid", order.getCourseId());
            RouterConstants.INSTANCE.navigate(
                    (Activity) context,
                    "/courseware/view",
                    param);
        } else if (R.id.homework_button == v.getId()) {
            // Marks the homework as treated on the server only the first time. Success updates the
            // flag and the status text, and failure shows the reason. Navigation does not wait for
            // that call.
            if (!order.isTaskTreated()) {
                OrderOperation.treatHomework(context, order.id(), new OrderOperation.OnTreatHomework() {
                    @Override
                    public void onSuccess() {
                        order.setTaskTreated();
                        homeworkStatusText.setText(R.string.afterclass_homework_viewed);
                    }

                    @Override
                    public void onFailure(String reason) {
                        ToastUtil.show(reason);
                    }
                });
            }
            // Target priority is the homework route, then the task route, then a picture-book
            // product opened at position 0; the route branches require an Activity context.
            if (!TextUtils.isEmpty(order.getHomeWorkRoute())
                    && context instanceof Activity) {
                Route.instance().openUrl((Activity) context, order.getHomeWorkRoute());
            } else if (!TextUtils.isEmpty(order.getTaskRoute()) && context instanceof Activity) {
                Route.instance().openUrl((Activity) context, order.getTaskRoute());
            } else {
                PictureBook pictureBook = order.getPictureBook();
                if (pictureBook != null && pictureBook.getBookId() > 0) {
                    PictureBookPagesActivity.openProduct(
                            context,
                            order.getPictureBookProductId(),
                            pictureBook.getOrientation(),
                            0);
                }
            }
        } else if (R.id.record_button == v.getId()) {
            // Opening the recording flow needs the microphone permission first; onRecordPermission
            // picks the destination after the result.
            PermissionUtil.INSTANCE.requestPermission((Activity) context, Manifest.permission.RECORD_AUDIO,
                    isGrant -> {
                        return onRecordPermission(isGrant);
            }, null);
        } else if (R.id.student_report_layout == v.getId()) {
            // Opens the student report with the order's user info and lesson id.
            Param param = new Param();
            param.put("student", order.userInfo());
            param.put("lesson_id", order.getLessonId());
            RouterConstants.INSTANCE.navigate(
                    (Activity) context,
                    "/report/activity/student",
                    param);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Resets every section of the row for the given order so a reused holder shows nothing from
     * its previous order; it must run before any handler. The order's user info is dereferenced
     * for the avatar and name.
     */
    public void bindOrder(final Order order) {
        this.order = order;
        lessonTitleText.setText(order.getLessonTitle());
        ImageLoaderImpl.getInstance().displayCircleImage(order.userInfo().avatarUrl(), avatarImage,
                R.drawable.afterclass_default_avatar);

        teacherNameText.setText(order.userInfo().name());

        if (TextUtils.isEmpty(order.getCourseName())) {
            courseNameText.setText(context.getString(R.string.afterclass_course_default_name));
        } else {
            courseNameText.setText(order.getCourseName());
        }

        startTimeText.setText(GeneralTimeUtil.formatDisplayTime(context, order.startTime()));


        // The single-class block is shown only in the teacher app, for single-class courses that
        // are not free trials.
        if (!BaseApp.isTeacherApp() || order.getCourseType() != CourseType.kSingleClass
                || order.getOrderType() == OrderType.kFreeTrial) {
            singleClassLayout.setVisibility(View.GONE);
        } else {
            singleClassLayout.setVisibility(View.VISIBLE);
        }

        // Without an audio URL the row shows a plain duration; with one, the voice player takes
        // over and its listener is reattached on each bind.
        if (TextUtils.isEmpty(order.audioUrl())) {
            durationText.setText(
                    FormatUtils.formatDuration(order.durationSecs()));
            durationText.setVisibility(View.VISIBLE);
            voiceView.setVisibility(View.GONE);
        } else {
            // Single-class courses hide the duration inside the voice view.
            voiceView.setDurationVisible(order.getCourseType() != CourseType.kSingleClass);
            voiceView.setData(order.audioUrl(), order.durationSecs());
            durationText.setVisibility(View.GONE);

            voiceView.setOnVoicePlayerActionListener(
                    (tag, action) -> {
                        onVoiceAction(tag, action);
            });
        }

        // A preview id wins over a courseware id; with neither set the button is hidden.
        if (this.order.previewId() != 0) {
            previewButton.setVisibility(View.VISIBLE);
            previewButton.setTitle(context.getString(R.string.afterclass_preview));
            previewButton.setTextColor(context.getResources().getColor(R.color.afterclass_label_trial_text));
            previewButton.setIcon(Util.getDrawable(context, R.drawable.afterclass_preview_icon));
        } else if (this.order.getCourseWareId() != 0) {
            previewButton.setVisibility(View.VISIBLE);
            previewButton.setTitle(context.getString(R.string.afterclass_courseware));
            previewButton.setTextColor(context.getResources().getColor(R.color.afterclass_text_secondary));
            previewButton.setIcon(Util.getDrawable(context, R.drawable.afterclass_courseware_icon));
        } else {
            previewButton.setVisibility(View.GONE);
        }

        // 所有一对一课都支持回放，除非videoStatus非法值
        if (this.order.getCourseType() == CourseType.kSingleClass
                && this.order.getVideoStatus() != VideoStatus.kNon) {
            // The replay button is styled here; onClick still checks the video status before
            // opening playback.
            replayButton.setVisibility(View.VISIBLE);
            replayButton.setTitle(context.getString(R.string.afterclass_replay));
            replayButton.setTextColor(context.getResources().getColor(R.color.afterclass_theme));
            replayButton.setIcon(Util.getDrawable(context, R.drawable.afterclass_replay_icon));
        } else {
            replayButton.setVisibility(View.GONE);
        }

        // Official and ordinary classes get the trial label. Other types show no label when the
        // course id is 0; otherwise official and single-class courses get the official label and
        // everything else gets the other label.
        CourseType courseType = order.getCourseType();
        if (courseType == CourseType.kOfficialClass
                || courseType == CourseType.kOrdinaryClass) {
            courseTypeLabel.setVisibility(View.VISIBLE);
            courseTypeLabel.setBackgroundResource(R.drawable.afterclass_label_trial_background);
            courseTypeLabel.setTextColor(context.getResources().getColor(R.color.afterclass_label_trial_text));
            courseTypeLabel.setText(R.string.afterclass_label_trial);
        } else {
            if (order.getCourseId() == 0) {
                courseTypeLabel.setVisibility(View.GONE);
            } else {
                courseTypeLabel.setVisibility(View.VISIBLE);
                if (courseType == CourseType.kOfficial || courseType == CourseType.kSingleClass) {
                    courseTypeLabel.setBackgroundResource(R.drawable.afterclass_label_official_background);
                    courseTypeLabel.setTextColor(context.getResources().getColor(R.color.afterclass_theme));
                    courseTypeLabel.setText(context.getString(R.string.afterclass_label_official));
                } else {
                    courseTypeLabel.setBackgroundResource(R.drawable.afterclass_label_other_background);
                    courseTypeLabel.setTextColor(context.getResources().getColor(R.color.afterclass_label_other_text));
                    courseTypeLabel.setText(context.getString(R.string.afterclass_label_other));
                }
            }
        }
        // Stars are shown only outside the teacher app and only for a positive star count.
        if (BaseApp.isTeacherApp()) {
            starsLayout.setVisibility(View.GONE);
        } else if (order.getStartCount() > 0) {
            starsLayout.setVisibility(View.VISIBLE);
            starView.setStars(order.getStartCount());
        } else {
            starsLayout.setVisibility(View.GONE);
        }

        // Assessment and free-trial orders show the report section instead of the remark; all
        // other orders show the remark and translation controls.
        if (this.order.getOrderType() == OrderType.kAssessment
                || this.order.getOrderType() == OrderType.kFreeTrial) {
            remarkLayout.setVisibility(View.GONE);
            reportLayout.setVisibility(View.VISIBLE);

            if (BaseApp.isTeacherApp()
                    && !TextUtils.isEmpty(this.order.getFeedBackLink())) {
                feedbackLayout.setVisibility(View.VISIBLE);
                // The feedback listener is set or cleared on every bind because the holder is
                // reused across orders.
                feedbackButton.setOnClickListener(v -> {
                    onFeedbackClick(v);
                });
            } else {
                feedbackLayout.setVisibility(View.GONE);
                feedbackButton.setOnClickListener(null);
            }

            // The report appears only in the teacher app or once the report has been viewed, and
            // only when a link exists. The unviewed styling and countdown below can therefore be
            // reached only in the teacher app.
            if (BaseApp.isTeacherApp() || this.order.isReporterTreated()) {
                if (!TextUtils.isEmpty(this.order.getEvalReportLink())) {
                    reportLayout.setVisibility(View.VISIBLE);
                    if (this.order.getOrderType() == OrderType.kFreeTrial) {
                        evalReportLabel.setText(R.string.afterclass_eval_report_trial);
                    } else {
                        evalReportLabel.setText(R.string.afterclass_eval_report);
                    }
                    if (this.order.isReporterTreated()) {
                        // Clearing the text and stopping the timer keeps a reused row from
                        // continuing a previous order's countdown.
                        expireTimer.setText("");
                        expireTimer.stopTimer();
                        reportStatusText.setText(R.string.afterclass_report_viewed);
                        reportStatusText.setTextColor(ResourcesUtils.getColor(context, R.color.afterclass_theme));
                        reportStatusText.setCompoundDrawablesWithIntrinsicBounds(
                                context.getResources().getDrawable(R.drawable.afterclass_report_viewed_icon),
                                null, null, null);
                        reportButtonLayout.setBackgroundResource(R.drawable.afterclass_button_outline_background);
                    } else {
                        reportStatusText.setText(R.string.afterclass_report_unviewed);
                        reportStatusText.setTextColor(ResourcesUtils.getColor(context, R.color.afterclass_label_other_text));
                        reportStatusText.setCompoundDrawablesWithIntrinsicBounds(
                                Util.getDrawable(context, R.drawable.afterclass_report_unviewed_icon),
                                null, null, null);
                        reportButtonLayout.setBackgroundResource(R.drawable.afterclass_report_unviewed_background);


                        // The countdown runs only when the order asks for an expiry display;
                        // otherwise it is blanked and stopped.
                        if (this.order.showExpire()) {
                            // 显示过期倒计时
                            refreshTimer(expireTimer);
                        } else {
                            expireTimer.setText("");
                            expireTimer.stopTimer();
                        }

                    }

                    // Taps on the report button open the report link; the other report branches
                    // clear this listener.
                    reportButtonLayout.setOnClickListener(v -> onEvalReportClick(v));
                } else {
                    reportLayout.setVisibility(View.GONE);
                    expireTimer.stopTimer();
                    reportButtonLayout.setOnClickListener(null);
                }
            } else {
                reportLayout.setVisibility(View.GONE);
                expireTimer.stopTimer();
                reportButtonLayout.setOnClickListener(null);
            }
        } else {
            // Non-report orders always show the translate buttons; the remark block appears only
            // for a non-empty remark, and both translation blocks are refreshed from the order's
            // stored translations.
            reportLayout.setVisibility(View.GONE);
            feedbackLayout.setVisibility(View.GONE);
            remarkTranslateButton.setVisibility(View.VISIBLE);
            replyTranslateButton.setVisibility(View.VISIBLE);
            ratingHintText.setText(context.getString(R.string.afterclass_rating_hint));
            if (TextUtils.isEmpty(order.getRemark())) {
                remarkLayout.setVisibility(View.GONE);
            } else {
                remarkLayout.setVisibility(View.VISIBLE);
                remarkContentLayout.setVisibility(View.VISIBLE);
                remarkTextLayout.setVisibility(View.GONE);
                showRemarkText(order.getRemark());
            }
            refreshRemarkTranslation();
            refreshCommentReplyTranslation();
        }

        // The homework section appears when there is a picture-book id, a task route or a homework
        // route.
        if (order.getPictureBookId() > 0
                || !TextUtils.isEmpty(this.order.getTaskRoute())
                || !TextUtils.isEmpty(this.order.getHomeWorkRoute())) {
            homeworkLayout.setVisibility(View.VISIBLE);

            // With a homework route, a finished homework shows the completed picture-book block
            // without the record button or scores; an unfinished one shows only the record button.
            if (!TextUtils.isEmpty(this.order.getHomeWorkRoute())) {
                if (order.homeworkFinished()) {
                    pictureBookLayout.setVisibility(View.VISIBLE);
                    homeworkStatusText.setText(R.string.afterclass_homework_finished);
                    recordButton.setVisibility(View.GONE);
                    secondStarView.setVisibility(View.GONE);
                    productScoreText.setVisibility(View.GONE);
                } else {
                    pictureBookLayout.setVisibility(View.GONE);
                    recordButton.setVisibility(View.VISIBLE);
                }
            } else if (order.getPictureBookProductId() > 0) {
                pictureBookLayout.setVisibility(View.VISIBLE);
                homeworkStatusText.setText(R.string.afterclass_homework_finished);
                recordButton.setVisibility(View.GONE);

                if (order.getProduct() != null) {
                    secondStarView.setVisibility(View.GONE);

                    productScoreText.setVisibility(View.VISIBLE);
                    String scoreValue = Integer.toString(order.getProduct().getScore());
                    String fullText = context.getString(R.string.afterclass_score, scoreValue);
                    // Colours the first scoreValue.length() characters, e.g. 2 for a score of 95,
                    // so the score must lead the formatted string for it to be the part coloured.
                    productScoreText.setText(SpanUtils.colorSpan(0,
                            scoreValue.length(), fullText, context.getResources().getColor(R.color.afterclass_theme)));
                } else {
                    secondStarView.setVisibility(View.VISIBLE);
                    productScoreText.setVisibility(View.GONE);
                }
            } else {
                // Only a task route or a picture-book id without a product remains here, and these
                // show the record button.
                pictureBookLayout.setVisibility(View.GONE);

                recordButton.setVisibility(View.VISIBLE);
            }
        } else {
            homeworkLayout.setVisibility(View.GONE);
        }

        // Defaults for the action row, reset on every bind before the rating and comment branches
        // adjust them.
        actionLayout.setVisibility(View.VISIBLE);
        commentTranslateButton.setVisibility(View.GONE);
        replyButton.setVisibility(View.GONE);
        remarkLabel.setText(context.getString(R.string.afterclass_remark_label));
        // Rating mode: the label is vertically centred and the rating button shown. An absent
        // student gets a greyed button with a tinted icon, where mutate keeps the tint off other
        // users of the drawable and OR-ing 0xFF << 24 forces full alpha. Comment and reply blocks
        // are hidden.
        if (canRate()) {
            remarkLabel.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            remarkLabel.setGravity(Gravity.CENTER_VERTICAL);
            ratingButton.setVisibility(View.VISIBLE);
            if (order.isStudentAbsent()) {
                ratingButton.setBackgroundResource(R.drawable.afterclass_button_disabled_background);
                ratingButton.setTextColor(ResourcesUtils.getColor(context, R.color.afterclass_text_hint));
                Drawable drawable = ResourcesUtils.getDrawable(context, R.drawable.afterclass_rate_icon);
                int color = ResourcesUtils.getColor(context, R.color.afterclass_text_hint);
                ratingButton.setCompoundDrawablesWithIntrinsicBounds(
                        Util.tintDrawable(drawable.mutate(), color | 0xFF << 24),
                        null,
                        null,
                        null);
            } else {
                ratingButton.setBackgroundResource(R.drawable.afterclass_button_outline_background);
                ratingButton.setTextColor(ResourcesUtils.getColor(context, R.color.afterclass_theme));
                ratingButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.afterclass_rate_icon, 0, 0, 0);
            }
            commentLayout.setVisibility(View.GONE);
            replyLayout.setVisibility(View.GONE);
        } else if (this.order.durationSecs() < 60) {
            actionLayout.setVisibility(View.GONE);
        } else {

            LinearLayout.LayoutParams ratingLabelLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Pushes the label down by 7 dp so it lines up with the comment text.
            ratingLabelLayoutParams.setMargins(0,
                    AndroidPlatformUtil.dpToPx(7, context), 0, 0);
            remarkLabel.setLayoutParams(ratingLabelLayoutParams);
            ratingButton.setVisibility(View.GONE);
            commentLayout.setVisibility(View.VISIBLE);
            showCommentText(order.comment());

            if (TextUtils.isEmpty(order.comment())) {
                commentButton.setVisibility(View.VISIBLE);
                replyLayout.setVisibility(View.GONE);
            } else {
                commentButton.setVisibility(View.GONE);

                if (TextUtils.isEmpty(order.commentReply())) {
                    replyLayout.setVisibility(View.GONE);
                } else {
                    replyLayout.setVisibility(View.VISIBLE);
                    replyTextLayout.setVisibility(View.VISIBLE);
                    replyTextContainer.setVisibility(View.VISIBLE);
                    String reply = context.getString(R.string.afterclass_reply_format,
                            order.commentReply());
                    showCommentReplyText(reply);
                }
            }
        }
    }

    /**
     * True only in the student app for a lesson of at least 60 seconds that has no comment yet;
     * for example, 59 seconds gives false.
     */
    private boolean canRate() {
        return !BaseApp.isTeacherApp()
                && order.durationSecs() >= 60
                && TextUtils.isEmpty(order.comment());
    }

    /**
     * Dialog callback: only a confirmed choice triggers the delete request.
     */
    private void onDeleteConfirm(boolean confirm) {
        if (confirm) {
            deleteAudioOrder();
        }
    }

    /**
     * The inflated row view; its tag points back to this holder.
     */
    public View getRootView() {
        return rootView;
    }

    /**
     * May be set to null, in which case playback start is not forwarded.
     */
    public void setRecordStartListener(CustomerAllOrderAdapter.OrderRecordStartListener recordStartListener) {
        this.recordStartListener = recordStartListener;
    }

    /**
     * Looked up in findViews and given a listener only by bindOrder, for assessment or trial
     * orders in the teacher app that have a feedback link.
     */
    private TextView feedbackButton;
    private View homeworkLayout;
    /**
     * True while a remark measurement is pending: set by showRemarkText and cleared by the
     * collapse and short-view taps.
     */
    private boolean remarkExpanded;
    /**
     * Result of the last remark measurement; the short-view tap does nothing unless it is true.
     */
    private boolean remarkCanExpand;
    /**
     * Pending-measurement and overflow-result flags for the student comment, following the same
     * rules as the remark flags.
     */
    private boolean commentExpanded;
    private boolean commentCanExpand;
    /**
     * Pending-measurement and overflow-result flags for the teacher's reply, set by
     * showCommentReplyText and checkCommentReplyOverflow and cleared by reply taps.
     */
    private boolean commentReplyExpanded;
    private boolean commentReplyCanExpand;

    @SensorsDataInstrumented
    private void onFeedbackClick(View v) {
        // Navigates with the feedback link as a router path and no extra parameters.
        RouterConstants.INSTANCE.navigate((Activity)context, order.getFeedBackLink(), new Param());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Timer trigger for the report countdown; refreshTimer stops it at zero.
     */
    private void onExpireTimerTrigger() {
        refreshTimer(expireTimer);
    }

    /**
     * Timer trigger for the lesson timer, refreshed the same way as the report countdown.
     */
    private void onLessonTimerTrigger() {
        refreshTimer(lessonTimer);
    }


}
