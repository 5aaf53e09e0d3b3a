/*
 * Shows a presence icon in a frame that holds a single ImageView. The size variant (normal, small
 * or profile) is read once from an XML attribute in the constructor. setData later picks the icon
 * by pairing that variant with the online, offline or busy status. Before setData runs, the icon
 * is the variant's offline image. initAttributes has to run before any icon is chosen, because
 * viewType stays null until then.
 */
package com.obvalia.baselogic.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obvalia.talk.baselogic.R;
import com.obvalia.talk.profile.profile.ServicerStatus;
import com.obvalia.utils.AndroidPlatformUtil;

public class StatusView extends FrameLayout {

    private ImageView statusImage;
    private StatusViewType viewType;

    /**
     * Each constant carries the integer that the XML attribute uses for it.
     */
    private enum StatusViewType {
        kNormal(1),
        kSmall(2),
        kProfile(3);
        private int value;

        StatusViewType(int value) {
            this.value = value;
        }

        /**
         * Values that match no constant fall back to kNormal; for example 2 gives kSmall and 7
         * gives kNormal.
         */
        public static StatusViewType fromValue(int value) {
            for (StatusViewType type : StatusViewType.values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return kNormal;
        }

        public int getValue() {
            return this.value;
        }
    }


    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must come before the branches below, which read viewType.
        initAttributes(context, attrs);
        statusImage = new ImageView(context);
        // The starting icons are the same ones setData uses for kOffline.
        if (viewType.equals(StatusViewType.kNormal)) {
            statusImage.setBackgroundResource(R.mipmap.g);
        } else if (viewType.equals(StatusViewType.kSmall)) {
            statusImage.setBackgroundResource(R.mipmap.i);
        } else if (viewType.equals(StatusViewType.kProfile)){
            statusImage.setBackgroundResource(R.mipmap.h);
        }

        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        statusImage.setLayoutParams(layoutParams);
        addView(statusImage);
        // One dp of top padding moves the icon slightly down inside the frame.
        setPadding(0, AndroidPlatformUtil.dpToPx(1, context), 0, 0);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.R1);
        if (typedArray != null) {
            // An absent attribute yields kNormal's value 1.
            viewType = StatusViewType.fromValue(typedArray.getInt(R.styleable.R1_S1, StatusViewType.kNormal.getValue()));
        }

        // recycle returns the TypedArray to the framework pool, so it must not be read after this
        // call.
        typedArray.recycle();
    }

    public void setData(ServicerStatus status) {
        // A null status leaves the current icon in place.
        if (status == null) {
            return ;
        }

        // Any status without a case here leaves the icon as it was.
        switch (status) {
            case kOffline:
                if (viewType.equals(StatusViewType.kNormal)) {
                    statusImage.setBackgroundResource(R.mipmap.g);
                } else if (viewType.equals(StatusViewType.kSmall)) {
                    statusImage.setBackgroundResource(R.mipmap.i);
                } else if (viewType.equals(StatusViewType.kProfile)){
                    statusImage.setBackgroundResource(R.mipmap.h);
                }
                break;
            case kOnline:
                if (viewType.equals(StatusViewType.kNormal)) {
                    statusImage.setBackgroundResource(R.mipmap.j);
                } else if (viewType.equals(StatusViewType.kSmall)) {
                    statusImage.setBackgroundResource(R.mipmap.l);
                } else if (viewType.equals(StatusViewType.kProfile)){
                    statusImage.setBackgroundResource(R.mipmap.k);
                }
                break;
            case kBusy:
                if (viewType.equals(StatusViewType.kNormal)) {
                    statusImage.setBackgroundResource(R.mipmap.d);
                } else if (viewType.equals(StatusViewType.kSmall)) {
                    statusImage.setBackgroundResource(R.mipmap.f);
                } else if (viewType.equals(StatusViewType.kProfile)){
                    statusImage.setBackgroundResource(R.mipmap.e);
                }
                break;
        }
    }
}
