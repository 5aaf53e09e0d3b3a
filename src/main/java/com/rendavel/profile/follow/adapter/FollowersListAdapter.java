/*
 * Binds a list of members to follower rows, each with a circular avatar, a name and a follow
 * button. Rows are recycled through a ViewHolder kept in the view tag. Each bind styles the button
 * from the shared FollowManager singleton. A tap shows a progress overlay and asks FollowManager
 * to toggle. On success it shows a toast and restyles the button from FollowManager again; on
 * failure it only toasts the reason.
 */
package com.rendavel.profile.follow.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cydevex.ResourcesUtils;
import cn.cydevex.data.list.BaseList;
import cn.cydevex.ui.BaseListAdapter;
import cn.cydevex.ui.widget.XCProgressHUD;
import cn.cydevex.webimage.ImageLoaderImpl;

import com.rendavel.profile.R;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.image.MemberInfo;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;
import com.obvalia.talk.profile.follow.FollowManager;
import com.obvalia.utils.AndroidPlatformUtil;

public class FollowersListAdapter extends BaseListAdapter<MemberInfo> {

    /**
     * Kept apart from the base context because both the progress overlay and
     * FollowManager.toggleFollow take the Activity.
     */
    private final Activity activity;
    private final LayoutInflater inflater;

    public FollowersListAdapter(Activity activity, BaseList<? extends MemberInfo> items) {
        super(activity, items);
        this.activity = activity;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Both callbacks dismiss the overlay shown here, so the screen is not left blocked either way.
     * On success the button is restyled from followManager.isFollowed, not from the callback's
     * flag.
     */
    @SensorsDataInstrumented
    private void toggleFollow(FollowManager followManager, MemberInfo memberInfo, ViewHolder holder, View v) {
        XCProgressHUD.showWithoutBackground(activity, true);
        followManager.toggleFollow(activity, memberInfo.getUid(),
                new FollowManager.OnFollowResultListener() {
                    @Override
                    public void onFollowSuccess(long uid, boolean isFollow) {
                        XCProgressHUD.dismiss(activity);
                        // isFollow false means the member was just unfollowed, which gets the
                        // short toast; a new follow gets the long one.
                        if (!isFollow) {
                            RendavelToastUtils.INSTANCE.showShortToast(mContext.getString(R.string.u0));
                        } else {
                            RendavelToastUtils.INSTANCE.showLongToast(mContext.getString(R.string.W));
                        }
                        updateFollowButton(followManager.isFollowed(memberInfo.getUid()), holder.followButton);
                    }

                    @Override
                    public void onFollowFailed(long uid, boolean isFollow, String reason) {
                        XCProgressHUD.dismiss(activity);
                        RendavelToastUtils.INSTANCE.showShortToast(reason);
                    }
                });
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Each state sets background, label and text colour together, so a recycled row never keeps a
     * mix of both styles.
     */
    private void updateFollowButton(boolean isFollow, TextView followButton) {
        if (isFollow) {
            followButton.setBackgroundResource(R.drawable.e);
            followButton.setText(mContext.getString(R.string.i));
            followButton.setTextColor(ResourcesUtils.getColor(mContext, R.color.a));
        } else {
            followButton.setBackgroundResource(R.drawable.j);
            followButton.setText(mContext.getString(R.string.B));
            followButton.setTextColor(ResourcesUtils.getColor(mContext, R.color.k));
        }
    }

    @SuppressLint("InflateParams")
    @Override
    protected View getItemView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the root gets no layout params from one; they are set
            // below with a fixed 65dp row height.
            view = inflater.inflate(R.layout.profile_item_follower, null);
            holder.avatar = view.findViewById(R.id.c0);
            holder.nameView = view.findViewById(R.id.z1);
            holder.followButton = view.findViewById(R.id.p1);
            view.setTag(holder);
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidPlatformUtil.dpToPx(65.0F,
                    mContext)));
            holder.followButton.setVisibility(View.VISIBLE);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        MemberInfo member = mList.itemAt(position);
        ImageLoaderImpl.getInstance().displayCircleImage(member.getAvatarUrl(), holder.avatar,
                R.mipmap.a);
        holder.nameView.setText(member.getDisplayName());
        FollowManager followManager = FollowManager.getInstance();
        updateFollowButton(followManager.isFollowed(member.getUid()), holder.followButton);

        // Replaced on every bind so a recycled row toggles the member it now shows, not the one it
        // showed before.
        holder.followButton.setOnClickListener(v -> toggleFollow(followManager, member, holder,v));

        return view;
    }

    private static class ViewHolder {
        public ImageView avatar;
        public TextView nameView;
        public TextView followButton;
    }
}
