/*
 * Builds the look of the one-key login authorization page on a ShanYanUIConfig.Builder. The
 * constructor measures the screen once in dp, derives scale as screen width over a 768 dp design
 * width, and loads the drawables reused by every call. configure runs six steps in a fixed order
 * for one orientation: portrait mostly uses fixed dp sizes, while landscape multiplies sizes and
 * offsets by scale. One step adds an OtherLoginView placed under the login button that forwards
 * its two clicks to the listener.
 */
package com.obvalia.shanyan.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.baselogic.constants.RendaVelAppUrlSuffix;
import com.obvalia.shanyan.R;
import com.obvalia.shanyan.view.OtherLoginView;
import com.obvalia.utils.AndroidPlatformUtil;
import com.obvalia.utils.bitmap.BitmapUtil;

public class ShanYanUI {

    public interface ShanYanUIListener {
        void onFirstOptionClick();

        void onSecondOptionClick();
    }

    /**
     * Loaded once and shared by every configure call, so both orientation configs use the same
     * instances.
     */
    private final Drawable backgroundDrawable;
    private final Drawable checkDrawable;
    private final Drawable uncheckDrawable;
    private final Drawable loginButtonDrawable;

    private final ShanYanUIListener listener;

    private final int designWidth = 768;
    /**
     * Measured once in the constructor, so later configure calls reuse these sizes even if the
     * screen changes; only the landscape button step measures again.
     */
    private final int screenWidth;
    private final int screenHeight;
    private final float scale;

    /**
     * The listener can be null; applyOtherLoginConfig checks it before each click.
     */
    public ShanYanUI(Activity activity, ShanYanUIListener listener) {


        screenWidth = (int) AndroidPlatformUtil.pxToDp(AndroidPlatformUtil.getScreenWidth(activity), activity);
        screenHeight = (int) AndroidPlatformUtil.pxToDp(AndroidPlatformUtil.getScreenHeight(activity), activity);

        // Example: a 1152 dp wide screen gives 1152 / 768 = 1.5, while a 768 dp screen gives 1.0
        // and leaves scaled values unchanged.
        scale = (float) screenWidth * 1.0f / (float) designWidth;


        backgroundDrawable = BitmapUtil.loadDrawable(activity, BaseApp.getInstance().getAuthBackgroundRes());
        checkDrawable = BitmapUtil.loadDrawable(activity, R.drawable.privacy_checked);
        uncheckDrawable = BitmapUtil.loadDrawable(activity, R.drawable.privacy_unchecked);
        loginButtonDrawable = BitmapUtil.loadDrawable(activity, R.drawable.login_button_bg);

        this.listener = listener;
    }


    private void applyBaseConfig(ShanYanUIConfig.Builder builder, Activity activity) {
        builder.setNavReturnImgHidden(true);
        builder.P1(true);
        builder.setNavText("");
        builder.q2(true);
        OneKeyLoginManager.getInstance().h(true);
    }


    // orientation: 0 为竖屏，1 为横屏
    private void applyLayoutConfig(ShanYanUIConfig.Builder builder, Activity activity, int orientation) {

        builder.setLogoImgPath(backgroundDrawable);

        // Portrait example: a screen height of 800 dp puts the 59 x 99 dp logo 80 dp down; with
        // scale 1.5 landscape makes it 88 x 148.
        if (orientation == 0) {
            if (AndroidPlatformUtil.isPad(activity)) {
                builder.setLogoWidth(59);
                builder.setLogoHeight(99);
                builder.setLogoOffsetY((int) (screenHeight * 0.1));
            } else {
                builder.setLogoWidth(59);
                builder.setLogoHeight(99);
                builder.setLogoOffsetY((int) (screenHeight * 0.1));
            }
        } else if (orientation == 1) {
            builder.setLogoWidth((int) (59 * scale));
            builder.setLogoHeight((int) (99 * scale));
            // The landscape offset comes from the width, e.g. 1152 * 0.1 * 1.5 = 172 dp after
            // truncation.
            builder.setLogoOffsetY((int) (screenWidth * 0.1 * scale));
        }
    }


    private void applyNumberConfig(ShanYanUIConfig.Builder builder, Activity activity, int orientation) {
        builder.setSloganTextColor(ContextCompat.getColor(activity, R.color.number_text_color));

        // Only tablets vary by orientation here; phones get the same number and slogan layout
        // either way.
        if (AndroidPlatformUtil.isPad(activity)) {
            int height;
            if (orientation == 0) {
                height = screenHeight;
            } else {
                height = screenWidth;
            }

            int numberTop;
            int sloganTop;

            if (orientation == 0) {
                // Portrait example: height 1024 gives numberTop 256 and sloganTop 296.
                numberTop = (int) (height * 0.25);
                sloganTop = numberTop + 40;
            } else {
                // Example: height 1024 and scale 1.5 give numberTop 430 and sloganTop 508. The 52 dp
                // gap is scaled too, unlike the fixed 40 in portrait.
                numberTop = (int) ((height * 0.28) * scale);
                sloganTop = (int) (((height * 0.28) + 52) * scale);
            }

            builder.setNumFieldOffsetY(numberTop);
            builder.setSloganOffsetY(sloganTop);

            // Landscape tablet sizes scale from 24 and 12, e.g. 36 and 18 at scale 1.5.
            int numberSize = orientation == 0 ? 24 : (int) (24 * scale);

            builder.setNumberSize(numberSize);

            int sloganTextSize = orientation == 0 ? 12 : (int) (12 * scale);
            builder.setSloganTextSize(sloganTextSize);
        } else {
            // Phone example: screen height 800 gives the number at 200 dp and the slogan at 240
            // dp.
            int numberTop = (int) (screenHeight * 0.25);
            int numberSize = 24;
            int sloganTextSize = 12;
            int sloganTop = numberTop + 40;
            builder.setNumFieldOffsetY(numberTop);
            builder.setSloganOffsetY(sloganTop);
            builder.setNumberSize(numberSize);
            builder.setSloganTextSize(sloganTextSize);
        }
    }


    private void applyButtonConfig(ShanYanUIConfig.Builder builder, Activity activity, int orientation) {
        builder.setLogBtnTextColor(Color.WHITE);
        builder.setLogBtnText(activity.getString(R.string.one_key_login));

        if (orientation == 0) {
            int width = screenWidth;
            int height = screenHeight;
            if (AndroidPlatformUtil.isPad(activity)) {
                // Integer math multiplies before dividing: width 600 gives 261000 / 768 = 339, and
                // any width of 768 or more is capped at 435.
                builder.setLogBtnWidth(Math.min(width * 435 / 768, 435));
                builder.setLogBtnHeight(44);
                builder.setLogBtnImgPath(loginButtonDrawable);
                builder.setLogBtnTextSize(16);
                // The tablet portrait button sits at 40% of screen height and the phone one at
                // 38%, e.g. 320 and 304 dp for an 800 dp screen.
                builder.setLogBtnOffsetY((int) (height * 0.4));
            } else {
                // Width 360 gives 360 * 300 / 375 = 288; widths from 375 up are capped at 300.
                builder.setLogBtnWidth(Math.min(width * 300 / 375, 300));
                builder.setLogBtnHeight(44);
                builder.setLogBtnImgPath(loginButtonDrawable);
                builder.setLogBtnTextSize(16);
                builder.setLogBtnOffsetY((int) (height * 0.38));
            }
        } else {

            // Measured again at call time, while the other steps use the sizes fixed in the
            // constructor.
            int width = (int) AndroidPlatformUtil.pxToDp(AndroidPlatformUtil.getScreenWidth(activity), activity);
            int height = (int) AndroidPlatformUtil.pxToDp(AndroidPlatformUtil.getScreenHeight(activity), activity);

            // Example: height 768 and scale 1.5 give min(326, 435) * 1.5 = 489 dp.
            builder.setLogBtnWidth((int) (Math.min(height * 435 / 1024, 435) * scale));
            builder.setLogBtnHeight((int) (56 * scale));
            builder.setLogBtnImgPath(loginButtonDrawable);
            builder.setLogBtnTextSize((int) (18 * scale));
            builder.setLogBtnOffsetY((int) ((width * 0.44) * scale));
        }

    }


    private void applyOtherLoginConfig(ShanYanUIConfig.Builder builder, Activity activity, int orientation) {

        // A new view is made on each call; its UIConfig sizes and top margin are pixels from
        // dpToPx, while the builder steps pass dp values.
        OtherLoginView otherLoginView = new OtherLoginView(activity);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Centered horizontally; the vertical position comes only from the topMargin set below.
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        otherLoginView.setLayoutParams(layoutParams);

        OtherLoginView.UIConfig config = new OtherLoginView.UIConfig();

        if (orientation == 0) {

            int width = screenWidth;
            int height = screenHeight;

            if (AndroidPlatformUtil.isPad(activity)) {

                config.width = AndroidPlatformUtil.dpToPx(Math.min(width * 435 / 768, 435), activity);
                config.iconWidth = AndroidPlatformUtil.dpToPx(33f, activity);
                config.iconHeight = AndroidPlatformUtil.dpToPx(21f, activity);
                config.height = AndroidPlatformUtil.dpToPx(44f, activity);

                config.secondaryTextSize = 12;
                config.titleTextSize = 16;

                // 70 dp below the button's top offset; with the 44 dp button that leaves a 26 dp
                // gap.
                layoutParams.topMargin = AndroidPlatformUtil.dpToPx((int) (height * 0.4) + 70, activity);
            } else {

                config.width = AndroidPlatformUtil.dpToPx(Math.min(width * 300 / 375, 300), activity);
                config.iconWidth = AndroidPlatformUtil.dpToPx(32f, activity);
                config.iconHeight = AndroidPlatformUtil.dpToPx(21f, activity);
                config.height = AndroidPlatformUtil.dpToPx(44f, activity);
                config.secondaryTextSize = 12;
                config.titleTextSize = 16;

                layoutParams.topMargin = AndroidPlatformUtil.dpToPx((int) (height * 0.38) + 70, activity);
            }
        } else {

            int width = screenWidth;
            int height = screenHeight;

            // Same width formula as the landscape button, converted to pixels for the view.
            config.width = AndroidPlatformUtil.dpToPx((int) (Math.min(height * 435 / 1024, 435) * scale), activity);
            // Landscape converts the base dp to pixels first and then scales, e.g. 33 dp at
            // density 2 and scale 1.5 gives 99 px.
            config.iconWidth = (int) (AndroidPlatformUtil.dpToPx(33f, activity) * scale);
            config.iconHeight = (int) (AndroidPlatformUtil.dpToPx(21f, activity) * scale);
            config.secondaryTextSize = (int) (12 * scale);
            config.titleTextSize = (int) (18 * scale);
            config.height = (int) (AndroidPlatformUtil.dpToPx(56f, activity) * scale);

            // Follows the landscape button offset by 85 * scale dp, about 127 dp at scale 1.5,
            // clearing its 56 * scale height.
            layoutParams.topMargin = AndroidPlatformUtil.dpToPx((int) (((width * 0.44) + 85) * scale), activity);
        }

        otherLoginView.setUIConfig(config);

        otherLoginView.setOtherLoginClickListener(new OtherLoginView.OtherLoginClickListener() {
            @Override
            public void onPrimaryClick() {
                // With a null listener, clicks are ignored.
                if (listener != null) {
                    listener.onFirstOptionClick();
                }
            }

            @Override
            public void onSecondaryClick() {
                if (listener != null) {
                    listener.onSecondOptionClick();
                }
            }
        });

        // The view is added to the auth page only after its config and click listener are set.
        builder.addCustomView(otherLoginView, false, false, null);

    }


    private void applyPrivacyConfig(ShanYanUIConfig.Builder builder, Activity activity, int orientation) {

        builder.setAppPrivacyOne(activity.getString(R.string.user_privacy), RendaVelAppUrlSuffix.kUserPrivacy.getUrl())
                .setAppPrivacyTwo(activity.getString(R.string.user_agreement), RendaVelAppUrlSuffix.kUserAgreement.getUrl())
                .setAppPrivacyThree(activity.getString(R.string.child_privacy), RendaVelAppUrlSuffix.kChildPrivacy.getUrl());

        builder.setAppPrivacyColor(Color.parseColor("#999999"), Color.parseColor("#2EC8FF"));

        builder.setCheckedImgPath(checkDrawable);
        builder.setUncheckedImgPath(uncheckDrawable);


        builder.j2(false);
        builder.setcheckBoxOffsetXY(3, 6);

        // Only tablets in landscape scale the privacy text and checkbox, e.g. scale 1.5 gives text
        // size 21 and a 24 x 24 box.
        if (AndroidPlatformUtil.isPad(activity)) {

            if (orientation == 0) {
                builder.i2(20);
                builder.setPrivacyTextSize(12);
                builder.setCheckBoxWH(16, 16);
            } else {
                builder.i2((int) (20 * scale));
                builder.setPrivacyTextSize((int) (14 * scale));
                builder.setCheckBoxWH((int) (16 * scale), (int) (16 * scale));
            }
        } else {
            builder.i2(20);
            builder.setPrivacyTextSize(12);
            builder.setCheckBoxWH(16, 16);
        }

        builder.setPrivacyText(activity.getString(R.string.privacy_text), "&", "&", "&", "");

        builder.m2(true);
        builder.setCheckBoxMargin(3, 3, 3, 6);
    }


    /**
     * Steps run in this order on the same builder; any orientation other than 0 takes the
     * landscape branches, except the logo step, which sizes the logo only for 0 and 1.
     */
    public void configure(ShanYanUIConfig.Builder builder, Activity activity, int orientation) {
        applyBaseConfig(builder, activity);
        applyLayoutConfig(builder, activity, orientation);
        applyNumberConfig(builder, activity, orientation);
        applyButtonConfig(builder, activity, orientation);
        applyOtherLoginConfig(builder, activity, orientation);
        applyPrivacyConfig(builder, activity, orientation);
    }
}
