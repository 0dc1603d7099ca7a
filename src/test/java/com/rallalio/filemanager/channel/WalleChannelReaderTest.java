/*
 * Builds small APK files and checks that WalleChannelReader finds the channel in their signing
 * block. `install` writes a one-entry zip in memory and inserts a block of id-value pairs right
 * before its central directory. It also moves the central-directory offset in the end record to
 * match, then sets the file as the application's sourceDir. `getChannel` is expected to return the
 * channel from the JSON value of the CHANNEL_ID pair, and "" when there is no such pair, no block,
 * or no file.
 */
package com.rallalio.filemanager.channel;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The channel comes from the installed APK's signing block: the test writes APK files (a zip with
 * a signing block inserted before its central directory) and installs them as the app's sourceDir.
 */
@RunWith(RobolectricTestRunner.class)
public class WalleChannelReaderTest {
    /**
     * Each is written as the 4-byte id of one pair; only the CHANNEL_ID pair's value is expected
     * to be read.
     */
    private static final int SIGNATURE_ID = 0x7109871a;
    private static final int CHANNEL_ID = 0x71777777;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * install() overwrites this context's sourceDir, so each call replaces the previously
     * installed APK.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void readsTheChannelPairAfterOtherPairs() throws IOException {
        // The signature pair comes first, so the reader must step over one pair to reach the
        // channel.
        install(pair(SIGNATURE_ID, "signature"), pair(CHANNEL_ID, "{\"channel\":\"oppo\",\"extraInfo\":{}}"));
        assertEquals("oppo", WalleChannelReader.getChannel(context));
    }

    @Test
    public void noChannelGivesAnEmptyString() throws IOException {
        install(pair(SIGNATURE_ID, "signature"));
        assertEquals("", WalleChannelReader.getChannel(context));
        // With no pairs the block is empty, so the file is a plain zip with no signing block.
        install(); // no signing block at all
        assertEquals("", WalleChannelReader.getChannel(context));
        context.getApplicationInfo().sourceDir = new File(folder.getRoot(), "missing.apk").getPath();
        assertEquals("", WalleChannelReader.getChannel(context));
    }

    private void install(byte[]... pairs) throws IOException {
        // One entry and no archive comment, so the end-of-central-directory record is exactly the
        // last 22 bytes.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            out.write(new byte[]{1, 2, 3});
            out.closeEntry();
        }
        byte[] bytes = zip.toByteArray();
        // slice() shares the array, so the putInt below patches bytes in place; offset 16 of the
        // record holds the central directory's start.
        ByteBuffer eocd = ByteBuffer.wrap(bytes, bytes.length - 22, 22).slice().order(ByteOrder.LITTLE_ENDIAN);
        int centralDir = eocd.getInt(16);

        ByteArrayOutputStream block = new ByteArrayOutputStream();
        if (pairs.length > 0) {
            int pairsLength = 0;
            for (byte[] pair : pairs) {
                pairsLength += pair.length;
            }
            // The size counts the pairs plus the trailing size (8) and the magic (16), but not the
            // leading size. One "signature" pair is 21 bytes, so the size is 45.
            byte[] size = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(pairsLength + 24).array();
            block.write(size);
            for (byte[] pair : pairs) {
                block.write(pair);
            }
            block.write(size);
            block.write("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        }
        // The central directory now starts block.size() bytes later; with no pairs that is 0 and
        // the offset stays unchanged.
        eocd.putInt(16, centralDir + block.size());

        File apk = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(apk)) {
            // The entries up to the old offset, then the block, then the central directory and the
            // patched end record.
            out.write(bytes, 0, centralDir);
            block.writeTo(out);
            out.write(bytes, centralDir, bytes.length - centralDir);
        }
        context.getApplicationInfo().sourceDir = apk.getPath();
    }

    private static byte[] pair(int id, String value) {
        byte[] v = value.getBytes(StandardCharsets.UTF_8);
        // The length counts the 4-byte id plus the value: "signature" is 9 bytes, so the length is
        // 13 and the whole pair is 21 bytes.
        return ByteBuffer.allocate(12 + v.length).order(ByteOrder.LITTLE_ENDIAN).putLong(4 + v.length).putInt(id).put(v).array();
    }
}
