/*
 * Lists users in ranked order, each with avatar, name, formatted duration and a progress bar
 * scaled against the largest duration seen. createItemView builds a row and stores its ViewHolder
 * in the tag, and bindItemView fills that row for a position. onListUpdate scans the list to raise
 * maxValue before the base adapter refreshes, so the bars are bound against the updated maximum.
 * The first three positions get rank icons and a highlight color. Tapping a row opens that user's
 * profile.
 */
package com.rendavel.profile.students;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.cydevex.ResourcesUtils;
import cn.cydevex.data.list.BaseList;
import cn.cydevex.ui.BaseListAdapter2;
import cn.cydevex.util.GeneralTimeUtil;
import cn.cydevex.webimage.ImageLoaderImpl;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rendavel.profile.R;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.service.ProfileService;
import com.obvalia.talk.profile.profile.UserInfo;

import java.util.Locale;

public class TalkedStudentDetailAdapter extends BaseListAdapter2<TalkedStudentDetailAdapter.ViewHolder, UserInfo> {

    /**
     * Largest duration found so far across list updates; it starts at 0 and only ever grows.
     */
    private int maxValue = 0;

    public TalkedStudentDetailAdapter(Context context, BaseList<? extends UserInfo> list) {
        super(context, list);
    }

    static class ViewHolder {
        private ImageView avatar;
        private ImageView rankIcon;
        private TextView scoreText;
        private TextView nameText;
        private TextView rankText;
        private View clickArea;
        private ProgressBar progressBar;
    }

    @NonNull
    @Override
    protected View createItemView(int position, @NonNull ViewGroup parent) {
        ViewHolder viewHolder = new ViewHolder();
        // The row is inflated against parent with attachToRoot false, so layout params apply
        // without attaching it here.
        View view = LayoutInflater.from(context).inflate(R.layout.item_talked_student_detail, parent, false);
        viewHolder.avatar = (ImageView) view.findViewById(R.id.iv_avatar);
        viewHolder.rankIcon = (ImageView) view.findViewById(R.id.iv_rank);
        viewHolder.scoreText = (TextView) view.findViewById(R.id.tv_duration);
        viewHolder.nameText = (TextView) view.findViewById(R.id.tv_name);
        viewHolder.rankText = (TextView) view.findViewById(R.id.tv_rank);
        viewHolder.progressBar = (ProgressBar) view.findViewById(R.id.progress_duration);
        viewHolder.clickArea = view.findViewById(R.id.item_container);
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void onListUpdate() {
        // For durations 300, 120 and 45, maxValue becomes 300 (if it was lower), and the rows'
        // bars show 300/300, 120/300 and 45/300.
        for (int index = 0; index < dataList.itemCount(); index++) {
            UserInfo item = dataList.itemAt(index);
            if (item.getDuration() > maxValue) {
                maxValue = item.getDuration();
            }
        }
        // The scan runs before super.onListUpdate, so rebinding sees the new maximum.
        super.onListUpdate();
    }

    @Override
    protected void bindItemView(int position, @Nullable ViewHolder viewHolder) {
        // A null holder means there is nothing to fill.
        if (viewHolder == null) {
            return;
        }
        final UserInfo userInfo = getItem(position);
        // Rank is 1-based, so position 0 shows 1.
        viewHolder.rankText.setText(String.format(Locale.getDefault(), "%d", position + 1));
        // setProgress clamps to the max, so the max is set first; for example, a duration of 120
        // with a max of 300 fills 40% of the bar.
        viewHolder.progressBar.setMax(maxValue);
        viewHolder.progressBar.setProgress(userInfo.getDuration());
        ImageLoaderImpl.getInstance().displayCircleImage(userInfo.getAvatarUrl(),
                viewHolder.avatar, R.mipmap.ic_default_avatar);
        viewHolder.nameText.setText(userInfo.getDisplayName());
        viewHolder.scoreText.setText(GeneralTimeUtil.formatDuration(context, userInfo.getDuration(), 60));
        viewHolder.clickArea.setOnClickListener(v -> openProfile(userInfo, v));
        // Positions 0 to 2 each get their own rank icon and the highlight color.
        if (position == 0) {
            viewHolder.rankIcon.setImageResource(R.drawable.ic_rank_first);
            viewHolder.scoreText.setTextColor(ResourcesUtils.getColor(context, R.color.color_rank_highlight));
        } else if (position == 1) {
            viewHolder.rankIcon.setImageResource(R.drawable.ic_rank_second);
            viewHolder.scoreText.setTextColor(ResourcesUtils.getColor(context, R.color.color_rank_highlight));
        } else if (position == 2) {
            viewHolder.rankIcon.setImageResource(R.drawable.ic_rank_third);
            viewHolder.scoreText.setTextColor(ResourcesUtils.getColor(context, R.color.color_rank_highlight));
        } else {
            // Resource 0 clears the icon and the color goes back to normal, so a recycled row that
            // once showed a top-three rank does not keep that look.
            viewHolder.rankIcon.setImageResource(0);
            viewHolder.scoreText.setTextColor(ResourcesUtils.getColor(context, R.color.color_text_normal));
        }
    }

    @SensorsDataInstrumented
    private void openProfile(UserInfo userInfo, View v) {
        ProfileService service = (ProfileService) ARouter.getInstance().build("/app_common/service/profile").navigation();
        if (null != service) {
            service.openProfile(context, userInfo);
        }
        // 埋点
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
