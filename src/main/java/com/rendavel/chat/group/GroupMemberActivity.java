/*
 * Lists a group's members with search filtering and, when group.isSelf() is true, an edit mode
 * toggled from the nav bar. The group arrives the same way as in GroupInfoActivity: from a static
 * slot filled by start(), or from the instance kept across a configuration change. initViews sets
 * up the nav bar as a search bar and attaches the list adapter, and each text change in the search
 * bar is passed to the adapter's filter.
 */
package com.rendavel.chat.group;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ListView;

import androidx.databinding.ViewDataBinding;

import cn.weldalor.im.base.Group;

import com.rendavel.chat.R;
import com.obvalia.baselogic.activity.BaseBindingActivity;
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel;
import com.obvalia.talk.baseui.widgets.SearchBar;

public class GroupMemberActivity extends
    BaseBindingActivity<RendaVelViewModel, ViewDataBinding> {

  private Group group;
  private ListView listView;
  private GroupMemberListAdapter adapter;
  private SearchBar searchBar;
  // Handed over from start() to the activity instance that is created next
  private static Group pendingGroup;

  /**
   * A null group starts nothing and leaves any earlier pending group in place.
   */
  public static void start(Context context, Group group) {
    if (group == null) {
      return;
    }
    GroupMemberActivity.pendingGroup = group;
    context.startActivity(new Intent(context, GroupMemberActivity.class));
  }

  @Override
  protected boolean initData() {
    // Keeps the group across a configuration change. Otherwise returns false when no group was
    // handed over. The static slot is cleared only after a group is taken.
    Object retained = getLastCustomNonConfigurationInstance();
    if (retained instanceof Group) {
      GroupMemberActivity.this.group = (Group) retained;
      return true;
    }
    GroupMemberActivity.this.group = pendingGroup;
    if (GroupMemberActivity.this.group == null) {
      return false;
    }
    GroupMemberActivity.pendingGroup = null;
    return true;
  }

  @Override
  public Object onRetainCustomNonConfigurationInstance() {
    return group;
  }

  @Override
  protected void initViews() {
    // The search bar is the nav bar itself when the nav bar is a SearchBar; the calls below use it
    // directly.
    if (getMNavBar() instanceof SearchBar) {
      searchBar = (SearchBar) getMNavBar();
    }
    searchBar.setSearchEnabled(true);
    searchBar.setHint(getString(R.string.chat_search_member_hint));
    // The right button has text only when isSelf() is true; otherwise it is set to empty, and
    // onNavBarRightViewClick ignores clicks.
    if (group.isSelf()) {
      searchBar.setRightText(getString(R.string.chat_delete));
    } else {
      searchBar.setRightText("");
    }
    adapter = new GroupMemberListAdapter(this,
        this.group);
    listView.setAdapter(adapter);
  }

  @Override
  protected void onNavBarRightViewClick() {
    if (!group.isSelf()) {
      return;
    }
    // Flips the adapter's edit mode, then labels the button with what the next tap does: done
    // while editing, delete otherwise.
    adapter.setEditMode(!adapter.isEditMode());
    if (adapter.isEditMode()) {
      searchBar.setRightText(getString(R.string.chat_done));
    } else {
      searchBar.setRightText(getString(R.string.chat_delete));
    }
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.chat_activity_group_member;
  }

  @Override
  public boolean supportDataBinding() {
    // Tells the base activity not to use data binding for this layout.
    return false;
  }

  @Override
  protected void getViews() {
    listView = (ListView) findViewById(R.id.M0);
  }

  @Override
  protected void registerListeners() {
    searchBar.addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before,
          int count) {
        // A null text is passed as an empty string, so the adapter always gets a filter string.
        adapter.filter(s == null ? "" : s.toString());
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
          int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
  }
}
