/*
 * Builds and fills one after-class lesson card. The constructor inflates one of five layouts,
 * chosen by pad mode and the UI style flags, gives it a shadow and wires each clickable view to a
 * handler. bindOrder copies a JuniorOrder into the card and can be called again to reuse the same
 * view for another order, so each branch sets both the shown and the hidden state. The click
 * handlers read the bound order field, so bindOrder must run before the card can be tapped.
 * Handlers log analytics and then open screens through RouterConstants, ARouter, a fragment
 * transactor or the picture-book activity, while the star-coin badge is filled by an asynchronous
 * request.
 */
package cn.obvalia.junior.afterclass.order.items;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import cn.cydevex.ResourcesUtils;
import cn.cydevex.webimage.ImageLoaderImpl;
import cn.wj.android.shadow.ShadowDrawable;
import cn.obvalia.junior.afterclass.R;
import cn.obvalia.junior.afterclass.databinding.AfterClassItemOrderBinding;
import cn.obvalia.junior.afterclass.databinding.AfterClassItemOrderGlobalBinding;
import cn.obvalia.junior.afterclass.databinding.AfterClassItemOrderPadBinding;
import cn.obvalia.junior.afterclass.databinding.AfterClassItemOrderSingaporeBinding;
import cn.obvalia.junior.afterclass.databinding.AfterClassItemOrderSinologyBinding;
import cn.obvalia.junior.afterclass.operation.JuniorOrderOperation;
import cn.obvalia.junior.afterclass.order.JuniorOrderItemProvider;
import cn.obvalia.junior.afterclass.order.model.JuniorOrder;
import cn.obvalia.junior.afterclass.utils.StudyDiaryShareUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alvevel.reading.book.model.PictureBook;
import com.alvevel.reading.product.ui.pages.PictureBookPagesActivity;
import com.rendavel.rating.model.OrderType;
import com.rendavel.rating.model.VideoStatus;
import com.rendavel.rating.student.RatingSingleClassActivity;
import com.obvalia.account.AccountImpl;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.arse.InterStudentHelper;
import com.obvalia.baselogic.base.UIStyleController;
import com.obvalia.baselogic.fragment.FragmentTransactorOwner;
import com.obvalia.baselogic.service.ProfileService;
import com.obvalia.baselogic.utils.TimeUtils;
import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.log.Param;
import com.obvalia.talk.baseservice.route.RouterConstants;
import com.obvalia.talk.baseservice.span.SpanUtils;
import com.obvalia.talk.baseui.ext.KotlinExtKt;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;
import com.obvalia.utils.TimeUtil;

import java.util.Locale;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Callers create one instance per card view, take the view from getView and fill it with
 * bindOrder. setJumpUrlEnabled and setCardVisible only change what the next bindOrder or tap does.
 */
public class JuniorOrderItemHolder implements JuniorOrderItemProvider {

    /**
     * The three style flags are read once in the constructor and never change, so one card keeps
     * its layout variant for its whole life.
     */
    private final Boolean isSingapore;
    private final Boolean isGlobal;
    private final Boolean isSinology;
    /**
     * The constructor always overwrites this default with its argument.
     */
    private Boolean isPadLayout = false;
    /**
     * Wraps whichever binding was inflated, so the rest of the class reads holder fields without
     * branching on the layout variant.
     */
    private final JuniorOrderHolder holder;
    /**
     * Created once per card. bindOrder hands it the current order, the assessment flag and the
     * activity id before any share can run.
     */
    private final StudyDiaryShareUtil shareUtil;
    private final Context context;
    /**
     * Read by bindOrder, to choose between the share banner and the courseware image, and by
     * onSetClick at tap time.
     */
    private boolean jumpUrlEnabled = false;
    /**
     * Read only in bindOrder, so a change shows on the next bind.
     */
    private boolean cardVisible = true;
    /**
     * Null until the first bindOrder and replaced on each bind. The star-coin callback compares
     * against this reference to drop stale replies.
     */
    private JuniorOrder order;

    /**
     * Pad mode takes precedence over every style flag. Among the styles, global is tested before
     * singapore and sinology, so the first true flag wins and the default layout is used when none
     * is set. Inflation passes attachToRoot false, so the container only supplies layout params
     * and the caller adds the view.
     */
    @SuppressLint("InflateParams")
    public JuniorOrderItemHolder(Context context, ViewGroup container, boolean isPadLayout) {
        this.isGlobal = UIStyleController.INSTANCE.isStyle1();
        this.isSingapore = UIStyleController.INSTANCE.isStyle2();
        this.isSinology = UIStyleController.INSTANCE.isStyle6();
        this.context = context;
        this.isPadLayout = isPadLayout;
        if (this.isPadLayout) {
            holder = new JuniorOrderHolder(
                    (AfterClassItemOrderPadBinding) DataBindingUtil.inflate(LayoutInflater.from(context),
                            R.layout.after_class_item_order_pad, container, false));
        } else {
            if (this.isGlobal) {
                holder = new JuniorOrderHolder((AfterClassItemOrderGlobalBinding) DataBindingUtil.inflate(LayoutInflater.from
                        (context), R.layout.after_class_item_order_global, container,
                        false));
            } else if (this.isSingapore) {
                holder = new JuniorOrderHolder((AfterClassItemOrderSingaporeBinding) DataBindingUtil.inflate(LayoutInflater.from
                        (context), R.layout.after_class_item_order_singapore, container,
                        false));
            } else if (this.isSinology) {
                holder = new JuniorOrderHolder((AfterClassItemOrderSinologyBinding) DataBindingUtil.inflate(LayoutInflater.from
                        (context), R.layout.after_class_item_order_sinology, container,
                        false));
            } else {
                holder = new JuniorOrderHolder((AfterClassItemOrderBinding) DataBindingUtil.inflate(LayoutInflater.from
                        (context), R.layout.after_class_item_order, container,
                        false));
            }
        }

        // Tagging the root with this provider lets code that only holds the view get back to its
        // card.
        holder.getRootView().setTag(this);
        shareUtil = new StudyDiaryShareUtil(context, null, "After_Class", true);

        // The shadow and the listeners are set only here; bindOrder never touches them, so they
        // survive rebinding.
        applyShadow();
        bindClickListeners();
    }

    /**
     * Does not refresh the card; the banner choice follows on the next bindOrder, while onSetClick
     * sees the new value at once.
     */
    @Override
    public void setJumpUrlEnabled(boolean jumpIfPossible) {
        this.jumpUrlEnabled = jumpIfPossible;
    }

    /**
     * Opens the courseware and then collapses the review section with its arrow turned down, so
     * the card is shown collapsed on return.
     */
    @SensorsDataInstrumented
    private void onPreviewClick(View v) {
        openCourseware();
        holder.contentLayout.setVisibility(View.GONE);
        holder.priceView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.afterclass_arrow_down, 0, 0, 0);
        UMAnalyticsHelper.onEvent("After_Class", "课前预习点击");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onMaterialClick(View v) {
        openMaterial();
        holder.contentLayout.setVisibility(View.GONE);
        holder.priceView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.afterclass_arrow_down, 0, 0, 0);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Toggles the expandable review section and keeps the arrow on priceView in step: up while
     * expanded, down while collapsed.
     */
    @SensorsDataInstrumented
    private void onReviewClick(View v) {
        UMAnalyticsHelper.onEvent("After_Class", "课程复习");
        if (holder.contentLayout.getVisibility() == View.VISIBLE) {
            holder.contentLayout.setVisibility(View.GONE);
            holder.priceView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.afterclass_arrow_down, 0, 0, 0);
        } else {
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.priceView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.afterclass_arrow_up, 0, 0, 0);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Works only for orders with a homework route. Example: reward 5 and starCount 3 give 8; if
     * isDone, 3 is taken off, giving 5; if the homework is finished, 5 more is taken off, giving
     * 0, which hides the badge. Any non-zero amount is shown with a plus sign.
     */
    private void updateStarCoin(int starCount, boolean isDone) {
        if (!TextUtils.isEmpty(order.getHomeworkRoute())) {
            int rewardCoins = order.getHomeworkRewardStarCoin() + starCount;
            if (isDone) {
                rewardCoins = rewardCoins - starCount;
            }
            if (order.isHomeworkFinished()) {
                rewardCoins = rewardCoins - order.getHomeworkRewardStarCoin();
            }

            if (rewardCoins == 0) {
                holder.badgeContainer.setVisibility(View.GONE);
            } else {
                String rewardText = String.format(Locale.getDefault(), "+%d", rewardCoins);
                holder.badgeContainer.setVisibility(View.VISIBLE);
                holder.labelView.setText(rewardText);
            }
        }
    }

    /**
     * Returns silently on a null order. Opens the classroom in homework mode with the lesson and
     * exercise ids and the fixed position and classroomType values of 3. The context must be an
     * Activity for the cast.
     */
    private void enterClassroomForHomework(JuniorOrder order) {
        if (order == null) {
            return;
        }

        Param param = new Param();
        param.put("lessonId", order.getLessonId());
        param.put("homeworkId", order.getExerciseId());
        param.put("position", 3);
        param.put("classroomType", 3);
        RouterConstants.INSTANCE.navigate((Activity) context, "/classroom/service/open/classroom", param);
    }

    /**
     * Sinology cards get no shadow drawable at all.
     */
    private void applyShadow() {
        if (isSinology) {
            return;
        }

        // Corner radius in dp: 24 on pad, 20 for the global or singapore style, otherwise 12. The
        // shadow spread is a fixed 10 dp, and both values are converted to pixels by
        // AutoSizeUtils.
        float radius = isPadLayout ? 24 : (isGlobal || isSingapore) ? 20 : 12;
        new ShadowDrawable.Builder(holder.rootView)
                .setBgColor(ResourcesUtils.getColor(context, R.color.afterclass_card_background))
                .setShadowColor(ResourcesUtils.getColor(context, R.color.afterclass_card_shadow))
                .setShadowRadius(AutoSizeUtils.dp2px(context, 10))
                .setShapeRadius(AutoSizeUtils.dp2px(context, radius))
                .build();
    }

    /**
     * Views map to actions by wiring, not by name. The cover opens the report, titleView shares or
     * follows the jump URL, statusIcon shows the teacher, dateView plays back, actionIcon opens
     * highlights, timeView rates, footerView opens homework, durationView previews, levelView
     * opens the material, tagLayout toggles review and infoLayout opens the report.
     */
    private void bindClickListeners() {
        holder.avatarView.setOnClickListener(this::onGrowthBackgroundClick);
        holder.titleView.setOnClickListener(this::onSetClick);
        holder.statusIcon.setOnClickListener(this::onTeacherClick);
        holder.dateView.setOnClickListener(this::onReplayClick);
        holder.actionIcon.setOnClickListener(this::onHighlightClick);
        holder.timeView.setOnClickListener(this::onRateClick);
        holder.footerView.setOnClickListener(this::onHomeworkClick);
        holder.durationView.setOnClickListener(this::onPreviewClick);
        holder.levelView.setOnClickListener(this::onMaterialClick);
        holder.tagLayout.setOnClickListener(this::onReviewClick);
        holder.infoLayout.setOnClickListener(this::onReportClick);
    }

    /**
     * Used when a jump URL is enabled and present. The title always shows the class note text; the
     * image area is shown only when an image URL exists and the style is not singapore.
     */
    private void showCoursewareImage() {
        holder.titleView.setText(order.getClassNoteText());
        if (TextUtils.isEmpty(order.getImageUrl()) || isSingapore) {
            holder.overlayContainer.setBackgroundResource(R.drawable.afterclass_overlay_background);
            holder.animationView.setVisibility(View.GONE);
        } else {
            // ARGB value: white at alpha 0x0F, a barely visible tint behind the image.
            holder.overlayContainer.setBackgroundColor(0x0FFFFFFF);
            holder.animationView.setVisibility(View.VISIBLE);
            // For the latest lesson the URL is played as a Lottie animation at the Lottie height;
            // otherwise it is loaded as a still image at the image height. The width is the same
            // in both cases, and layout params are resized only if the view already has them.
            if (order.getIslatest()) {
                KotlinExtKt.playLottie(holder.animationView, order.getImageUrl());
                if (holder.animationView.getLayoutParams() != null) {
                    holder.animationView.getLayoutParams().height = (int) ResourcesUtils.getDimension(context, R.dimen.afterclass_note_lottie_height);
                    holder.animationView.getLayoutParams().width = (int) ResourcesUtils.getDimension(context, R.dimen.afterclass_note_width);
                }
            } else {
                ImageLoaderImpl.getInstance().displayImage(order.getImageUrl(), holder.animationView);
                if (holder.animationView.getLayoutParams() != null) {
                    holder.animationView.getLayoutParams().height = (int) ResourcesUtils.getDimension(context, R.dimen.afterclass_note_image_height);
                    holder.animationView.getLayoutParams().width = (int) ResourcesUtils.getDimension(context, R.dimen.afterclass_note_width);
                }
            }
        }
    }

    /**
     * Passes the lesson, preview, review and courseware ids, plus the course id under "kid", to
     * the courseware route; the context must be an Activity.
     */
    private void openCourseware() {
        UMAnalyticsHelper.onEvent("After_Class", "点击听课件");
        Param param = new Param();
        param.put("lessonId", order.getLessonId());
        param.put("previewid", order.getPreviewID());
        param.put("reviewid", order.getReviewID());
        param.put("coursewareid", order.getCourseWareId());
        param.put("kid", order.getCourseId());
        RouterConstants.INSTANCE.navigate((Activity) context, "/courseware/view", param);
    }

    /**
     * Test lessons never count as having homework. For other types, any non-zero homework type
     * does, which drives the bottom divider in bindOrder.
     */
    private boolean hasHomework() {
        if (order.getOrderType() != OrderType.kTestLesson) {
            return order.getHomeworktype() != 0;
        }
        return false;
    }

    /**
     * Opens the lesson material screen with only the courseware id.
     */
    private void openMaterial() {
        UMAnalyticsHelper.onEvent("After_Class", "点击查看教材");
        ARouter.getInstance()
                .build("/junior_afterclass/material/lesson")
                .withLong("course_ware_id", order.getCourseWareId())
                .navigation();
    }

    /**
     * Runs from bindOrder right after the badge is hidden. The badge stays hidden unless the reply
     * reaches updateStarCoin with a non-zero amount.
     */
    private void loadStarCoin() {
        if (order.getHomeworktype() == 3) {
            // The reply is ignored if the card has been bound to another order since the request
            // was sent. Only homework type 3 fetches a reward; every other type hides the badge at once.
            final JuniorOrder requested = order;
            // The reward is requested for the current account's user id together with the order's
            // homework and lesson ids.
            JuniorOrderOperation.INSTANCE.fetchHomeworkReward(context, order.getHomeworkId(), order.getLessonId(), AccountImpl.getCurrentAccount().getUserId(),
                    (starCount, isDone) -> {
                        if (requested == order) {
                            updateStarCoin(starCount, isDone);
                        }
                    });
        } else {
            holder.badgeContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Only needShareAssessment picks the default title and the animation. The animated form with
     * the reward count and coin icon is used only when hasShareEntry is true and the style is not
     * singapore.
     */
    private void showShareDiary(String shareTitle, boolean hasShareEntry, boolean needShareAssessment) {
        String defaultTitle = needShareAssessment ? "测评报告秀一下" : "分享成长日记";
        if (!hasShareEntry || isSingapore) {
            holder.animationView.setVisibility(View.GONE);
            holder.overlayContainer.setBackgroundResource(R.drawable.afterclass_overlay_background);
            holder.titleView.setText(defaultTitle);
        } else {
            holder.animationView.setVisibility(View.VISIBLE);
            // Resource 0 removes the overlay background, so only the animation shows behind the
            // title.
            holder.overlayContainer.setBackgroundResource(0);
            if (needShareAssessment) {
                holder.animationView.setAnimation(R.raw.afterclass_share_assessment);
            } else {
                holder.animationView.setAnimation(R.raw.afterclass_share_diary);
            }
            holder.animationView.playAnimation();
            if (holder.animationView.getLayoutParams() != null) {
                holder.animationView.getLayoutParams().height = (int) ResourcesUtils.getDimension(context, R.dimen.afterclass_note_lottie_height);
                holder.animationView.getLayoutParams().width = (int) ResourcesUtils.getDimension(context, R.dimen.afterclass_note_width);
            }
            // An empty share title falls back to the default title.
            String displayTitle = TextUtils.isEmpty(shareTitle) ? defaultTitle : shareTitle;
            // Example: title "Share" and reward count 10 give "Share10  {ICON} "; the placeholder
            // starts at index 9, and the span covers indices 9 to 15, the six characters of
            // "{ICON}".
            String formatTitle = String.format(Locale.getDefault(), "%s%d  %s ", displayTitle, shareUtil.getRewardCount(), "{ICON}");
            // The "{ICON}" placeholder is replaced by an image span
            int position = formatTitle.indexOf("{ICON}");
            holder.titleView.setText(SpanUtils.imageSpan(context, formatTitle, position, position + 6, R.drawable.afterclass_star_coin));
        }
    }

    /**
     * Opens the classroom in playback mode. isFromHighlight asks it to pop up the highlight view,
     * and peerAvatar falls back to an empty string when the order has no teacher.
     */
    private void enterClassroom(boolean isFromHighlight) {
        Param param = new Param();
        param.put("lessonId", order.getLessonId());
        param.put("roomId", order.getRoomId());
        param.put("orderId", order.getOrderId());
        param.put("classroomVersion", order.getClassType());
        param.put("rtcVersion", order.getRtcVersion());
        param.put("playback", Boolean.TRUE);
        param.put("popupHighLight", isFromHighlight);
        param.put("courseName", order.getCourseName());
        param.put("peerAvatar", order.getTeacher() == null ? "" : order.getTeacher().getAvatarUrl());
        // Class type 1 maps to classroomType 1; every other class type maps to 0.
        param.put("classroomType", order.getClassType() != 1 ? 0 : 1);

        RouterConstants.INSTANCE.navigate((Activity) context, "/classroom/service/open/classroom", param);
    }

    /**
     * International students never see the textbook entry. Others see it only when the order has
     * textbook information and its teaching-material flag is set.
     */
    private boolean hasTextBook() {
        if (InterStudentHelper.INSTANCE.isInterStudent()) {
            return false;
        }
        return order.hasTextBookInformation() && order.getIsteachmaterial();
    }

    /**
     * Tapping the cover replays a click on infoLayout, so onReportClick runs and tracks as well;
     * this handler then logs its own event and tracks the cover view.
     */
    @SensorsDataInstrumented
    private void onGrowthBackgroundClick(View v) {
        UMAnalyticsHelper.onEvent("After_Class", "VE_Click_Growthreport_Backgrown");
        holder.infoLayout.performClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Follows the order's jump URL only when jumping is enabled and the URL is non-empty;
     * otherwise it starts the study-diary share. This matches the banner choice in bindOrder.
     */
    @SensorsDataInstrumented
    private void onSetClick(View v) {
        if (jumpUrlEnabled && !TextUtils.isEmpty(order.getJumpUrl())) {
            UMAnalyticsHelper.onEvent("After_Class", order.getIslatest() ? "afterclass_set_newclick" : "afterclass_set_oldclick");
            RouterConstants.INSTANCE.navigate((Activity) context, order.getJumpUrl(), new Param());
        } else {
            shareUtil.share();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Assessment and free-trial orders only log their event here and then fall through to the task
     * route below. Every other type opens the after-class report and returns early.
     */
    @SensorsDataInstrumented
    private void onReportClick(View v) {
        if (order.getOrderType() == OrderType.kAssessment) {
            UMAnalyticsHelper.onEvent("After_Class", "点击单元报告");
        } else if (order.getOrderType() == OrderType.kFreeTrial) {
            UMAnalyticsHelper.onEvent("After_Class", "点击试听报告");
        } else {
            UMAnalyticsHelper.onEvent("After_Class", "点击课程报告");
            UMAnalyticsHelper.onEvent("afterclass_growthdiary_from_afterclass", "课程报告页面展现");
            // A fragment transactor from the hosting context is preferred when one exists;
            // otherwise the route is opened on the context as an Activity.
            if (context instanceof FragmentTransactorOwner && ((FragmentTransactorOwner) context).getFragmentTransactor() != null) {
                ((FragmentTransactorOwner) context).getFragmentTransactor().transactActivity(order.getAfterClassReport(), new Param());
            } else {
                RouterConstants.INSTANCE.navigate((Activity) context, order.getAfterClassReport(), new Param());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // If the router reports failure, the order's toast text is shown, or the default
        // unavailable message when that text is empty.
        if (!RouterConstants.INSTANCE.navigate((Activity) context, order.getTaskRoute(), new Param()).getSuccess()) {
            RendavelToastUtils.INSTANCE.showLongToast(TextUtils.isEmpty(order.getToasttext())
                    ? context.getResources().getString(R.string.afterclass_task_unavailable) : order.getToasttext());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Shows nothing when the order has no teacher or the profile service cannot be resolved.
     */
    @SensorsDataInstrumented
    private void onTeacherClick(View v) {
        if (order.getTeacher() != null) {
            ProfileService profileService = (ProfileService) ARouter.getInstance()
                    .build("/app_common/service/profile").navigation();
            if (profileService != null) {
                profileService.showMemberDetail(context, order.getTeacher(), true);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Always collapses the review section, but opens playback only when the video status is
     * kSuccess, recording the playback first.
     */
    @SensorsDataInstrumented
    private void onReplayClick(View v) {
        holder.contentLayout.setVisibility(View.GONE);
        holder.priceView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.afterclass_arrow_down, 0, 0, 0);
        if (order.getVideoStatus() == VideoStatus.kSuccess) {
            UMAnalyticsHelper.onEvent("After_Class", "点击回放");
            JuniorOrderOperation.INSTANCE.recordPlayback(context, order.getRoomId(), order.getStartTime());
            enterClassroom(false);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Opens the same playback classroom as replay, but flagged to pop up highlights, and only when
     * the video is ready.
     */
    @SensorsDataInstrumented
    private void onHighlightClick(View v) {
        if (order.getVideoStatus() == VideoStatus.kSuccess) {
            UMAnalyticsHelper.onEvent("After_Class", "点击精彩瞬间按钮");
            enterClassroom(true);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Absent students get a toast instead of the rating screen.
     */
    @SensorsDataInstrumented
    private void onRateClick(View v) {
        if (order.isStudentAbsent()) {
            RendavelToastUtils.INSTANCE.showLongToastRes(R.string.afterclass_absent_cannot_rate);
        } else {
            UMAnalyticsHelper.onEvent("After_Class", "评价老师");
            // Missing teacher fields fall back to id 0 and empty strings, so the option is always
            // built.
            RatingSingleClassActivity.RatingSingleClassOption.Builder builder = new RatingSingleClassActivity.RatingSingleClassOption.Builder();
            builder.setCourseId(order.getCourseId())
                    .setCourseName(order.getCourseName())
                    .setLessonId(order.getLessonId())
                    .setOrderId(order.getOrderId())
                    .setTeacherId(order.getTeacher() != null ? order.getTeacher().getId() : 0)
                    .setTeacherShowName(order.getTeacher() != null ? order.getTeacher().getDisplayName() : "")
                    .setTeacherAvatar(order.getTeacher() != null ? order.getTeacher().getAvatarUrl() : "")
                    .setTeacherNickname(order.getTeacher() != null ? order.getTeacher().getNickName() : "");

            Param param = new Param();
            param.put("option", builder.build());

            if (context instanceof FragmentTransactorOwner && ((FragmentTransactorOwner) context).getFragmentTransactor() != null) {
                ((FragmentTransactorOwner) context).getFragmentTransactor()
                        .transactActivity("/rating/student/single_class", param);
            } else {
                RouterConstants.INSTANCE.navigate((Activity) context, "/rating/student/single_class", param);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The logged event depends only on the homework type; type 3 is the video practice.
     */
    @SensorsDataInstrumented
    private void onHomeworkClick(View v) {
        UMAnalyticsHelper.onEvent("After_Class", order.getHomeworktype() == 3 ? "视频练习点击" : "课后练习点击");
        holder.priceView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.afterclass_arrow_down, 0, 0, 0);
        // With neither a homework route nor a positive exercise id, a picture-book product takes
        // precedence over a plain picture book. Nothing opens unless the loaded book exists and
        // has a positive book id.
        if (TextUtils.isEmpty(order.getHomeworkRoute()) && order.getExerciseId() <= 0) {
            if (order.getPictureBookProductId() > 0) {
                PictureBook book = order.getPictureBook();
                if (book != null && book.getBookId() > 0) {
                    UMAnalyticsHelper.onEvent("After_Class", "查看练习");
                    PictureBookPagesActivity.openProduct(context, order.getPictureBookProductId(), book.getOrientation(), 0);
                }
            } else if (order.getPictureBookId() > 0) {
                PictureBook book = order.getPictureBook();
                if (book != null && book.getBookId() > 0) {
                    UMAnalyticsHelper.onEvent("After_Class", "去做练习");
                    PictureBookPagesActivity.openBook(context, order.getPictureBookId(), book.getOrientation());
                }
            }
        } else {
            if (order.isHomeworkFinished()) {
                UMAnalyticsHelper.onEvent("After_Class", "查看练习");
            } else {
                UMAnalyticsHelper.onEvent("After_Class", "去做练习");
            }

            // A positive exercise id opens the classroom even when a route is also set; the route
            // is used only when there is no exercise id.
            if (order.getExerciseId() > 0) {
                enterClassroomForHomework(order);
            } else {
                Param param = new Param();
                RouterConstants.INSTANCE.navigate((Activity) context, order.getHomeworkRoute(), param);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Resets every view the card uses, because the same view may have shown another order before.
     */
    @Override
    public void bindOrder(@NotNull JuniorOrder order, boolean hasShareEntry, boolean isAssessment, String shareTitle, int shareActivityId, @Nullable String headword) {
        this.order = order;
        // These two views are null-checked, unlike the other holder views.
        if (holder.noteView != null) {
            holder.noteView.setText(order.getLessontitle());
        }
        if (holder.countView != null) {
            holder.countView.setText(order.getCoursetitle());
        }
        // INVISIBLE, not GONE, hides the rating entry for AI classes while keeping its space in
        // the row.
        if (order.isAiClass()) {
            holder.timeView.setVisibility(View.INVISIBLE);
        } else {
            holder.timeView.setVisibility(View.VISIBLE);
        }

        // Must precede showShareDiary below, which reads shouldShareAssessment from the updated
        // helper.
        shareUtil.setOrder(this.order);
        shareUtil.setShouldShare(isAssessment);
        shareUtil.setCoin(shareActivityId);

        // An empty headword or exactly "A" hides both dividers; any other value shows them.
        if (TextUtils.isEmpty(headword) || headword.equals("A")) {
            holder.divider.setVisibility(View.GONE);
            holder.cardDivider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
            holder.cardDivider.setVisibility(View.VISIBLE);
        }

        // The relative-date text is used as the format pattern and the weekday plus HH:mm string
        // fills it; extra arguments are ignored by String.format, so a pattern without a
        // placeholder shows no time.
        String dateTitle = TimeUtils.formatRelativeDate(this.order.getStartTime());
        String timeString = String.format(Locale.getDefault(), "%s %s",
                TimeUtils.getWeekdayName(context, this.order.getStartTime()),
                TimeUtil.format(this.order.getStartTime(), "HH:mm"));
        holder.nameView.setText(String.format(Locale.getDefault(), dateTitle, timeString));

        // Without a teacher an empty URL is passed, leaving the default avatar resource to show.
        String url = this.order.getTeacher() != null ? this.order.getTeacher().getAvatarUrl() : "";
        ImageLoaderImpl.getInstance().displayImage(url, holder.statusIcon, R.drawable.afterclass_default_avatar);

        int radius = (int) ResourcesUtils.getDimension(context, R.dimen.afterclass_corner_radius);
        // Pad and default-style cards load the courseware cover with rounded corners; global and
        // singapore use fixed drawables; sinology sets no cover here.
        if (isPadLayout) {
            ImageLoaderImpl.getInstance().displayRoundedBitmap(this.order.getCourseWareUrl(),
                    holder.avatarView, radius);
        } else {
            if (isGlobal) {
                holder.avatarView.setBackground(ResourcesUtils.getDrawable(context, R.drawable.afterclass_course_cover_global));
            } else if (isSingapore) {
                holder.avatarView.setBackground(ResourcesUtils.getDrawable(context, R.drawable.afterclass_course_cover_singapore));
            } else if (!isSinology) {
                ImageLoaderImpl.getInstance().displayRoundedBitmap(this.order.getCourseWareUrl(),
                        holder.avatarView, radius);
            }
        }

        // The highlight icon shows only when a merged video URL exists.
        if (TextUtils.isEmpty(this.order.getMergeVideoUrl())) {
            holder.actionIcon.setVisibility(View.GONE);
        } else {
            holder.actionIcon.setVisibility(View.VISIBLE);
        }

        // The playback label has three states: ready in the accent colour, generating in the
        // disabled colour, and none for any other status.
        if (this.order.getVideoStatus() == VideoStatus.kSuccess) {
            holder.dateView.setTextColor(ResourcesUtils.getColor(context, R.color.afterclass_text_accent));
            holder.dateView.setText(context.getResources().getString(R.string.afterclass_playback_ready));
        } else if (this.order.getVideoStatus() == VideoStatus.kTransCoding) {
            holder.dateView.setTextColor(ResourcesUtils.getColor(context, R.color.afterclass_text_disabled));
            holder.dateView.setText(context.getResources().getString(R.string.afterclass_playback_generating));
        } else {
            holder.dateView.setTextColor(ResourcesUtils.getColor(context, R.color.afterclass_text_disabled));
            holder.dateView.setText(context.getResources().getString(R.string.afterclass_playback_none));
        }

        holder.bottomDivider.setVisibility(hasHomework() ? View.VISIBLE : View.GONE);

        // Homework type 0 shows the no-homework text. A finished homework shows practice with done
        // on a second line; otherwise the video or practice label is followed by the to-do text.
        if (this.order.getHomeworktype() == 0) {
            holder.footerView.setText(context.getResources().getString(R.string.afterclass_homework_none));
        } else if (this.order.isHomeworkFinished()) {
            String title = context.getResources().getString(R.string.afterclass_homework_practice);
            String finish = context.getResources().getString(R.string.afterclass_homework_done);
            String label = String.format(Locale.getDefault(), "%s\n(%s)", title, finish);
            holder.footerView.setText(label);
        } else {
            String action = "";
            if (this.order.getHomeworktype() == 3) {
                action = context.getResources().getString(R.string.afterclass_homework_video);
            } else {
                action = context.getResources().getString(R.string.afterclass_homework_practice);
            }
            String todo = context.getResources().getString(R.string.afterclass_homework_todo);
            String label = String.format(Locale.getDefault(), "%s\n(%s)", action, todo);
            // Colour the "(todo)" part, brackets included
            holder.footerView.setText(SpanUtils.colorSpan(label.indexOf(todo) - 1, todo.length() + 2, label, context.getColor(R.color.afterclass_text_todo)));
        }

        // Type 3 homework gets the video icon; every other type, 0 included, gets the plain
        // homework icon.
        holder.footerView.setCompoundDrawablesWithIntrinsicBounds(
                this.order.getHomeworktype() == 3 ? R.drawable.afterclass_homework_video_icon : R.drawable.afterclass_homework_icon,
                0, 0, 0);

        // Hidden before the request so a badge left from the previous order never shows while the
        // reward loads.
        holder.badgeContainer.setVisibility(View.GONE);
        loadStarCoin();

        // Each bind starts with the review section collapsed and the arrow down.
        holder.contentLayout.setVisibility(View.GONE);
        holder.priceView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.afterclass_arrow_down, 0, 0, 0);

        holder.priceView.setText(context.getResources().getString(R.string.afterclass_review));
        holder.priceView.setTextColor(ResourcesUtils.getColor(context, R.color.afterclass_text_accent));

        // The textbook entry, its divider and the background of the left action group change
        // together.
        if (hasTextBook()) {
            holder.levelView.setVisibility(View.VISIBLE);
            holder.footerDivider.setVisibility(View.VISIBLE);
            holder.leftActions.setBackgroundResource(R.drawable.afterclass_actions_background_textbook);
        } else {
            holder.levelView.setVisibility(View.GONE);
            holder.footerDivider.setVisibility(View.GONE);
            holder.leftActions.setBackgroundResource(R.drawable.afterclass_actions_background);
        }

        // Free-trial and assessment orders label the entry as a report only when a task route
        // exists; test lessons always show the assessment report; other types show the
        // rate-teacher text.
        if (this.order.getOrderType() == OrderType.kFreeTrial) {
            if (!TextUtils.isEmpty(this.order.getTaskRoute())) {
                holder.ratingView.setText(context.getResources().getString(R.string.afterclass_trial_report));
            } else {
                holder.ratingView.setText(context.getResources().getString(R.string.afterclass_task_unavailable));
            }
        } else if (this.order.getOrderType() == OrderType.kAssessment) {
            if (!TextUtils.isEmpty(this.order.getTaskRoute())) {
                holder.ratingView.setText(context.getResources().getString(R.string.afterclass_assessment_report));
            } else {
                holder.ratingView.setText(context.getResources().getString(R.string.afterclass_task_unavailable));
            }
        } else if (this.order.getOrderType() == OrderType.kTestLesson) {
            holder.ratingView.setText(context.getResources().getString(R.string.afterclass_assessment_report));
        } else {
            holder.ratingView.setText(context.getResources().getString(R.string.afterclass_rate_teacher));
        }

        // Zero or negative talk times hide the right action group and its divider.
        if (this.order.getStudentTalkTimes() <= 0) {
            holder.rightActions.setVisibility(View.GONE);
            holder.statusDivider.setVisibility(View.GONE);
        } else {
            holder.rightActions.setVisibility(View.VISIBLE);
            holder.statusDivider.setVisibility(View.VISIBLE);
        }

        // The span starts where the suffix begins and covers its length, so only the suffix is
        // drawn at the smaller size. Example: 12 with a 3-character suffix gives a 5-character
        // text whose span starts at index 2 with length 3.
        String talkTimesSuffix = context.getResources().getString(R.string.afterclass_talk_times_suffix);
        String text = this.order.getStudentTalkTimes() + talkTimesSuffix;
        holder.statusView.setText(SpanUtils.sizeSpan(text.length() - talkTimesSuffix.length(), talkTimesSuffix.length(), text, (int) ResourcesUtils.getDimension(context, R.dimen.afterclass_suffix_text_size)));
        String timesSuffix = context.getResources().getString(R.string.afterclass_minutes_suffix);
        String timesText = this.order.getLessonDuration() + timesSuffix;
        holder.subtitleView.setText(SpanUtils.sizeSpan(timesText.length() - timesSuffix.length(), timesSuffix.length(), timesText, (int) ResourcesUtils.getDimension(context, R.dimen.afterclass_suffix_text_size)));

        // Only the last character of grades longer than one character is shrunk; for example the
        // "+" of "A+". The single-character "B" is set without a span.
        String subText = starGrade(this.order.getStarCount());
        holder.hintView.setText(subText.length() > 1 ? SpanUtils.sizeSpan(subText.length() - 1, 1, subText, (int) ResourcesUtils.getDimension(context, R.dimen.afterclass_suffix_text_size)) : subText);

        // When the card is visible, the share banner is the default; the courseware image replaces
        // it only when jumping is enabled and the order has a jump URL.
        if (cardVisible) {
            if (!jumpUrlEnabled || TextUtils.isEmpty(this.order.getJumpUrl())) {
                showShareDiary(shareTitle, isAssessment, shareUtil.shouldShareAssessment());
            } else {
                showCoursewareImage();
            }
            holder.overlayContainer.setVisibility(View.VISIBLE);
        } else {
            holder.overlayContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Maps 5 down to 2 onto fixed grade strings. Any other count, including 0, negatives and
     * values above 5, gives "B".
     */
    private String starGrade(int count) {
        switch (count) {
            case 5:
                return "A+";
            case 4:
                return " A ";
            case 3:
                return "A-";
            case 2:
                return "B+";
            default:
                return "B";
        }
    }

    /**
     * Returns the root inflated in the constructor, tagged with this provider.
     */
    @Override
    @NotNull
    public View getView() {
        return holder.getRootView();
    }

    /**
     * Takes effect on the next bindOrder, where it decides whether the overlay banner is shown.
     */
    @Override
    public void setCardVisible(boolean visible) {
        this.cardVisible = visible;
    }
}
