// Stand-in for Walle (com.meituan.android.walle): reads the channel that a packaging step wrote into the APK
// Signing Block of the installed APK (a JSON value under id 0x71777777). Returns null when the APK has no
// signing block or no channel, as when running off an unpackaged build.
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public final class WalleChannelReader {

    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final byte[] BLOCK_MAGIC = "APK Sig Block 42".getBytes(StandardCharsets.US_ASCII);

    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        if (context == null || context.getApplicationInfo() == null || context.getApplicationInfo().sourceDir == null) {
            return null;
        }
        try (RandomAccessFile apk = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
            String json = readChannelBlock(apk);
            if (json == null) {
                return null;
            }
            String channel = new JSONObject(json).optString("channel", null);
            return channel == null || channel.isEmpty() ? null : channel;
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    private static String readChannelBlock(RandomAccessFile apk) throws IOException {
        long centralDirOffset = findCentralDirectoryOffset(apk);
        if (centralDirOffset < 32) {
            return null;
        }
        // The signing block ends right before the central directory: ... size (8 bytes), magic (16 bytes).
        ByteBuffer footer = read(apk, centralDirOffset - 24, 24);
        long blockSize = footer.getLong(0);
        byte[] magic = new byte[16];
        footer.position(8);
        footer.get(magic);
        if (!java.util.Arrays.equals(magic, BLOCK_MAGIC) || blockSize < 24 || blockSize > centralDirOffset - 8) {
            return null;
        }
        long pairsStart = centralDirOffset - blockSize;
        ByteBuffer pairs = read(apk, pairsStart, (int) (blockSize - 24));
        while (pairs.remaining() >= 12) {
            long length = pairs.getLong();
            if (length < 4 || length > pairs.remaining()) {
                return null;
            }
            int id = pairs.getInt();
            byte[] value = new byte[(int) (length - 4)];
            pairs.get(value);
            if (id == CHANNEL_BLOCK_ID) {
                return new String(value, StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static long findCentralDirectoryOffset(RandomAccessFile apk) throws IOException {
        long length = apk.length();
        int window = (int) Math.min(length, 22 + 0xffff);
        ByteBuffer tail = read(apk, length - window, window);
        for (int i = window - 22; i >= 0; i--) {
            if (tail.getInt(i) == EOCD_SIGNATURE) {
                return tail.getInt(i + 16) & 0xffffffffL;
            }
        }
        return -1;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
