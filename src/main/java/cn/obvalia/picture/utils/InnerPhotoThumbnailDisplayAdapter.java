/*
 * Binds a read-only list of photo thumbnails to a grid and loads each thumbnail URL through the
 * shared image loader. getCount, getItem and toDataPosition follow one layout rule: with exactly
 * four photos a blank slot sits at position 2, so grid positions 3 and 4 map to photos 2 and 3. A
 * tap on a thumbnail goes to the caller's OnItemClick if one was given. Otherwise it opens the
 * full-size picture viewer over all photos, starting at the tapped one. The corner radius is read
 * on every bind, so setCornerRadius only affects views bound after it is called.
 */
package cn.obvalia.picture.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.cydevex.webimage.ImageLoaderImpl;
import cn.obvalia.picture.ShowBigPictureActivity;

import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.image.InnerPhoto;
import com.obvalia.talk.baseservice.picture.Picture;
import com.obvalia.talk.baseservice.picture.ShowBigPictureOption;
import com.obvalia.talk.baseui.R;
import com.obvalia.talk.baseui.widgets.CornerImageView;
import com.obvalia.utils.AndroidPlatformUtil;

import java.util.ArrayList;

public class InnerPhotoThumbnailDisplayAdapter extends BaseAdapter {

    /**
     * When supplied, this callback replaces the built-in full-size viewer on a thumbnail tap, and
     * it is given no position.
     */
    public interface OnItemClick {

        void onPictureClick();

    }

    private final Context context;
    private final ArrayList<InnerPhoto> photos;
    private final int thumbnailSize;
    private final int placeholderResId;
    private final OnItemClick onItemClick;

    private int cornerRadius;

    public InnerPhotoThumbnailDisplayAdapter(Context context, ArrayList<InnerPhoto> photos) {
        // 106 dp is the default thumbnail size, and the full constructor applies the same default
        // when it is given 0.
        this(context, photos, 106);
    }

    public InnerPhotoThumbnailDisplayAdapter(Context context, ArrayList<InnerPhoto> photos,
                                             int thumbnailSize) {
        this(context, photos, thumbnailSize, 0, null);
    }

    public InnerPhotoThumbnailDisplayAdapter(Context context, ArrayList<InnerPhoto> photos,
                                             int thumbnailSize, int placeholderResId,
                                             OnItemClick onItemClick) {
        this.context = context;
        this.photos = photos;
        // Zero means unset and falls back to 106 dp; any other value, including a negative one, is
        // kept as given.
        if (thumbnailSize == 0) {
            this.thumbnailSize = 106;
        } else {
            this.thumbnailSize = thumbnailSize;
        }
        this.placeholderResId = placeholderResId;
        this.onItemClick = onItemClick;
        cornerRadius = 0;
    }

    @Override
    public int getCount() {
        if (photos == null) {
            return 0;
        }

        // Four photos are shown as a 2x2 grid with an empty slot at position 2
        if (photos.size() == 4) {
            return 5;
        }

        return photos.size();
    }

    @Nullable
    @Override
    public Object getItem(int position) {
        // Position 2 is the blank slot in the four-photo layout, and getView hides the image for
        // the null returned here.
        if (photos.size() == 4 && position == 2) {
            return null;
        }

        if (photos.size() == 4 && position > 2) {
            // Example: with four photos, position 4 returns photos.get(3).
            return photos.get(position - 1);
        }

        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.view_item_inner_photo_thumbnail, null);
            viewHolder.image = view.findViewById(R.id.iv_thumbnail);
            viewHolder.placeholder = view.findViewById(R.id.iv_placeholder);
            view.setTag(viewHolder);

            // A single photo gets a fixed 108 dp cell; otherwise thumbnailSize is used. The size
            // is set only when a view is inflated, so a recycled view keeps the size it was
            // created with.
            if (getCount() == 1) {
                view.setLayoutParams(new AbsListView.LayoutParams(
                        AndroidPlatformUtil.dpToPx(108, context),
                        AndroidPlatformUtil.dpToPx(108, context)));
            } else {
                view.setLayoutParams(new AbsListView.LayoutParams(
                        AndroidPlatformUtil.dpToPx(thumbnailSize, context),
                        AndroidPlatformUtil.dpToPx(thumbnailSize, context)));
            }

        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // A null item is the blank slot, so the image view is hidden rather than left showing a
        // recycled thumbnail.
        Object object = getItem(position);
        if (null != object) {
            viewHolder.image.setVisibility(View.VISIBLE);
            viewHolder.image.setCornerRadius(cornerRadius, cornerRadius,
                    cornerRadius, cornerRadius);
            InnerPhoto photo = (InnerPhoto) object;
            ImageLoaderImpl.getInstance().displayImage(photo.getThumbnailUrl(), viewHolder.image);
        } else {
            viewHolder.image.setVisibility(View.GONE);
        }

        viewHolder.placeholder.setImageResource(placeholderResId);
        // The listener is attached again on every bind because a recycled view still holds the
        // previous position's listener. The grid position is passed on, and onPhotoClick converts
        // it to a list index.
        viewHolder.image.setOnClickListener(v -> onPhotoClick(position, v));

        return view;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    @SensorsDataInstrumented
    private void onPhotoClick(int position, View v) {

        // A supplied callback takes over the tap entirely, and the viewer is not opened.
        if (onItemClick != null) {
            onItemClick.onPictureClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        if (photos == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }


        // Each Picture carries the original URL and a flag that is true when the image loader
        // returns a non-empty cache path for it.
        ArrayList<Picture> pictures = new ArrayList<>();
        for (InnerPhoto photo : photos) {
            Picture picture = new Picture(
                    photo.getOriginalUrl(),
                    !TextUtils.isEmpty(ImageLoaderImpl.getInstance().getCachePath(photo.getOriginalUrl())));
            pictures.add(picture);
        }

        // The grid position is converted to a list index so the viewer opens on the tapped photo;
        // e.g. grid position 3 with four photos becomes index 2.
        ShowBigPictureActivity.start(context, pictures,
                null, new ShowBigPictureOption().setCurrentIndex(
                        toDataPosition(position)), 0);

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Reverses getItem's padding: in the four-photo layout, positions 3 and above shift down by
     * one. Position 2, the blank slot, is returned unchanged, but its image is hidden, so it
     * cannot be tapped.
     */
    private int toDataPosition(int originPosition) {
        if (photos == null) {
            return originPosition;
        }
        if (photos.size() == 4) {
            if (originPosition >= 3) {
                return originPosition - 1;
            }
        }
        return originPosition;
    }

    static class ViewHolder {
        public CornerImageView image;
        public ImageView placeholder;
    }
}
