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

public class CustomerAllOrderItemHolder implements View.OnClickListener {
    private View rootView;
    protected String eventPage;
    protected String eventName;
    private Context context;
    private ImageView avatarImage;
    private TextView courseTypeLabel;
    private TextView courseNameText;
    private TextView startTimeText;
    private TextView teacherNameText;
    private TextView lessonTitleText;
    private ImageView moreButton;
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
    private TimerTextView lessonTimer;
    private TextView homeworkStatusText;
    private TextView durationText;
    private ClassroomStarView secondStarView;
    private VoiceOrderView voiceView;
    private TextView remarkLabel;
    private View pictureBookLayout;
    private CustomerAllOrderAdapter.OrderRecordStartListener recordStartListener;
    private ViewModuleShare shareModule;

    private Order order;

    CustomerAllOrderItemHolder(Context context, String eventPage, String eventName) {
        this.context = context;
        // Inflated without a parent, so the layout's root layout params are not applied at
        // inflation. The tag lets code holding the view get this holder back.
        rootView = LayoutInflater.from(this.context).inflate(R.layout.P, null);
        rootView.setTag(this);
        this.eventPage = eventPage;
        this.eventName = eventName;

        // Sharing needs an Activity. With any other context shareModule stays null and the share
        // item does nothing.
        if (this.context instanceof Activity) {
            this.shareModule = new ViewModuleShare((Activity) this.context,
                    ViewModuleShare.WXMediaType.kMusic);
        }

        findViews();
        bindListeners();
    }

    /**
     * Both views get the same text and are made visible so the next layout measures each. Setting
     * remarkExpanded arms the pre-draw check in checkRemarkOverflow, which then decides which view
     * stays visible.
     */
    private void showRemarkText(String text) {
        remarkExpanded = true;
        remarkShortText.setVisibility(View.VISIBLE);
        remarkFullText.setVisibility(View.VISIBLE);
        remarkFullText.setText(text);
        remarkShortText.setText(text);
    }

    /**
     * Shared by the expire and lesson timers. Each call re-reads order.leftSeconds() instead of
     * counting down locally. At zero or below, a fixed string is shown and the timer is stopped. A
     * null timer is ignored.
     */
    private void refreshTimer(TimerTextView timerTextView) {
        if (timerTextView == null) {
            return;
        }
        if (order.leftSeconds() <= 0) {
            timerTextView.setText(R.string.l0);
            timerTextView.stopTimer();
        } else {
            showLeftTime(timerTextView, order.leftSeconds());
            timerTextView.startTimer();
        }
    }

    /**
     * Sends the order id to the delete endpoint. A JSONException while building the body is only
     * logged, and the request is still sent.
     */
    private void deleteAudioOrder() {
        JSONObject request = new JSONObject();
        try {
            request.put("order_id", order.id());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new HttpTaskBuilder("/order/audio/del")
                .setOwner(HttpTaskBuilder.ownerOf(context))
                .setParams(request)
                .setListener(httpTask -> {
                    onDeleteResult(httpTask);
                }).execute();
    }

    /**
     * Formats leftSeconds as zero-padded hours and minutes, passed as the two format arguments.
     * E.g. 7384 s gives hour 2 → "02" and minute 123 % 60 = 3 → "03". Hours above 9 are neither
     * padded nor capped, so 36000 s gives "10".
     */
    private void showLeftTime(TextView textView, long leftSeconds) {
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
            leftMinutes = String.format(Locale.getDefault(), "0%d", minute);
        } else {
            leftMinutes = "01";
        }

        textView.setText(context.getString(R.string.m0, leftHour, leftMinutes));
    }

    private void findViews() {
        avatarImage = (ImageView) rootView.findViewById(R.id.i1);
        courseTypeLabel = (TextView) rootView.findViewById(R.id.J2);
        courseNameText = (TextView) rootView.findViewById(R.id.s2);
        teacherNameText = (TextView) rootView.findViewById(R.id.I2);
        lessonTitleText = (TextView) rootView.findViewById(R.id.D2);
        startTimeText = (TextView) rootView.findViewById(R.id.u2);
        evalReportLabel = (TextView) rootView.findViewById(R.id.P2);
        reportStatusText = (TextView) rootView.findViewById(R.id.m3);
        expireTimer = (TimerTextView) rootView.findViewById(R.id.l3);
        ratingHintText = (TextView) rootView.findViewById(R.id.f3);
        remarkTranslateText = (TextView) rootView.findViewById(R.id.Y1);
        officialRatingButton = (Button) rootView.findViewById(R.id.l);
        lessonTimer = (TimerTextView) rootView.findViewById(R.id.N2);

        remarkTextLayout = rootView.findViewById(R.id.v3);
        remarkContentLayout = rootView.findViewById(R.id.w3);
        remarkTranslateLayout = rootView.findViewById(R.id.B3);

        recordButton = rootView.findViewById(R.id.j);
        homeworkButton = rootView.findViewById(R.id.g);
        pictureBookLayout = rootView.findViewById(R.id.s3);
        reportLayout = rootView.findViewById(R.id.x3);
        reportButtonLayout = rootView.findViewById(R.id.C3);
        feedbackLayout = rootView.findViewById(R.id.A3);
        homeworkLayout = rootView.findViewById(R.id.t3);
        starsLayout = rootView.findViewById(R.id.z3);
        remarkLayout = rootView.findViewById(R.id.u3);
        starView = (ClassroomStarView) rootView.findViewById(R.id.y3);
        secondStarView = (ClassroomStarView) rootView.findViewById(R.id.f);
        productScoreText = (TextView) rootView.findViewById(R.id.B2);
        feedbackButton = (TextView) rootView.findViewById(R.id.y2);
        homeworkStatusText = (TextView) rootView.findViewById(R.id.l2);
        durationText = (TextView) rootView.findViewById(R.id.v2);
        voiceView = (VoiceOrderView) rootView.findViewById(R.id.P3);

        previewButton = (OrderButtonView) rootView.findViewById(R.id.i);
        replayButton = (OrderButtonView) rootView.findViewById(R.id.k);
        moreButton = (ImageView) rootView.findViewById(R.id.c0);
        actionLayout = (LinearLayout) rootView.findViewById(R.id.Z0);
        commentLayout = (RelativeLayout) rootView.findViewById(R.id.m1);
        commentTextContainer = (FrameLayout) rootView.findViewById(R.id.E);

        remarkLabel = (TextView) rootView.findViewById(R.id.R1);
        ratingButton = (Button) rootView.findViewById(R.id.p);
        commentFullText = (CopyableTextView) rootView.findViewById(R.id.J1);
        commentShortText = (CopyableTextView) rootView.findViewById(R.id.O1);
        commentButton = (Button) rootView.findViewById(R.id.m);
        commentTranslateLayout = (RelativeLayout) rootView.findViewById(R.id.q1);
        commentTranslateText = (TextView) rootView.findViewById(R.id.Q1);
        commentTranslateButton = (TextView) rootView.findViewById(R.id.c2);
        commentExpandButton = (TextView) rootView.findViewById(R.id.I1);
        replyLayout = (RelativeLayout) rootView.findViewById(R.id.n1);
        replyTextLayout = (RelativeLayout) rootView.findViewById(R.id.o1);
        replyTextContainer = (FrameLayout) rootView.findViewById(R.id.F);

        commentReplyShortText = (TextView) rootView.findViewById(R.id.L1);
        commentReplyFullText = (TextView) rootView.findViewById(R.id.M1);
        replyToggleText = (TextView) rootView.findViewById(R.id.K1);
        replyTranslateButton = (TextView) rootView.findViewById(R.id.d2);
        commentReplyTranslateText = (TextView) rootView.findViewById(R.id.N1);
        commentReplyTranslateLayout = (RelativeLayout) rootView.findViewById(R.id.p1);
        replyButton = (Button) rootView.findViewById(R.id.q);
        remarkTranslateButton = (TextView) rootView.findViewById(R.id.e2);
        remarkShortText = (TextView) rootView.findViewById(R.id.X1);
        remarkFullText = (CopyableTextView) rootView.findViewById(R.id.W1);
        remarkTextContainer = (FrameLayout) rootView.findViewById(R.id.H);
        remarkExpandButton = (TextView) rootView.findViewById(R.id.V1);

        // Both star views are display only; the second one always shows five stars.
        starView.setRatingEnabled(false);
        secondStarView.setRatingEnabled(false);
        secondStarView.setStars(5);

        singleClassLayout = rootView.findViewById(R.id.Y0);
        studentReportLayout = rootView.findViewById(R.id.G);
    }

    /**
     * On success this holder changes none of its views. It posts a kDelete event carrying the
     * order on the event bus. On failure, the server's error message is shown.
     */
    private void onDeleteResult(HttpTask task) {
        HttpEngine.Result result = task.result;

        if (result.success) {
            UMAnalyticsHelper.reportEvent(context,"order_list","删除录音成功");
            Event event = new Event(OrderEventType.kDelete);
            event.setData(order);
            EventBus.getDefault().post(event);
        } else {
            ToastUtil.show(result.errorMessage());
        }
    }

    /**
     * Reached only after the avatar load; a failed load shows no share dialog. Whole minutes come
     * from integer division, e.g. 1790 s gives 29. The share URL format is filled with the current
     * user id, then the order id.
     */
    private void shareRecord(boolean success, Bitmap bitmap, String shareUri) {
        if (!success) {
            return;
        }

        shareModule.setMusicContent(context.getString(R.string.P, order.userInfo().name()) + context.getString(R.string.Q, order.durationSecs() / 60),
                context.getString(R.string.O),
                order.audioUrl(), String.format(RendaVelShareUrlSuffix.kShareOrderRecordUrl.getUrl(),
                        AccountImpl.getCurrentAccount().getUserId(), order.id()), bitmap, order.userInfo().avatarUrl());
        shareModule.showShareDialog(
                context.getString(R.string.f0), false);
    }

    /**
     * Tags match the items built in onClick: 1 starts sharing, 2 toggles the record status, 3 asks
     * to delete. Servicers only ever get tag 3. The delete dialog casts the context to Activity.
     */
    private void onMoreMenuItem(int tag) {
        if (1 == tag) {
            if (null != shareModule && null != order) {
                UMAnalyticsHelper.reportEvent(context,"order_list","点击分享");
                // The avatar is loaded at 200×200 to serve as the share bitmap.
                ImageLoaderImpl.getInstance().loadImage(order.userInfo().avatarUrl(), 200, 200, (success, bitmap, url) -> {
                    shareRecord(success, bitmap, url);
                });
            }
        } else if (2 == tag) {
            // Requests the opposite of the current flag. The local flag changes only after the
            // server confirms, in onSetRecordStatusResult.
            setRecordStatus(!order.isOpened());
        } else if (3 == tag) {
            SDAlertDlg.showDlg(context.getString(R.string.E), (Activity) context,
                    this::onDeleteConfirm);
        }
    }

    /**
     * Does nothing when permission is denied. When granted, the homework route wins if it is set
     * and the context is an Activity. Otherwise a picture book opens only if its book id is
     * positive, using the picture book id; the homework button uses the product id instead.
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
     * setOpened runs only on success, so a failed request leaves the menu label unchanged.
     */
    private void onSetRecordStatusResult(boolean open, HttpTask task) {
        HttpEngine.Result result = task.result;
        if (result.success) {
            if (open) {
                ToastUtil.show(context.getString(R.string.X));
            } else {
                ToastUtil.show(context.getString(R.string.Z));
            }
            order.setOpened(open);
        } else {
            ToastUtil.show(result.errorMessage());
        }
    }

    /**
     * kStart passes the uri tag to the record start listener, shows the playback notification,
     * posts a kStartPlay event and reports the play. Pause and continue only refresh the
     * notification; stop hides it.
     */
    private void onVoiceAction(VoicePlayerTagInterface tag, VoicePlayerAction action) {
        switch (action) {
            case kStart: {
                if (recordStartListener != null) {
                    recordStartListener.onRecordStart(tag.getUriTag());
                }

                String content = context.getString(R.string.p0,
                        order.userInfo().name());
                VoiceNotifyViewController.getInstance().show(content,
                        GeneralTimeUtil.formatTime(order.startTime()), voiceView.getUriTag());

                Event event = new Event(VoicePlayer.EventType.kStartPlay);
                event.setData(new VoicePlayer.VoiceMessage(order.userInfo().avatarUrl(),
                        context.getString(R.string.o0), voiceView.getUriTag(), 0));
                EventBus.getDefault().post(event);

                reportAudioPlay(order.getRoomId());

                break;
            }
            case kPause:
            case kContinue: {
                String content = context.getString(R.string.p0,
                        order.userInfo().name());
                VoiceNotifyViewController.getInstance().show(content,
                        GeneralTimeUtil.formatTime(order.startTime()), voiceView.getUriTag());
                break;
            }
            case kStop: {
                VoiceNotifyViewController.getInstance().hide();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Bound only when the eval report link is non-empty.
     */
    @SensorsDataInstrumented
    private void onEvalReportClick(View v) {
        RouterConstants.INSTANCE.openHttpUrl(
                (Activity) context,
                order.getEvalReportLink(),
                new Param());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onRemarkTranslated(Order order, HttpTask task) {
        HttpEngine.Result result = task.result;
        if (result.success) {
            order.setRemarkTranslate(result.data.optString("rs"));
            refreshRemarkTranslation();
        } else {
            ToastUtil.showMessage(result.errorMessage());
        }
    }

    /**
     * Acts as a toggle. An empty stored translation means none is shown, so a click requests one;
     * otherwise the click clears it and hides the translation. The translation is kept on the
     * order, so it survives rebinding. When no language is chosen and the context is an Activity,
     * the language settings open instead. That path tracks the click before returning, so each
     * click is tracked once.
     */
    @SensorsDataInstrumented
    private void onRemarkTranslateClick(View v) {
        if (TextUtils.isEmpty(order.getRemarkTranslate())) {
            UMAnalyticsHelper.reportEvent(context,"order_list","翻译按钮点击");
            // The bound order is captured before the request, so the result is stored on the order
            // that was shown when the button was pressed, even if this holder has been rebound to
            // another order by the time the response arrives.
            Order reqOrder = order;
            // Translates the text currently in the full remark view.
            String content = remarkFullText.getText().toString();
            if (Language.getCurrent() == null
                    && context instanceof Activity) {
                ARouter.getInstance().build("/rendavel_settings/trans/language").navigation();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            LanguageOperation.translate(context, Language.getCurrent(),
                    content, httpTask -> {
                        onRemarkTranslated(reqOrder, httpTask);
                    });
        } else {
            UMAnalyticsHelper.reportEvent(context,"order_list","隐藏翻译按钮点击");
            order.setRemarkTranslate("");
            refreshRemarkTranslation();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Tapping the short comment opens the full text only when checkCommentOverflow set
     * commentCanExpand.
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
     * Tapping the full comment returns to the short view and shows the button again.
     */
    @SensorsDataInstrumented
    private void onCommentExpandClick(View v) {
        commentShortText.setVisibility(View.VISIBLE);
        commentFullText.setVisibility(View.GONE);

        commentExpandButton.setVisibility(View.VISIBLE);
        commentExpandButton.setText(context.getString(R.string.n0));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    private void onCommentReplyTranslated(Order order, HttpTask task) {
        HttpEngine.Result result = task.result;
        if (result.success) {
            UMAnalyticsHelper.reportEvent(context, "order_list", "学生评价翻译");
            order.setCommentReplyTranslation(task.result.data.optString("rs"));
            refreshCommentReplyTranslation();
        } else {
            ToastUtil.showMessage(result.errorMessage());
        }
    }

    @SensorsDataInstrumented
    private void onCommentReplyTranslateClick(View v) {
        if (TextUtils.isEmpty(order.getCommentReplyTranslation())) {
            // Captured for the same reason as in onRemarkTranslateClick: the response may arrive
            // after the holder is rebound.
            Order reqOrder = order;
            // Translates the displayed reply. bindOrder built that text by formatting
            // order.commentReply() into a string resource, so any surrounding text is translated
            // too.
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
            UMAnalyticsHelper.reportEvent(context, "order_list", "隐藏学生评价翻译");
            order.setCommentReplyTranslation("");
            refreshCommentReplyTranslation();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private boolean checkCommentReplyOverflow() {
        if (commentReplyExpanded) {
            int fullHeight = commentReplyShortText.getMeasuredHeight();
            int shortHeight = commentReplyFullText.getMeasuredHeight();

            commentReplyShortText.setVisibility(View.GONE);
            commentReplyFullText.setVisibility(View.VISIBLE);

            if (fullHeight - shortHeight >= commentReplyFullText.getTextSize()) {
                replyToggleText.setVisibility(View.VISIBLE);
                replyToggleText.setText(context.getString(R.string.n0));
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
        replyToggleText.setText(context.getString(R.string.n0));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * AI classes open no profile. A null service from the router is skipped.
     */
    @SensorsDataInstrumented
    private void onAvatarClick(View v) {
        if (!order.isAiClass()) {
            ProfileService service = (ProfileService)
                    ARouter.getInstance().build("/app_common/service/profile").navigation();
            if (service != null) {
                service.openProfile(context, order.userInfo());
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Runs before every draw of the remark container, but does nothing unless remarkExpanded is
     * set. If the full view is at least one text size (about one line) taller than the short view,
     * the short view stays visible with the expand button. Otherwise only the full view is shown.
     * It always returns true so the current frame is still drawn.
     */
    private boolean checkRemarkOverflow() {
        if (remarkExpanded) {
            int fullHeight = remarkFullText.getMeasuredHeight();
            int shortHeight = remarkShortText.getMeasuredHeight();

            remarkFullText.setVisibility(View.GONE);
            remarkShortText.setVisibility(View.VISIBLE);

            if (fullHeight - shortHeight >= remarkShortText.getTextSize()) {
                remarkExpandButton.setVisibility(View.VISIBLE);
                remarkExpandButton.setText(context.getString(R.string.n0));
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

    /**
     * Tapping the short remark opens the full text only when the overflow check found a difference
     * (remarkCanExpand).
     */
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

    /**
     * Tapping the full remark returns to the short view and shows the button again without
     * re-running the overflow check.
     */
    @SensorsDataInstrumented
    private void onRemarkExpandClick(View v) {
        remarkShortText.setVisibility(View.VISIBLE);
        remarkFullText.setVisibility(View.GONE);
        remarkExpandButton.setVisibility(View.VISIBLE);
        remarkExpandButton.setText(context.getString(R.string.n0));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onCommentTranslated(Order order, HttpTask task) {
        HttpEngine.Result result = task.result;
        if (result.success) {
            UMAnalyticsHelper.reportEvent(context, "order_list", "学生评价翻译");
            order.setCommentTranslation(task.result.data.optString("rs"));
            refreshCommentTranslation();
        } else {
            ToastUtil.showMessage(result.errorMessage());
        }
    }

    @SensorsDataInstrumented
    private void onCommentTranslateClick(View v) {
        if (TextUtils.isEmpty(order.getCommentTranslation())) {
            Order reqOrder = order;
            // Translates the raw order comment, not the view text.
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
            UMAnalyticsHelper.reportEvent(context, "order_list", "隐藏学生评价翻译");
            order.setCommentTranslation("");
            refreshCommentTranslation();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Same pre-draw rule as checkRemarkOverflow, applied to the comment views and commentExpanded.
     */
    private boolean checkCommentOverflow() {
        if (commentExpanded) {
            int fullHeight = commentFullText.getMeasuredHeight();
            int shortHeight = commentShortText.getMeasuredHeight();

            commentFullText.setVisibility(View.GONE);
            commentShortText.setVisibility(View.VISIBLE);

            if (fullHeight - shortHeight >= commentShortText.getTextSize()) {
                commentExpandButton.setVisibility(View.VISIBLE);
                commentExpandButton.setText(context.getString(R.string.n0));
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

    /**
     * Bound to commentExpandButton. Shows the full comment and clears commentExpanded so
     * checkCommentOverflow stops acting.
     */
    @SensorsDataInstrumented
    private void onCommentCollapseClick(View v) {
        commentExpanded = false;
        commentFullText.setVisibility(View.VISIBLE);
        commentShortText.setVisibility(View.GONE);
        commentExpandButton.setVisibility(View.GONE);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void setRecordStatus(boolean open) {
        if (open) {
            UMAnalyticsHelper.reportEvent(context,"order_list","点击\"在老师详情展示\"");
        } else {
            UMAnalyticsHelper.reportEvent(context, "order_list",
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
                .setOwner(HttpTaskBuilder.ownerOf(context))
                .setParams(request)
                .setListener(httpTask -> {
                    onSetRecordStatusResult(open, httpTask);
                }).execute();
    }

    /**
     * Fire-and-forget: the listener is null, so the result is ignored. JSON errors are only
     * logged.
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
                .setOwner(HttpTaskBuilder.ownerOf(context))
                .setListener(null)
                .execute();
    }

    /**
     * Makes both comment views visible with the same text and arms checkCommentOverflow, which
     * picks the visible one on the next draw.
     */
    private void showCommentText(final String comment2) {
        commentExpanded = true;
        commentShortText.setVisibility(View.VISIBLE);
        commentFullText.setVisibility(View.VISIBLE);
        commentShortText.setText(comment2);
        commentFullText.setText(comment2);
    }

    private void showCommentReplyText(String reply) {
        commentReplyExpanded = true;
        commentReplyFullText.setVisibility(View.VISIBLE);
        commentReplyShortText.setVisibility(View.VISIBLE);
        commentReplyFullText.setText(reply);
        commentReplyShortText.setText(reply);
    }

    /**
     * The button label and the layout visibility follow whether the stored translation is empty.
     */
    private void refreshCommentReplyTranslation() {
        if (TextUtils.isEmpty(order.getCommentReplyTranslation())) {
            commentReplyTranslateLayout.setVisibility(View.GONE);
            replyTranslateButton.setText(R.string.I);
        } else {
            commentReplyTranslateLayout.setVisibility(View.VISIBLE);
            replyTranslateButton.setText(R.string.J);
            commentReplyTranslateText.setText(order.getCommentReplyTranslation());
        }
    }

    private void refreshCommentTranslation() {
        if (TextUtils.isEmpty(order.getCommentTranslation())) {
            commentTranslateLayout.setVisibility(View.GONE);
            commentTranslateButton.setText(R.string.I);
        } else {
            commentTranslateLayout.setVisibility(View.VISIBLE);
            commentTranslateButton.setText(R.string.J);
            commentTranslateText.setText(order.getCommentTranslation());
        }
    }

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

        // Both timers use an interval of 60, and each tick re-runs refreshTimer, which only
        // displays hours and minutes.
        expireTimer.setTimerInterval(60);
        expireTimer.setOnTimerTrigger(() -> {
            onExpireTimerTrigger();
        });

        lessonTimer.setTimerInterval(60);
        lessonTimer.setOnTimerTrigger(()->{
            onLessonTimerTrigger();
        });
    }

    private void refreshRemarkTranslation() {
        if (TextUtils.isEmpty(order.getRemarkTranslate())) {
            remarkTranslateLayout.setVisibility(View.GONE);
            remarkTranslateButton.setText(R.string.I);
        } else {
            remarkTranslateButton.setText(R.string.J);
            remarkTranslateLayout.setVisibility(View.VISIBLE);
            remarkTranslateText.setText(order.getRemarkTranslate());
        }
    }

    /**
     * Dispatches on view id for every view bound with this in bindListeners. trackViewOnClick runs
     * once at the end, whichever branch ran.
     */
    @AutoClick
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        AutoClickHelper.trackClick(v);
        if (R.id.c0 == v.getId()) {
            UMAnalyticsHelper.reportEvent(context,"order_list","点击更多按钮");
            ArrayList<XCEditSheet.Item> items = new ArrayList<>();
            // Servicers see only the third item.
            if (!BaseApp.isServicer()) {
                items.add(new XCEditSheet.Item(1, context.getString(R.string.f0)));
                items.add(new XCEditSheet.Item(2, order.isOpened() ? context.getString(R.string.Y)
                        : context.getString(R.string.W)));
            }
            items.add(new XCEditSheet.Item(3, context.getString(R.string.d)));
            // Here and in the branches below, the context is cast to Activity, so the holder must
            // have been built with one.
            XCEditSheet.show((Activity) context, null, items, tag -> {
                onMoreMenuItem(tag);
            });
        } else if (R.id.l == v.getId()) {
            ARouter.getInstance()
                    .build("/rating/official/student")
                    .withSerializable("order", order)
                    .navigation();
        } else if (R.id.p == v.getId() || R.id.m == v.getId()) {
            // The rating button and the comment button share this branch. An absent student gets a
            // toast instead of the rating page.
            UMAnalyticsHelper.reportEvent(context, eventPage, eventName);
            if (order.isStudentAbsent()) {
                ToastUtil.showResource(R.string.H);
            } else if (order.getCourseType() == CourseType.kSingleClass) {
                RatingSingleClassActivity.RatingSingleClassOption.Builder option =
                        new RatingSingleClassActivity.RatingSingleClassOption.Builder();
                option.courseId(order.getCourseId())
                        .courseName(order.getName())
                        .lessonId(order.getLessonId())
                        .orderId(order.id())
                        .teacherId(order.userInfo().id())
                        .shareCheckIn(order.shareCheckIn())
                        .teacherAvatar(order.userInfo().avatarUrl())
                        .teacherNickname(order.userInfo().nickname())
                        .teacherName(order.userInfo().name());

                Param param = new Param();
                param.put("option", option.build());
                RouterConstants.INSTANCE.navigate(
                        (Activity) context,
                        "/rating/student/single_class",
                        param);
            } else {
                RatingActivity.open(context, order, "页面进入");
            }
        } else if (R.id.q == v.getId()) {
            UMAnalyticsHelper.reportEvent(context, "order_list", "点击回复学生评论");
            ReplyActivity.launch(context, order.id());
        } else if (R.id.k == v.getId()) {
            UMAnalyticsHelper.reportEvent(context, "order_list", "点击回放按钮");
            // Replay opens only when the video is ready. Transcoding shows a toast; any other
            // status does nothing.
            if (order.getVideoStatus() == VideoStatus.kSuccess) {
                Param param = new Param();
                param.put("lessonId", order.getLessonId());
                param.put("roomId", order.getRoomId());
                param.put("orderId", order.getRoomId());
                param.put("classroomVersion", order.getClassType());
                param.put("rtcVersion", order.getRtcVersion());
                param.put("playback", true);
                param.put("popupHighLight", false);
                param.put("courseName", order.getName());
                // userInfo may be null here, in which case an empty avatar is passed.
                param.put("peerAvatar", order.userInfo() == null ? "" : order.userInfo().avatarUrl());
                // A class type of 1 maps to 1; every other value maps to 0.
                param.put("classroomType", order.getClassType() == 1 ? 1 : 0);

                RouterConstants.INSTANCE.navigate(
                        (Activity) context,
                        "/classroom/service/open/classroom",
                        param);
            } else if (order.getVideoStatus() == VideoStatus.kTransCoding) {
                ToastUtil.showResource(R.string.c0);
            }
        } else if (R.id.i == v.getId()) {
            UMAnalyticsHelper.reportEvent(context, "Schedule_Kid_Page", "点击听讲解");
            UMAnalyticsHelper.reportEvent(context, "order_list","课件按钮点击");
            Param param = new Param();
            param.put("reviewid", order.previewId());
            param.put("coursewareid", order.getCourseWareId());
            param.put("kid", order.getCourseId());
            RouterConstants.INSTANCE.navigate(
                    (Activity) context,
                    "/courseware/view",
                    param);
        } else if (R.id.g == v.getId()) {
            // Homework is marked treated on the server only the first time, and the status text
            // updates on success. The route below opens regardless of that result.
            if (!order.isTaskTreated()) {
                OrderOperation.treatHomework(context, order.id(), new OrderOperation.OnTreatHomework() {
                    @Override
                    public void onSuccess() {
                        order.setTaskTreated();
                        homeworkStatusText.setText(R.string.G);
                    }

                    @Override
                    public void onFailure(String reason) {
                        ToastUtil.showMessage(reason);
                    }
                });
            }
            // Priority is the homework route, then the task route (both need an Activity context),
            // then the picture book product when the book id is positive.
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
        } else if (R.id.j == v.getId()) {
            // The record flow continues only after RECORD_AUDIO is granted.
            PermissionUtil.INSTANCE.requestPermission((Activity) context, Manifest.permission.RECORD_AUDIO,
                    isGrant -> {
                        return onRecordPermission(isGrant);
            }, null);
        } else if (R.id.G == v.getId()) {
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
     * Runs each time a holder, possibly reused, is shown for an order. Most sections set both the
     * shown and hidden state and clear listeners when hiding, so state from the previous order
     * does not carry over. userInfo() is called directly, so the order must have one.
     */
    public void bindOrder(final Order order) {
        this.order = order;
        lessonTitleText.setText(order.getLessonTitle());
        ImageLoaderImpl.getInstance().displayCircleImage(order.userInfo().avatarUrl(), avatarImage,
                R.drawable.z);

        teacherNameText.setText(order.userInfo().name());

        if (TextUtils.isEmpty(order.getCourseName())) {
            courseNameText.setText(context.getString(R.string.a));
        } else {
            courseNameText.setText(order.getCourseName());
        }

        startTimeText.setText(GeneralTimeUtil.formatDisplayTime(context, order.startTime()));


        // The single class section shows only for servicers on single class orders that are not
        // free trials.
        if (!BaseApp.isServicer() || order.getCourseType() != CourseType.kSingleClass
                || order.getOrderType() == OrderType.kFreeTrial) {
            singleClassLayout.setVisibility(View.GONE);
        } else {
            singleClassLayout.setVisibility(View.VISIBLE);
        }

        // Without audio, the plain duration is shown. With audio, the voice view replaces it and
        // hides its own duration for single class orders.
        if (TextUtils.isEmpty(order.audioUrl())) {
            durationText.setText(
                    FormatUtils.formatDuration(order.durationSecs()));
            durationText.setVisibility(View.VISIBLE);
            voiceView.setVisibility(View.GONE);
        } else {
            voiceView.setDurationVisible(order.getCourseType() != CourseType.kSingleClass);
            voiceView.setAudio(order.audioUrl(), order.durationSecs());
            durationText.setVisibility(View.GONE);

            voiceView.setOnVoicePlayerActionListener(
                    (tag, action) -> {
                        onVoiceAction(tag, action);
            });
        }

        // previewId takes priority over the courseware id; if both are zero the button is hidden.
        if (this.order.previewId() != 0) {
            previewButton.setVisibility(View.VISIBLE);
            previewButton.setTitle(context.getString(R.string.N));
            previewButton.setTextColor(context.getResources().getColor(R.color.j));
            previewButton.setIcon(Util.getDrawable(context, R.drawable.L));
        } else if (this.order.getCourseWareId() != 0) {
            previewButton.setVisibility(View.VISIBLE);
            previewButton.setTitle(context.getString(R.string.D));
            previewButton.setTextColor(context.getResources().getColor(R.color.m));
            previewButton.setIcon(Util.getDrawable(context, R.drawable.K));
        } else {
            previewButton.setVisibility(View.GONE);
        }

        // 所有一对一课都支持回放，除非videoStatus非法值
        if (this.order.getCourseType() == CourseType.kSingleClass
                && this.order.getVideoStatus() != VideoStatus.kNon) {
            replayButton.setVisibility(View.VISIBLE);
            replayButton.setTitle(context.getString(R.string.U));
            replayButton.setTextColor(context.getResources().getColor(R.color.l));
            replayButton.setIcon(Util.getDrawable(context, R.drawable.J));
        } else {
            replayButton.setVisibility(View.GONE);
        }

        CourseType courseType = order.getCourseType();
        // Official and ordinary classes always get a label. Other types are labelled only when
        // they have a non-zero course id.
        if (courseType == CourseType.kOfficialClass
                || courseType == CourseType.kOrdinaryClass) {
            courseTypeLabel.setVisibility(View.VISIBLE);
            courseTypeLabel.setBackgroundResource(R.drawable.u);
            courseTypeLabel.setTextColor(context.getResources().getColor(R.color.j));
            courseTypeLabel.setText(R.string.c);
        } else {
            if (order.getCourseId() == 0) {
                courseTypeLabel.setVisibility(View.GONE);
            } else {
                courseTypeLabel.setVisibility(View.VISIBLE);
                if (courseType == CourseType.kOfficial || courseType == CourseType.kSingleClass) {
                    courseTypeLabel.setBackgroundResource(R.drawable.x);
                    courseTypeLabel.setTextColor(context.getResources().getColor(R.color.l));
                    courseTypeLabel.setText(context.getString(R.string.y));
                } else {
                    courseTypeLabel.setBackgroundResource(R.drawable.w);
                    courseTypeLabel.setTextColor(context.getResources().getColor(R.color.k));
                    courseTypeLabel.setText(context.getString(R.string.z));
                }
            }
        }
        // Stars are never shown to servicers, and only with a positive count.
        if (BaseApp.isServicer()) {
            starsLayout.setVisibility(View.GONE);
        } else if (order.getStartCount() > 0) {
            starsLayout.setVisibility(View.VISIBLE);
            starView.setStars(order.getStartCount());
        } else {
            starsLayout.setVisibility(View.GONE);
        }

        // Assessment and free trial orders show the report section instead of the remark.
        if (this.order.getOrderType() == OrderType.kAssessment
                || this.order.getOrderType() == OrderType.kFreeTrial) {
            remarkLayout.setVisibility(View.GONE);
            reportLayout.setVisibility(View.VISIBLE);

            // The listener is cleared when the feedback layout is hidden, so the hidden button has
            // no action.
            if (BaseApp.isServicer()
                    && !TextUtils.isEmpty(this.order.getFeedBackLink())) {
                feedbackLayout.setVisibility(View.VISIBLE);
                feedbackButton.setOnClickListener(v -> {
                    onFeedbackClick(v);
                });
            } else {
                feedbackLayout.setVisibility(View.GONE);
                feedbackButton.setOnClickListener(null);
            }

            // The report shows when the link is non-empty and either the viewer is a servicer or
            // the report has been treated.
            if (BaseApp.isServicer() || this.order.isReporterTreated()) {
                if (!TextUtils.isEmpty(this.order.getEvalReportLink())) {
                    reportLayout.setVisibility(View.VISIBLE);
                    if (this.order.getOrderType() == OrderType.kFreeTrial) {
                        evalReportLabel.setText(R.string.T);
                    } else {
                        evalReportLabel.setText(R.string.B);
                    }
                    // A treated report clears and stops the expire countdown. An untreated one
                    // counts down only when showExpire() is set.
                    if (this.order.isReporterTreated()) {
                        expireTimer.setText("");
                        expireTimer.stopTimer();
                        reportStatusText.setText(R.string.C);
                        reportStatusText.setTextColor(ResourcesUtils.getColor(context, R.color.l));
                        reportStatusText.setCompoundDrawablesWithIntrinsicBounds(
                                context.getResources().getDrawable(R.drawable.B),
                                null, null, null);
                        reportButtonLayout.setBackgroundResource(R.drawable.s);
                    } else {
                        reportStatusText.setText(R.string.S);
                        reportStatusText.setTextColor(ResourcesUtils.getColor(context, R.color.k));
                        reportStatusText.setCompoundDrawablesWithIntrinsicBounds(
                                Util.getDrawable(context, R.drawable.E),
                                null, null, null);
                        reportButtonLayout.setBackgroundResource(R.drawable.v);


                        if (this.order.showExpire()) {
                            // 显示过期倒计时
                            refreshTimer(expireTimer);
                        } else {
                            expireTimer.setText("");
                            expireTimer.stopTimer();
                        }

                    }

                    reportButtonLayout.setOnClickListener(v -> onEvalReportClick(v));
                } else {
                    // The timer is stopped whenever the report is hidden, so it does not keep
                    // ticking on a row that has been reused.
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
            reportLayout.setVisibility(View.GONE);
            feedbackLayout.setVisibility(View.GONE);
            remarkTranslateButton.setVisibility(View.VISIBLE);
            replyTranslateButton.setVisibility(View.VISIBLE);
            ratingHintText.setText(context.getString(R.string.R));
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

        // The homework section shows when there is a positive picture book id, a task route or a
        // homework route.
        if (order.getPictureBookId() > 0
                || !TextUtils.isEmpty(this.order.getTaskRoute())
                || !TextUtils.isEmpty(this.order.getHomeWorkRoute())) {
            homeworkLayout.setVisibility(View.VISIBLE);

            // A homework route takes priority over the picture book product when choosing the
            // status shown.
            if (!TextUtils.isEmpty(this.order.getHomeWorkRoute())) {
                if (order.homeworkFinished()) {
                    pictureBookLayout.setVisibility(View.VISIBLE);
                    homeworkStatusText.setText(R.string.F);
                    recordButton.setVisibility(View.GONE);
                    secondStarView.setVisibility(View.GONE);
                    productScoreText.setVisibility(View.GONE);
                } else {
                    pictureBookLayout.setVisibility(View.GONE);
                    recordButton.setVisibility(View.VISIBLE);
                }
            } else if (order.getPictureBookProductId() > 0) {
                pictureBookLayout.setVisibility(View.VISIBLE);
                homeworkStatusText.setText(R.string.F);
                recordButton.setVisibility(View.GONE);

                // With a product, its score is shown; without one, the five-star view is shown
                // instead.
                if (order.getProduct() != null) {
                    secondStarView.setVisibility(View.GONE);

                    productScoreText.setVisibility(View.VISIBLE);
                    String scoreValue = Integer.toString(order.getProduct().getScore());
                    String fullText = context.getString(R.string.d0, scoreValue);
                    // Only the first scoreValue.length() characters are coloured, so the formatted
                    // text must begin with the score; e.g. score 85 colours characters 0 and 1.
                    productScoreText.setText(SpanUtils.colorText(0,
                            scoreValue.length(), fullText, context.getResources().getColor(R.color.l)));
                } else {
                    secondStarView.setVisibility(View.VISIBLE);
                    productScoreText.setVisibility(View.GONE);
                }
            } else {
                pictureBookLayout.setVisibility(View.GONE);

                recordButton.setVisibility(View.VISIBLE);
            }
        } else {
            homeworkLayout.setVisibility(View.GONE);
        }

        // Reset before branching; the duration case below may hide actionLayout again.
        actionLayout.setVisibility(View.VISIBLE);
        commentTranslateButton.setVisibility(View.GONE);
        replyButton.setVisibility(View.GONE);
        remarkLabel.setText(context.getString(R.string.M));
        // There are three cases. A rateable order shows the rate button. A session under 60
        // seconds hides the whole action row. Anything else shows the comment and any reply.
        if (canRate()) {
            remarkLabel.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            remarkLabel.setGravity(Gravity.CENTER_VERTICAL);
            ratingButton.setVisibility(View.VISIBLE);
            if (order.isStudentAbsent()) {
                ratingButton.setBackgroundResource(R.drawable.t);
                ratingButton.setTextColor(ResourcesUtils.getColor(context, R.color.n));
                Drawable drawable = ResourcesUtils.getDrawable(context, R.drawable.C);
                int color = ResourcesUtils.getColor(context, R.color.n);
                // Util.tintDrawable is applied to drawable.mutate(), so the tint stays on this
                // copy and does not change other views that load the same drawable resource. The
                // shift binds tighter than the OR, so the colour is ORed with 0xFF000000 and
                // always gets full alpha; e.g. 0x00336699 becomes 0xFF336699.
                ratingButton.setCompoundDrawablesWithIntrinsicBounds(
                        Util.tintDrawable(drawable.mutate(), color | 0xFF << 24),
                        null,
                        null,
                        null);
            } else {
                ratingButton.setBackgroundResource(R.drawable.s);
                ratingButton.setTextColor(ResourcesUtils.getColor(context, R.color.l));
                ratingButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.C, 0, 0, 0);
            }
            commentLayout.setVisibility(View.GONE);
            replyLayout.setVisibility(View.GONE);
        } else if (this.order.durationSecs() < 60) {
            actionLayout.setVisibility(View.GONE);
        } else {

            LinearLayout.LayoutParams ratingLabelLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ratingLabelLayoutParams.setMargins(0,
                    AndroidPlatformUtil.dpToPx(7, context), 0, 0);
            remarkLabel.setLayoutParams(ratingLabelLayoutParams);
            ratingButton.setVisibility(View.GONE);
            commentLayout.setVisibility(View.VISIBLE);
            // Called even for an empty comment; the comment button is then shown so one can be
            // added.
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
                    String reply = context.getString(R.string.V,
                            order.commentReply());
                    showCommentReplyText(reply);
                }
            }
        }
    }

    /**
     * Rating is offered only to non-servicers, for sessions of at least 60 seconds that have no
     * comment yet.
     */
    private boolean canRate() {
        return !BaseApp.isServicer()
                && order.durationSecs() >= 60
                && TextUtils.isEmpty(order.comment());
    }

    private void onDeleteConfirm(boolean confirm) {
        if (confirm) {
            deleteAudioOrder();
        }
    }

    public View getRootView() {
        return rootView;
    }

    public void setRecordStartListener(CustomerAllOrderAdapter.OrderRecordStartListener recordStartListener) {
        this.recordStartListener = recordStartListener;
    }

    private TextView feedbackButton;
    private View homeworkLayout;
    private boolean remarkExpanded;
    private boolean remarkCanExpand;
    private boolean commentExpanded;
    private boolean commentCanExpand;
    private boolean commentReplyExpanded;
    private boolean commentReplyCanExpand;

    @SensorsDataInstrumented
    private void onFeedbackClick(View v) {
        RouterConstants.INSTANCE.navigate((Activity)context, order.getFeedBackLink(), new Param());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onExpireTimerTrigger() {
        refreshTimer(expireTimer);
    }

    private void onLessonTimerTrigger() {
        refreshTimer(lessonTimer);
    }


}
