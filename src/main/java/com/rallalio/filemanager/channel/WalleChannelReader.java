package com.rallalio.filemanager.channel;

import android.content.Context;

import org.json.JSONObject;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Reads the channel that the installed APK's signing block carries: an ID-value pair
 * (ID 0x71777777) whose value is UTF-8 JSON with a "channel" key. The block sits just before the
 * ZIP central directory and ends with its size and the magic "APK Sig Block 42".
 */
public class WalleChannelReader {
    private static final int CHANNEL_ID = 0x71777777;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_SIZE = 22;
    private static final String MAGIC = "APK Sig Block 42";

    /**
     * @return the channel, or "" when the APK carries none or can't be read
     */
    public static String getChannel(Context context) {
        try (RandomAccessFile apk = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
            ByteBuffer pairs = signingBlockPairs(apk);
            while (pairs != null && pairs.remaining() >= 12) {
                long length = pairs.getLong();
                if (length < 4 || length > pairs.remaining()) {
                    break;
                }
                int id = pairs.getInt();
                byte[] value = new byte[(int) length - 4];
                pairs.get(value);
                if (id == CHANNEL_ID) {
                    return new JSONObject(new String(value, StandardCharsets.UTF_8)).optString("channel");
                }
            }
        } catch (Exception e) {
            // an unreadable APK or channel value counts as no channel
        }
        return "";
    }

    /**
     * The ID-value pairs of the APK Signing Block, or null when the file has none.
     */
    private static ByteBuffer signingBlockPairs(RandomAccessFile apk) throws IOException {
        // the end of central directory record is the last one whose comment reaches the file's end
        long fileLength = apk.length();
        ByteBuffer tail = read(apk, Math.max(0, fileLength - EOCD_SIZE - 0xFFFF), (int) Math.min(fileLength, EOCD_SIZE + 0xFFFF));
        int eocd = -1;
        for (int i = tail.capacity() - EOCD_SIZE; i >= 0; i--) {
            if (tail.getInt(i) == EOCD_SIGNATURE && (tail.getShort(i + 20) & 0xFFFF) == tail.capacity() - EOCD_SIZE - i) {
                eocd = i;
                break;
            }
        }
        if (eocd < 0) {
            return null;
        }
        long centralDirOffset = tail.getInt(eocd + 16) & 0xFFFFFFFFL;
        if (centralDirOffset < 32) {
            return null;
        }
        // the block ends with: uint64 size of the block (without its first size field), the magic
        ByteBuffer footer = read(apk, centralDirOffset - 24, 24);
        if (!MAGIC.equals(new String(footer.array(), 8, 16, StandardCharsets.US_ASCII))) {
            return null;
        }
        long blockSize = footer.getLong(0);
        if (blockSize < 24 || blockSize + 8 > centralDirOffset) {
            return null;
        }
        // the pairs follow the leading size field and end before the trailing size field and magic
        return read(apk, centralDirOffset - blockSize, (int) (blockSize - 24));
    }

    private static ByteBuffer read(RandomAccessFile apk, long offset, int length) throws IOException {
        byte[] bytes = new byte[length];
        apk.seek(offset);
        apk.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
