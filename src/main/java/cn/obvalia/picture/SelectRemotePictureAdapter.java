/*
 * Feeds a grid of remote photo thumbnails, optionally led by a white-board cell, and tracks which
 * cells are checked. getView maps each adapter position to a photo index through toPhotoIndex,
 * shifting it by one when the white board is shown. It then binds the thumbnail and check mark and
 * wires click handlers. Tapping a check mark goes through toggle, which updates selectedPositions,
 * redraws the grid and reports to the listener. Selection is stored by adapter position, while the
 * listener receives photo indexes.
 */
package cn.obvalia.picture;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.cydevex.webimage.ImageLoaderImpl;

import com.obvalia.image.InnerPhoto;
import com.obvalia.utils.AndroidPlatformUtil;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Grid of remote photos, led by a blank white board cell when asked for. Positions given to the
 * listener are indexes into the photo list; the white board cell reports -1.
 */
public class SelectRemotePictureAdapter extends BaseAdapter {

    public interface OnItemClickListener {
        /** The check mark of a photo was toggled. */
        void onItemSelected(InnerPhoto picture, boolean selected, int position);

        /** A photo (or the white board, position -1) was tapped. */
        void onItemClick(InnerPhoto picture, boolean selected, int position);
    }

    private final Context context;
    private final ArrayList<InnerPhoto> photos;
    private final boolean singleSelect;
    private final boolean blankWhiteBoard;
    /** Selected adapter positions. */
    private final HashSet<Integer> selectedPositions = new HashSet<>();
    /**
     * When false the check marks are hidden, though setSelectedPosition still records a selection.
     */
    private boolean selectable;
    /**
     * Stays 0 until setColumnInfo runs, and while it is 0 cells keep the size set in their layout.
     */
    private int itemSize;
    private OnItemClickListener listener;

    public SelectRemotePictureAdapter(Context context, ArrayList<InnerPhoto> photos, boolean singleSelect,
                                      boolean blankWhiteBoard) {
        this.context = context;
        // A null list becomes an empty one; otherwise the caller's list itself is read, so later
        // changes to it show after notifyDataSetChanged.
        this.photos = photos == null ? new ArrayList<>() : photos;
        this.singleSelect = singleSelect;
        this.blankWhiteBoard = blankWhiteBoard;
    }

    /**
     * Cells share the screen width: with 3 columns and a 9 px gap on a 1080 px screen each is 354
     * px square.
     */
    public void setColumnInfo(int columnCount, int margin) {
        // columnCount must be at least 1, since it is the divisor.
        itemSize = (AndroidPlatformUtil.getScreenWidth(context) - margin * (columnCount - 1)) / columnCount;
        notifyDataSetChanged();
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Selects the cell at this adapter position; in single-select mode it replaces the choice. */
    public void setSelectedPosition(int position) {
        if (singleSelect) {
            selectedPositions.clear();
        }
        // HashSet ignores duplicates, so selecting a position that is already selected only
        // redraws the grid.
        selectedPositions.add(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Five photos with the white board give a count of 6.
        return photos.size() + (blankWhiteBoard ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        int index = toPhotoIndex(position);
        // With the white board shown, position 0 maps to index -1, so getItem returns null there.
        return index < 0 ? null : photos.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private int toPhotoIndex(int position) {
        // With the white board, position 3 maps to photo index 2; without it, the position is the
        // index.
        return blankWhiteBoard ? position - 1 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.picture_item_remote_picture, parent, false);
        }
        // Recycled views are resized on every bind, so a later setColumnInfo reaches views that
        // were inflated earlier.
        if (itemSize > 0) {
            view.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        }
        ImageView image = view.findViewById(R.id.picture_remote_image);
        ImageView check = view.findViewById(R.id.picture_remote_check);
        View whiteBoard = view.findViewById(R.id.picture_remote_white_board);

        int index = toPhotoIndex(position);
        if (index < 0) {
            whiteBoard.setVisibility(View.VISIBLE);
            image.setVisibility(View.GONE);
            check.setVisibility(View.GONE);
            view.setOnClickListener(v -> {
                if (listener != null) {
                    // The white board reports an empty InnerPhoto rather than null, so listeners
                    // need no null check.
                    listener.onItemClick(new InnerPhoto(), false, -1);
                }
            });
            return view;
        }

        InnerPhoto photo = photos.get(index);
        // Selection is keyed by adapter position, not by photo index.
        boolean selected = selectedPositions.contains(position);
        whiteBoard.setVisibility(View.GONE);
        image.setVisibility(View.VISIBLE);
        ImageLoaderImpl.getInstance().displayImage(photo.getThumbnailUrl(), image);
        check.setVisibility(selectable ? View.VISIBLE : View.GONE);
        check.setSelected(selected);
        // Both listeners are set again on every bind, so a recycled view always acts on the
        // position and photo it currently shows.
        check.setOnClickListener(v -> toggle(position, photo, index));
        view.setOnClickListener(v -> {
            if (listener != null) {
                // The selected state is read at click time, so it reflects any toggle made since
                // this cell was bound.
                listener.onItemClick(photo, selectedPositions.contains(position), index);
            }
        });
        return view;
    }

    private void toggle(int position, InnerPhoto photo, int index) {
        // The new state is the inverse of the current one; in single-select mode, selecting clears
        // every other position through setSelectedPosition.
        boolean selected = !selectedPositions.contains(position);
        if (selected) {
            setSelectedPosition(position);
        } else {
            // Set has no remove(int), so position is boxed and removed by value.
            selectedPositions.remove(position);
            notifyDataSetChanged();
        }
        if (listener != null) {
            // The listener hears the change after the redraw, with the photo index rather than the
            // adapter position.
            listener.onItemSelected(photo, selected, index);
        }
    }
}
