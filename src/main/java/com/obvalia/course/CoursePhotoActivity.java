/*
 * Shows a caller's course photos in a three-column grid and opens a full-screen viewer when one is
 * tapped. start and startWithTitle put the list in a static soft reference instead of the intent.
 * initData reads the list back and returns false if the reference is missing or cleared, or if the
 * list is empty. The title comes from the intent or a default string, with the photo count
 * appended.
 */
package com.obvalia.course;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.databinding.ViewDataBinding;

import cn.obvalia.picture.ShowBigPictureActivity;

import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.activity.BaseBindingActivity;
import com.obvalia.image.InnerPhoto;
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel;
import com.obvalia.utils.AndroidPlatformUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class CoursePhotoActivity extends BaseBindingActivity<RendaVelViewModel, ViewDataBinding> {

    /**
     * Shared by every instance, and each start call replaces it. Under memory pressure the list
     * can be collected before initData reads it.
     */
    private static SoftReference<ArrayList<InnerPhoto>> cachedPhotos;
    private GridView gridView;
    private ArrayList<InnerPhoto> photos;
    private CoursePhotoAdapter adapter;

    public static void start(Context context, ArrayList<InnerPhoto> photos) {
        startWithTitle(context, photos, null);
    }

    public static void startWithTitle(Context context, ArrayList<InnerPhoto> photos, String title) {
        Intent intent = new Intent(context, CoursePhotoActivity.class);
        intent.putExtra("title", title);
        // Only the title travels as an intent extra; the photo list stays in this static
        // reference.
        cachedPhotos = new SoftReference<>(photos);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.course_activity_photo;
    }

    @Override
    protected boolean initData() {
        photos = cachedPhotos != null ? cachedPhotos.get() : null;
        // False for a null or empty list.
        return !(photos == null || photos.size() == 0);
    }

    @Override
    protected void getViews() {
        gridView = findViewById(R.id.z);
    }

    @Override
    protected void initViews() {
        String title = getIntent().getStringExtra("title");
        if (null != getMNavBar()) {
            // With 12 photos the suffix is "(12)", so the title "Trip" becomes "Trip(12)".
            String subTitle = "(" + (photos != null ? photos.size() : 0) + ")";
            if (TextUtils.isEmpty(title)) {
                getMNavBar().setTitle(getString(R.string.course_photo_title) + subTitle);
            } else {
                getMNavBar().setTitle(title + subTitle);
            }
        }
        setupGrid();
    }

    private void setupGrid() {
        // The adapter gets the same spacing as the grid, so the square cell size accounts for the
        // gaps.
        int interval = AndroidPlatformUtil.dpToPx(3.f, this);
        gridView.setNumColumns(3);
        gridView.setHorizontalSpacing(interval);
        gridView.setVerticalSpacing(interval);
        adapter = new CoursePhotoAdapter(this, photos);
        adapter.updateColumnWidth(3, interval);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(this::onPhotoClick);
    }

    @SensorsDataInstrumented
    private void onPhotoClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Collects every origin URL so the viewer opens at the tapped position and can page through
        // the rest.
        ArrayList<String> photos = new ArrayList<>();
        for (int index = 0; index < adapter.getCount(); index++) {
            InnerPhoto photo = (InnerPhoto) adapter.getItem(index);
            photos.add(photo.getOriginUrl());
        }
        // Opens the viewer at the tapped index within the full URL list.
        ShowBigPictureActivity.startWithUrls(this, photos, position);
        // Reports the tap to the auto-tracking helper after the viewer is launched.
        SensorsDataAutoTrackHelper.trackItemClick(adapterView, view, position);
    }

    @Override
    protected void registerListeners() {

    }

    @Override
    public boolean supportDataBinding() {
        return false;
    }
}
