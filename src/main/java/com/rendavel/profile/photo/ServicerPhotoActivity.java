/*
 * Shows one member's photos in a three-column grid fed by a PhotoList, with loading more turned on
 * for when the last item is visible. The member arrives as the serializable "owner" extra, and
 * initData returns false without it. Tapping a cell opens the big-picture screen at that index. A
 * view the layout may hold is shown only to the owner and starts the edit screen for a result.
 * When the edit screen returns RESULT_OK, this screen sets RESULT_OK for its own caller and
 * refreshes the list.
 */
package com.rendavel.profile.photo;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import cn.cydevex.ui.BaseListAdapter2;
import cn.cydevex.ui.widget.queryview.QueryGridView2;
import cn.cydevex.ui.widget.queryview.view.GridRecycleView;

import com.obvalia.baselogic.activity.BaseBindingActivity;
import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.image.MemberInfo;
import com.obvalia.image.Photo;
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel;
import com.obvalia.utils.AndroidPlatformUtil;
import com.rendavel.profile.R;
import com.rendavel.profile.photo.modle.PhotoList;

import java.util.ArrayList;

/**
 * A teacher's photo album as a grid. A tap opens the photo large; the owner can go on to delete
 * photos.
 */
public class ServicerPhotoActivity extends BaseBindingActivity<RendaVelViewModel, ViewDataBinding> {
    /**
     * Request code used for the edit screen; onActivityResult reacts only to this value.
     */
    private static final int REQUEST_EDIT = 1;
    private QueryGridView2 gridView;
    private ServicerPhotoAdapter photoAdapter;
    private PhotoList photoList;
    private MemberInfo owner;

    public static void open(Activity activity, MemberInfo owner, ArrayList<Photo> photos) {
        // The short form reports no entry event and uses request code 0, so the screen starts
        // without returning a result.
        open(activity, owner, photos, null, null, 0);
    }

    /**
     * umKey and umTag, when given, are reported as the entry event.
     */
    public static void open(Activity activity, MemberInfo owner, ArrayList<Photo> photos, String umKey,
                            String umTag, int requestCode) {
        // No event is logged when umKey is null or empty.
        if (!TextUtils.isEmpty(umKey)) {
            UMAnalyticsHelper.onEvent(activity, umKey, umTag);
        }
        Intent intent = new Intent(activity, ServicerPhotoActivity.class);
        intent.putExtra("owner", owner);
        // Only a positive requestCode asks for a result; 0 or a negative value uses a plain start.
        if (requestCode > 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.profile_activity_servicer_photo;
    }

    @Override
    public boolean supportDataBinding() {
        return false;
    }

    @Override
    protected void getViews() {
        gridView = findViewById(R.id.I2);
    }

    @Override
    protected boolean initData() {
        // Read back from the extra that open puts; on a launch without it, owner stays null and
        // the list is never built.
        owner = (MemberInfo) getIntent().getSerializableExtra("owner");
        if (owner == null) {
            return false;
        }
        // The list is created here, before initViews, which binds it to the grid and adapter.
        photoList = new PhotoList(owner, false);
        return true;
    }

    @Override
    protected void initViews() {
        // Three dp in pixels, for example 9px at a density of 3, is used for both the grid's gaps
        // and the adapter's cell sizing so the cells fill each row exactly.
        int spaceSize = AndroidPlatformUtil.dpToPx(3, this);
        GridRecycleView gridRecycleView = gridView.getRefreshableView();
        gridRecycleView.setNumColumns(3);
        gridRecycleView.setHorizontalSpacing(spaceSize);
        gridRecycleView.setVerticalSpacing(spaceSize);
        photoAdapter = new ServicerPhotoAdapter(this, photoList);
        // These values must match the grid's three columns and spacing, because the adapter
        // derives square cell sizes from them.
        photoAdapter.setColumnCountAndSpacing(3, spaceSize);
        gridView.setLoadMoreOnLastItemVisible(true);
        gridView.bindQuery(photoList, photoAdapter);
        gridRecycleView.setOnItemClickListener(this::onItemClick);
        // The first load starts only after the list has been bound to the grid and adapter.
        photoList.refresh();
    }

    @Override
    protected void registerListeners() {
        View edit = findViewById(R.id.f);
        if (edit != null) {
            // The view is hidden for anyone but the owner; the click handler is set either way.
            edit.setVisibility(isOwner() ? View.VISIBLE : View.GONE);
            edit.setOnClickListener(v -> ServicerPhotoEditActivity.start(this, owner, REQUEST_EDIT));
        }
    }

    private boolean isOwner() {
        // Compares the signed-in account's user id with the owner's id; it reads owner, so it
        // relies on initData having set it.
        return com.obvalia.account.AccountImpl.getCurrentAccount().getUserId() == owner.getId();
    }

    private void onItemClick(BaseListAdapter2 adapter, View view, int index) {
        // Passes the tapped index and the number of items the list currently holds.
        ServicerPhotoBigPictureActivity.start(this, owner, index, photoList.itemCount(), false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result is ignored; on a successful edit, the opener also gets
        // RESULT_OK.
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            photoList.refresh();
        }
    }
}
