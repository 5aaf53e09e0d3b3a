/*
 * Shows course pictures full screen in a pager, starting at the picture whose URL matches a saved
 * record, and lets each page share its picture. The photos are handed over through a static field
 * that start sets, not through the Intent, so start must run before initData reads them, and every
 * instance shares that list. selectMode is only ever set to false, so the top and bottom bars stay
 * hidden and pages are built in non-select mode. The screen is kept on while the activity is
 * resumed.
 */
package com.obvalia.course.courseware;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.cydevex.autoclick.AutoClick;
import cn.cydevex.autoclick.AutoClickHelper;
import cn.cydevex.ui.widget.ViewPagerFixed;
import cn.cydevex.webimage.ImageLoaderImpl;
import cn.weldalor.im.chat.ChatMessageType;
import cn.weldalor.im.picture.PictureMessageContent;
import cn.obvalia.picture.ViewZoomAndCover;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.activity.BaseBindingActivity;
import com.obvalia.baselogic.service.ShareService;
import com.obvalia.baselogic.share.RendaVelShareContent;
import com.obvalia.baselogic.share.ViewModuleShare;
import com.obvalia.course.R;
import com.obvalia.course.model.CourseWareRecord;
import com.obvalia.image.InnerPhoto;
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class ShowCoursePictureActivity extends BaseBindingActivity<RendaVelViewModel, ViewDataBinding> implements ViewPager.OnPageChangeListener,
        View.OnClickListener, ViewZoomAndCover.OnShareButtonClick {

    private ViewPagerFixed viewPager;
    private TextView pageIndicator;
    /**
     * Static, so the list outlives any one activity and is replaced by each call to start;
     * initData and the adapter both read it.
     */
    private static ArrayList<InnerPhoto> photos = new ArrayList<>();
    private int currentIndex = 0;
    private boolean selectMode = false;
    private ArrayList<String> photoUrls;
    private CheckBox selectCheckBox;
    private ImageView actionButton;
    private Button shareButton;
    private View topBar;
    private View bottomBar;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_show_course_picture;
    }

    @Override
    protected void getViews() {
        viewPager = findViewById(R.id.view_pager);
        selectCheckBox = findViewById(R.id.check_box_select);
        actionButton = findViewById(R.id.image_action);
        shareButton = findViewById(R.id.button_share);
        pageIndicator = findViewById(R.id.text_page_indicator);
        topBar = findViewById(R.id.top_bar);
        bottomBar = findViewById(R.id.bottom_bar);
    }

    @Override
    protected boolean initData() {
        // Looks for the photo whose URL equals the record's. With no record, an empty record or no
        // match, the pager starts at the first page. For example, a match on the third photo gives
        // currentIndex 2, and the indicator shows "3/N".
        currentIndex = -1;
        CourseWareRecord record = (CourseWareRecord) getIntent().getSerializableExtra("record");
        if (record != null && !TextUtils.isEmpty(record.getRecord())) {
            for (InnerPhoto content : photos) {
                if (record.getRecord().equals(content.getUrl())) {
                    currentIndex = photos.indexOf(content);
                    break;
                }
            }
        }
        if(currentIndex < 0){
            currentIndex = 0;
        }
        selectMode = false;
        // photoUrls follows the same order as photos, so one pager position indexes both lists.
        photoUrls = new ArrayList<>();
        for (int i = 0; i < photos.size(); i++) {
            photoUrls.add(photos.get(i).getUrl());
        }
        return true;
    }

    @Override
    protected void initViews() {
        // The indicator is 1-based, while pager positions start at 0.
        updateIndicator(currentIndex + 1);
        viewPager.setAdapter(new MyAdapter());
        viewPager.setCurrentItem(currentIndex);
        viewPager.setOnPageChangeListener(this);
        viewPager.setEnabled(false);
        if (!selectMode){
            topBar.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
        }else {
            topBar.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
            pageIndicator.setVisibility(View.GONE);
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps currentIndex and the indicator in step with swipes.
        currentIndex = position;
        updateIndicator(position +1);
    }

    @SensorsDataInstrumented
    private static void onCheckChanged(CompoundButton buttonView, boolean isChecked) {
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void updateIndicator(int index) {
        pageIndicator.setText(index + "/" + photos.size());
    }

    @Override
    @AutoClick
    @SensorsDataInstrumented
    public void onClick(View v) {
        AutoClickHelper.onViewClicked(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onShare(final String origin) {
        // Loads the original image through the image loader, then hands the outcome to shareImage,
        // which shares only when the load succeeded.
        ImageLoaderImpl.getInstance().loadImage(origin, (success, bitmap, path) -> shareImage(origin, success, bitmap, path));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The keep-screen-on flag is held only between onResume and onPause.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Page count comes straight from the static list, so it reflects whatever start last
            // assigned.
            return photos == null ? 0 : photos.size();
        }

        @Override
        public boolean isViewFromObject(@NotNull View view, @NotNull Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(final ViewGroup container, final int pos,
                                @NotNull final Object object) {
            container.removeView((View) object);
        }

        @NotNull
        @Override
        public Object instantiateItem(@NotNull ViewGroup container, int position) {
            InnerPhoto photo = photos.get(position);
            // Each page is a new ViewZoomAndCover built with !selectMode and with this activity as
            // its share-click listener. The loading indicator is shown only for photos that are
            // not whiteboards, and only outside select mode.
            ViewZoomAndCover imageView = new ViewZoomAndCover(ShowCoursePictureActivity.this,
                    !selectMode, ShowCoursePictureActivity.this);

            imageView.setPicture(photoUrls.get(position));
            if (!(selectMode || photo.isWhiteBoard())) {
                imageView.showLoading();
            }
            container.addView(imageView);
            return imageView;
        }
    }

    private void shareImage(String originPictureUrl, boolean success, Bitmap bitmap, String path) {
        // Wraps the image as picture chat content in JSON and passes it to the share service found
        // through ARouter. A failed load shares nothing.
        if (success) {
            RendaVelShareContent shareContent = new RendaVelShareContent(ChatMessageType.kPicture,
                    (new PictureMessageContent(originPictureUrl, bitmap)).toJson().toString());
            shareContent.setPictureShare(true);
            ((ShareService)ARouter.getInstance().build("/app_common/service/share").navigation()).share(this, ViewModuleShare.WXMediaType.kImage,
                    this.getString(R.string.share_picture), "", "", originPictureUrl,
                    originPictureUrl, shareContent, null, null, null, true);
        }

    }

    public static void start(Context context, ArrayList<InnerPhoto> photos, CourseWareRecord record) {
        Intent intent = new Intent(context, ShowCoursePictureActivity.class);
        // The static list is assigned before the empty check, so a null or empty call still
        // replaces photos even though no screen opens.
        ShowCoursePictureActivity.photos = photos;
        if (photos == null || photos.size() == 0) {
            return;
        }
        intent.putExtra("record", record);
        context.startActivity(intent);
    }

    @Override
    public boolean supportDataBinding() {
        return false;
    }

    @Override
    protected void registerListeners() {
        // The action and share buttons and the check box lead only to click-tracking calls here.
        actionButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        selectCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onCheckChanged(buttonView, isChecked));
    }
}
