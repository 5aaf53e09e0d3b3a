/*
 * A panel holding a close button and a grid of stickers. load() builds the grid with the given
 * column count and first fills it with the manager's current in-memory effects, which come from
 * the local cache. It then fetches the remote list and swaps it in on success. The control
 * listener and close callback are held here and passed down; the listener goes straight to the
 * adapter if one exists, and otherwise the adapter receives it when it is created.
 */
package com.rendavel.classroom.faceunity.ar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obvalia.talk.module.classroom.R;

import com.rendavel.classroom.faceunity.manager.ARStickerManager;
import com.rendavel.face.entity.Effect;
import com.rendavel.face.interfaces.IFaceControlListener;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;

import java.util.List;

class ARStickerView extends FrameLayout {

    private RecyclerView recyclerView;

    @Nullable
    private IFaceControlListener controlListener = null;

    private ARStickerAdapter adapter;
    /**
     * Becomes true only after a successful fetch, so every load() call rebuilds the layout manager
     * and adapter until one fetch succeeds.
     */
    private boolean loaded;
    private OnClickClose closeListener;

    public ARStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_ar_sticker, this);

        recyclerView = findViewById(R.id.sticker_list);

        ImageView closeView = findViewById(R.id.close_button);
        closeView.setOnClickListener(this::onCloseClicked);
    }

    @SensorsDataInstrumented
    private void onCloseClicked(View v) {
        if (closeListener != null) {
            closeListener.onClose();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void load(int itemSize, int spanCount) {
        if (loaded) {
            return;
        }

        // A new adapter starts with its selection on position 0, so any earlier selection is lost
        // when load runs again.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        adapter = new ARStickerAdapter(getContext(), ARStickerManager.getInstance().getEffects(), itemSize, controlListener);
        recyclerView.setAdapter(adapter);

        ARStickerManager.getInstance().fetchStickers(new ARStickerManager.OnGetStickerFinished() {
            @Override
            public void onSuccess(List<Effect> effects) {
                // The list passed in is the manager's own list, refilled in place by parsing, so
                // this call mainly triggers the redraw.
                adapter.setEffects(effects);
                loaded = true;
            }

            @Override
            public void onFailure(String message) {
                loaded = false;
            }
        });
    }

    /**
     * Before the first load there is no adapter; the adapter then picks up the listener from its
     * constructor.
     */
    public void setControlListener(@NonNull IFaceControlListener listener) {
        this.controlListener = listener;
        if (adapter != null) {
            adapter.setControlListener(listener);
        }
    }

    public interface OnClickClose {
        void onClose();
    }

    /**
     * Invoked by the close button; ARControlView sets this to its hide method.
     */
    public void setCloseListener(OnClickClose closeListener) {
        this.closeListener = closeListener;
    }
}
