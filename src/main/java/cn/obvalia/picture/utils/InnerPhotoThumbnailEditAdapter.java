/*
 * Backs an editable grid of picked photos, or of a video, and adds a trailing add slot while fewer
 * than maxCount items are held. Items come in through addPhotos, which trims them to the remaining
 * room, and leave through each cell's delete button; both end with notifyDataSetChanged. Tapping
 * the add slot requests storage permissions and, if they are granted, opens the local picker. The
 * picker's result returns to the host Activity under request code 0 for images or 1001 for video,
 * and this adapter does not read it. The context must be an Activity, since it is cast for the
 * permission request.
 */
package cn.obvalia.picture.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.cydevex.webimage.ImageLoaderImpl;
import cn.obvalia.picture.R;
import cn.obvalia.picture.ShowBigPictureActivity;
import cn.obvalia.picture.model.SelectLocalPictureOption;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.baselogic.utils.permission.PermissionUtil;
import com.obvalia.image.InnerPhoto;
import com.obvalia.talk.baseservice.picture.Picture;
import com.obvalia.talk.baseservice.picture.ShowBigPictureOption;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;
import com.obvalia.talk.baseui.widgets.CornerImageView;
import com.obvalia.utils.LogEx;

import java.io.File;
import java.util.ArrayList;

import kotlin.Unit;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class InnerPhotoThumbnailEditAdapter extends BaseAdapter {

    /**
     * onAddPicture fires after the image picker has been launched. onPictureRemoved fires after a
     * photo is removed and before the grid refreshes.
     */
    public interface OnItemClick {

        void onAddPicture();

        void onPictureRemoved();

    }

    private final LayoutInflater inflater;
    /**
     * Upper bound on held photos: it decides whether getCount shows the add slot and how many
     * photos addPhotos accepts.
     */
    private final int maxCount;

    private ArrayList<InnerPhoto> photos;
    private OnItemClick listener;
    private final Context context;
    private boolean videoMode;
    /**
     * Fallback path for the video player when the first picture entry is null; it is cleared on
     * every removal.
     */
    private String videoPath;

    public InnerPhotoThumbnailEditAdapter(Context context, ArrayList<InnerPhoto> photos,
                                          int maxCount) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.photos = photos;
        this.maxCount = maxCount;
    }

    public void addPhotos(ArrayList<InnerPhoto> photos) {
        // Null or empty input is ignored, so no toast is shown and no refresh happens.
        if (photos == null) {
            return;
        }
        if (photos.size() < 1) {
            return;
        }

        if (this.photos == null) {
            this.photos = new ArrayList<>();
        }

        // Example: with maxCount 9, 7 photos held and 5 offered, addCount is 2. The first 2 are
        // added and the toast is shown.
        int addCount = Math.min(photos.size(), maxCount - this.photos.size());
        if (addCount < photos.size()) {
            RendavelToastUtils.INSTANCE.showLongToast(
                    context.getString(R.string.picture_select_max_count, maxCount));
        }

        // Photos beyond the room are dropped, and the accepted ones keep the order they were
        // offered in.
        this.photos.addAll(photos.subList(0, addCount));
        notifyDataSetChanged();
    }

    /**
     * The same list object is emptied, so a list obtained earlier from getPhotos, or passed to the
     * constructor, is emptied too.
     */
    public void clear() {
        if (photos != null) {
            photos.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // With no list yet, only the add slot is shown.
        if (photos == null) {
            return 1;
        }

        // One extra slot for the add button while below the limit
        if (photos.size() < maxCount) {
            return photos.size() + 1;
        }

        // At the limit the add slot disappears; e.g. maxCount 9 with 9 photos gives 9 positions.
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions past the held photos return a new InnerPhoto, and getView draws it as the add
        // button when isEmpty() reports true.
        if (photos == null) {
            return new InnerPhoto();
        }

        if (photos.isEmpty()) {
            return new InnerPhoto();
        }

        if (position < photos.size()) {
            return photos.get(position);
        }

        return new InnerPhoto();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A view is inflated only when none is recycled; in both cases the holder is read back
        // from the view's tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.view_item_inner_photo_edit, null);
            viewHolder.deleteButton = view.findViewById(R.id.iv_delete);
            viewHolder.image = view.findViewById(R.id.iv_picture);
            viewHolder.playButton = view.findViewById(R.id.iv_play);
            view.setTag(viewHolder);
        }

        viewHolder = (ViewHolder) view.getTag();
        // In flat style only the delete icon changes and no corner radius is set here. Otherwise
        // an 8 dp radius is applied to the image on every bind.
        if (BaseApp.isFlatStyle()) {
            viewHolder.deleteButton.setImageResource(R.mipmap.icon_delete_flat);
        } else {
            viewHolder.deleteButton.setImageResource(R.mipmap.icon_delete);
            int radius = AutoSizeUtils.dp2px(context, 8);
            viewHolder.image.setCornerRadius(radius, radius, radius, radius);
        }
        // In video mode every cell first gets a visible play button, and the add-slot branch below
        // hides it again.
        if (videoMode) {
            viewHolder.playButton.setVisibility(View.VISIBLE);
            viewHolder.playButton.setOnClickListener(this::playVideo);
        } else {
            viewHolder.playButton.setVisibility(View.GONE);
        }
        final InnerPhoto photo = (InnerPhoto) getItem(position);
        // The add slot clears the delete listener so that a recycled cell cannot remove the photo
        // it showed before.
        if (photo.isEmpty()) {
            ImageLoaderImpl.getInstance().displayLocalImage(R.mipmap.icon_add_picture, viewHolder.image);
            viewHolder.playButton.setVisibility(View.GONE);
            viewHolder.deleteButton.setVisibility(View.GONE);
            viewHolder.deleteButton.setOnClickListener(null);
            viewHolder.image.setOnClickListener(this::onAddButtonClick);
        } else {
            viewHolder.deleteButton.setVisibility(View.VISIBLE);
            String url = photo.getThumbnailUrl();
            // A local item's thumbnail URL is a file path, so it is turned into a file URI for the
            // loader.
            if (photo.isLocal()) {
                url = Uri.fromFile(new File(url)).toString();
            }
            ImageLoaderImpl.getInstance().displayImage(url, viewHolder.image);
            viewHolder.deleteButton.setOnClickListener(v -> removePhoto(photo, v));
            // These lambdas capture this bind's photo and position, which is why they are set
            // again on every getView call.
            viewHolder.image.setOnClickListener(v -> previewPhoto(photo, position, v));
        }
        return view;
    }

    /**
     * Returns the live list, not a copy, so the caller's changes appear after the next refresh.
     * With no list yet, a new empty list is returned and is not kept.
     */
    public ArrayList<InnerPhoto> getPhotos() {
        if (photos == null) {
            return new ArrayList<>();
        }

        return photos;
    }

    public void setOnItemClickListener(OnItemClick listener) {
        this.listener = listener;
    }

    @SensorsDataInstrumented
    private void onAddButtonClick(View view) {
        // Both storage permissions are requested on every tap, and a picker opens only from
        // onPermissionResult when they are granted.
        PermissionUtil.INSTANCE.requestPermission((Activity) context, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        }, this::onPermissionResult, null);

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * A denial does nothing. A grant opens the video picker in video mode and the image picker
     * otherwise; null is returned for the Kotlin Unit result.
     */
    private Unit onPermissionResult(Boolean granted) {
        if (granted) {
            if (videoMode) {
                pickVideo();
            } else {
                pickImages();
            }
        }

        return null;
    }

    @SensorsDataInstrumented
    private void previewPhoto(InnerPhoto photo, int index, View v) {
        if (photos == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        ArrayList<Picture> pictures = new ArrayList<>();
        for (InnerPhoto p : photos) {
            if (!p.isEmpty()) {
                Picture picture = new Picture(
                        p.getOriginalUrl(),
                        !TextUtils.isEmpty(ImageLoaderImpl.getInstance().getCachePath(p.getOriginalUrl())));
                pictures.add(picture);
            }
        }

        if (videoMode) {
            // In video mode only the first non-empty entry is played, by passing its getPath()
            // value to the player route.
            Picture videoPicture = pictures.get(0);
            if (videoPicture != null) {
                ARouter.getInstance().build("/media/video/play")
                        .withString("video_path", videoPicture
                                .getPath()).navigation();
            } else if (videoPath != null) {
                ARouter.getInstance().build("/media/video/play")
                        .withString("video_path", videoPath).navigation();
            } else {
                LogEx.logError("VideoPlayActivity.getVideoUrl");
            }

        } else {
            ShowBigPictureActivity.start(context, pictures,
                    null, new ShowBigPictureOption().setCurrentIndex(index), 0);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void removePhoto(InnerPhoto photo, View view) {
        // Removes the first entry equal to the captured photo, not the one at a position. The
        // refresh afterwards can bring the add slot back once the count drops below maxCount.
        photos.remove(photo);
        videoPath = null;
        if (listener != null) {
            listener.onPictureRemoved();
        }
        notifyDataSetChanged();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void playVideo(View v) {
        if (photos == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // Builds the same non-empty entry list as previewPhoto, and then plays its first entry.
        ArrayList<Picture> pictures = new ArrayList<>();
        for (InnerPhoto p : photos) {
            if (!p.isEmpty()) {
                Picture picture = new Picture(p.getOriginalUrl(), !TextUtils.isEmpty(ImageLoaderImpl.getInstance().getCachePath(p.getOriginalUrl())));
                pictures.add(picture);
            }
        }

        Picture videoPicture = pictures.get(0);
        if (videoPicture != null) {
            ARouter.getInstance().build("/media/video/play").withString("video_path", videoPicture
                    .getPath()).navigation();
        } else if (videoPath != null) {
            ARouter.getInstance().build("/media/video/play").withString("video_path", videoPath).navigation();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void pickVideo() {
        // Asks for a single item with image selection turned off. Request code 1001 lets the host
        // tell this result apart from the image picker's code 0.
        SelectLocalPictureOption option = new SelectLocalPictureOption();
        option.mSelectCount = 1;
        option.mType = SelectLocalPictureOption.PictureSelectType.kDefault;
        option.bJustTakePhoto = false;
        option.bIsSelectImage = false;
        ARouter.getInstance().build("/image_select/activity/select/picture")
                .withSerializable("option", option)
                .navigation((Activity) inflater.getContext(), 1001);
    }

    private void pickImages() {
        SelectLocalPictureOption option = new SelectLocalPictureOption();
        // Asks only for the remaining room; e.g. maxCount 9 with 4 photos held allows 5 more.
        option.mSelectCount = photos == null ? maxCount : maxCount - photos.size();
        option.mType = SelectLocalPictureOption.PictureSelectType.kInnerPhoto;

        ARouter.getInstance().build("/image_select/activity/select/picture")
                .withSerializable("option", option)
                .navigation((Activity) inflater.getContext(), 0);

        // onAddPicture fires right after the picker is launched, not when its result arrives.
        if (listener != null) {
            listener.onAddPicture();
        }
    }

    static class ViewHolder {
        public CornerImageView image;
        public ImageView deleteButton;
        public ImageView playButton;
    }
}
