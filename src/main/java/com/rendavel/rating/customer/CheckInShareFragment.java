/*
 * Shows the user's check-in share card. When its view is created it fetches the share info, fills
 * the count, duration and status texts, loads the share image and prepares a ViewModuleShare with
 * that image. The share button hands the prepared content to the share module, the image opens a
 * large-picture viewer, and the rule text navigates to the rules page. pictureUrl, set by the
 * fetch callback, is the shared state that gates both image-dependent clicks. umEvent, read from
 * the arguments, names the analytics event for every action logged here.
 */
package com.rendavel.rating.customer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.cydevex.ResourcesUtils;
import cn.cydevex.autoclick.AutoClick;
import cn.cydevex.autoclick.AutoClickHelper;
import cn.cydevex.ui.widget.XCProgressHUD;
import cn.cydevex.util.image.Util;
import cn.cydevex.web.IWebBridge;
import cn.cydevex.webimage.ImageLoaderImpl;
import cn.weldalor.im.chat.ChatMessageType;
import cn.weldalor.im.picture.PictureMessageContent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rendavel.rating.R;
import com.rendavel.rating.customer.operation.CheckInShareOperation;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.constants.RendaVelAppUrlSuffix;
import com.obvalia.baselogic.share.RendaVelShareContent;
import com.obvalia.baselogic.share.ViewModuleShare;
import com.obvalia.baselogic.utils.FunctionNotify;
import com.obvalia.data.SocialConfig;
import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.log.Param;
import com.obvalia.talk.baseservice.picture.Picture;
import com.obvalia.talk.baseservice.route.RouterConstants;
import com.obvalia.talk.baseservice.span.SpanUtils;
import com.obvalia.utils.AndroidPlatformUtil;
import com.obvalia.utils.BitmapUtil;
import com.obvalia.utils.toast.ToastUtil;

import java.util.ArrayList;

public class CheckInShareFragment extends Fragment implements IWebBridge.OnShareReturnListener, View.OnClickListener {

    private ImageView shareImage;
    private View shareButton;
    private TextView countText;
    private TextView ruleText;
    private TextView statusText;
    private TextView durationText;
    /**
     * Created in onViewCreated; it only receives its content in applyShareImage, after the picture
     * has loaded.
     */
    private ViewModuleShare shareModule;

    /**
     * Set to the share id returned by the fetch. Until a fetch returns a non-empty id it stays
     * empty or null, and both image-dependent clicks are then ignored apart from tracking.
     */
    private String pictureUrl;
    private String umEvent;

    /**
     * Colours and emphasizes the first occurrence of text inside content. The span starts at that
     * index and covers text's length, so with content "Day 12 of check-in" and text "12" it covers
     * indices 4 and 5.
     */
    private static SpannableString highlightText(Context context, String text, String content) {
        int start = content.indexOf(text);
        int length = text.length();
        SpannableString spannableString = SpanUtils.colorSpan(start, length, content, context.getResources().getColor(R.color.highlight));
        spannableString = SpanUtils.emphasize(start, length, spannableString);
        return spannableString;
    }

    /**
     * Stores umEvent under "um_event", the key onCreate reads back, so the value is restored when
     * the fragment is recreated from its arguments.
     */
    public static CheckInShareFragment newInstance(String umEvent) {
        CheckInShareFragment fragment = new CheckInShareFragment();
        Bundle bundle = new Bundle();
        bundle.putString("um_event", umEvent);
        fragment.setArguments(bundle);

        return fragment;
    }

    @AutoClick
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Every path through this method, including the two early returns, calls trackViewOnClick
        // exactly once.
        AutoClickHelper.onViewClicked(v);
        if (v.getId() == R.id.btn_share) {
            // Without a picture there is nothing to share, so the click is only tracked.
            if (TextUtils.isEmpty(pictureUrl)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            FunctionNotify.getInstance().clearNewBadge();
            UMAnalyticsHelper.onEvent(getActivity(), umEvent, "点击分享朋友圈");
            // Delegates to the share module, which uses the content set earlier in
            // applyShareImage.
            shareModule.onEditItemSelected(2);
        } else if (v.getId() == R.id.tv_rule) {
            RouterConstants.INSTANCE.navigate(getActivity(), RendaVelAppUrlSuffix.kCheckInRule.getUrl(), new Param());
        } else if (v.getId() == R.id.img_share) {
            if (TextUtils.isEmpty(pictureUrl)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            UMAnalyticsHelper.onEvent(getActivity(), umEvent, "点击查看大图");
            ArrayList<Picture> pics = new ArrayList<>();
            // The flag passed with the URL is true only when the image loader already has a cached
            // file for that URL.
            Picture picture = new Picture(pictureUrl, !TextUtils.isEmpty(ImageLoaderImpl.getInstance().getCachePath(pictureUrl)));
            pics.add(picture);
            ARouter.getInstance().build("/image_select/picture/show/big")
                    .withSerializable("pictures", pics)
                    .navigation(getActivity(), 0);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            umEvent = getArguments().getString("um_event");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout attributes on the layout's root are not turned
        // into layout params here.
        View view = inflater.inflate(R.layout.fragment_check_in_share, null);
        shareImage = view.findViewById(R.id.img_share);
        shareButton = view.findViewById(R.id.btn_share);
        countText = view.findViewById(R.id.tv_count);
        ruleText = view.findViewById(R.id.tv_rule);
        statusText = view.findViewById(R.id.tv_status);
        durationText = view.findViewById(R.id.tv_duration);

        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The share module must exist before loadShareInfo runs, because the image callback writes
        // into it.
        shareModule = new ViewModuleShare(getActivity(), ViewModuleShare.WXMediaType.kImage);
        shareModule.setShareReturnListener(this);

        loadShareInfo();

        shareButton.setOnClickListener(this);
        ruleText.setOnClickListener(this);
        shareImage.setOnClickListener(this);

        Drawable drawable = ResourcesUtils.getDrawable(getContext(), R.mipmap.icon_rule_arrow);
        // OR-ing with 0xff000000 makes the tint fully opaque: for example, 0x80336699 becomes
        // 0xff336699.
        drawable = Util.tintDrawable(drawable.mutate(), ResourcesUtils.getColor(getContext(), R.color.rule_icon_tint) | 0xff000000);
        ruleText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Does nothing if the fragment is not attached to an activity. Otherwise it shows a progress
     * HUD, which each callback dismisses, and then fills the views from the result. The image
     * itself arrives later, in a second callback from the image loader.
     */
    private void loadShareInfo() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        XCProgressHUD.show(activity);

        CheckInShareOperation.getCheckInShareInfo(new CheckInShareOperation.GetCheckInShareInfo() {
            @Override
            public void onSuccess(String shareId, int costTime, int costMinute, boolean checkInAchieved) {
                XCProgressHUD.dismiss(activity);

                pictureUrl = shareId;

                if (costTime > 0) {
                    countText.setVisibility(View.VISIBLE);

                    // Integer division: a costTime of 250 gives a costDay of 2, and that number is
                    // then highlighted inside the formatted tip.
                    int costDay = costTime / 100;
                    String countTips = activity.getString(R.string.check_in_share_count, costDay);
                    countText.setText(highlightText(activity, String.valueOf(costDay), countTips));
                } else {
                    countText.setVisibility(View.GONE);
                }

                // An empty id makes no image request, so the image view and the share module keep
                // their previous state.
                if (!TextUtils.isEmpty(shareId)) {
                    ImageLoaderImpl.getInstance().loadImage(shareId, ((success, bitmap, url) -> {
                        applyShareImage(activity, shareId, success, bitmap, url);
                    }));
                }

                statusText.setVisibility(View.VISIBLE);
                durationText.setVisibility(View.VISIBLE);
                // costMinute is divided by 60 and truncated, so 135 gives 2.
                String duration = activity.getString(R.string.check_in_duration, costMinute / 60);
                durationText.setText(duration);
                // The status text's colour, string and left icon are all switched together
                // according to checkInAchieved.
                if (checkInAchieved) {
                    statusText.setTextColor(activity.getResources().getColor(R.color.accent));
                    statusText.setText(R.string.check_in_status_done);
                    statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_check_in_done, 0, 0, 0);
                } else {
                    statusText.setTextColor(activity.getResources().getColor(R.color.highlight));
                    statusText.setText(R.string.check_in_status_undone);
                    statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_check_in_undone, 0, 0, 0);
                }
            }

            @Override
            public void onFailed(String tips) {
                XCProgressHUD.dismiss(activity);
                ToastUtil.show(tips);
            }

            // Acts only on a successful load. It shows the bitmap with 2 dp rounded corners and
            // gives the share module the image URL, the bitmap, the cached file path and a
            // picture-message payload of the same shape InitShareView.sharePicture builds.
            private void applyShareImage(Activity activity, String shareId, boolean success, Bitmap bitmap, String url) {
                if (success && activity != null) {
                    String imagePath = ImageLoaderImpl.getInstance().getCachePath(shareId);
                    shareImage.setImageBitmap(BitmapUtil.roundCorners(bitmap, AndroidPlatformUtil.dpToPx(2.0F, activity)));
                    shareModule.setShareContent("", "", shareId, bitmap, shareId);
                    shareModule.setLocalImagePath(imagePath);
                    PictureMessageContent content = new PictureMessageContent(shareId, bitmap);
                    RendaVelShareContent shareContent = new RendaVelShareContent(ChatMessageType.kPicture, content.toJson().toString());
                    shareContent.setPictureShare(true);
                    shareModule.setRendaVelContent(shareContent);
                }
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onShareClick(SocialConfig.SocialType socialType) {

    }

    /**
     * Only successful shares are logged; failures, and the empty onShareClick above, record
     * nothing.
     */
    @Override
    public void onShareReturn(boolean success, SocialConfig.SocialType socialType) {
        if (success) {
            UMAnalyticsHelper.onEvent(getActivity(), umEvent, "分享朋友圈成功");
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
