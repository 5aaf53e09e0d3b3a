/*
 * Shows an appointment poster image and shares it, with a course link, through the chosen channel.
 * start passes the course through a static field and the poster through the intent; initData takes
 * both and clears the static field, so the hand-off is used once. onCreate then loads the poster's
 * original image into the view with rounded corners. A tap on a share button builds the course
 * share URL for the current user, resolves the share service through ARouter, and sends the
 * poster, a title, the link and an in-app card payload.
 */
package com.obvalia.course.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import cn.cydevex.autoclick.AutoClick;
import cn.cydevex.autoclick.AutoClickHelper;
import cn.cydevex.webimage.ImageLoaderImpl;
import cn.weldalor.im.chat.ChatMessageType;
import cn.weldalor.im.picture.PictureMessageContent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.account.AccountImpl;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.activity.BaseBindingActivity;
import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.baselogic.constants.RendaVelShareUrlSuffix;
import com.obvalia.baselogic.service.ShareService;
import com.obvalia.baselogic.share.RendaVelCard;
import com.obvalia.baselogic.share.RendaVelShareContent;
import com.obvalia.baselogic.share.SharePlatform;
import com.obvalia.baselogic.share.ViewModuleShare;
import com.obvalia.course.R;
import com.obvalia.course.base.Course;
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel;
import com.obvalia.utils.AndroidPlatformUtil;
import com.obvalia.utils.BitmapUtil;

public class OfficialClassAppointmentShareActivity extends BaseBindingActivity<RendaVelViewModel, ViewDataBinding> implements View.OnClickListener {
    /**
     * Holds the course between start and the next initData; it is read and cleared there, so any
     * later initData sees null and fails.
     */
    private static Course pendingCourse;

    /** 课程 */
    private Course course;
    /** 图文海报 */
    private PictureMessageContent pictureContent;

    private ImageView pictureView;
    private ImageView rendavelShareView;

    /**
     * Only the poster goes into the intent extras; the course is kept in pendingCourse, so start
     * must run before the activity's initData.
     */
    public static void start(Context context, Course course, PictureMessageContent picture) {
        pendingCourse = course;
        Intent intent = new Intent(context, OfficialClassAppointmentShareActivity.class);
        intent.putExtra("picture", picture);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_official_class_appointment_share;
    }

    @Override
    public boolean supportDataBinding(){
        return false;
    }

    @Override
    protected void getViews() {
        pictureView = findViewById(R.id.iv_picture);
        rendavelShareView = findViewById(R.id.poster_share_rendavel);
    }

    @Override
    protected boolean initData() {
        course = pendingCourse;
        pendingCourse = null;
        pictureContent = (PictureMessageContent) getIntent().getSerializableExtra("picture");

        // Succeeds only when both the course and the poster are present.
        return course != null && pictureContent != null;
    }

    @Override
    protected void initViews() {
        getMNavBar().setRightTextColor(getResources().getColor(R.color.nav_bar_right_text));
        rendavelShareView.setImageResource(BaseApp.getInstance().getLogoResId());
    }

    @Override
    protected void registerListeners() {
        findViewById(R.id.poster_share_wechat_circle).setOnClickListener(this);
        findViewById(R.id.poster_share_sina).setOnClickListener(this);
        findViewById(R.id.poster_share_qq).setOnClickListener(this);
        findViewById(R.id.poster_share_rendavel).setOnClickListener(this);
        findViewById(R.id.poster_share_wechat).setOnClickListener(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // pictureContent is assigned only in initData, so it is non-null here only if initData ran
        // inside super.onCreate and found a poster.
        if (pictureContent != null) {
            ImageLoaderImpl.getInstance().loadImage(pictureContent.getOriginUrl(),
                    (success, pointedB, url) -> setPictureBitmap(success, pointedB, url));
        }
    }

    /**
     * On a failed load the view keeps whatever it showed before; on success the bitmap gets 2 dp
     * corners, converted to pixels for this screen.
     */
    private void setPictureBitmap(boolean success, Bitmap pointedB, String url) {
        if (success) {
            int cornerRadius = AndroidPlatformUtil.dpToPx(2.0F, this);
            pictureView.setImageBitmap(BitmapUtil.roundCorners(pointedB, cornerRadius));
        }
    }

    @AutoClick
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        AutoClickHelper.onViewClicked(v);
        // Without a poster there is nothing to share, so the click is only tracked.
        if (pictureContent == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();

        // An unmatched id leaves sharePlatform null, and it is passed to the share service as is.
        SharePlatform sharePlatform = null;
        if (R.id.poster_share_rendavel == id) {
            sharePlatform = SharePlatform.RENDAVEL;
        } else if (R.id.poster_share_wechat_circle == id) {
            sharePlatform =  SharePlatform.WECHAT_CIRCLE;
        } else if (R.id.poster_share_wechat == id) {
            sharePlatform =  SharePlatform.WECHAT;
        } else if (R.id.poster_share_sina == id) {
            sharePlatform = SharePlatform.SINA;
        } else if (R.id.poster_share_qq == id) {
            sharePlatform = SharePlatform.QQ;
        }

        // Fills the share URL pattern with the course id, the current user's id and 0, in that
        // order.
        String url = String.format(RendaVelShareUrlSuffix.kCourseShareUrl.getUrl(), course.getCourseId(), AccountImpl.getCurrentAccount().getUserId(), 0);
        // The share service is looked up by route path on every click. The call passes the image
        // media type, an empty string, a title formatted from appointment_share_title with the
        // course's display name, the poster URL, the link and the in-app content, plus a callback
        // that returns null.
        ShareService service = (ShareService) ARouter.getInstance().build("/app_common/service/share").navigation();
        service.share(getActivity(), sharePlatform,
                ViewModuleShare.WXMediaType.kImage,
                "",
                getString(R.string.appointment_share_title, course.getDisplayName()),
                pictureContent.getOriginUrl(), url,
                buildShareContent(),
                (o, socialType) -> {
                    return null;
                },
                null
        );

        // 日志
         SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Returns null when there is no course or the course yields no card; otherwise wraps the
     * card's JSON with its action as a course-share chat message.
     */
    private RendaVelShareContent buildShareContent() {
        if (course == null) {
            return null;
        }
        RendaVelCard card = course.buildRendaVelCard();
        if (null != card) {
            return new RendaVelShareContent(ChatMessageType.kShareCourseClass, card.toJsonWithAction().toString());
        }
        return null;
    }
}
