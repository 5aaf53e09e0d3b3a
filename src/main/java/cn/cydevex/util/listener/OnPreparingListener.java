package cn.cydevex.util.listener;

import android.media.MediaPlayer;

/**
 * Told when a player starts preparing its data source.
 */
public interface OnPreparingListener {
    void onPreparing(MediaPlayer player);
}
