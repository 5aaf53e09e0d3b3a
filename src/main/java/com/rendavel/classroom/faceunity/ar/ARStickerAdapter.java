/*
 * Binds a list of effects to grid cells, each showing an icon and either a download badge or a
 * spinning loading badge, and tracks which cell is selected. Position 0 is treated as the
 * no-effect entry and gets a fixed icon. A click selects the cell, marks an effect that is not yet
 * downloaded as pending, and asks the sticker manager to download it. When the download reports
 * success, the effect leaves the pending set and, if it is still selected, is passed to the
 * control listener. Every change redraws the whole list.
 */
package com.rendavel.classroom.faceunity.ar;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.cydevex.webimage.ImageLoaderImpl;
import cn.obvalia.talk.module.classroom.R;

import com.rendavel.classroom.faceunity.manager.ARStickerManager;
import com.rendavel.face.entity.Effect;
import com.rendavel.face.interfaces.IFaceControlListener;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

class ARStickerAdapter extends RecyclerView.Adapter<ARStickerAdapter.HomeRecyclerHolder> {

    @Nullable
    private IFaceControlListener controlListener;
    private final int itemSize;

    /**
     * Starts at 0, the no-effect entry, so that cell is highlighted before any click.
     */
    private int selectedPosition = 0;
    /**
     * Effects whose download was started but has not reported success; this set drives the loading
     * spinner in onBindViewHolder. Membership uses Effect.equals, and a contains check before each
     * add keeps duplicates out.
     */
    private final ArrayList<Effect> pendingEffects = new ArrayList<>();
    private final Context context;
    private final ImageLoader imageLoader;
    private List<Effect> effects;

    /**
     * Package-private so StickerPreparedListener can start the player and schedule progressUpdater
     * on this handler.
     */
    MediaPlayer mediaPlayer;
    Handler handler;
    /**
     * Reports the playback position while the player is playing, and reposts itself every 50 ms
     * either way. Once started, it keeps running on the handler until it is removed from it.
     */
    Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                if (controlListener != null) {
                    controlListener.onTimeUpdate(mediaPlayer.getCurrentPosition());
                }
            }

            handler.postDelayed(progressUpdater, 50);
        }
    };

    /**
     * Both highlight fields become 0 only when the constructor receives a non-empty list;
     * otherwise they stay -1.
     */
    private int highlightIndex = -1;

    private int highlightPosition = -1;

    public ARStickerAdapter(Context context, List<Effect> effects, int itemSize, @Nullable IFaceControlListener controlListener) {
        this.controlListener = controlListener;
        this.effects = effects;
        this.context = context;
        this.itemSize = itemSize;
        this.imageLoader = ImageLoaderImpl.getInstance();

        if (effects != null && !effects.isEmpty()) {
            highlightIndex = 0;
            highlightPosition = 0;
        }
    }

    /**
     * Called from the manager's download success callback. The selection may have moved during the
     * download, so the listener is told only when the finished effect is still the one at
     * selectedPosition. The bounds check covers a list that setEffects replaced in the meantime.
     */
    private void onPendingRemoved(Effect effect) {
        pendingEffects.remove(effect);
        boolean stillSelected = effects != null && selectedPosition < effects.size()
                && effect.equals(effects.get(selectedPosition));
        if (controlListener != null && stillSelected) {
            controlListener.onEffectSelected(effect);
        }
        notifyDataSetChanged();
    }

    @SensorsDataInstrumented
    private void onStickerClicked(int position, boolean downloaded, Effect effect, View v) {
        // Clicking the cell that is already selected only records the click.
        if (selectedPosition == position) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        selectedPosition = position;
        // Choosing any cell other than the no-effect entry calls onClose on the listener before
        // the download starts.
        if (position != 0) {
            if (controlListener != null) {
                controlListener.onClose();
            }
        }

        // Effects that are already downloaded skip the pending set. download is still called; for
        // an existing bundle, or one with no bundle name, the manager reports success at once,
        // which reaches onPendingRemoved and notifies the listener.
        if (!downloaded && !pendingEffects.contains(effect)) {
            pendingEffects.add(effect);
        }

        ARStickerManager.getInstance().download(effect, () -> onPendingRemoved(effect));

        notifyDataSetChanged();

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void startIconAnimation(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.loading_rotate));
    }

    private void stopIconAnimation(View view) {
        view.clearAnimation();
    }

    @Override
    public void onBindViewHolder(@NotNull HomeRecyclerHolder holder, int position) {
        if (position == 0) {
            holder.iconView.setImageResource(R.drawable.ic_sticker_none);
        } else {
            imageLoader.displayImage(effects.get(position).getIconUrl(), holder.iconView);
        }

        // The badge state is read from disk on every bind: downloaded hides both badges, pending
        // shows the spinner, and anything else shows the download badge.
        Effect effect = effects.get(position);
        boolean downloaded = ARStickerManager.getInstance().isDownloaded(effect);
        if (downloaded) {
            holder.downloadView.setVisibility(View.GONE);
            holder.loadingView.setVisibility(View.GONE);
        } else {
            if (pendingEffects.contains(effect)) {
                holder.downloadView.setVisibility(View.GONE);
                holder.loadingView.setVisibility(View.VISIBLE);

                startIconAnimation(holder.loadingView);
            } else {
                holder.downloadView.setVisibility(View.VISIBLE);
                holder.loadingView.setVisibility(View.GONE);

                stopIconAnimation(holder.loadingView);
            }
        }

        // downloaded is captured at bind time and baked into the click lambda, so a click uses the
        // state from the last bind.
        holder.iconView.setOnClickListener(v -> onStickerClicked(position, downloaded, effect, v));

        if (selectedPosition == position) {
            holder.iconView.setBackgroundResource(R.drawable.bg_sticker_selected);
        } else {
            // Resource 0 clears the background; this matters because a recycled holder may still
            // carry the selection drawable.
            holder.iconView.setBackgroundResource(0);
        }
    }

    @NotNull
    @Override
    public HomeRecyclerHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        return new HomeRecyclerHolder(LayoutInflater.from(context).inflate(R.layout.item_ar_sticker, parent, false));
    }

    public void setEffects(List<Effect> effects) {
        this.effects = effects;
        notifyDataSetChanged();
    }

    public void setControlListener(@Nullable IFaceControlListener controlListener) {
        this.controlListener = controlListener;
    }

    @Override
    public int getItemCount() {
        // Requires effects to be non-null.
        return effects.size();
    }

    class HomeRecyclerHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        ImageView loadingView;
        ImageView downloadView;

        HomeRecyclerHolder(View view) {
            super(view);

            iconView = view.findViewById(R.id.icon);
            loadingView = view.findViewById(R.id.loading);
            downloadView = view.findViewById(R.id.download);

            // An itemSize of 0 keeps the layout's own cell size; otherwise the icon container
            // becomes a square itemSize pixels on each side.
            if (itemSize != 0) {
                View iconBackgroundView = view.findViewById(R.id.icon_container);

                iconBackgroundView.setLayoutParams(new RelativeLayout.LayoutParams(itemSize, itemSize));
            }
        }
    }
}
