/*
 * Lays out a grid of photos, tracks the current selection and reports a chosen photo to the
 * OnPhotoSelected listener. newInstance packs the list, select count and blank-board flag into
 * arguments. onActivityCreated reads those arguments and then builds the grid over the views found
 * in onCreateView. Tapping a cell opens ShowBigPictureActivity under request 1234. The host
 * forwards that result to onActivityResult, which matches the preview's choice back to photos by
 * url and then either reports it or highlights it. The adapter callbacks, the confirm button and
 * the preview result all share selectedPhotos and selectedPosition.
 */
package cn.obvalia.picture;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.cydevex.ui.widget.list.HeaderGridView;
import cn.cydevex.ui.widget.queryview.QueryGridView;

import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.image.InnerPhoto;
import com.obvalia.talk.baseservice.picture.Picture;
import com.obvalia.talk.baseservice.picture.ShowBigPictureOption;
import com.obvalia.utils.AndroidPlatformUtil;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class SelectRemotePicturesFragment extends Fragment {
    private QueryGridView gridView;
    private View bottomBar;
    private TextView confirmButton;
    private SelectRemotePictureAdapter adapter;

    private boolean selectable;
    /**
     * Picks made in the grid or the preview. When selectCount is 1, every add is preceded by a
     * clear, so it never holds more than one entry.
     */
    private final ArrayList<InnerPhoto> selectedPhotos = new ArrayList<>();

    private OnPhotoSelected listener;
    private ArrayList<InnerPhoto> photos;
    private boolean blankWhiteBoard = false;
    private int selectCount = 0;
    /**
     * Set from adapter positions in onItemSelected and from photos.indexOf in onActivityResult,
     * then reported together with the selected photo.
     */
    private int selectedPosition;

    /**
     * Relies on the arguments written by newInstance, since getArguments() is not null-checked.
     */
    private void readArguments() {
        photos = (ArrayList<InnerPhoto>) getArguments().getSerializable("pictures");
        blankWhiteBoard = getArguments().getBoolean("blank_white_board", false);
        selectCount = getArguments().getInt("select_count", 0);
    }

    public static SelectRemotePicturesFragment newInstance(ArrayList<InnerPhoto> photos, int selectCount, boolean blankWhiteBoard) {
        SelectRemotePicturesFragment fragment = new SelectRemotePicturesFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("pictures", photos);
        bundle.putSerializable("select_count", selectCount);
        bundle.putSerializable("blank_white_board", blankWhiteBoard);
        fragment.setArguments(bundle);
        return fragment;
    }

    @SensorsDataInstrumented
    private void onConfirmClick(View view) {
        // Only single-choice mode reports from the confirm button. With any other count, a click
        // is only tracked.
        if (selectCount == 1 && !selectedPhotos.isEmpty()) {
            if (null != listener) {
                listener.onPhotoSelected(selectedPhotos.get(0), selectedPosition);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void initViews() {
        // The same 3 dp serves as the cell spacing, the top and bottom padding, and the margin
        // passed to the adapter.
        int margin = AndroidPlatformUtil.dpToPx(3, getActivity());
        final int columnCount = getSpanCount();
        HeaderGridView grid = gridView.getRefreshableView();
        grid.setNumColumns(columnCount);
        grid.setHorizontalSpacing(margin);
        grid.setVerticalSpacing(margin);
        grid.setPadding(0, margin, 0, margin);
        // The host may call setSelectable before this view exists, so the stored flag is applied
        // again here.
        if (selectable) {
            bottomBar.setVisibility(View.VISIBLE);
        } else {
            bottomBar.setVisibility(View.GONE);
        }

        // Passing true for a select count of 1 puts the adapter in single-choice mode.
        adapter = new SelectRemotePictureAdapter(getActivity(), photos, selectCount == 1, blankWhiteBoard);
        adapter.setColumnInfo(columnCount, margin);
        adapter.setSelectable(selectable);
        gridView.setLoadMoreOnLastItemVisible(true);
        gridView.getRefreshableView().setAdapter(adapter);

        adapter.setOnItemClickListener(new SelectRemotePictureAdapter.OnItemClickListener() {
            @Override
            public void onItemSelected(InnerPhoto picture, boolean selected, int position) {
                if (selected) {
                    selectedPosition = position;
                    // Adapter position -1 bypasses selectedPhotos and reports the photo to the
                    // listener at once.
                    if (selectedPosition == -1) {
                        if (null != listener) {
                            listener.onPhotoSelected(picture, selectedPosition);
                        }
                    } else {
                        // Single choice replaces the previous pick. Any other count appends to it.
                        if (selectCount == 1) {
                            selectedPhotos.clear();
                        }
                        selectedPhotos.add(picture);
                    }
                } else {
                    selectedPhotos.remove(picture);
                }
            }

            @Override
            public void onItemClick(InnerPhoto picture, boolean selected, int position) {
                if (position == -1) {
                    if (null != listener) {
                        listener.onPhotoSelected(picture, position);
                    }
                } else {
                    // The preview gets every photo plus the current picks, each converted to a
                    // Picture by url and local flag.
                    ArrayList<Picture> pictures = new ArrayList<>();
                    ArrayList<Picture> selectedPictures = new ArrayList<>();
                    for (InnerPhoto photo : photos) {
                        pictures.add(new Picture(photo.getUrl(), photo.isLocal()));
                    }
                    for (InnerPhoto photo : selectedPhotos) {
                        selectedPictures.add(new Picture(photo.getUrl(), photo.isLocal()));
                    }

                    // The preview is started from the host activity, so its 1234 result reaches
                    // the host first. Preview mode is the inverse of selectable, and the select
                    // limit is selectCount.
                    ShowBigPictureActivity.start(getActivity(), pictures, selectedPictures,
                            new ShowBigPictureOption().setCurrentIndex(position).setSelectable(selectable).setPreviewMode(!selectable).setMaxSelectCount(selectCount).setFullScreen(true), 1234);
                }
            }
        });

        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    /**
     * Before onCreateView, bottomBar is null, so only the flag is stored and initViews applies it
     * later.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        if (bottomBar == null) {
            return;
        }
        if (selectable) {
            bottomBar.setVisibility(View.VISIBLE);
        } else {
            bottomBar.setVisibility(View.GONE);
        }
        adapter.setSelectable(this.selectable);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments must be read first, because initViews builds the adapter from photos.
        readArguments();
        initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            if (1234 == requestCode) {
                ArrayList<Picture> selected = (ArrayList<Picture>) data.getSerializableExtra("selected_pics");
                boolean send = data.getBooleanExtra("send", false);
                // Only the first preview pick is matched, by url, against photos. If no url
                // matches, selectedPhotos stays empty after the clear and nothing is reported or
                // highlighted.
                if (!selected.isEmpty()) {
                    selectedPhotos.clear();
                    Picture selectedPicture = selected.get(0);
                    for (InnerPhoto photo : photos) {
                        if (photo.getUrl().equals(selectedPicture.getUrl())) {
                            selectedPhotos.add(photo);
                            selectedPosition = photos.indexOf(photo);
                            break;
                        }
                    }
                }

                if (selectCount == 1) {
                    if (!selectedPhotos.isEmpty()) {
                        // When send is true the photo is reported at once; otherwise the grid only
                        // highlights it.
                        if (send) {
                            if (null != listener) {
                                listener.onPhotoSelected(selectedPhotos.get(0), selectedPosition);
                            }
                        } else {
                            // With the blank board on, adapter positions are offset by one from
                            // photos indices, so photos index 2 highlights adapter position 3.
                            adapter.setSelectedPosition(blankWhiteBoard ? (selectedPosition + 1) : selectedPosition);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NotNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        final int columnCount = getSpanCount();
        final int margin = AndroidPlatformUtil.dpToPx(3, getActivity());
        HeaderGridView grid = gridView.getRefreshableView();
        grid.setNumColumns(columnCount);
        if (adapter != null) {
            adapter.setColumnInfo(columnCount, margin);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.picture_fragment_select_remote, container, false);
        gridView = view.findViewById(R.id.picture_grid);
        confirmButton = view.findViewById(R.id.picture_confirm);
        bottomBar = view.findViewById(R.id.picture_bottom_bar);
        return view;
    }

    /**
     * Returns 6 columns in landscape and 3 in any other orientation.
     */
    private int getSpanCount() {
        int columnCount;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            columnCount = 6;
        } else {
            columnCount = 3;
        }
        return columnCount;
    }


    /**
     * The position is an adapter position, an index into photos, or -1, depending on which path
     * reports it.
     */
    public interface OnPhotoSelected {
        void onPhotoSelected(InnerPhoto picture, int position);
    }

    public void setOnPhotoSelectedListener(OnPhotoSelected listener) {
        this.listener = listener;
    }

    /**
     * This hook and the three below call super first and then pass the event to the SensorsData
     * tracker.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.trackFragmentViewCreated(this, view, savedInstanceState);

    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }


}
