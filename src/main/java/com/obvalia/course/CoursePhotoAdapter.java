/*
 * Grid adapter for course photos. Each cell is a square whose side comes from updateColumnWidth,
 * based on screen width, column count and spacing. A cell shows the photo's thumbnail through
 * ImageLoaderImpl, with its badge hidden. updateColumnWidth must be called before the first
 * getView, because columnWidth starts at 0 and a cell is sized only when it is first inflated.
 */
package com.obvalia.course;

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

public class CoursePhotoAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<InnerPhoto> photos;
    private int columnWidth = 0;

    public CoursePhotoAdapter(Context context, ArrayList<InnerPhoto> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public int getCount() {
        // A null list reports zero cells, so the grid never asks for items or views.
        return photos == null ? 0 : photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            // Inflating with no parent can leave layout params null, which is handled below.
            convertView = LayoutInflater.from(context).inflate(R.layout.course_item_photo, null);
            holder.thumbnail = convertView.findViewById(R.id.y0);
            holder.badge = convertView.findViewById(R.id.M);
            convertView.setTag(holder);
            // Size is set only when a view is created; recycled views keep the size they got then.
            AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) convertView.getLayoutParams();
            if (null == layoutParams) {
                layoutParams = new AbsListView.LayoutParams(columnWidth, columnWidth);
            } else {
                layoutParams.width = columnWidth;
                layoutParams.height = columnWidth;
            }
            convertView.setLayoutParams(layoutParams);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        InnerPhoto photo = (InnerPhoto) getItem(position);
        // The badge is hidden on every bind, including reused views.
        holder.badge.setVisibility(View.GONE);

        ImageLoaderImpl.getInstance().displayImage(photo.getThumbnailUrl(), holder.thumbnail);
        return convertView;
    }

    public void updateColumnWidth(int numColumns, int horizontalSpacing) {
        int winWidth = AndroidPlatformUtil.getScreenWidth(context);
        // With a 1080px screen, 3 columns and 9px spacing: (1080 - 4*9) / 3 = 348px. Integer
        // division drops any remainder.
        columnWidth = (winWidth - (numColumns + 1) * horizontalSpacing) / numColumns;
    }

    private static class ViewHolder {
        private ImageView thumbnail;
        private ImageView badge;
    }
}
