/*
 * Lets the user publish a voice or video podcast. The intent's type picks the mode, and the media
 * row opens either the voice recorder or a one-item video picker. onActivityResult stores the
 * returned voice URL and duration, or the picked video path, and refreshes that row's label.
 * Publishing checks that a title and the media are present, shows a progress HUD, uploads a video
 * first, then sends the create request. On success the parsed podcast, with its author when the
 * answer has one, is added to the user's own list and handed back to the caller before the screen
 * finishes.
 */
package cn.obvalia.moments.create;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.cydevex.ui.widget.XCProgressHUD;
import cn.cydevex.web.VoiceMessageContent;
import cn.obvalia.moments.R;
import cn.obvalia.moments.model.Podcast;
import cn.obvalia.moments.model.PodcastByUidList;
import cn.obvalia.moments.operation.PodcastOperation;
import cn.obvalia.picture.local.SelectLocalPicturesActivity;
import cn.obvalia.picture.model.SelectLocalPictureOption;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.baselogic.activity.RendaVelBaseActivity;
import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.image.MemberInfo;
import com.obvalia.network.HttpTask;
import com.obvalia.network.largefileupload.UploadResult;
import com.obvalia.talk.baseservice.file.RendavelLargeFileUploader;
import com.obvalia.talk.baseservice.picture.Picture;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Publishes an audio or a video podcast ("ExtraKeyType": Podcast.Type's value, audio when absent):
 * a title, an optional text, and a voice recorded in PodcastAudioRecordActivity or a video picked
 * from the device, which is uploaded when publishing. The new podcast is returned as "live".
 */
@Route(path = "/moments/podcast/edit")
public class PodcastEditActivity extends RendaVelBaseActivity {

    /**
     * Request codes that tell onActivityResult which child screen answered, so the two must
     * differ.
     */
    private static final int REQUEST_RECORD_AUDIO = 1;
    private static final int REQUEST_PICK_VIDEO = 2;

    /**
     * Set once in initData, which accepts only audio and video, so later branches treat anything
     * other than kAudio as video.
     */
    private Podcast.Type type;
    private EditText titleEdit;
    private EditText contentEdit;
    private TextView mediaText;

    /** The uploaded voice; the record screen uploads it before returning. */
    private String audioUrl;
    /**
     * Stays 0 until a voice comes back; it is passed to the recorder again and sent as audiolen.
     */
    private int audioDuration;
    /** The picked video on the device; it is uploaded when publishing. */
    private String videoPath;

    /**
     * Goes through the router path with the type's int value, so the caller's onActivityResult
     * later gets requestCode and, on success, the "live" podcast.
     */
    public static void open(Activity activity, Podcast.Type type, int requestCode) {
        ARouter.getInstance().build("/moments/podcast/edit")
                .withInt("ExtraKeyType", type.value())
                .navigation(activity, requestCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.moments_activity_podcast_edit;
    }

    @Override
    protected boolean initData() {
        // Without the extra the screen opens in audio mode.
        type = Podcast.Type.fromValue(getIntent().getIntExtra("ExtraKeyType", Podcast.Type.kAudio.value()));
        // Only voice and video podcasts are edited here.
        return type == Podcast.Type.kAudio || type == Podcast.Type.kVideo;
    }

    @Override
    protected void getViews() {
        titleEdit = findViewById(R.id.moments_edit_title);
        contentEdit = findViewById(R.id.moments_edit_content);
        mediaText = findViewById(R.id.moments_edit_media);
    }

    @Override
    protected void initViews() {
        // The right-hand text acts as the publish button, and its click lands in
        // onNavBarRightViewClick.
        getMNavBar().setRightText(getString(R.string.moments_publish));
        // Shows the prompt label, since no media has been chosen yet.
        updateMediaText();
    }

    @Override
    protected void registerListeners() {
        mediaText.setOnClickListener(this::onMediaClick);
    }

    /**
     * In audio mode the recorder gets the current title and the earlier duration, with no existing
     * voice (null). In video mode the picker allows one non-image item and returns without a
     * confirm step.
     */
    private void onMediaClick(View view) {
        if (type == Podcast.Type.kAudio) {
            PodcastAudioRecordActivity.start(this, REQUEST_RECORD_AUDIO, titleEdit.getText().toString(),
                    null, audioDuration);
        } else {
            SelectLocalPictureOption option = new SelectLocalPictureOption();
            option.mSelectCount = 1;
            option.bIsSelectImage = false;
            option.bNeedConfirmSelect = false;
            SelectLocalPicturesActivity.launch(this, option, REQUEST_PICK_VIDEO);
        }
    }

    /**
     * Once a voice URL exists the label shows the duration, for example 12 formatted into
     * moments_audio_recorded. In video mode it shows the picked file's raw path.
     */
    private void updateMediaText() {
        if (type == Podcast.Type.kAudio) {
            mediaText.setText(TextUtils.isEmpty(audioUrl) ? getString(R.string.moments_record_audio)
                    : getString(R.string.moments_audio_recorded, audioDuration));
        } else {
            mediaText.setText(TextUtils.isEmpty(videoPath) ? getString(R.string.moments_pick_video) : videoPath);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result leaves the earlier media untouched.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_RECORD_AUDIO) {
            // The recorder answers with the uploaded voice under "voice" and its length under
            // "voice_duration". A null voice keeps the earlier one.
            VoiceMessageContent voice = (VoiceMessageContent) data.getSerializableExtra("voice");
            if (voice != null) {
                audioUrl = voice.getUrl();
                audioDuration = data.getIntExtra("voice_duration", 0);
            }
        } else if (requestCode == REQUEST_PICK_VIDEO) {
            // The picker returns a list under "pics". Only its first element is used, and only
            // when it is a Picture, so an empty or unexpected extra leaves videoPath unchanged.
            Object pictures = data.getSerializableExtra("pics");
            if (pictures instanceof ArrayList && !((ArrayList<?>) pictures).isEmpty()
                    && ((ArrayList<?>) pictures).get(0) instanceof Picture) {
                videoPath = ((Picture) ((ArrayList<?>) pictures).get(0)).getPath();
            }
        }
        updateMediaText();
    }

    /** A title and the voice or video are needed; a video is uploaded before the podcast is sent. */
    @Override
    protected void onNavBarRightViewClick() {
        // Audio mode needs the voice URL and video mode needs the path. For example, a title with
        // no recording shows the incomplete toast, and no request is sent.
        if (TextUtils.isEmpty(titleEdit.getText())
                || (type == Podcast.Type.kAudio ? TextUtils.isEmpty(audioUrl) : TextUtils.isEmpty(videoPath))) {
            RendavelToastUtils.INSTANCE.showLongToastRes(R.string.moments_podcast_incomplete);
            return;
        }
        // The HUD stays up until the upload fails or onPodcastCreated dismisses it.
        XCProgressHUD.show(this);
        if (type == Podcast.Type.kAudio) {
            // The recorder has already uploaded the voice, so audio goes straight to the request
            // with no video URL.
            submit(null);
            return;
        }
        // Progress callbacks are ignored. On failure the HUD closes and the exception's message is
        // shown; on success the uploaded URI becomes the video field.
        RendavelLargeFileUploader.getShared().uploadPodcastVideo(videoPath, null,
                new RendavelLargeFileUploader.OnVideoUploadListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        XCProgressHUD.dismiss(PodcastEditActivity.this);
                        RendavelToastUtils.INSTANCE.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onProgress(int progress, int total) {
                    }

                    @Override
                    public void onSuccess(@NonNull UploadResult result) {
                        submit(result.getUri());
                    }

                    @Override
                    public void onVideoCompressProgress(float progress) {
                    }
                });
    }

    private void submit(String videoUrl) {
        // The upload can answer after the screen reports it is destroyed; then no request is sent.
        if (isDestroy()) {
            return;
        }
        // In video mode audioUrl is null and the duration is 0, because the recorder was never
        // used. Photos and cover are null and the activity id is 0. The type is 1 in the teacher
        // app and 0 otherwise.
        PodcastOperation.createPodcast(this, titleEdit.getText().toString(), contentEdit.getText().toString(),
                audioUrl, audioDuration, null, videoUrl, null, BaseApp.isTeacherApp() ? 1 : 0, 0L,
                this::onPodcastCreated);
    }

    private void onPodcastCreated(HttpTask task) {
        // The HUD is closed before any branch, so a failed answer does not leave it showing.
        XCProgressHUD.dismiss(this);
        if (!task.result.success) {
            RendavelToastUtils.INSTANCE.showShortToast(task.result.errorMessage());
            return;
        }
        // The podcast sits in data.ent.info. A missing ent passes null to parse, and a null result
        // is reported with the server's error message.
        JSONObject ent = task.result.data.optJSONObject("ent");
        Podcast podcast = new Podcast().parse(ent == null ? null : ent.optJSONObject("info"));
        if (podcast == null) {
            RendavelToastUtils.INSTANCE.showShortToast(task.result.errorMessage());
            return;
        }
        // The author is taken from the first entry of ext.users when that array is present.
        JSONObject ext = task.result.data.optJSONObject("ext");
        if (ext != null && ext.optJSONArray("users") != null) {
            podcast.setMemberInfo(new MemberInfo().parse(ext.optJSONArray("users").optJSONObject(0)));
        }
        // The new podcast joins the list of the user's own podcasts held by
        // PodcastByUidList.getMyNewsList().
        PodcastByUidList.getMyNewsList().addItem(podcast);
        Intent intent = new Intent();
        // The caller reads the new podcast from the "live" extra.
        intent.putExtra("live", podcast);
        setResult(RESULT_OK, intent);
        finish();
    }
}
