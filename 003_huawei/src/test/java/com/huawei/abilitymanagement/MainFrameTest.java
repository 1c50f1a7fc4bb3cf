/*
 * Checks the packets MainFrame writes for an 8x6 window shown at 4x3. Every packet starts with a
 * magic int and the four sizes, followed by a version short and the rect fields, 40 bytes in all,
 * and then the pixel ints. Region mode sends only the rect's pixels. Full mode sends the whole 4x3
 * image, kept across calls.
 */
package com.huawei.abilitymanagement;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.devicemanagement.EngineManager;

import java.nio.ByteBuffer;

import ohos.media.image.common.Rect;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The frame packets MainFrame sends: 40-byte header, full frames and region frames.
 */
public class MainFrameTest {
    private static final CapturePipe PIPE = new CapturePipe();
    private static MainFrame mainFrame;

    @BeforeClass
    public static void setUp() throws Exception {
        // loads the native libraries as the program does
        Class.forName(PreviewerMain.class.getName());
        // These sizes are the four ints that send checks after the magic number.
        ArgsParse.originalResolutionWidth = 8;
        ArgsParse.originalResolutionHeight = 6;
        ArgsParse.compressedResolutionWidth = 4;
        ArgsParse.compressedResolutionHeight = 3;
        EngineManager.getInstance().getEngineByType("tv");
        // A CapturePipe stands in for the front-end pipe, so every packet can be read back.
        mainFrame = new MainFrame(PIPE, null);
        // the frame the constructor asks the renderer for comes before any refresh mode is set
        EngineManager.getInstance().getEventHandler().postSyncTask(() -> { });
    }

    /**
     * Each call expects exactly one packet from one buffer. The returned buffer is positioned at
     * byte 20, after the magic number and the four sizes.
     */
    private static ByteBuffer send(String refreshMode, int[] buf, Rect rect) {
        mainFrame.setRefreshMode(refreshMode);
        PIPE.bytes.clear();
        mainFrame.onAGPBufferReady(buf, rect);
        assertEquals(1, PIPE.bytes.size());
        ByteBuffer packet = ByteBuffer.wrap(PIPE.bytes.get(0));
        assertEquals(0x12345678, packet.getInt());
        assertEquals(8, packet.getInt());
        assertEquals(6, packet.getInt());
        assertEquals(4, packet.getInt());
        assertEquals(3, packet.getInt());
        return packet;
    }

    private static int[] ints(ByteBuffer packet) {
        // The remaining bytes are read as big-endian ints, four bytes each.
        int[] values = new int[packet.remaining() / 4];
        packet.asIntBuffer().get(values);
        return values;
    }

    @Test
    public void regionFrameCarriesOnlyTheRect() {
        ByteBuffer packet = send("region", new int[]{1, 2, 3, 4, 5, 6}, new Rect(1, 1, 3, 2));
        // A 3-by-2 rect holds 6 pixels, so the packet is 40 + 6 * 4 = 64 bytes.
        assertEquals(40 + 6 * 4, packet.capacity());
        // The version short is 1 in region mode. It is followed by the rect's four values, then
        // zeros filling the header out to byte 40.
        assertEquals(1, packet.getShort());
        assertEquals(1, packet.getShort());
        assertEquals(1, packet.getShort());
        assertEquals(3, packet.getShort());
        assertEquals(2, packet.getShort());
        assertEquals(0, packet.getShort());
        assertEquals(0, packet.getInt());
        assertEquals(0, packet.getInt());
        assertArrayEquals(new int[]{1, 2, 3, 4, 5, 6}, ints(packet));
    }

    @Test
    public void regionTooLargeForShortsIsDropped() {
        mainFrame.setRefreshMode("region");
        PIPE.bytes.clear();
        // An x of Short.MAX_VALUE + 1 cannot be written as a short, so nothing is sent.
        mainFrame.onAGPBufferReady(new int[1], new Rect(Short.MAX_VALUE + 1, 0, 1, 1));
        assertTrue(PIPE.bytes.isEmpty());
    }

    @Test
    public void fullFrameKeepsEarlierRects() {
        // This puts 7 and 8 into row 2, columns 1 and 2, of the kept image.
        send("full", new int[]{7, 8}, new Rect(1, 2, 2, 1));
        ByteBuffer packet = send("full", new int[]{9}, new Rect(0, 0, 1, 1));
        // The whole 4x3 image is 12 ints, so the packet is 40 + 48 = 88 bytes.
        assertEquals(40 + 4 * 3 * 4, packet.capacity());
        // In full mode the version and rect fields, 20 bytes in all, are zero.
        assertArrayEquals(new int[]{0, 0, 0, 0, 0}, new int[]{packet.getInt(), packet.getInt(), packet.getInt(),
            packet.getInt(), packet.getInt()});
        int[] image = ints(packet);
        assertEquals(9, image[0]);
        // Pixels are stored by row, at index y * 4 + x; the earlier frame's 7 sits at 2 * 4 + 1 =
        // 9, and the untouched pixel 1 stays 0.
        assertEquals(7, image[2 * 4 + 1]);
        assertEquals(8, image[2 * 4 + 2]);
        assertEquals(0, image[1]);
    }
}
