/*
 * Builds square photo cells in code for a grid adapter over a list of Photo items, sizing each
 * cell from the parent width, column count and spacing. Each cell stacks an image with an overlay
 * view on top. bindItemView loads the photo URL and shows the overlay only while selection is on
 * and the photo's id is collected. toggleSelection adds or removes one id and then redraws all
 * cells.
 */
package com.rendavel.profile.photo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.cydevex.data.list.BaseList;
import cn.cydevex.ui.BaseListAdapter2;
import cn.cydevex.webimage.ImageLoaderImpl;

import com.obvalia.image.Photo;

import java.util.ArrayList;

/**
 * Square photo cells of a teacher's album. When selectable, tapped cells are marked and their ids
 * collected for deletion.
 */
public class ServicerPhotoAdapter extends BaseListAdapter2<ServicerPhotoAdapter.ViewHolder, Photo> {
    private boolean selectable;
    private int columnCount = 3;
    private int spacing;
    /**
     * Holds ids in tap order without duplicates, since a second tap removes an id instead of
     * adding it again.
     */
    private final ArrayList<Long> selectedPhotoIds = new ArrayList<>();

    public ServicerPhotoAdapter(Context context, BaseList<? extends Photo> list) {
        super(context, list);
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setColumnCountAndSpacing(int columnCount, int spacing) {
        this.columnCount = columnCount;
        this.spacing = spacing;
    }

    public void toggleSelection(int index) {
        // While selection is off, taps change nothing.
        if (!selectable) {
            return;
        }
        Long id = getItem(index).getPhotoId();
        // id is a Long, so remove(Object) is chosen rather than remove(int index); it deletes by
        // value and returns false when the id is absent, which is when the id gets added.
        if (!selectedPhotoIds.remove(id)) {
            selectedPhotoIds.add(id);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, so later toggles show up in it.
     */
    public ArrayList<Long> getSelectedPhotoIds() {
        return selectedPhotoIds;
    }

    @NonNull
    @Override
    protected View createItemView(int index, @NonNull ViewGroup parent) {
        // Before layout the parent may report a width of 0, so the screen width is used instead.
        int width = parent.getWidth() > 0 ? parent.getWidth() : context.getResources().getDisplayMetrics().widthPixels;
        // With width 1080, spacing 9 and 3 columns: (1080 - 18) / 3 = 354px. Integer division
        // drops the remainder, and columnCount must be above zero.
        int size = (width - spacing * (columnCount - 1)) / columnCount;
        FrameLayout cell = new FrameLayout(context);
        cell.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        ViewHolder holder = new ViewHolder();
        holder.image = new ImageView(context);
        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(holder.image, new FrameLayout.LayoutParams(size, size));
        holder.mark = new View(context);
        holder.mark.setBackgroundColor(0x661E88E5);
        // Added after the image, so it is drawn over it; bindItemView sets its visibility.
        cell.addView(holder.mark, new FrameLayout.LayoutParams(size, size));
        cell.setTag(holder);
        return cell;
    }

    @Override
    protected void bindItemView(int index, @Nullable ViewHolder holder) {
        if (holder == null) {
            return;
        }
        Photo photo = getItem(index);
        ImageLoaderImpl.getInstance().displayImage(photo.getUrl(), holder.image);
        // Turning selectable off hides every mark but keeps the collected ids.
        holder.mark.setVisibility(selectable && selectedPhotoIds.contains(photo.getPhotoId()) ? View.VISIBLE : View.GONE);
    }

    static class ViewHolder {
        ImageView image;
        View mark;
    }
}
