/*
 * Lets the user record a new voice introduction, play it back and upload it as the account's audio
 * brief. The recorder view reports state changes to onStatusChanged, and a finished take is moved
 * into the voice directory by showRecordedAudio. That sets audioPath, which both the submit
 * handler and the back handler read as the sign of an unsaved recording. Upload results come back
 * through handleUploadResult, which ends the progress display and closes the screen on success.
 * Visible time on the screen is measured between onStart and onStop and sent as an analytics
 * event.
 */
package com.obvalia.junior.settings;

import android.Manifest;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import cn.cydevex.ui.widget.SDAlertDlg;
import cn.cydevex.ui.widget.XCProgressHUD;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.account.Account;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.activity.BaseBindingActivity;
import com.obvalia.baselogic.base.AccountHelper;
import com.obvalia.baselogic.utils.permission.PermissionUtil;
import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.data.Util;
import com.obvalia.junior.R;
import com.obvalia.junior.databinding.JuniorSettingsActivityModifyAdioIntroBinding;
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;
import com.obvalia.talk.baseui.utils.voice.VoiceRecordClickAndWaitView;
import com.obvalia.utils.LogEx;
import com.obvalia.utils.PathManager;


import java.io.File;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@Route(path = "/junior_setting/audio/record", name = "设置语音介绍和语音回复")
public class JuniorModifyRecordingActivity extends BaseBindingActivity<RendaVelViewModel, JuniorSettingsActivityModifyAdioIntroBinding> implements VoiceRecordClickAndWaitView.OnStatusChangeListener {


    /**
     * Empty until a take finishes, then the file to upload; non-empty means there is unsaved work.
     */
    private String audioPath;
    private int durationSecs;
    /**
     * Holds the onStart timestamp, then onStop overwrites it with the elapsed milliseconds.
     */
    private long startTime;
    private Account account;

    private void showRecordedAudio() {
        // Each new take replaces the same file name, so the old copy is deleted first; otherwise
        // renameTo could fail because the target exists.
        audioPath = PathManager.getInstance().getVoiceDir() + "brief_new.amr";
        File file = new File(audioPath);
        file.delete();
        File recordFile = new File(mBindingView.voiceRecordView.getFilePath());
        boolean result = recordFile.renameTo(file);
        // If the move fails, the recorder's own file is used in place, so audioPath is still a
        // readable file.
        if (!result) {
            audioPath = recordFile.getPath();
        }
        durationSecs = mBindingView.voiceRecordView.getDurationSecs();
        mBindingView.tvTip.setVisibility(View.GONE);
        mBindingView.voicePlayView.setVisibility(View.VISIBLE);
        mBindingView.voicePlayView.bindData(audioPath, durationSecs);
    }

    // With the permission already granted the recorder goes on at once; otherwise the user is asked first.
    private Unit requestRecordPermission(final Function1<? super Boolean, Unit> runnable) {
        if (PermissionUtil.INSTANCE.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
            runnable.invoke(false);
        } else {
            SDAlertDlg dlg = SDAlertDlg.showDlg(getString(R.string.record_permission_title), getString(R.string.record_permission_message), this, (v) -> {
                if (v) {
                    runnable.invoke(true);
                }
            });

            // showDlg may return null, so the dialog styling is applied only when a dialog was
            // actually created.
            if (null != dlg) {
                dlg.setTitleGravity(Gravity.CENTER);
                dlg.setMessageGravity(Gravity.CENTER);
                dlg.setConfirmText(getString(R.string.record_permission_confirm));
                dlg.setCancelable(false);
            }
        }
        return null;
    }

    private void handleUploadResult(boolean succeed, String reason) {
        XCProgressHUD.dismiss(JuniorModifyRecordingActivity.this);
        if (succeed) {
            RendavelToastUtils.INSTANCE.showShortToast(JuniorModifyRecordingActivity.this.getString(R.string.audio_intro_save_success));
            JuniorModifyRecordingActivity.this.finish();
        } else {
            RendavelToastUtils.INSTANCE.showShortToast(reason);
        }
    }

    /**
     * Every exit path calls trackViewOnClick, so the click is counted once whichever branch
     * returns.
     */
    @SensorsDataInstrumented
    private void onSubmitClick(View v) {
        VoiceRecordClickAndWaitView.Status status = mBindingView.voiceRecordView.getStatus();
        // Submitting during a recording is ignored so an incomplete file is never uploaded.
        if (status == VoiceRecordClickAndWaitView.Status.kRecording) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // With no new take there is nothing to save, so the screen just closes.
        if (TextUtils.isEmpty(audioPath)) {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        UMAnalyticsHelper.trackEvent(this, false, 2, Util.buildParams(), "1.2_A608482_page.2_Default_area.2_A608485_ele");
        // The progress display stays up until handleUploadResult dismisses it on either outcome.
        XCProgressHUD.show(this);
        AccountHelper.INSTANCE.getAccountTask().modifyAudioBrief(audioPath, durationSecs, (succeed, reason) -> {
            handleUploadResult(succeed, reason);
        });
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onStatusChanged(VoiceRecordClickAndWaitView.Status status) {
        LogEx.logDebug("status: " + status);
        switch (status) {
            // A new take hides the tip and the old playback, and stops any playback still running,
            // so it does not play over the microphone.
            case kRecording: {
                mBindingView.tvStatus.setText(this.getString(R.string.record_status_recording));
                mBindingView.tvTip.setVisibility(View.GONE);
                mBindingView.voicePlayView.setVisibility(View.GONE);
                mBindingView.voicePlayView.stopPlay();
                break;
            }
            case kRecordSucc: {
                mBindingView.tvStatus.setText(this.getString(R.string.record_status_finished));
                break;
            }
            default:
                break;
        }

        // Handled after the switch so the status label is already updated before the new audio is
        // bound to the player.
        if (VoiceRecordClickAndWaitView.Status.kRecordSucc == status) {
            showRecordedAudio();
        }
    }

    @Override
    protected boolean initData() {
        // The account read here is used by initViews, so it has to be set before the views are
        // built.
        ARouter.getInstance().inject(this);
        account = AccountHelper.INSTANCE.getAccount();
        return true;
    }

    @Override
    protected void initViews() {
        mBindingView.voiceRecordView.setShowPermissionDialog((runnable) -> {
            return requestRecordPermission(runnable);
        });
        // With auto-stop off, recording ends only through the recorder view's own controls.
        mBindingView.voiceRecordView.setAutoStop(false);
        // The value 30 is only filled into the tip text here and does not configure the recorder.
        mBindingView.tvTip.setText(getString(R.string.record_max_duration_tip, 30));
        // An existing brief is shown for playback in place of the tip; with none, only the tip is
        // visible.
        if (TextUtils.isEmpty(account.getAudioBrief())) {
            mBindingView.voicePlayView.setVisibility(View.GONE);
        } else {
            mBindingView.tvTip.setVisibility(View.GONE);
            mBindingView.voicePlayView.setVisibility(View.VISIBLE);
            mBindingView.voicePlayView.bindData(account.getAudioBrief(), account.getAudioDuration());
        }
    }

    @Override
    public void onBackPressed() {
        // A tap on back first closes any open dialog and does nothing else.
        if (SDAlertDlg.dismissIfShowing(this)) {
            return;
        }
        // An unsaved take needs confirmation before leaving; with no take, back still does nothing
        // while a recording is running.
        if (!TextUtils.isEmpty(audioPath)) {
            SDAlertDlg.showDlg(
                    getString(R.string.exit_edit_title),
                    getString(R.string.exit_edit_message),
                    this, (v) -> {
                        if (v) {
                            finish();
                        }
                    });
        } else if (mBindingView.voiceRecordView.getStatus() != VoiceRecordClickAndWaitView.Status.kRecording) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed to onBackPressed and consumed, so the confirmation and recording
        // rules also apply to the hardware key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();
        startTime = System.currentTimeMillis() - startTime;
        Map<String, Object> object = Util.buildParams("refer_url", "unknown",
                "client_ts", startTime);
        UMAnalyticsHelper.trackEvent(this, false, 1, object, "1.2_A608482_page.2_Default_area.2_A608483_ele");
    }

    @Override
    protected void registerListeners() {
        // The recorder view is the click listener for the whole record area, so a tap anywhere
        // there reaches the recorder.
        mBindingView.recordArea.setOnClickListener(mBindingView.voiceRecordView);
        mBindingView.voiceRecordView.setOnStatusChangeListener(this);
        mBindingView.navBar.setOnRightTextClick((v) -> {
            onSubmitClick(v);
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.junior_settings_activity_modify_adio_intro;
    }
}
