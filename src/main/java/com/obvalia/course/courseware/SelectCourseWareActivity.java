/*
 * Lets the user browse the pictures of a lesson's courseware and return one, or a local picture,
 * to the caller as an activity result. startWithLocalOption packs the ware list, the current
 * selection and two flags into the Intent, and initData reads them back. initViews sizes and
 * places the lesson list, then loadOfficialWares shows the selected ware's contents, fetching them
 * first when they are empty. Tapping the title toggles the lesson list, and choosing a different
 * lesson repeats the load. A chosen photo closes the screen with result -1 only when canSelect is
 * true.
 */
package com.obvalia.course.courseware;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.cydevex.autoclick.AutoClick;
import cn.cydevex.autoclick.AutoClickHelper;
import cn.cydevex.ui.widget.XCProgressHUD;
import cn.obvalia.picture.local.SelectLocalPicturesActivity;
import cn.obvalia.picture.SelectRemotePicturesFragment;
import cn.obvalia.picture.model.SelectLocalPictureOption;
import cn.obvalia.picture.view.CourseWareListView;

import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.activity.BaseBindingActivity;
import com.obvalia.baselogic.whiteboard.model.InnerContent;
import com.obvalia.course.R;
import com.obvalia.course.operation.CourseWareOperation;
import com.obvalia.image.InnerPhoto;
import com.obvalia.talk.baseservice.picture.Picture;
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel;
import com.obvalia.utils.AndroidPlatformUtil;

import java.util.ArrayList;

import me.jessyan.autosize.internal.CustomAdapt;

public class SelectCourseWareActivity extends BaseBindingActivity<RendaVelViewModel, ViewDataBinding> implements View.OnClickListener,
        SelectRemotePicturesFragment.OnPhotoSelected, CustomAdapt {

    private ArrayList<CourseWare> wares;
    private CourseWare selectedWare;
    private boolean canSelect;
    /**
     * initData overwrites this with canSelect, so the blank-whiteboard option follows whether
     * selection is allowed.
     */
    private boolean needBlankBoard = true;

    private boolean needLocal;
    private TextView centerText;
    private SelectRemotePicturesFragment picturesFragment;
    private final int photoMode = 1;
    private CourseWareListView listView;

    private void setupListView() {
        final ListView listWare = listView.getListCourseWare();
        final CourseWareListAdapter adapter = new CourseWareListAdapter(this, wares);
        adapter.setOnCourseWareSelected(courseWare -> onWareSelected(courseWare));
        listWare.setAdapter(adapter);
    }

    /**
     * Contents that are already present are shown at once. Otherwise a progress HUD is shown while
     * the contents are fetched by course, class and lesson id. On success the contents are stored
     * on the selected ware with setContents, so choosing that ware again skips the request. On
     * failure only the HUD is dismissed and the current fragment stays.
     */
    private void loadOfficialWares() {
        if (selectedWare.getContents().isEmpty()) {
            XCProgressHUD.show(this);
            CourseWareOperation.getOfficialCourseWare(this, selectedWare.getCourseId(), selectedWare.getClassId(), selectedWare.getLessonId(), new CourseWareOperation.OnGetOfficialCourseWare() {
                @Override
                public void onGetSuccess(ArrayList<InnerContent> contents, boolean hasCache) {
                    XCProgressHUD.dismiss(SelectCourseWareActivity.this);
                    selectedWare.setContents(contents);
                    showPictures(contents);
                }

                @Override
                public void onGetFailed(String session) {
                    XCProgressHUD.dismiss(SelectCourseWareActivity.this);
                }
            });
        } else {
            showPictures(selectedWare.getContents());
        }
    }

    private void onWareSelected(CourseWare courseWare) {
        // Choosing the lesson that is already selected (same lessonId) only toggles the list,
        // which closes it because the list is open when tapped; nothing is reloaded.
        if (courseWare.getLessonId() == selectedWare.getLessonId()) {
            refreshView();
            return;
        }
        // The selection changes before refreshView, so the title shows the new lesson name while
        // the list closes and the new contents load.
        selectedWare = courseWare;
        refreshView();
        loadOfficialWares();
    }

    public static void start(Activity activity, ArrayList<CourseWare> wares, CourseWare selectedWare,
                             int requestCode, boolean canSelect, boolean needLocal) {
        // Same as startWithLocalOption with needBlankBoard passed as true.
        startWithLocalOption(activity, wares, selectedWare, requestCode, canSelect, needLocal, true);
    }

    public static void startWithLocalOption(Activity activity, ArrayList<CourseWare> wares, CourseWare selectedWare,
                             int requestCode, boolean canSelect, boolean needLocal, boolean needBlankBoard) {
        // A null or empty ware list opens nothing, so the caller never receives a result for
        // requestCode.
        if (wares == null || wares.isEmpty()) {
            return;
        }
        Intent intent = new Intent(activity, SelectCourseWareActivity.class);
        // These extra keys must match the ones initData reads.
        intent.putExtra("course_wares", wares);
        intent.putExtra("course_ware", selectedWare);
        intent.putExtra("can_select", canSelect);
        intent.putExtra("need_local", needLocal);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_course_ware;
    }

    @Override
    protected void getViews() {
        if (getMNavBar() != null) {
            getMNavBar().setTitle("");
        }
        // The "select local picture" action and the center title are set up only when needLocal is
        // true. Otherwise centerText stays null, and refreshView and registerListeners check for
        // that.
        if (needLocal && getMNavBar() != null) {
            getMNavBar().setRightText(getString(R.string.select_local_picture));
            centerText = getMNavBar().getTvCenter();
            centerText.setVisibility(View.VISIBLE);
        }
        listView = findViewById(R.id.course_ware_list);
    }

    @Override
    protected boolean initData() {
        if (getIntent() == null) {
            return false;
        }
        // Both flags default to true when absent. When no selection was passed, the first ware is
        // used; start guarantees the list is not empty, so get(0) has an element.
        wares = (ArrayList<CourseWare>) getIntent().getSerializableExtra("course_wares");
        selectedWare = (CourseWare) getIntent().getSerializableExtra("course_ware");
        canSelect = getIntent().getBooleanExtra("can_select", true);
        needLocal = getIntent().getBooleanExtra("need_local", true);
        needBlankBoard = canSelect;
        if (selectedWare == null) {
            selectedWare = wares.get(0);
        }
        return true;
    }

    @Override
    protected void initViews() {
        RelativeLayout.LayoutParams params;
        // The list is half the screen width in landscape and 216dp wide in portrait. For example,
        // a 1920px-wide landscape screen gives a 960px list. It is centered below the nav bar with
        // a 2dp top margin.
        boolean isLandscape = isScreenLandscape();
        if(isLandscape){  // horizontal screen
            params  = new RelativeLayout.LayoutParams(AndroidPlatformUtil.getScreenWidth(this) / 2 , ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {  // vertical screen
            params = new RelativeLayout.LayoutParams(AndroidPlatformUtil.dpToPx(216, this), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.BELOW, R.id.nav_bar);
        params.setMargins(0, AndroidPlatformUtil.dpToPx(2, this), 0, 0);
        listView.setLayoutParams(params);

        setupListView();
        refreshView();

        // The first load runs after the adapter and the title are in place, because showPictures
        // and the callbacks rely on selectedWare and the views.
        loadOfficialWares();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Request 1001 is the local picture pick started by
        // onNavBarRightViewClick, and only its first picture is used; its path fills both of the
        // first two InnerPhoto arguments, and -1 is returned as the position. Other OK results go
        // to the current pictures fragment.
        if (-1 == resultCode) {
            if (1001 == requestCode) {
                ArrayList<Picture> pics = (ArrayList<Picture>) data.getSerializableExtra("pics");
                if (pics != null && !pics.isEmpty()) {
                    Picture picture = pics.get(0);
                    returnSelectedPhoto(new InnerPhoto(picture.getPath(), picture.getPath(), picture.isWhiteBoard()), -1);
                }
            } else if(picturesFragment != null){
                picturesFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    @AutoClick
    @SensorsDataInstrumented
    public void onClick(View view) {
        AutoClickHelper.onViewClicked(view);
        int id = view.getId();
        // Only a tap on the title view does anything beyond tracking: it toggles the lesson list.
        if(R.id.text_page_title == id){
            refreshView();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onNavBarRightViewClick() {
        final SelectLocalPictureOption localPictureOption = new SelectLocalPictureOption();
        // Limits the local pick to one picture and offers a blank whiteboard on the same terms as
        // the remote list.
        localPictureOption.mSelectCount = 1;
        localPictureOption.bNeedBlankWhiteBoard = needBlankBoard;
        SelectLocalPicturesActivity.launch(this, localPictureOption, 1001);
    }

    /**
     * With a single ware, the list and the title icon are hidden because there is nothing to
     * switch to. Otherwise each call flips the list's visibility and swaps the arrow, down when
     * the list is hidden and up when it is shown, and then sets the title to the selected lesson's
     * name.
     */
    void refreshView(){
        if (wares.size() == 1) {
            if (centerText != null) {
                centerText.setVisibility(View.INVISIBLE);
            }
            listView.setVisibility(View.INVISIBLE);
        } else {
            if(listView.getVisibility() == View.VISIBLE){
                listView.setVisibility(View.INVISIBLE);
                if (centerText != null) {
                    centerText.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.icon_arrow_down,0);
                }
            } else {
                listView.setVisibility(View.VISIBLE);
                if (centerText != null) {
                    centerText.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.icon_arrow_up,0);
                }
            }
            if (centerText != null) {
                centerText.setText(selectedWare.getLessonName());
            }
        }
    }

    private void showPictures(ArrayList<InnerContent> photos) {
        // Guards against the fetch callback arriving after the activity has been destroyed.
        if (isDestroy()) {
            return;
        }
        // Unhooks the old fragment first, so the fragment being replaced can no longer report a
        // selection.
        if (picturesFragment != null) {
            picturesFragment.setOnPhotoSelectedListener(null);
        }
        final ArrayList<InnerPhoto> list = new ArrayList<>();
        for (InnerContent content : photos) {
            list.add(content.getInnerPhoto());
        }
        // A new fragment is built on every call and swapped in with replace.
        // commitAllowingStateLoss lets the swap go through even when a fetch returns after the
        // state has been saved.
        picturesFragment = SelectRemotePicturesFragment.newInstance(list, photoMode, needBlankBoard);
        picturesFragment.setOnPhotoSelectedListener(SelectCourseWareActivity.this);
        picturesFragment.setSelectable(canSelect);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, picturesFragment).commitAllowingStateLoss();
    }

    @Override
    protected void registerListeners() {
        if (centerText != null) {
            centerText.setOnClickListener(this);
        }
    }

    @Override
    public void onPhotoSelected(InnerPhoto photo, int position) {
        returnSelectedPhoto(photo, position);
    }

    private void returnSelectedPhoto(InnerPhoto photo, int position) {
        // When canSelect is false, a selection is ignored and the screen stays open. Otherwise the
        // result carries the photo, its position and the whole selected ware.
        if (canSelect) {
            Intent intent = new Intent();
            intent.putExtra("selected_course_ware_photo", photo);
            intent.putExtra("selected_course_ware_position", position);
            intent.putExtra("selected_course_ware", selectedWare);
            setResult(-1, intent);
            finish();
        }
    }

    @Override
    public boolean supportDataBinding() {
        return false;
    }

    @Override
    public float getSizeInDp() {
        // Screen adaptation uses a 375dp base, measured against width in portrait and against
        // height in landscape.
        return 375;
    }

    @Override
    public boolean isBaseOnWidth() {
        return !isScreenLandscape();
    }

    @Override
    public boolean checkIsBaseOnWidth() {
        return isBaseOnWidth();
    }

    @Override
    public float getBaseSizeInDP() {
        return getSizeInDp();
    }
}
