package cn.obvalia.moments.create;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.cydevex.autoclick.AutoClick;
import cn.cydevex.autoclick.AutoClickHelper;
import cn.cydevex.ui.widget.SDAlertDlg;
import cn.cydevex.ui.widget.XCProgressHUD;
import cn.cydevex.web.IWebBridge;
import cn.cydevex.web.VoiceMessageContent;
import cn.weldalor.im.voice.AudioUploadOperation;
import cn.obvalia.moments.R;

import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.activity.RendaVelBaseActivity;
import com.obvalia.baselogic.utils.permission.PermissionUtil;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;
import com.obvalia.talk.baseui.utils.voice.VoiceRecordClickAndWaitView;
import com.obvalia.talk.baseui.utils.voice.view.VoicePlayView;
import com.obvalia.utils.AndroidPlatformUtil;
import com.obvalia.utils.LogEx;
import com.obvalia.utils.PathManager;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Records a single voice clip, optionally starting from an existing clip whose path, duration and
 * title come from start. Status changes from the record button drive the UI: when recording
 * starts, the player is unbound and hasRecording is set; when it ends successfully, the file is
 * moved into the voice directory and shown in the player. Saving uploads the new clip, deletes the
 * local file and returns the parsed VoiceMessageContent with its duration as the result. Back
 * presses and the save button are ignored or refused while a recording is in progress.
 */
public class PodcastAudioRecordActivity extends RendaVelBaseActivity
    implements VoiceRecordClickAndWaitView.OnStatusChangeListener, View.OnClickListener {
  private VoiceRecordClickAndWaitView recordButton;
  private TextView titleText;
  private TextView statusText;
  private View recordArea;
  private VoicePlayView voicePlayer;
  /**
   * Holds the path passed in at first, then the path of each successful recording.
   */
  private String voicePath;
  private String content;
  private int voiceDuration;
  /**
   * Becomes true when any recording starts and is never reset; it controls both the exit prompt
   * and whether saving uploads anything.
   */
  private boolean hasRecording = false;

  /**
   * Opens the screen for a result, using the extras "content", "voice" and "duration" that
   * initData reads back.
   */
  public static void start(Activity act, int requestCode, String title, String filePath,
                           int duration) {
    Intent intent = new Intent(act, PodcastAudioRecordActivity.class);
    intent.putExtra("content", title);
    intent.putExtra("voice", filePath);
    intent.putExtra("duration", duration);
    act.startActivityForResult(intent, requestCode);
  }

  @Override
  public void onStatusChanged(VoiceRecordClickAndWaitView.Status status) {
    LogEx.logDebug("status: " + status);
    // Only the recording and success states change the status text; any other state leaves it as
    // it is.
    switch (status) {
      case kRecording:
        statusText.setText(getString(R.string.recording));
        hasRecording = true;
        voicePlayer.unbind();
        break;
      case kRecordSucc:
        statusText.setText(getString(R.string.record_finished));
        break;
    }

    // The file is saved after the success text is set, so the player shows the new clip.
    if (VoiceRecordClickAndWaitView.Status.kRecordSucc == status) {
      saveRecordedVoice();
    }
  }

  @Override
  protected void getViews() {
    titleText = findViewById(R.id.text_title);
    statusText = findViewById(R.id.text_status);
    recordArea = findViewById(R.id.record_area);
    recordButton = findViewById(R.id.record_button);
    voicePlayer = findViewById(R.id.voice_player);
  }

  @Override
  protected boolean initData() {
    voicePath = getIntent().getStringExtra("voice");
    // The duration defaults to 0 when no extra is given.
    voiceDuration = getIntent().getIntExtra("duration", 0);
    content = getIntent().getStringExtra("content");
    return true;
  }

  @Override
  protected void initViews() {
    getMNavBar().setTitle(getString(R.string.cancel));
    // Before recording, the button asks through checkRecordPermission, and auto-stop is turned off
    // on it.
    recordButton.setShowPermissionDialog(function -> checkRecordPermission(function));
    recordButton.setAutoStop(false);
    titleText.setText(content);

    // The player is shown only when an existing clip path was passed in.
    if (!TextUtils.isEmpty(voicePath)) {
      voicePlayer.setVisibility(View.VISIBLE);
      voicePlayer.setData(voicePath, voiceDuration);
    }
  }

  /**
   * When RECORD_AUDIO is already granted, the callback gets false; otherwise a non-cancelable
   * dialog appears and the callback gets true only if the user confirms, and is never called if
   * they decline. Returns null to act as a Kotlin Unit.
   */
  private Unit checkRecordPermission(final Function1 callback) {
    if (PermissionUtil.INSTANCE.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
      callback.invoke(false);
    } else {
      SDAlertDlg dlg = SDAlertDlg.showDlg(getString(R.string.permission_title),
                                    getString(R.string.record_permission_message),
                                    PodcastAudioRecordActivity.this,
                                    confirm -> invokePermissionCallback(callback, confirm));
      // The dialog may be null, so styling is applied only when one was returned.
      if (null != dlg) {
        dlg.setTitleGravity(Gravity.CENTER);
        dlg.setMessageGravity(Gravity.CENTER);
        dlg.setConfirmText(getString(R.string.permission_confirm));
        dlg.setCancelable(false);
      }
    }
    return null;
  }

  private static void invokePermissionCallback(Function1 callback, boolean confirm) {
    if (confirm) {
      callback.invoke(true);
    }
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_podcast_audio_record;
  }

  /**
   * The new path is the voice directory plus the current milliseconds plus ".amr", so a value of
   * 5000 gives "<voiceDir>5000.amr"; any file already at that path is deleted first.
   */
  private void saveRecordedVoice() {
    voicePath =
        PathManager.getInstance().getVoiceDir() + System.currentTimeMillis() + ".amr";
    File newFile = new File(voicePath);
    newFile.delete();
    File record = new File(recordButton.getFilePath());
    // If the rename fails, the recording stays at the button's own file path.
    if (!record.renameTo(newFile)) {
      voicePath = record.getPath();
    }
    // The duration is taken in seconds from the button.
    voiceDuration = recordButton.getDurationSecs();

    voicePlayer.setVisibility(View.VISIBLE);
    voicePlayer.setData(voicePath, voiceDuration);
  }

  @Override
  public void onBackPressed() {
    if (SDAlertDlg.dismissIfShowing(this)) {
      return;
    }

    // Back is handled only when idle or finished; in any other status the press does nothing at
    // all.
    if (recordButton.getStatus() == VoiceRecordClickAndWaitView.Status.kRecordSucc
        || recordButton.getStatus() == VoiceRecordClickAndWaitView.Status.kIdle) {
      // The prompt appears only when a new recording exists; a preloaded clip alone exits without
      // asking.
      if (!TextUtils.isEmpty(voicePath) && hasRecording) {
        SDAlertDlg.showDlg(getString(R.string.dialog_title_tip),
                     getString(R.string.audio_record_exit_prompt),
                     PodcastAudioRecordActivity.this,
                     new SDAlertDlg.SDAlertDlgClickListener() {
                       @Override
                       public void onClick(boolean confirm) {
                         if (confirm) {
                           finish();
                         }
                       }
                     });
      } else {
        super.onBackPressed();
      }
    }
  }

  /**
   * Only passes the click to the tracking helpers and does nothing else.
   */
  @Override
  @AutoClick
  @SensorsDataInstrumented
  public void onClick(View v) {
    AutoClickHelper.onViewClicked(v);
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The back key goes through onBackPressed and is always consumed, so the status checks there
    // also apply to the hardware key.
    if (KeyEvent.KEYCODE_BACK == keyCode) {
      onBackPressed();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onNavBarRightViewClick() {
    // The empty branch lets idle or finished states continue; any other status shows a toast and
    // stops.
    if (recordButton.getStatus() == VoiceRecordClickAndWaitView.Status.kRecordSucc
        || recordButton.getStatus() == VoiceRecordClickAndWaitView.Status.kIdle) {
    } else {
      RendavelToastUtils.INSTANCE.showLongToast(
          AndroidPlatformUtil.isChinese() ? "请点击结束后再保存" : "Please click end before saving");
      return;
    }
    // Refuses to save when there is no clip at all.
    if (TextUtils.isEmpty(voicePath)) {
      RendavelToastUtils.INSTANCE.showLongToast(
          AndroidPlatformUtil.isChinese() ? "请添加录音。" :
              "Please add recording.");
      return;
    }

    // Without a new recording nothing is uploaded and the screen finishes with no result set,
    // which Android reports as RESULT_CANCELED.
    if (hasRecording) {
      XCProgressHUD.show(this);
      LogEx.log("PodcastAudioUpload:" + voicePath);
      AudioUploadOperation.uploadAudio(voicePath,
                                          new IWebBridge.OnAudioUploaded() {
                                            @Override
                                            public void onSuccess(String audio) {
                                              XCProgressHUD.dismiss(
                                                  PodcastAudioRecordActivity.this);
                                              LogEx.log("PodcastonAudioloadSuccess");
                                              File file = new File(voicePath);
                                              file.delete();
                                              Intent intent = new Intent();
                                              intent.putExtra("voice",
                                                  new VoiceMessageContent().parseJson(audio));
                                              intent.putExtra("voice_duration", voiceDuration);
                                              setResult(RESULT_OK, intent);
                                              finish();
                                            }

                                            @Override
                                            public void onFailure(String tips) {
                                              XCProgressHUD.dismiss(
                                                  PodcastAudioRecordActivity.this);
                                              RendavelToastUtils.INSTANCE.showLongToast(tips);
                                            }
                                          });
    } else {
      this.finish();
    }
  }

  @Override
  protected void registerListeners() {
    // Taps on the wider record area are passed to the record button, which acts as the click
    // listener.
    recordArea.setOnClickListener(recordButton);
    recordButton.setOnStatusChangeListener(this);
  }
}
