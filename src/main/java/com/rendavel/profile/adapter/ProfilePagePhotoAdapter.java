/*
 * Shows a member's photos as square cells in a grid, up to a single row of columnCount items.
 * getView sizes each new cell from the screen width and column count and loads the photo URL into
 * it. A tap records an analytics event and then passes the cell's position to the listener set
 * through setPhotoClickListener.
 */
package com.rendavel.profile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.rendavel.profile.R;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.image.Photo;
import com.obvalia.imageloader.ImageLoadUtil;
import com.obvalia.talk.baseservice.query.QueryList;
import com.obvalia.utils.AndroidPlatformUtil;

public class ProfilePagePhotoAdapter extends BaseAdapter {

  /**
   * Read on every getCount and getItem call; when null the grid has no items.
   */
  private final QueryList<Photo> photos;
  /**
   * Caps the item count and divides the row width, so it sets both how many cells appear and how
   * wide each one is.
   */
  private int columnCount;
  private final String sourceName;

  /**
   * Records the tap first, then calls the listener if one is set, then reports the click to the
   * auto-tracker last.
   */
  @SensorsDataInstrumented
  private void onItemClick(Context context, int position, View view) {
    UMAnalyticsHelper.onEvent(context, sourceName, "点击相册-外部图片");

    if (photoClickListener != null) {
      photoClickListener.onPhotoClick(position);
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  private OnPhotoClick photoClickListener;

  private static class ViewHolder {
    private ImageView image;
  }

  public interface OnPhotoClick {
    void onPhotoClick(int position);
  }

  public ProfilePagePhotoAdapter(QueryList<Photo> photos, String sourceName, int columnCount) {
    this.photos = photos;
    this.sourceName = sourceName;
    this.columnCount = columnCount;
  }

  @Override
  public int getCount() {
    // Returns the smaller of the photo count and columnCount. With 7 photos and 4 columns the grid
    // shows 4 cells; with 2 photos it shows 2.
    return photos == null ? 0 : (photos.itemCount() > columnCount ? columnCount : photos.itemCount());
  }

  @Override
  public Object getItem(int position) {
    return photos.itemAt(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    final Context context = parent.getContext();
    // Sizing runs only when a new cell is inflated; recycled views keep the square layout params
    // they already have.
    if (convertView == null) {
      holder = new ViewHolder();
      convertView = LayoutInflater.from(context).inflate(R.layout.profile_cap_e, null);
      holder.image = convertView.findViewById(R.id.g0);
      convertView.setTag(holder);

      AbsListView.LayoutParams params = (AbsListView.LayoutParams) convertView.getLayoutParams();
      // The row width is the screen width minus 15dp padding on each side, less a 5dp gap between
      // neighbours. If dpToPx(15) gives 45 and dpToPx(5) gives 15 on a 1080px screen with 3
      // columns, mediaWidth is 990 and each cell is (990 - 30) / 3 = 320px square.
      int mediaWidth = (AndroidPlatformUtil.getScreenWidth(context) - AndroidPlatformUtil.dpToPx(15, context) * 2);
      int space = AndroidPlatformUtil.dpToPx(5, context);
      int viewWidth = (mediaWidth - space * (columnCount - 1)) / columnCount;



      // The view is inflated with a null parent, so it may carry no layout params yet; a new
      // square set is created in that case.
      if (null == params) {
        params = new AbsListView.LayoutParams(viewWidth, viewWidth);
      } else {
        params.height = viewWidth;
        params.width = viewWidth;
      }
      convertView.setLayoutParams(params);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    Photo photo = (Photo) getItem(position);
    ImageLoadUtil
        .instance.getLoader()
        .displayImage(photo.getUrl(), holder.image);

    // The listener is set again on every bind because a recycled view still holds the position it
    // showed before.
    convertView.setOnClickListener(v -> onItemClick(context, position, v));

    return convertView;
  }

  public void setPhotoClickListener(OnPhotoClick photoClickListener) {
    this.photoClickListener = photoClickListener;
  }
}
