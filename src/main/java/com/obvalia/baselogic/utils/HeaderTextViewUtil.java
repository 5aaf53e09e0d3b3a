/*
 * Builds a list header: a full-width FrameLayout holding a centered TextView with 15dp top and
 * bottom margins and colors and text size from resources. LinkMovementMethod lets clickable spans
 * in the notice text respond to taps.
 */
package com.obvalia.baselogic.utils;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.cydevex.ResourcesUtils;

import com.obvalia.talk.baselogic.R;
import com.obvalia.utils.AndroidPlatformUtil;

public class HeaderTextViewUtil {

    public static ViewGroup createHeaderView(Context context, CharSequence noticeTxt) {
        FrameLayout frameLayout = new FrameLayout(context);
        // Uses AbsListView.LayoutParams, the type list views use for their child and header views.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        frameLayout.setLayoutParams(layoutParams);
        frameLayout.setBackgroundColor(context.getResources().getColor(R.color.j));
        TextView textView = new TextView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, AndroidPlatformUtil.dpToPx(15.0F, context), 0, AndroidPlatformUtil.dpToPx(15.0F, context));
        textView.setLayoutParams(params);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setTextColor(context.getResources().getColor(R.color.i));
        textView.setBackgroundColor(context.getResources().getColor(R.color.j));
        // The size is set on the Paint, so the resource value is used as given, without
        // TextView.setTextSize unit handling.
        textView.getPaint().setTextSize(ResourcesUtils.getDimension(context, R.dimen.m));
        textView.setGravity(Gravity.CENTER);
        textView.setText(noticeTxt);
        frameLayout.addView(textView);
        return frameLayout;
    }
}
