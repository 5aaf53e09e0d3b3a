/*
 * Shows a group's details: a grid of member avatars with a footer of group settings below it.
 * start() puts the group in a static slot, and initData takes it from there or from the instance
 * kept over a configuration change; initViews then builds the footer and the grid adapter from it.
 * While the activity lives it listens to GroupManager, and each group update reloads the group by
 * dialog id and rebinds both the footer and the grid. Activity results and the nav bar's right
 * button go on to the footer.
 */
package com.rendavel.chat.group;

import android.content.Context;
import android.content.Intent;

import androidx.databinding.ViewDataBinding;

import cn.weldalor.im.base.Group;
import cn.weldalor.im.chat.group.GroupManager;

import com.rendavel.chat.R;
import com.obvalia.baselogic.activity.BaseBindingActivity;
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel;
import com.obvalia.utils.AndroidPlatformUtil;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

public class GroupInfoActivity extends
    BaseBindingActivity<RendaVelViewModel, ViewDataBinding> implements
    GroupManager.GroupInfoUpdateListener {

  private Group group;
  private GroupMemberGridAdapter memberAdapter;
  private GroupInfoFooter footer;
  private GridViewWithHeaderAndFooter gridView;
  // Handed over from start() to the activity instance that is created next
  private static Group pendingGroup;

  /**
   * A null group is ignored, so no activity starts and the slot keeps its old value.
   */
  public static void start(Context context, Group group) {
    if (group == null) {
      return;
    }
    GroupInfoActivity.pendingGroup = group;
    context.startActivity(new Intent(context, GroupInfoActivity.class));
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.chat_activity_group_info;
  }

  @Override
  protected void getViews() {
    gridView = findViewById(R.id.u);
  }

  @Override
  protected void registerListeners() {
    GroupManager.getInstance().addGroupInfoListener(this);
  }

  @Override
  protected boolean initData() {
    // Keeps the group across a configuration change. Otherwise takes the handed-over group and
    // clears the static slot so a later launch cannot pick up a stale group. Returns false when
    // none was handed over.
    Object retained = getLastCustomNonConfigurationInstance();
    if (retained instanceof Group) {
      GroupInfoActivity.this.group = (Group) retained;
      return true;
    }
    GroupInfoActivity.this.group = pendingGroup;
    GroupInfoActivity.pendingGroup = null;
    return GroupInfoActivity.this.group != null;
  }

  @Override
  public Object onRetainCustomNonConfigurationInstance() {
    // Handed back by getLastCustomNonConfigurationInstance in initData after a rotation, so the
    // group is not needed from the static slot again.
    return group;
  }

  @Override
  protected void initViews() {
    getMNavBar().setTitle(getString(R.string.chat_group_info_title));
    // Requests the members by dialog id; the grid first shows whatever members the group holds now
    // and refreshes on the next group update.
    GroupManager.getInstance().fetchGroupMembers(group.getDialogId());
    footer = new GroupInfoFooter(this, group);
    memberAdapter = new GroupMemberGridAdapter(this,
        group);
    // With a cap of 15, a group of 20 members shows 15 cells and a group of 9 shows all 9.
    memberAdapter.setMaxCount(15);
    // Attached before setAdapter, the order this grid needs to wrap the adapter together with its
    // footer.
    gridView.addFooterView(footer.getView());
    bindGroup(group);
    gridView.setAdapter(memberAdapter);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode,
      Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The footer matches its own picture pick and crop request codes and ignores any other result.
    footer.handleActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Paired with registerListeners, so the manager no longer calls back into a destroyed
    // activity.
    GroupManager.getInstance().removeGroupInfoListener(this);
  }

  @Override
  protected void onNavBarRightViewClick() {
    super.onNavBarRightViewClick();
    if (null != footer) {
      footer.shareGroup();
    }
  }

  private void bindGroup(Group group) {
    footer.bindGroup(group);
  }

  @Override
  public void onGroupInfoUpdated() {
    // Reloads by dialog id so the footer and adapter get the manager's latest copy instead of the
    // one handed over at start.
    group = GroupManager.getInstance().getGroup(group.getDialogId());
    bindGroup(group);
    memberAdapter.refresh();
  }

  @Override
  protected void onResume() {
    super.onResume();
    AndroidPlatformUtil.markActivityResumed(this);
  }
}
