/*
 * Lets the user write a moment with text and photos, either as a new post or as an edit of the
 * Podcast passed in the "podcast" extra. Publishing goes through a chain of steps: the nav-bar
 * button checks the input and starts the photo upload; onPhotosUploaded then calls submitPodcast,
 * which creates or updates the post on the server. The result handlers close the progress HUD, and
 * on success onPodcastSaved updates the shared "my news" list and returns the saved podcast to the
 * caller. Photos picked elsewhere arrive as events, and createTime acts as a stamp so only the
 * instance in the foreground accepts them. Pressing back asks for confirmation when the text or
 * the photos have changed.
 */
package cn.obvalia.moments.create;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.annotation.NonNull;

import cn.cydevex.ui.widget.SDAlertDlg;
import cn.cydevex.ui.widget.XCProgressHUD;
import cn.obvalia.moments.R;
import cn.obvalia.moments.model.Podcast;
import cn.obvalia.moments.model.PodcastByUidList;
import cn.obvalia.moments.operation.PodcastOperation;
import cn.obvalia.picture.utils.InnerPhotoThumbnailEditAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.baselogic.activity.RendaVelBaseActivity;
import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.image.InnerPhoto;
import com.obvalia.image.MemberInfo;
import com.obvalia.network.HttpTask;
import com.obvalia.talk.baseservice.picture.EventTypePicture;
import com.obvalia.talk.baseservice.service.PictureService;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;
import com.obvalia.utils.AndroidPlatformUtil;
import com.obvalia.utils.Event;

import java.util.ArrayList;

import kotlin.Unit;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * 创建成长动态
 */
@Route(path = "/moments/moments/create")
public class MomentCreateActivity extends RendaVelBaseActivity {


    private EditText contentEdit;

    private GridView photoGrid;

    /**
     * Null means create mode; non-null means edit mode, and this choice decides both the server
     * call and how the list is updated.
     */
    private Podcast podcast;

    private InnerPhotoThumbnailEditAdapter photoAdapter;

    /**
     * Creation timestamp used to tell this instance's photo-selection events apart from those of
     * other instances.
     */
    private long createTime;

    /**
     * Set on any text change and never cleared, so once true, pressing back always prompts.
     */
    private boolean edited = false;

    /**
     * Number of photos right after the existing podcast's photos are loaded, used to detect added
     * or removed photos.
     */
    private int initialPhotoCount = 0;

    /**
     * The response is read as ent.info for the podcast and the first entry of ext.users for its
     * author.
     */
    private void onPodcastSaved(@NonNull JSONObject jsonObject) {
        // Hands the photos now on screen to the picture service so they are cached.
        if (null != photoAdapter) {
            PictureService pictureService = (PictureService)
                    ARouter.getInstance().build("/image_select/service/picture/operation")
                            .navigation();
            pictureService.cachePhotos(photoAdapter.getPhotos());
        }

        Podcast podcast = new Podcast().parse(jsonObject.optJSONObject("ent").optJSONObject("info"));
        podcast.setMemberInfo(new MemberInfo().parseFrom(jsonObject.optJSONObject("ext")
                .optJSONArray("users")
                .optJSONObject(0)));

        // this.podcast is the edit target and the local variable is the saved result; a new post
        // is added to the list and also opens the share screen outside the teacher app, while an
        // edit replaces the existing item.
        if (null == this.podcast) {
            if (!BaseApp.isTeacherApp()) {
                PodcastShareActivity.open(this, podcast);
            }
            PodcastByUidList.getMyNewsList().addItem(podcast);
        } else {
            PodcastByUidList.getMyNewsList().updateItem(podcast);
        }

        // The saved podcast is returned to the caller under the "live" key.
        Intent intent = new Intent();
        intent.putExtra("live", podcast);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * True if any local photo still needs uploading or the count differs from the start; for
     * example, removing one of 3 preloaded photos gives 2 != 3 and returns true.
     */
    private boolean hasUnsavedPhotos() {
        for (InnerPhoto photo : photoAdapter.getPhotos()) {
            if (photo.isLocal() && photo.needUpload()) {
                return true;
            }
        }

        return initialPhotoCount != photoAdapter.getCount();
    }

    /**
     * Closes the HUD shown in uploadAndPublish, then either finishes the save or shows the
     * server's error message.
     */
    private void onCreateResult(HttpTask httpTask) {
        XCProgressHUD.dismiss(this);
        if (httpTask.result.success) {
            onPodcastSaved(httpTask.result.data);
        } else {
            RendavelToastUtils.INSTANCE.showShortToast(httpTask.result.errorMessage());
        }
    }

    /**
     * Handles update results the same way create results are handled.
     */
    private void onUpdateResult(HttpTask httpTask) {
        XCProgressHUD.dismiss(this);
        if (httpTask.result.success) {
            onPodcastSaved(httpTask.result.data);
        } else {
            RendavelToastUtils.INSTANCE.showShortToast(httpTask.result.errorMessage());
        }
    }

    /**
     * Returns null to satisfy the Kotlin Unit callback; if the activity is already destroyed,
     * nothing is submitted.
     */
    private Unit onPhotosUploaded(JSONArray array) {
        if (isDestroy()) {
            return null;
        }
        //图片上传完成后发布动态。
        submitPodcast(array);
        return null;
    }

    private void submitPodcast(JSONArray photos) {
        if (null == this.podcast) {
            // Create type is 1 in the teacher app and 0 otherwise; only the text and the uploaded
            // photo array are filled in, and the other arguments are null or zero.
            int type = BaseApp.isTeacherApp() ? 1 : 0;
            XCProgressHUD.show(this);
            PodcastOperation.createPodcast(this, null,
                    contentEdit.getText().toString(), null,
                    0, photos, null, null, type, 0L, this::onCreateResult);
        } else {
            // Updates use a HUD without background and pass empty strings for the fields this
            // screen does not edit.
            XCProgressHUD.showWithoutBackground(this, true);
            PodcastOperation.updatePodcast(this,
                    podcast.podcastId(),
                    "",
                    contentEdit.getText().toString(),
                    "",
                    0,
                    photos,
                    "",
                    "",
                    0L, this::onUpdateResult);
        }
    }

    /**
     * The HUD shown here stays up through the upload and submit steps and is closed only in
     * onCreateResult or onUpdateResult.
     */
    private void uploadAndPublish() {
        XCProgressHUD.show(this);

        PictureService pictureService = (PictureService)
                ARouter.getInstance().build("/image_select/service/picture/operation")
                        .navigation();
        // Passes the edit target, which is null in create mode, and continues in onPhotosUploaded.
        pictureService.uploadPhotos(this, photoAdapter.getPhotos(), podcast, null, this::onPhotosUploaded);
    }

    @Override
    protected void getViews() {
        contentEdit = findViewById(R.id.et_content);
        photoGrid = findViewById(R.id.gv_photos);

        View audioLayout = findViewById(R.id.audio_layout);

        // The audio section is shown only in the teacher app.
        if (BaseApp.isTeacherApp()) {
            audioLayout.setVisibility(View.VISIBLE);
        } else {
            audioLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean initData() {
        createTime = System.currentTimeMillis();
        // Records this instance as the current receiver of photo-selection events.
        Companion.setCurrentActivityStamp(createTime);

        podcast = (Podcast) getIntent().getSerializableExtra("podcast");
        photoAdapter = new InnerPhotoThumbnailEditAdapter(this, null, 9);

        return true;
    }

    @Override
    protected void initViews() {
        // Thumbnails are laid out in 4 columns with 2dp spacing both ways.
        photoGrid.setNumColumns(4);

        int padding = AndroidPlatformUtil.dpToPx(2, this);
        photoGrid.setHorizontalSpacing(padding);
        photoGrid.setVerticalSpacing(padding);
        photoGrid.setAdapter(photoAdapter);

        // In edit mode the existing text and photos are loaded before initialPhotoCount is taken.
        if (null != podcast) {
            contentEdit.setText(podcast.content());
            photoAdapter.addPhotos(podcast.photos());
        }

        initialPhotoCount = photoAdapter.getCount();

        if (BaseApp.isTeacherApp()) {
            contentEdit.setHint(R.string.moment_create_hint);
        }
    }

    @Override
    public void onBackPressed() {
        // A back press with a dialog open only closes the dialog.
        if (SDAlertDlg.dismissIfShowing(this)) {
            return;
        }

        if (edited || hasUnsavedPhotos()) {
            SDAlertDlg.showDlg(getString(R.string.dialog_title_tip),
                    getString(R.string.moment_create_exit_prompt),
                    this, this::onExitConfirmed);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onEventMainThread(@NonNull Event e) {
        super.onEventMainThread(e);

        // Accepts selections only while this instance holds the current stamp, so a second create
        // screen does not receive another screen's picks.
        if (e.getType() == EventTypePicture.kInnerPhotoSelected && Companion.getCurrentActivityStamp() == createTime) {
            ArrayList<String> paths = new ArrayList<>();
            Object data = e.getData();
            // Non-list data yields no paths, and any item that is not a String is skipped.
            if (data instanceof ArrayList) {
                for (Object o : (ArrayList) data) {
                    if (o instanceof String) {
                        paths.add((String) o);
                    }
                }
            }

            PictureService pictureService = (PictureService)
                    ARouter.getInstance().build("/image_select/service/picture/operation")
                            .navigation();
            photoAdapter.addPhotos(pictureService.convertToInnerPhotos(paths));
        }
    }

    @Override
    protected void onNavBarRightViewClick() {
        // Both text and at least one photo are required before publishing.
        if (TextUtils.isEmpty(contentEdit.getText()) || photoAdapter.getPhotos().isEmpty()) {
            RendavelToastUtils.INSTANCE.showLongToastRes(R.string.moment_create_empty_tip);
            return;
        }

        AndroidPlatformUtil.hideSoftInput(this);

        uploadAndPublish();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_moment_create;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Takes back the stamp on resume, since another instance may have replaced it in the
        // meantime.
        Companion.setCurrentActivityStamp(createTime);
    }

    /**
     * Leaves the screen only if the user confirms.
     */
    private void onExitConfirmed(boolean confirmed) {
        if (confirmed) {
            finish();
        }
    }

    @Override
    protected void registerListeners() {
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                edited = true;
            }
        });
    }
}
