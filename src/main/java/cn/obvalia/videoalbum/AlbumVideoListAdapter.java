/*
 * Renders each album video as a row with a cover image, a lock or play icon, a title and a
 * duration. createItemView inflates the row, stores a ViewHolder in the view tag and sizes the
 * cover once from the screen width. bindItemView fills that holder for a position and sets a click
 * listener. The listener forwards the item to ItemClickListener and then reports the click to the
 * auto-track helper.
 */
package cn.obvalia.videoalbum;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.cydevex.ResourcesUtils;
import cn.cydevex.data.list.BaseList;
import cn.cydevex.ui.BaseListAdapter2;
import cn.obvalia.videoalbum.model.video.VideoInfo;

import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.imageloader.ImageLoadUtil;
import com.obvalia.talk.baseui.widgets.CornerImageView;
import com.obvalia.utils.AndroidPlatformUtil;

public class AlbumVideoListAdapter extends BaseListAdapter2<AlbumVideoListAdapter.ViewHolder, VideoInfo> {
    /**
     * Caches the row's child views so each bind avoids repeated findViewById calls. It is attached
     * to the row as its tag.
     */
    static class ViewHolder {
        CornerImageView cover;
        ImageView lockIcon;
        TextView titleView;
        TextView durationView;
        RelativeLayout container;
        public ViewHolder(View rootView) {
            cover = rootView.findViewById(R.id.video_album_cover);
            lockIcon = rootView.findViewById(R.id.video_album_lock);
            titleView = rootView.findViewById(R.id.video_album_video_title);
            durationView = rootView.findViewById(R.id.video_album_duration);
            container = rootView.findViewById(R.id.video_album_item);
        }
    }

    /**
     * May be null, in which case clicks are only tracked.
     */
    private ItemClickListener listener;

    AlbumVideoListAdapter(Context context, BaseList<? extends VideoInfo> entities, ItemClickListener listener) {
        super(context, entities);
        this.listener = listener;
    }

    @NonNull
    @Override
    protected View createItemView(int viewType, @NonNull ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.video_album_item_video, parent, false);
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);

        // Both dimensions are truncated to whole pixels.
        int cornerRadius = (int)ResourcesUtils.getDimension(context, R.dimen.video_album_corner_radius);
        int coverSizeMargin = (int)ResourcesUtils.getDimension(context, R.dimen.video_album_cover_margin);
        int coverWidth = AndroidPlatformUtil.getScreenWidth(context) - coverSizeMargin;
        // The cover keeps a 335:185 width-to-height ratio, using integer math that truncates. For
        // example, a 1080 px screen with a 40 px margin gives a width of 1040 and a height of 1040
        // * 185 / 335 = 574.
        int coverHeight = coverWidth * 185 / 335;

        // The radius goes to the first two corners, and the last two are set to 0.
        holder.cover.setCornerRadius(cornerRadius, cornerRadius,0, 0);
        ViewGroup.LayoutParams params = holder.cover.getLayoutParams();
        FrameLayout.LayoutParams coverLayoutParams;
        if (params == null) {
            coverLayoutParams = new FrameLayout.LayoutParams(coverHeight, coverHeight);
        } else {
            // The cast assumes the cover sits in a FrameLayout. A different parent layout would
            // throw ClassCastException here.
            coverLayoutParams = (FrameLayout.LayoutParams) params;
            coverLayoutParams.width = coverWidth;
            coverLayoutParams.height = coverHeight;
        }

        holder.cover.setLayoutParams(coverLayoutParams);

        return view;
    }

    @SensorsDataInstrumented
    private void handleItemClick(final VideoInfo video, View view) {
        // The listener is called before tracking, so an exception in onItemClick skips the
        // tracking call.
        if (this.listener != null) {
            this.listener.onItemClick(video);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void bindItemView(int position, @Nullable ViewHolder holder) {
        // A null holder means nothing can be bound, so the row is left as it is.
        if (holder == null) {
            return;
        }

        final VideoInfo video = getItem(position);
        // The icon is set on every bind because rows are reused. A recycled row would otherwise
        // keep the previous item's lock state.
        if (video.isLock()) {
            holder.lockIcon.setImageResource(R.drawable.video_album_locked);
        } else {
            holder.lockIcon.setImageResource(R.drawable.video_album_play);
        }

        // Only the first row gets a top margin equal to the corner radius. Every other row is
        // reset to 0, so a recycled former first row does not keep that margin.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.container.getLayoutParams();
        if (params != null) {
            if (position == 0) {
                params.topMargin = (int) ResourcesUtils.getDimension(this.context, R.dimen.video_album_corner_radius);
            } else {
                params.topMargin = 0;
            }
        }

        holder.titleView.setText(video.getTitle());
        ImageLoadUtil.Companion.getInstance().displayCompatImage(video.getCover(), holder.cover);

        // formatElapsedTime treats the duration as seconds. For example, 125 becomes "02:05" and
        // 3725 becomes "1:02:05".
        String duration = DateUtils.formatElapsedTime(video.getDuration());
        holder.durationView.setText(duration);

        // The listener is replaced on each bind so it captures the video for the current position,
        // not the one a recycled row showed before.
        holder.container.setOnClickListener(v -> handleItemClick(video, v));
    }

    /**
     * Receives the clicked row's VideoInfo. AlbumVideoListActivity uses it to choose between
     * playing and unlocking.
     */
    public interface ItemClickListener {
        void onItemClick(VideoInfo video);
    }
}
