/*
 * Shows a grid of pictures supplied by the caller and returns the one picked to the activity that
 * started it. start() puts the options in a static field. initData copies them into fields and
 * clears that static. getViews builds the fragment from those fields, so it relies on initData
 * having run first. A pick arrives in one of two ways: the fragment calls onPhotoSelected, or the
 * nav-bar button opens the local album under request 1001. Both paths end in finishWithPhoto,
 * which sets RESULT_OK with the photo and its position.
 */
package cn.obvalia.picture;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.obvalia.picture.local.SelectLocalPicturesActivity;
import cn.obvalia.picture.model.SelectLocalPictureOption;

import com.obvalia.baselogic.activity.RendaVelBaseActivity;
import com.obvalia.image.InnerPhoto;
import com.obvalia.talk.baseservice.picture.Picture;

import java.util.ArrayList;

public class SelectRemotePicturesActivity extends RendaVelBaseActivity implements SelectRemotePicturesFragment.OnPhotoSelected {

    private SelectRemotePicturesFragment fragment;

    /**
     * Carries the options from start() to initData outside the intent. initData nulls it after
     * reading, so any later initData without a new start() finds null and fails.
     */
    private static SelectRemotePictureOption pendingOptions;

    /**
     * Opens the screen for options; the chosen photo comes back to requestCode.
     */
    public static void start(Activity activity, SelectRemotePictureOption options, int requestCode) {
        pendingOptions = options;
        activity.startActivityForResult(new Intent(activity, SelectRemotePicturesActivity.class), requestCode);
    }

    /**
     * These four fields are filled by initData and read by getViews, initViews and
     * onNavBarRightViewClick.
     */
    private ArrayList<InnerPhoto> mPhotos;
    private boolean mNeedBlackBoard = false;
    private boolean mShowRightText;
    private int mSelectCount = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.picture_activity_select_remote;
    }


    @Override
    protected void getViews() {
        fragment = SelectRemotePicturesFragment.newInstance(mPhotos, mSelectCount, mNeedBlackBoard);
        fragment.setSelectable(true);
        fragment.setOnPhotoSelectedListener(this);
    }

    @Override
    protected boolean initData() {
        if (pendingOptions == null) {
            return false;
        }

        mPhotos = pendingOptions.getPhotos();
        mNeedBlackBoard = pendingOptions.isNeedBlankWhiteBoard();
        mSelectCount = pendingOptions.getSelectCount();
        mShowRightText = pendingOptions.isShowLocalPictures();
        pendingOptions = null;

        return (null != mPhotos && !mPhotos.isEmpty()) && mSelectCount != 0;
    }

    @Override
    protected void initViews() {
        // The fragment was built in getViews, so it already exists when this commit puts it into
        // the container.
        findViewById(R.id.picture_status_bar).setVisibility(View.GONE);

        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();

        // The right nav text is the entry point that onNavBarRightViewClick handles.
        if (mShowRightText) {
            if (null != getMNavBar()) {
                getMNavBar().setRightText(getString(R.string.picture_local_album));
            }
        }

    }

    @Override
    protected void registerListeners() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are dropped here and never reach the fragment.
        if (RESULT_OK == resultCode) {
            // 1001 is the request code that onNavBarRightViewClick uses. Only the first returned
            // picture is kept, its url fills both InnerPhoto address arguments, and position -1 is
            // reported.
            if (1001 == requestCode) {
                ArrayList<Picture> pictures = (ArrayList<Picture>) data.getSerializableExtra("pics");
                if (pictures != null && !pictures.isEmpty()) {
                    Picture photo = pictures.get(0);
                    finishWithPhoto(new InnerPhoto(photo.getUrl(), photo.getUrl(), photo.isCached()), -1);
                }
            } else {
                if (null != fragment) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    protected void onNavBarRightViewClick() {
        // The local album gets the same select count and blank-board flag this screen received.
        SelectLocalPictureOption option = new SelectLocalPictureOption();
        option.mSelectCount = mSelectCount;
        option.bNeedBlankWhiteBoard = mNeedBlackBoard;
        SelectLocalPicturesActivity.launch(this, option, 1001);
    }

    /**
     * The caller reads these two extras: the photo, and a position that is either the fragment's
     * position or -1.
     */
    private void finishWithPhoto(InnerPhoto photo, int position) {
        Intent intent = new Intent();
        intent.putExtra("selected_inner_photo", photo);
        intent.putExtra("selected_inner_photo_position", position);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onPhotoSelected(InnerPhoto photo, int position) {
        finishWithPhoto(photo, position);
    }
}
