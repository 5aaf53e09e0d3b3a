/*
 * Plays short raw sound resources through one lazily built, shared SoundPool. It caches each
 * resource's sample id in a static SparseIntArray, so later calls can play at once. The first call
 * for a resource loads it and plays from a load-complete listener instead. Both paths can hand the
 * resulting stream id to StreamIdGet, and stopSound later accepts that id. The volume helpers read
 * the audio service's current and maximum level for stream type 3.
 */
package cn.cydevex.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * 提供简单的声音播放能力
 */
public class PlaySoundUtil {

    public static void playSoundDefault(Context context, int sound) {
        playSound(context, sound, 0, null);
    }

    public static void play(Context context, int sound) {
        playSoundDefault(context, sound);
    }

    public static void playSound(Context context, int sound, int loop, final StreamIdGet callback) {
        final SoundPool pool = getSoundPool();
        final int soundPoolId;
        // -1 marks a resource that has no cached sample id yet, which sends the call down the load
        // path below.
        int soundId = soundIdMap.get(sound, -1);
        if (soundId != -1) {
            int streamId = pool.play(soundId, 1, 1, 101, loop, 1);
            if (callback != null) {
                callback.onStreamId(streamId);
            }
            return;
        }
        final int soundIdLocal = pool.load(context, sound, 100);
        // The id is cached as soon as load returns, before loading has finished, so later calls
        // for the same resource take the direct play path.
        soundIdMap.put(sound, soundIdLocal);
        soundPoolId = soundIdLocal;
        // The listener plays soundPoolId whatever sampleId or status it receives, then removes
        // itself so it fires only once.
        pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                int streamId = pool.play(soundPoolId, 1, 1, 101, loop, 1);
                if (callback != null) {
                    callback.onStreamId(streamId);
                }
                pool.setOnLoadCompleteListener(null);
            }
        });
    }

    public static void stopSound(int streamId) {
        // Zero is skipped because SoundPool.play returns 0 when it could not start a stream.
        if (streamId != 0) {
            getSoundPool().stop(streamId);
        }
    }

    public static int getVolumePercent(Context context) {
        AudioManager mAudioManager = null;
        if (context != null) {
            mAudioManager = (AudioManager)context.getSystemService("audio");
        }

        int curVolume = 0;
        int maxVolume = 0;
        if (mAudioManager != null) {
            curVolume = mAudioManager.getStreamVolume(3);
            maxVolume = mAudioManager.getStreamMaxVolume(3);
        }

        // Integer division happens before rounding: a volume of 7 out of 15 gives 700 / 15 = 46. A
        // missing manager or a zero maximum returns 0.
        return maxVolume != 0 ? Math.round(curVolume * 100 / maxVolume) : 0;
    }

    public static int getVolume(Context context) {
        AudioManager mAudioManager = null;
        if (context != null) {
            mAudioManager = (AudioManager)context.getSystemService("audio");
        }

        return mAudioManager != null ? mAudioManager.getStreamVolume(3) : 0;
    }

    /**
     * The pool is built on first use and then reused, with at most five streams playing at once.
     */
    private static SoundPool getSoundPool() {
        if (soundPool != null) {
            return soundPool;
        }
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();
        soundPool = new SoundPool.Builder()
                .setMaxStreams(5)
                .setAudioAttributes(attributes)
                .build();
        return soundPool;
    }

    public interface StreamIdGet {
        void onStreamId(int streamId);
    }

    /**
     * Maps a resource id to its SoundPool sample id; it is shared by all calls and entries are
     * only ever added.
     */
    private static final SparseIntArray soundIdMap = new SparseIntArray();
    private static SoundPool soundPool;
}
