/*
 * Feeds the group info grid with member avatars and names, optionally capped to the first maxCount
 * members. It keeps its own reference to the group's member list, and refresh() re-reads both the
 * group and the list from GroupManager by dialog id before notifying the grid. Each cell reuses a
 * ViewHolder stored in the view's tag, and a tap opens a member card through a profile service
 * found by route path.
 */
package com.rendavel.chat.group;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.cydevex.webimage.ImageLoaderImpl;
import cn.weldalor.im.base.Group;
import cn.weldalor.im.chat.group.GroupManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rendavel.chat.R;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.service.ProfileService;
import com.obvalia.image.MemberInfo;

import java.util.ArrayList;

public class GroupMemberGridAdapter extends BaseAdapter {

  private final Context context;
  private Group group;
  private ArrayList<MemberInfo> members;
  // 0 shows all members
  private int maxCount;

  public GroupMemberGridAdapter(Context context, Group group) {
    this.context = context;
    // Holds the group's own list; a null list gives an empty grid in getCount.
    this.members = group.getMembers();
    this.group = group;
    maxCount = 0;
  }

  /**
   * Called after group updates; it replaces both the group and the list with the manager's copy
   * for the same dialog id.
   */
  public void refresh() {
    group = GroupManager.getInstance().getGroup(group.getDialogId());
    members = group.getMembers();
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    if (members == null) {
      return 0;
    }
    // Example: 20 members with maxCount 15 gives 15 cells; with maxCount 0 or less, all 20 show.
    if (maxCount > 0) {
      return Math.min(members.size(), maxCount);
    }
    return members.size();
  }

  @Override
  @Nullable
  public Object getItem(int position) {
    if (members != null) {
      return members.get(position);
    } else {
      return null;
    }
  }

  @Override
  public long getItemId(int position) {
    // Every item reports id 0.
    return 0;
  }

  @SuppressLint("InflateParams")
  @Override
  public View getView(final int position, View convertView,
      ViewGroup parent) {
    // Inflates the layout and caches its child views only for a new cell; recycled cells reuse the
    // holder in their tag.
    if (null == convertView) {
      ViewHolder holder = new ViewHolder();
      convertView = LayoutInflater.from(context).inflate(
          R.layout.chat_item_group_member_grid, null);
      holder.avatar = convertView.findViewById(R.id.S0);
      holder.nameText = convertView.findViewById(R.id.f2);
      holder.ownerTag = convertView.findViewById(R.id.G1);
      holder.itemLayout = convertView.findViewById(R.id.V2);
      convertView.setTag(holder);
    }

    ViewHolder holder = (ViewHolder) convertView.getTag();
    final MemberInfo info = (MemberInfo) getItem(position);

    // The owner tag shows only on the cell at position 0 and is hidden on the others, because a
    // recycled cell may still be showing it.
    if (position == 0) {
      holder.ownerTag.setVisibility(View.VISIBLE);
    } else {
      holder.ownerTag.setVisibility(View.GONE);
    }
    ImageLoaderImpl.getInstance().displayImage(info.getAvatarUrl(), holder.avatar);
    holder.nameText.setText(info.getDisplayName().trim());
    // The listener is set on every bind, so a recycled cell opens the member now at its position.
    holder.itemLayout.setOnClickListener(
        v -> GroupMemberGridAdapter.this.onMemberClick(info, v));
    return convertView;
  }

  public void setMaxCount(int maxCount) {
    this.maxCount = maxCount;
  }

  @SensorsDataInstrumented
  private void onMemberClick(MemberInfo info, View view) {
    // Looks up the profile service by route path; when none is found, the tap is only tracked.
    ProfileService service = (ProfileService) ARouter.getInstance()
        .build("/app_common/service/profile").navigation();
    if (service != null) {
      service.showMemberCard(context, info);
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  static class ViewHolder {

    LinearLayout itemLayout;
    ImageView avatar;
    TextView nameText;
    TextView ownerTag;
  }
}
