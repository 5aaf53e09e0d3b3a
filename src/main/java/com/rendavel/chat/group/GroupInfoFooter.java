/*
 * Builds and drives the settings footer under the group info grid: name, sign, avatar, member
 * count, two notification switches, sharing, and a dismiss or quit button. When group.isSelf() is
 * true the name, sign and avatar rows become clickable and the button dismisses the group;
 * otherwise it quits. An avatar change goes pick, crop into a cache file, upload that file, then
 * post the returned tiny and origin URIs to the group avatar endpoint. Each switch toggle calls
 * GroupOperation first and, on success, sets a pending flag and pushes the new state to
 * GroupManager. The host activity calls bindGroup, forwards activity results and places getView in
 * its layout.
 */
package com.rendavel.chat.group;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.cydevex.autoclick.AutoClick;
import cn.cydevex.autoclick.AutoClickHelper;
import cn.cydevex.ui.widget.SDAlertDlg;
import cn.cydevex.ui.widget.XCProgressHUD;
import cn.cydevex.webimage.ImageLoaderImpl;
import cn.weldalor.im.base.Group;
import cn.weldalor.im.chat.ChatInfo;
import cn.weldalor.im.chat.ChatManager;
import cn.weldalor.im.chat.ChatMessageType;
import cn.weldalor.im.chat.group.GroupChatInfo;
import cn.weldalor.im.chat.group.GroupManager;
import cn.obvalia.picture.local.SelectLocalPicturesActivity;
import cn.obvalia.picture.model.SelectLocalPictureOption;
import cn.obvalia.picture.utils.StartPhotoCrop;

import com.rendavel.chat.R;
import com.rendavel.chat.operation.GroupOperation;
import com.obvalia.account.AccountImpl;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.baselogic.constants.RendaVelShareUrlSuffix;
import com.obvalia.baselogic.share.RendaVelShareContent;
import com.obvalia.baselogic.share.ViewModuleShare;
import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.network.HttpEngine;
import com.obvalia.network.HttpTask;
import com.obvalia.talk.baseservice.picture.Picture;
import com.obvalia.talk.baseservice.query.HttpTaskBuilder;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;
import com.obvalia.talk.baseui.widgets.TextInputView;
import com.obvalia.utils.AndroidPlatformUtil;
import com.obvalia.utils.PathManager;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public class GroupInfoFooter implements View.OnClickListener {

  private final Activity activity;
  private final View rootView;
  private Group group;
  /**
   * Fixed file in the public cache dir that the crop writes to and the upload reads; every avatar
   * change reuses it.
   */
  private final File coverFile;
  private ImageView avatarImage;
  private TextView nameText;
  private TextView signText;
  private TextView memberCountText;
  private TextInputView nameInput;
  private RadioButton pushSwitch;
  private RadioButton disturbSwitch;
  private LinearLayout nameLayout;
  private LinearLayout signLayout;
  private Button actionButton;
  private ImageView nameArrow;
  private ImageView signArrow;
  private LinearLayout avatarLayout;
  private ImageView avatarArrow;
  private ViewModuleShare shareModule;
  /**
   * Request codes matched in handleActivityResult after the host forwards its results here.
   */
  private final int requestPickPicture = 1000;
  private final int requestCropPicture = 1001;
  // Set before a switch change so the next bindGroup only updates that switch
  private boolean pendingPushChange = false;
  private boolean pendingDisturbChange = false;

  @SuppressLint("InflateParams")
  GroupInfoFooter(Activity activity, Group group) {

    this.activity = activity;
    this.coverFile = new File(
        PathManager.getInstance().getPublicCacheDir() + "group_cover.clipped");
    this.rootView = LayoutInflater.from(activity).inflate(R.layout.chat_group_info_footer, null);
    this.rootView.setTag(this);
    this.group = group;
    findViews();
    // setUpListeners reads group.isSelf(), so the group must be assigned before this call.
    setUpListeners();
  }

  private void uploadGroupAvatar() {
    XCProgressHUD.show(activity);
    // Shows a progress HUD that onAvatarUploaded dismisses on both success and failure; the
    // cropped file goes up as the part named "data" with an image/jpeg type.
    HttpTaskBuilder builder = new HttpTaskBuilder("/upload/avatar")
        .setType("upload").addParam("busstype", "rendavel_avatar")
        .setListener(this::onAvatarUploaded);
    builder.addFile(new HttpEngine.UploadFile(coverFile, "data",
        "image/jpeg"));
    builder.execute();
  }

  private void showDissolveDialog() {
    SDAlertDlg.showDlg(activity.getString(R.string.chat_group_dismiss_confirm), activity, this::dissolveGroup);
  }

  private void findViews() {
    shareModule = new ViewModuleShare(activity);
    nameInput = rootView.findViewById(R.id.v1);
    nameInput.setTextColors(activity.getResources().getColor(R.color.chat_label),
        activity.getResources().getColor(R.color.chat_value));
    nameInput.setTextSizes(R.dimen.chat_text_normal, R.dimen.chat_text_small);
    nameLayout = rootView.findViewById(R.id.Q2);
    signText = rootView.findViewById(R.id.B2);

    signLayout = rootView.findViewById(R.id.R2);
    nameText = rootView.findViewById(R.id.f2);

    actionButton = rootView.findViewById(R.id.g);
    pushSwitch = rootView.findViewById(R.id.J);
    disturbSwitch = rootView.findViewById(R.id.K);
    memberCountText = rootView.findViewById(R.id.F1);
    nameArrow = rootView.findViewById(R.id.E);
    signArrow = rootView.findViewById(R.id.D);
    avatarLayout = rootView.findViewById(R.id.P2);
    avatarArrow = rootView.findViewById(R.id.C);
    avatarImage = rootView.findViewById(R.id.S0);
  }

  private void setUpListeners() {
    // The edit arrows and row click listeners are set only here, at construction; bindGroup does
    // not add or remove them later.
    if (group.isSelf()) {
      nameArrow.setVisibility(View.VISIBLE);
      signArrow.setVisibility(View.VISIBLE);
      avatarArrow.setVisibility(View.VISIBLE);
      signLayout.setOnClickListener(this);
      nameLayout.setOnClickListener(this);
      avatarLayout.setOnClickListener(this);
      actionButton.setText(activity.getString(R.string.chat_group_dismiss));
    } else {
      actionButton.setText(activity.getString(R.string.chat_group_quit));
    }

    pushSwitch.setOnClickListener(this);
    disturbSwitch.setOnClickListener(this);
    memberCountText.setOnClickListener(this);
    // Reads isSelf() at click time, so the dialog follows the group last passed to bindGroup.
    actionButton.setOnClickListener(v -> {
      if (group.isSelf()) {
        showDissolveDialog();
      } else {
        showQuitDialog();
      }
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });
  }

  private void shareGroupWithImage(boolean success, Bitmap bmp, String path) {
    // Nothing is shared when the avatar bitmap could not be loaded.
    if (!success) {
      return;
    }
    // The share link fills the group URL template with the dialog id first, then the current
    // account's name.
    shareModule.setShareFields(activity.getString(R.string.chat_group_share_invite_title),
        ViewModuleShare.getGroupInviteText(
            AccountImpl.getCurrentAccount().getName(),
            this.group.getName()),
        String.format(
            RendaVelShareUrlSuffix.kGroupShareBaseUrl.getUrl(),
            this.group.getDialogId(),
            AccountImpl.getCurrentAccount().getName()), bmp,
        this.group.getAvatar(), false);
    // The in-app share message type is chosen from the group's ctype, and the group's info JSON is
    // the payload.
    shareModule.setRendaVelContent(new RendaVelShareContent(
        this.group.getCtype() == 11 ? ChatMessageType.kShareCheckInGroup
            : ChatMessageType.kShareGroup,
        this.group.toInfoJson().toString()));
    shareModule.showDefaultShareDialog(activity.getString(R.string.chat_group_share_title),
        true);

  }

  private void onGroupAvatarUpdated(HttpTask httpTask) {
    if (httpTask.result.success) {
      // Merges the server's reply into the in-memory group; the avatar view is only redrawn on the
      // next bindGroup.
      this.group.fromJson(httpTask.result.data);
    } else {
      RendavelToastUtils.INSTANCE.showLongToast(httpTask.result.errorMessage());
    }
  }

  private void onAvatarUploaded(HttpTask httpTask) {
    if (httpTask.result.success) {
      XCProgressHUD.dismiss(activity);
      // The upload reply holds a tiny and an origin object, each with a uri; both are sent
      // together with the dialog id.
      new HttpTaskBuilder("/im/group/avatar")
          .addParam("dialogid", this.group.getDialogId())
          .addParam("avatar",
              httpTask.result.data.optJSONObject("tiny").optString("uri"))
          .addParam("origavatar",
              httpTask.result.data.optJSONObject("origin").optString("uri"))
          .setListener(this::onGroupAvatarUpdated).execute();
    } else {
      XCProgressHUD.dismiss(activity);
      RendavelToastUtils.INSTANCE.showLongToast(httpTask.result.errorMessage());
    }
  }

  private void showQuitDialog() {
    SDAlertDlg.showDlg(activity.getString(R.string.chat_group_quit_confirm), activity, this::quitGroup);
  }

  private void toggleNotifyEnabled() {
    // The analytics event is logged only when isQuiet() is false before the toggle.
    if (!this.group.isQuiet()) {
      UMAnalyticsHelper.onEvent(BaseApp.getApplication(), "s_chat_group_page", "消息免打扰开启");
    }
    GroupOperation.setGroupQuiet(activity, this.group,
        new GroupOperation.OnSwitchStatus() {
          @Override
          public void onSuccess() {
            pendingPushChange = true;
            // Passes the inverse of the group's current isQuiet() value to GroupManager.
            GroupManager.getInstance().setGroupPinned(
                GroupInfoFooter.this.group.getDialogId(),
                !GroupInfoFooter.this.group.isQuiet());
          }

          @Override
          public void onError(String error) {
            RendavelToastUtils.INSTANCE.showShortToast(error);
          }
        });
  }

  @Override
  @AutoClick
  @SensorsDataInstrumented
  public void onClick(View v) {
    AutoClickHelper.onViewClicked(v);
    int id = v.getId();
    // Branches match the ids the views were found by in findViews: the name and sign rows open
    // their editors with the current value, the two switches toggle, the avatar row opens a
    // picture picker, and the member count opens the full member list.
    if (R.id.Q2 == id) {
      GroupModifyNameActivity.start(activity, group.getDialogId(),
          group.getName());
    } else if (R.id.R2 == id) {
      GroupModifySignActivity.start(activity, group.getDialogId(),
          group.getSign());
    } else if (R.id.K == id) {
      toggleDoNotDisturb();
    } else if (R.id.J == id) {
      toggleNotifyEnabled();
    } else if (R.id.P2 == id) {
      AndroidPlatformUtil.markActivityResumed(activity);
      SelectLocalPictureOption option = new SelectLocalPictureOption();
      // One picture with no confirm step; the result comes back through handleActivityResult under
      // requestPickPicture.
      option.mSelectCount = 1;
      option.bNeedConfirmSelect = false;
      SelectLocalPicturesActivity.launch(activity, option,
          requestPickPicture);
    } else if (R.id.F1 == id) {
      GroupMemberActivity.start(activity, group);
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  public void handleActivityResult(int requestCode, int resultCode,
      Intent data) {
    if (requestPickPicture == requestCode) {
      if (Activity.RESULT_OK == resultCode) {
        Serializable pics = data.getSerializableExtra("pics");
        ArrayList<Picture> arrayPictures = new ArrayList<Picture>();
        // Only Picture entries of an ArrayList extra are kept; anything else leaves the list empty
        // and nothing happens.
        if (pics instanceof ArrayList<?>) {
          for (Object obj : (ArrayList<?>) pics) {
            if (obj instanceof Picture) {
              arrayPictures.add((Picture) obj);
            }
          }
        }
        if (!arrayPictures.isEmpty()) {
          // Only the first picked picture is used, and the crop writes its result to coverFile.
          File f = new File(arrayPictures.get(0).getPath());
          // Upload right away when cropping could not be started
          if (!StartPhotoCrop.startCrop(activity, 5, 3, f,
              coverFile, requestCropPicture)) {
            uploadGroupAvatar();
          }
        }
      }
    } else if (requestCropPicture == requestCode
        && Activity.RESULT_OK == resultCode) {
      // A cancelled crop does nothing; a successful one uploads coverFile.
      uploadGroupAvatar();
    }
  }

  public void bindGroup(Group group) {
    this.group = group;

    // Push is checked before disturb, so if both flags are set, one call clears only the push flag
    // and the disturb flag waits for the following call.
    if (pendingPushChange) {
      pendingPushChange = false;
      pushSwitch.setChecked(group.isQuiet());
      return;
    }

    if (pendingDisturbChange) {
      pendingDisturbChange = false;
      disturbSwitch.setChecked(!group.isFast());
      return;
    }

    // nameInput shows the gid, while nameText shows the group name.
    nameInput.setText(group.getGid());
    nameText.setText(this.group.getName());
    signText.setText(this.group.getSign());
    ImageLoaderImpl.getInstance().displayImage(group.getAvatar(), avatarImage);
    if (this.group.isSelf()) {
      rootView.findViewById(R.id.L2).setVisibility(View.VISIBLE);
      memberCountText.setText(activity.getString(R.string.chat_group_member_count_owner,
          group.getMemberCount()));
    } else {
      rootView.findViewById(R.id.L2).setVisibility(View.GONE);
      memberCountText.setText(activity.getString(R.string.chat_group_member_count,
          group.getMemberCount()));
    }
    // pushSwitch mirrors isQuiet() and disturbSwitch the inverse of isFast(), the same mapping as
    // in the pending branches above.
    pushSwitch.setChecked(group.isQuiet());
    disturbSwitch.setChecked(!this.group.isFast());
  }

  private void dissolveGroup(boolean ok) {
    // Callback from the confirm dialog; a declined dialog does nothing.
    if (ok) {
      GroupOperation.dismissGroup(activity, this.group,
          new GroupOperation.OnQuitGroup() {
            @Override
            public void onSuccess() {
              // Once the server confirms, the group is unmuted locally and its chat entry is
              // deleted before the screen closes; a missing entry is skipped.
              GroupManager.getInstance().setGroupMuted(GroupInfoFooter.this.group.getDialogId(), false);
              ChatInfo chatInfo = ChatManager.getInstance()
                  .findChatInfo(
                      new GroupChatInfo(GroupInfoFooter.this.group));
              if (chatInfo != null) {
                ChatManager.getInstance().deleteChatInfo(chatInfo);
              }
              activity.finish();
            }

            @Override
            public void onError(String error) {
              RendavelToastUtils.INSTANCE.showShortToast(error);
            }
          });
    }
  }

  private void quitGroup(boolean ok) {
    if (ok) {
      GroupOperation.exitGroup(activity, this.group,
          new GroupOperation.OnQuitGroup() {
            @Override
            public void onSuccess() {
              // Same local cleanup as dissolveGroup, run once the exit succeeds.
              GroupManager.getInstance().setGroupMuted(GroupInfoFooter.this.group.getDialogId(), false);
              ChatInfo chatInfo = ChatManager.getInstance()
                  .findChatInfo(
                      new GroupChatInfo(GroupInfoFooter.this.group));
              if (chatInfo != null) {
                ChatManager.getInstance().deleteChatInfo(chatInfo);
              }
              activity.finish();
            }

            @Override
            public void onError(String error) {
              RendavelToastUtils.INSTANCE.showShortToast(error);
            }
          });
    }
  }

  private void toggleDoNotDisturb() {
    GroupOperation.setGroupFast(activity, this.group,
        new GroupOperation.OnSwitchStatus() {
          @Override
          public void onSuccess() {
            pendingDisturbChange = true;
            // Passes the inverse of isFast() to GroupManager after marking the disturb switch for
            // the next bindGroup.
            GroupManager.getInstance().setGroupFlag(
                GroupInfoFooter.this.group.getDialogId(),
                !GroupInfoFooter.this.group.isFast());
          }

          @Override
          public void onError(String error) {
            RendavelToastUtils.INSTANCE.showShortToast(error);
          }
        });
  }

  public View getView() {
    return this.rootView;
  }

  public void shareGroup() {
    // Loads the avatar at 200 by 200 and builds the share only once the bitmap callback arrives.
    ImageLoaderImpl.getInstance().loadImage(this.group.getAvatar(), 200, 200,
        this::shareGroupWithImage);
  }
}
