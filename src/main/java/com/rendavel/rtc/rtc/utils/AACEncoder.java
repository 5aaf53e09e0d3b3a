/*
 * Encodes raw PCM frames into AAC with an Android MediaCodec encoder and appends each output
 * packet to a file, with a 7-byte ADTS header in front. run does the work on its own thread. It
 * opens the output file for appending, polls frames from a queue and hands each one to
 * encodeFrame, which creates the codec lazily from the first frame's sample rate and channel
 * count. When the loop ends, run stops and releases the codec, closes the file and posts the
 * finished callback through ThreadHelper. Any caught error sets failed, which makes the reported
 * path null.
 */
package com.rendavel.rtc.rtc.utils;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;

import com.obvalia.log.TKLog;

import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * 原始音频帧编码成aac
 */
@TargetApi(21)
public class AACEncoder implements Runnable {

    private static final String TAG = "AACEncoder";

    /**
     * Called once per run, after the output file is closed, with the path that was written to, or
     * null when an error left the file incomplete or missing.
     */
    public interface OnEncodeFinishedCallback {
        void onEncodeFinished(String file);
    }

    /**
     * One chunk of PCM input. sampleRate and channelCount configure the codec when this frame
     * triggers init, and they choose the ADTS header fields for each packet written while it is
     * being encoded.
     */
    public static final class AudioFrameData {
        public byte[] data;
        public int sampleRate;
        public int channelCount;
    }

    /**
     * running keeps the encode loop going. encoding is true only while run is inside its body.
     * failed is reset at the start of each run.
     */
    private volatile boolean running;
    private volatile boolean encoding;
    private volatile boolean failed;

    private String outputPath;

    private ArrayBlockingQueue<AudioFrameData> frameQueue;

    private MediaCodec codec;

    private MediaCodec.BufferInfo bufferInfo;

    /**
     * Sample rates map to the ADTS sampling-frequency index and channel counts to the ADTS channel
     * configuration. A count of 8 maps to 7 because configuration 7 is the standard's 7.1 layout.
     */
    private Map<Integer, Integer> sampleRateIndexMap = new HashMap<>();
    private Map<Integer, Integer> channelIndexMap = new HashMap<>();

    private volatile OnEncodeFinishedCallback finishedCallback;

    /**
     * Set on the first codec init failure, so repeated failed inits on later frames log only once
     * per encoder instance.
     */
    private boolean initFailureLogged;

    public AACEncoder() {
        sampleRateIndexMap.put(96000, 0);
        sampleRateIndexMap.put(88200, 1);
        sampleRateIndexMap.put(64000, 2);
        sampleRateIndexMap.put(48000, 3);
        sampleRateIndexMap.put(44100, 4);
        sampleRateIndexMap.put(32000, 5);
        sampleRateIndexMap.put(24000, 6);
        sampleRateIndexMap.put(22050, 7);
        sampleRateIndexMap.put(16000, 8);
        sampleRateIndexMap.put(12000, 9);
        sampleRateIndexMap.put(11025, 10);
        sampleRateIndexMap.put(8000, 11);
        sampleRateIndexMap.put(7350, 12);

        channelIndexMap.put(1, 1);
        channelIndexMap.put(2, 2);
        channelIndexMap.put(3, 3);
        channelIndexMap.put(4, 4);
        channelIndexMap.put(5, 5);
        channelIndexMap.put(6, 6);
        channelIndexMap.put(8, 7);
    }

    /**
     * Fills the ADTS header in place. packetLen must include the 7 header bytes, and the frame
     * length is split across bytes 3 to 5. Example: profile 2, 44100 Hz (index 4), stereo,
     * packetLen 378 gives byte 2 = 64 + 16 + 0 = 80, byte 3 = 128 + 0 = 128, byte 4 = 378 >> 3 =
     * 47 and byte 5 = (2 << 5) + 0x1F = 95.
     */
    private void writeAdtsHeader(byte[] inAdtsHeader, int packetLen, AudioFrameData frame) {
        int profile = getAacProfile(); // AAC LC
        int freqIdx = getSampleRateIndex(frame);  // samplerate: 0: 96000, 1: 88200, 2: 64000, 3: 48000,4: 44100, 5: 32000, 6: 24000, 7: 22050,  8: 16000, 9: 12000, 10: 11025, 11: 8000
        int chanCfg = getChannelIndex(frame);
        inAdtsHeader[0] = (byte) 0xFF;
        inAdtsHeader[1] = (byte) 0xF9; // MPEG-2, Layer0, protection absent
        // The ADTS profile field holds the object type minus one, so the MediaCodec LC value 2 is
        // written as 1.
        inAdtsHeader[2] = (byte) (((profile - 1) << 6) + (freqIdx << 2) + (chanCfg >> 2));
        inAdtsHeader[3] = (byte) (((chanCfg & 3) << 6) + (packetLen >> 11));
        inAdtsHeader[4] = (byte) ((packetLen & 0x7FF) >> 3);
        inAdtsHeader[5] = (byte) (((packetLen & 7) << 5) + 0x1F);
        inAdtsHeader[6] = (byte) 0xFC;
    }

    /**
     * A channel count not in the map falls back to configuration 1.
     */
    private int getChannelIndex(AudioFrameData frame) {
        Integer index = channelIndexMap.get(frame.channelCount);
        return index == null ? 1 : index;
    }

    /**
     * A sample rate not in the map falls back to index 4, the 44100 Hz entry.
     */
    private int getSampleRateIndex(AudioFrameData frame) {
        Integer index = sampleRateIndexMap.get(frame.sampleRate);
        return index == null ? 4 : index;
    }

    /**
     * Errors anywhere, including the file write, are caught and only mark the run as failed, so
     * the loop continues with the next frame.
     */
    private void encodeFrame(AudioFrameData frame, FileOutputStream fos) {
        try {
            // If init fails, the frame is dropped and init is tried again on the next frame, since
            // codec is still null.
            if (codec == null) {
                if (!initCodec(frame)) {
                    if (!initFailureLogged) {
                        initFailureLogged = true;
                        TKLog.logError(TAG, "init mediaCodec failure");
                    }
                    return;
                }
            }

            byte[] data = frame.data;
            // Timeouts are in microseconds. If no input buffer frees up within 100 µs, this frame
            // is not queued. Presentation time is passed as 0 for every frame.
            int bufferIndex = codec.dequeueInputBuffer(100);
            if (bufferIndex >= 0) {
                ByteBuffer inputBuffer = codec.getInputBuffer(bufferIndex);
                if (inputBuffer != null) {
                    inputBuffer.clear();
                    inputBuffer.put(data);
                    inputBuffer.limit(data.length);
                }
                codec.queueInputBuffer(bufferIndex, 0, data.length, 0, 0);
            }

            // Drains every output packet that is ready now. The loop ends on any negative index,
            // such as try-again or format-changed, and later packets come out on following calls.
            bufferIndex = codec.dequeueOutputBuffer(bufferInfo, 100);
            while (bufferIndex >= 0) {
                ByteBuffer outputBuffer = codec.getOutputBuffer(bufferIndex);
                // Codec-config buffers carry the AudioSpecificConfig, which the ADTS header
                // replaces, so they are released without being written.
                if (outputBuffer != null && (bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                    // entry.length counts header plus payload, which is the frame length ADTS
                    // expects in its header.
                    byte[] entry = new byte[bufferInfo.size + 7];

                    writeAdtsHeader(entry, entry.length, frame);

                    // Reading starts at bufferInfo.offset, and clear resets position and limit
                    // before the buffer goes back to the codec.
                    outputBuffer.position(bufferInfo.offset);

                    outputBuffer.get(entry, 7, bufferInfo.size);

                    outputBuffer.clear();

                    fos.write(entry);

                }
                // Every dequeued output buffer, whether written or skipped, is returned here so
                // the codec can reuse it.
                codec.releaseOutputBuffer(bufferIndex, false);
                bufferIndex = codec.dequeueOutputBuffer(bufferInfo, 100);

            }
        } catch (Throwable e) {
            handleError(e);
        }

    }

    /**
     * 2 is MediaCodecInfo.CodecProfileLevel.AACObjectLC. Both the codec format and the ADTS header
     * read it from here, so they agree.
     */
    private int getAacProfile() {
        return 2;
    }

    /**
     * Configures an AAC encoder for the frame's sample rate and channel count at 64 kbit/s. On any
     * exception it marks the run failed and returns false.
     */
    private boolean initCodec(AudioFrameData frame) {
        try {
            MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, frame.sampleRate, frame.channelCount);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, getAacProfile());
            format.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
            format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 65536);

            codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            // bufferInfo is created only here and is reused for every dequeueOutputBuffer call.
            bufferInfo = new MediaCodec.BufferInfo();

            Log.e(TAG, "init success");
        } catch (Throwable e) {
            handleError(e);
            return false;
        }

        return true;
    }

    /**
     * Runs on whatever thread ThreadHelper posts to. failed decides between reporting null and
     * reporting the path.
     */
    private void notifyFinished() {
        if (finishedCallback != null) {
            finishedCallback.onEncodeFinished(failed ? null : outputPath);
        }
    }

    @Override
    public void run() {
        FileOutputStream fos = null;
        try {
            encoding = true;
            failed = false;
            // Append mode means a later run adds to the same file rather than replacing it.
            fos = new FileOutputStream(outputPath, true);
            Log.e(TAG, "start encode");
            // takeFrame returns null without blocking when no frame is queued, so the loop
            // re-checks running at once.
            while (running) {
                AudioFrameData frame = takeFrame();
                if (frame != null) {
                    encodeFrame(frame, fos);
                }
            }
            Log.e(TAG, "finish encode");
        } catch (Throwable e) {
            handleError(e);
        } finally {
            // stop sits in its own try, so release and the reset to null still happen if stop
            // throws. The null lets a later run create a fresh codec.
            if (codec != null) {
                try {
                    codec.stop();
                } catch (Throwable e) {
                    handleError(e);
                } finally {
                    codec.release();
                    codec = null;
                }
            }
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (Throwable e) {
                    handleError(e);
                }
            }
            // encoding is cleared before the callback is posted, so the callback sees the encoder
            // as idle.
            encoding = false;
            ThreadHelper.post(this::notifyFinished);
        }
    }

    private AudioFrameData takeFrame() {
        try {
            // Checking for an empty queue first keeps take from blocking, so a change to running
            // is noticed without waiting for a frame.
            if (frameQueue == null || frameQueue.isEmpty()) {
                return null;
            }

            AudioFrameData frame = frameQueue.take();
            Log.e(TAG, "after take, capacity is " + frameQueue.size());
            return frame;
        } catch (Throwable e) {
            handleError(e);
        }
        return null;
    }

    private void handleError(Throwable e) {
        // Kept for the run, so the finished callback gets null instead of the path.
        failed = true;
    }
}
