/*
 * Shows a marketing pop-up for one advertisement and routes its three taps. The image holder sizes
 * and loads the ad picture, and on tap it either shares a separate share image to WeChat Moments
 * or opens the ad's route; the close button and the Q0 view only dismiss and report a non-ad
 * click. OnAdvertiseClick lets the caller learn whether the ad was tapped, and the paths log
 * analytics events tagged with the ad's name.
 */
package com.obvalia.baselogic.advertise;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.cydevex.web.IWebBridge;
import cn.cydevex.webimage.ImageLoaderImpl;

import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.activity.RendaVelBaseActivity;
import com.obvalia.baselogic.advertise.model.Advertise;
import com.obvalia.baselogic.share.ViewModuleShare;
import com.obvalia.baselogic.social.WeiXinHelper;
import com.obvalia.data.SocialConfig;
import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.log.Param;
import com.obvalia.talk.baselogic.R;
import com.obvalia.talk.baseservice.route.RouterConstants;
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AdvertisePopUpDlg extends RendaVelDialog {

    /**
     * Sizes the image from the loaded bitmap's own aspect ratio; a failed load or a null bitmap
     * leaves the view untouched.
     */
    private static void showImage(Activity activity, ImageView image, boolean success, Bitmap bitmap,
                                  String url) {
        if (success && bitmap != null) {
            // Starts from the system orientation but lets a RendaVelBaseActivity decide through
            // isScreenLandscape, so that activity's own notion of landscape wins.
            boolean isLandscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            if (activity instanceof RendaVelBaseActivity) {
                isLandscape = ((RendaVelBaseActivity)activity).isScreenLandscape();
            }

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) image.getLayoutParams();
            int length = bitmap.getWidth();
            int height = bitmap.getHeight();

            // The width is 250 dp, cut to 80% in landscape, and the height keeps the bitmap's
            // ratio in integer math, multiplying before dividing: if 250 dp is 500 px, landscape
            // gives 400, and an 800 by 1000 bitmap gets 1000 * 400 / 800 = 500.
            int standardWidth = (int) (AutoSizeUtils.dp2px(activity, 250f) * (isLandscape ? 0.8 : 1f));
            int standardHeight = height * standardWidth / length;
            // Reuses the existing layout params when present and otherwise creates FrameLayout
            // params, matching the cast above, which assumes the image sits in a FrameLayout.
            if (null != params) {
                params.width = standardWidth;
                params.height = standardHeight;
            } else {
                params = new FrameLayout.LayoutParams(standardWidth, standardHeight);
            }
            image.setLayoutParams(params);
            image.setImageBitmap(bitmap);
        }
    }

    public AdvertisePopUpDlg(@NonNull Activity activity, @NonNull Advertise advertise,
                             OnAdvertiseClick clickListener) {
        super(activity, R.layout.q);
        // The show event is logged when the dialog is constructed, not when it appears on screen.
        UMAnalyticsHelper.onEvent("market_popup", "market_popup_show_" + advertise.getName());

        addViewHolder(new RendaVelDialog.Companion.ViewHolder<ImageView>(R.id.u) {

            // Shares only when the image loaded; on a failed load this does nothing, so no share
            // starts.
            private void shareBitmapToWeixinCircle(ViewModuleShare viewModuleShare,
                                                   boolean success,
                                                   Bitmap bitmap,
                                                   String url) {
                if (success && null != bitmap) {
                    viewModuleShare
                            .setShareContent("", "", "", bitmap, "");
                    viewModuleShare.share(SocialConfig.SocialType.kWeiXinCircle);
                }
            }

            // Prepares a WeChat image share: the local path points at the image cache entry for
            // the URL, and the bitmap is loaded and handed to the share once ready. When the share
            // returns, success or failure is logged under the ad name and the ad's route is opened
            // in both cases.
            private void shareImage(final Activity activity, String imageUrl, final String route, final String name) {
                final ViewModuleShare viewModuleShare = new ViewModuleShare(activity,
                        ViewModuleShare.WXMediaType.kImage);
                viewModuleShare
                        .setLocalImagePath(ImageLoaderImpl.getInstance().getCachePath(imageUrl));
                viewModuleShare.setMediaType(ViewModuleShare.WXMediaType.kImage);
                viewModuleShare.setShareReturnListener(new IWebBridge.OnShareReturnListener() {
                    @Override
                    public void onShareClick(SocialConfig.SocialType socialType) {

                    }

                    @Override
                    public void onShareReturn(boolean success, SocialConfig.SocialType type) {
                        if (success) {
                            UMAnalyticsHelper.onEvent("market_popup", "market_popup_sharesuccess_" + name);
                        } else {
                            UMAnalyticsHelper.onEvent("market_popup", "market_popup_sharefail_" + name);
                        }
                        RouterConstants.INSTANCE.navigate(activity, route, new Param());
                    }
                });
                ImageLoaderImpl.getInstance().loadImage(imageUrl,
                        (success, bitmap, url) -> shareBitmapToWeixinCircle(viewModuleShare, success, bitmap, url));
            }

            @SensorsDataInstrumented
            private void onPopupClick(Advertise advertise, Activity activity, RendaVelDialog dlg, OnAdvertiseClick clickListener, View v) {
                UMAnalyticsHelper.onEvent("market_popup", "market_popup_click_" + advertise.getName());
                // A non-empty share image turns the tap into sharing; without WeChat installed it
                // shows a toast and falls back to opening the route. This branch dismisses with
                // true and does not call clickListener.
                if (!TextUtils.isEmpty(advertise.getShareIemage())) {
                    if (!WeiXinHelper.isWeiXinInstalled(activity)) {
                        RendavelToastUtils.INSTANCE.showLongToastRes(R.string.p);
                        RouterConstants.INSTANCE.navigate(activity, advertise.getRoute(), new Param());
                    } else {
                        shareImage(activity, advertise.getShareIemage(), advertise.getRoute(),
                                advertise.getName());
                    }
                    if (dlg != null) {
                        dlg.dismiss(true);
                    }
                } else {
                    // Without a share image the tap opens the route; dismiss gets true only when
                    // the route is empty or navigation failed, and the listener is told the ad was
                    // clicked.
                    boolean success = !TextUtils.isEmpty(advertise.getRoute())
                            && RouterConstants.INSTANCE.navigate(activity, advertise.getRoute(), new Param()).getSuccess();

                    if (dlg != null) {
                        dlg.dismiss(!success);
                    }

                    if (clickListener != null) {
                        clickListener.onClicked(true);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

            @Override
            public void onGetView(@Nullable RendaVelDialog dlg, @NotNull ImageView image) {
                image.setOnClickListener(v -> {
                    onPopupClick(advertise, activity, dlg, clickListener, v);
                });
                // A zero length means the ad carries no known size, so the bitmap is loaded first
                // and sized by showImage, which also keeps the division below from dividing by
                // zero. Otherwise the size is computed up front from the ad's height and length,
                // and the image is shown with the GIF-capable loader.
                if (advertise.getLength() == 0) {
                    ImageLoaderImpl.getInstance().loadImage(advertise.getImageUrl(), (s, b, url) -> showImage(activity, image, s, b, url));
                } else {
                    boolean isLandscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                    if (activity instanceof RendaVelBaseActivity) {
                        isLandscape = ((RendaVelBaseActivity)activity).isScreenLandscape();
                    }

                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) image.getLayoutParams();
                    int standardWidth = (int) (AutoSizeUtils.dp2px(activity, 250f) * (isLandscape ? 0.8 : 1f));
                    int standardHeight = advertise.getHeight() * standardWidth
                            / advertise.getLength();
                    if (null != params) {
                        params.width = standardWidth;
                        params.height = standardHeight;
                    } else {
                        params = new FrameLayout.LayoutParams(standardWidth, standardHeight);
                    }
                    image.setLayoutParams(params);
                    ImageLoaderImpl.getInstance().diplayGifImage(advertise.getImageUrl(), image);
                }
            }
        });

        // Close button: dismisses with true and reports onClicked(false), meaning the ad was not
        // tapped.
        addViewHolder(new RendaVelDialog.Companion.ViewHolder<ImageView>(R.id.t) {
            @Override
            @SensorsDataInstrumented
            public void onGetView(@Nullable RendaVelDialog dlg, @NotNull ImageView image) {
                image.setOnClickListener(v -> {
                    if (dlg != null) {
                        dlg.dismiss(true);
                    }
                    if (clickListener != null) {
                        clickListener.onClicked(false);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        });

        // The Q0 view behaves exactly like the close button.
        addViewHolder(new RendaVelDialog.Companion.ViewHolder<View>(R.id.Q0) {
            @Override
            @SensorsDataInstrumented
            public void onGetView(@Nullable RendaVelDialog dlg, @NotNull View image) {
                image.setOnClickListener(v -> {
                    if (dlg != null) {
                        dlg.dismiss(true);
                    }
                    if (clickListener != null) {
                        clickListener.onClicked(false);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        });
    }

    /**
     * clickedAdvertise is true for image taps on the route path and false for the close and Q0
     * taps; the share path does not call it.
     */
    public interface OnAdvertiseClick {
        void onClicked(boolean clickedAdvertise);
    }
}
