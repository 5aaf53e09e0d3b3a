/*
 * Shows a red-paper dialog from layout dialog_check_in_red_paper, where each view is filled by a
 * view holder that the base dialog calls with the matching view. The showMyCoupons flag switches
 * between two arrangements of the same views. When true, the content is set into a formatted
 * coupon string with that part enlarged, and the my-coupon link is shown while the tip image is
 * hidden. When false, the raw content and the tip image are shown. The confirm button reports
 * onChoice(true), and the close image and any popup dismissal report onChoice(false), each only
 * when a listener was given.
 */
package com.rendavel.chat.dialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cydevex.ResourcesUtils;
import cn.cydevex.util.image.Util;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rendavel.chat.R;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.talk.baseservice.span.SpanUtils;
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog;
import com.obvalia.utils.AndroidPlatformUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CheckInRedPaperDialog extends RendaVelDialog {
    
    /**
     * Builds the dialog and shows it at once, returning it so the caller can keep a handle to it.
     */
    public static CheckInRedPaperDialog showDialog(
            String title, String content, boolean showMyCoupons,
            Activity activity,
            SDAlertDlgClickListener confirmListener) {
        CheckInRedPaperDialog confirmDlg =
                new CheckInRedPaperDialog(activity, title, content, showMyCoupons, confirmListener);
        confirmDlg.show();
        return confirmDlg;
    }

    public CheckInRedPaperDialog(@NotNull final Activity activity,
                                 final String title,
                                 final String content,
                                 final boolean showMyCoupons,
                                 final SDAlertDlgClickListener listener) {
        // The layout must contain every id bound below, since each holder is keyed by a single
        // view id.
        super(activity, R.layout.dialog_check_in_red_paper);

        addViewHolder(new RendaVelDialog.Companion.ViewHolder<TextView>(R.id.tvTitle) {
            @Override
            public void onGetView(@Nullable RendaVelDialog dialog, @NotNull TextView view) {
                view.setText(title);
            }
        }).addViewHolder(new RendaVelDialog.Companion.ViewHolder<TextView>(R.id.tvContent) {
            @Override
            public void onGetView(@Nullable RendaVelDialog dialog, @NotNull TextView view) {
                if (showMyCoupons) {
                    // The content is inserted into the coupon string resource, then its first
                    // occurrence is found so only that span gets the 48sp size; e.g. if the
                    // formatted text were "You got 5 coupons" with content "5", index is 8 and
                    // length 1, so only that character is enlarged.
                    String text = activity.getString(R.string.chat_tip_red_paper_coupon, content);
                    int textSize = AndroidPlatformUtil.spToPx(48.0F, activity);
                    int index = text.indexOf(content);
                    view.setText(SpanUtils.sizeSpan(index, content.length(),
                            text, textSize));
                } else {
                    view.setText(content);
                }
            }
        }).addViewHolder(new RendaVelDialog.Companion.ViewHolder<TextView>(R.id.tvMyCoupon) {
            @Override
            public void onGetView(@Nullable RendaVelDialog dialog, @NotNull TextView view) {
                // Visible only in coupon mode; its click navigates away without dismissing the
                // dialog.
                view.setVisibility(showMyCoupons ? View.VISIBLE : View.GONE);
                view.setOnClickListener(v -> openCoupon(v));
            }

            @SensorsDataInstrumented
            private void openCoupon(View view) {
                // Routes through ARouter to the coupon-list path, then records the click for
                // auto-tracking.
                ARouter.getInstance().build("/pay/coupon/mycoupon").navigation();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }).addViewHolder(new RendaVelDialog.Companion.ViewHolder<ImageView>(R.id.imgTip) {
            @Override
            public void onGetView(@Nullable RendaVelDialog dialog, @NotNull ImageView view) {
                // Uses the opposite condition to tvMyCoupon, so exactly one of the link and the
                // tip image is visible.
                view.setVisibility(showMyCoupons ? View.GONE : View.VISIBLE);
                view.setImageDrawable(Util.getDrawable(activity, R.drawable.chat_icon_red_paper_tip));
            }
        }).addViewHolder(new RendaVelDialog.Companion.ViewHolder<ImageView>(R.id.imgClose) {
            @SensorsDataInstrumented
            private void onCancelClick(RendaVelDialog dialog, SDAlertDlgClickListener listener, View view) {
                // The dialog is dismissed first, then the listener is told false; a null listener
                // is skipped.
                dialog.dismiss(true);
                if (null != listener) {
                    listener.onChoice(false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

            @Override
            public void onGetView(@Nullable RendaVelDialog dialog, @NotNull ImageView view) {
                Drawable d = ResourcesUtils.getDrawable(activity, R.drawable.chat_icon_close);
                // mutate() gives this drawable its own state, so tinting it does not recolour
                // other uses of the same drawable resource.
                d = d.mutate();
                // OR-ing with 0xFF000000 forces full alpha, so a translucent colour is applied as
                // opaque; e.g. 0x80666666 becomes 0xFF666666.
                d = Util.tintDrawable(d, 0xFF000000 | activity.getResources().getColor(R.color.chat_text_lv3));
                view.setImageDrawable(d);
                view.setOnClickListener(v -> onCancelClick(dialog, listener, v));
            }
        }).addViewHolder(new RendaVelDialog.Companion.ViewHolder<View>(R.id.vgBackground) {
            @Override
            public void onGetView(@Nullable RendaVelDialog dialog, @NotNull View view) {
                view.setBackgroundDrawable(Util.getDrawable(activity, R.drawable.chat_bg_red_paper));
            }
        }).addViewHolder(new RendaVelDialog.Companion.ViewHolder<View>(R.id.btnConfirm) {
            @Override
            public void onGetView(@Nullable RendaVelDialog dialog, @NotNull View view) {
                view.setOnClickListener(v -> onConfirmClick(dialog, listener, v));
            }

            @SensorsDataInstrumented
            private void onConfirmClick(RendaVelDialog dialog, SDAlertDlgClickListener listener, View view) {
                // Same order as closing, but reports true.
                dialog.dismiss(true);
                if (null != listener) {
                    listener.onChoice(true);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }).setCancelAble(true)
                .setOnPopupDismissListener(cancel -> {
                    // Cancel is allowed, and every popup dismissal reports false to a non-null
                    // listener.
                    if (null != listener) {
                        listener.onChoice(false);
                    }
                });
    }

    /**
     * Receives true from the confirm button and false from closing or dismissal.
     */
    public interface SDAlertDlgClickListener {
        void onChoice(boolean confirm);
    }
}
