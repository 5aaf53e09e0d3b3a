/*
 * Adapts a list of UserInfo into rows that show only a round avatar. Tapping an avatar logs an
 * optional analytics event and opens that user's profile through the ProfileService that ARouter
 * finds. Rows reuse a convertView whose tag holds a ViewHolder.
 */
package com.rendavel.profile.students;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.cydevex.data.list.BaseList;
import cn.cydevex.ui.BaseListAdapter;
import cn.cydevex.webimage.ImageLoaderImpl;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rendavel.profile.R;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.service.ProfileService;
import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.talk.profile.profile.UserInfo;

/**
 * 通话学生列表
 */
public class TalkedStudentAdapter extends BaseListAdapter<UserInfo> {

    public TalkedStudentAdapter(Context context, BaseList<? extends UserInfo> list) {
        super(context, list);
    }

    private static class ViewHolder {
        private ImageView avatar;
    }

    @SuppressLint("InflateParams")
    @Override
    protected View getItemView(final int position, View convertView, ViewGroup parent) {
        // A holder is created only when a new row is inflated; a reused row already carries one in
        // its tag.
        if (null == convertView) {
            ViewHolder viewHolder = new ViewHolder();
            // The row is inflated without a parent, which is why the InflateParams warning is
            // suppressed.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_talked_student, null);
            viewHolder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            convertView.setTag(viewHolder);
        }
        final UserInfo userInfo = (UserInfo) getItem(position);
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();

        if (userInfo != null) {
            ImageLoaderImpl.getInstance().displayCircleImage(userInfo.getAvatarUrl(),
                    viewHolder.avatar, R.drawable.default_avatar);
            viewHolder.avatar.setOnClickListener(v -> onAvatarClick(userInfo, v));
        } else {
            viewHolder.avatar.setImageResource(R.drawable.default_avatar);
            viewHolder.avatar.setOnClickListener(null);
        }

        return convertView;
    }

    @SensorsDataInstrumented
    private void onAvatarClick(UserInfo userInfo, View v) {
        // The event is sent only when an analytics key has been set on the adapter.
        if (!TextUtils.isEmpty(analyticsKey)) {
            UMAnalyticsHelper.onEvent(context, analyticsKey, analyticsTag);
        }
        ProfileService service = (ProfileService) ARouter.getInstance().build("/app_common/service/profile").navigation();
        // If the route yields no service, no profile opens, but the click is still tracked.
        if (null != service) {
            service.openProfile(context, userInfo);
        }
        // 埋点
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
