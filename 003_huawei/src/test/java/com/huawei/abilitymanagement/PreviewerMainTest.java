/*
 * Runs the whole previewer as a separate program through PreviewerRun. Commands go in as JSON
 * text, and tests wait for replies, trace marks, program output and frames from it. Most tests
 * load the XML layout given by XML. Others start an ability or a slice, or add a WebSocket port to
 * which image clients connect. Every run is closed by try-with-resources.
 */
package com.huawei.abilitymanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.huawei.abilitymanagement.PreviewerRun.Frame;

import java.net.ServerSocket;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.Test;

/**
 * Whole previewer runs, each as PreviewerMain from its command line against listeners on both
 * pipes.
 */
public class PreviewerMainTest {
    /**
     * Tests tell frames apart by the first pixel: opaque white in light mode, opaque black in dark
     * mode.
     */
    private static final int LIGHT = 0xFFFFFFFF;
    private static final int DARK = 0xFF000000;
    private static final String DIR = PreviewerRun.resource("previewer");
    /**
     * A phone of 1080x2340 shown at 540x1170 loads layout "main" with full refresh. The refresh
     * mode must stay last, because webSocketFlags replaces the last entry.
     */
    private static final String[] XML = {"-j", DIR, "-t", "phone", "-or", "1080", "2340", "-cr", "540", "1170",
        "-projectID", "1", "-x", "main", "-rt", PreviewerRun.resource("demo/app/ResourceTable.class"),
        "-rp", DIR + "/resources", "-cjp", DIR + "/config.json", "-refresh", "full"};

    private static String cmd(String command, String args) {
        // args goes in as raw JSON members, for example "\"x\":270,\"y\":585".
        return "{\"command\":\"" + command + "\",\"version\":\"1.0.1\",\"args\":{" + args + "}}";
    }

    private static String reply(String command, Object result) {
        // result goes in as raw JSON, so true, false and nested objects are passed as they are.
        return "{\"version\":\"1.0.1\",\"command\":\"" + command + "\",\"result\":" + result + "}";
    }

    @Test
    public void badCommandLinePrintsHelpAndStops() throws Exception {
        // -j is missing, so the run must end with a nonzero code and print the error and the usage
        // text.
        try (PreviewerRun run = new PreviewerRun("-t", "phone", "-or", "100", "100", "-cr", "50", "50",
                "-projectID", "1")) {
            assertNotEquals(0, run.awaitExit());
            assertTrue(run.output().contains("-j is not set"));
            assertTrue(run.output().contains("Usage:"));
        }
    }

    @Test
    public void xmlLayoutIsLoadedAndFramed() throws Exception {
        try (PreviewerRun run = new PreviewerRun(XML)) {
            // The first light frame of a full refresh carries both sizes and version 0.
            Frame frame = run.awaitFrame(LIGHT);
            assertNotNull(frame);
            assertEquals(0x12345678, frame.head);
            assertEquals(1080, frame.windowWidth);
            assertEquals(2340, frame.windowHeight);
            assertEquals(540, frame.scaleWidth);
            assertEquals(1170, frame.scaleHeight);
            assertEquals(0, frame.version);
            assertEquals("{\"MessageType\":\"resourcePath\",\"args\":{\"path\":\"layout/main.xml\"}}",
                    run.awaitMessage("resourcePath"));
            // The "Finish onStart" mark comes before the inspector command, so the layout is in
            // place when its tree is asked for.
            assertNotNull(PreviewerRun.await(run.marks, "Finish onStart"));
            run.send(cmd("inspector", ""));
            assertEquals(reply("inspector", "{\"type\":\"DirectionalLayout\",\"children\":"
                    + "[{\"type\":\"Text\"},{\"type\":\"Button\"}]}"), run.awaitMessage("inspector"));
        }
    }

    @Test
    public void commandsAreAppliedAndAnswered() throws Exception {
        try (PreviewerRun run = new PreviewerRun(XML)) {
            assertNotNull(run.awaitMessage("resourcePath"));
            // A colour mode change first sends a property message, then the reply, then a frame
            // drawn in the new mode.
            run.send(cmd("ColorMode", "\"ColorMode\":\"dark\""));
            assertEquals("{\"version\":\"1.0.1\",\"property\":\"ColorMode\",\"result\":{\"ColorMode\":\"dark\"}}",
                    run.awaitMessage("property"));
            assertEquals(reply("ColorMode", true), run.awaitMessage("ColorMode"));
            assertNotNull(run.awaitFrame(DARK));
            run.send(cmd("ColorMode", "\"ColorMode\":\"light\""));
            // The match text includes the command key, which a property message does not contain,
            // so only the reply fits it.
            assertEquals(reply("ColorMode", true), run.awaitMessage("\"command\":\"ColorMode\""));
            assertNotNull(run.awaitFrame(LIGHT));
            // "blue" is not a colour mode, so the reply carries false.
            run.send(cmd("ColorMode", "\"ColorMode\":\"blue\""));
            assertEquals(reply("ColorMode", false), run.awaitMessage("ColorMode"));
            run.send(cmd("Orientation", "\"Orientation\":\"landscape\""));
            assertEquals(reply("Orientation", true), run.awaitMessage("Orientation"));
            // After Restart the layout is reloaded, as the two marks show.
            run.send(cmd("Restart", ""));
            assertEquals(reply("Restart", true), run.awaitMessage("Restart"));
            assertNotNull(PreviewerRun.await(run.marks, "Xml restart"));
            assertNotNull(PreviewerRun.await(run.marks, "Xml Refresh Success"));
            run.send(cmd("Language", "\"Language\":\"de_DE\""));
            assertEquals(reply("Language", true), run.awaitMessage("Language"));
            run.send(cmd("SupportedLanguages", ""));
            assertTrue(run.awaitMessage("SupportedLanguages").contains("\"result\":[\"zh_CN\",\"zh_HK\""));
            run.send(cmd("Rotate", ""));
            // An unknown command is answered with result first, then version and command.
            assertEquals("{\"result\":\"Unsupported command\",\"version\":\"1.0.1\",\"command\":\"Rotate\"}",
                    run.awaitMessage("Rotate"));
            // A name with non-ASCII letters is answered the same way.
            run.send(cmd("Größe", ""));
            assertEquals("{\"result\":\"Unsupported command\",\"version\":\"1.0.1\",\"command\":\"Größe\"}",
                    run.awaitMessage("Unsupported"));
            // exit answers true and the process then ends with code 0.
            run.send(cmd("exit", ""));
            assertEquals(reply("exit", true), run.awaitMessage("exit"));
            assertEquals(0, run.awaitExit());
        }
    }

    @Test
    public void abilityGetsTouchAndBackWithRegionFrames() throws Exception {
        // An ability runs here instead of a layout, in region mode and starting dark.
        try (PreviewerRun run = new PreviewerRun("-j", DIR, "-t", "phone", "-or", "1080", "2340", "-cr", "540",
                "1170", "-projectID", "1", "-ab", "demo.app.MainAbility", "-cjp", DIR + "/config.json",
                "-refresh", "region", "-cm", "dark")) {
            Frame frame = run.awaitFrame(DARK);
            assertNotNull(frame);
            // The first region frame has version 1 and covers the whole 540x1170 image.
            assertEquals(1, frame.version);
            assertEquals(540, frame.region[2]);
            assertEquals(1170, frame.region[3]);
            // 270 * 1080 / 540 = 540 and 585 * 2340 / 1170 = 1170, and the move to 271 becomes
            // 542. The ability prints these window points below.
            run.send(cmd("MousePress", "\"x\":270,\"y\":585"));
            assertEquals(reply("MousePress", true), run.awaitMessage("MousePress"));
            run.send(cmd("MouseMove", "\"x\":271,\"y\":585"));
            assertEquals(reply("MouseMove", true), run.awaitMessage("MouseMove"));
            run.send(cmd("MouseRelease", "\"x\":271,\"y\":585"));
            assertEquals(reply("MouseRelease", true), run.awaitMessage("MouseRelease"));
            run.send(cmd("BackClicked", ""));
            assertEquals(reply("BackClicked", true), run.awaitMessage("BackClicked"));
            assertTrue(run.awaitOutput("System.Out:touch 1 at 540.0,1170.0"));
            assertTrue(run.awaitOutput("System.Out:touch 3 at 542.0,1170.0"));
            assertTrue(run.awaitOutput("System.Out:touch 2 at 542.0,1170.0"));
            assertTrue(run.awaitOutput("System.Out:back pressed"));
        }
    }

    @Test
    public void sliceIsRoutedAndShown() throws Exception {
        // A 1200x800 tablet with -o portrait gets a width of 800 and a scaled width of 400, the
        // shorter sides.
        try (PreviewerRun run = new PreviewerRun("-j", DIR, "-t", "tablet", "-or", "1200", "800", "-cr", "600",
                "400", "-projectID", "1", "-abs", "demo.app.MainSlice", "-cjp", DIR + "/config.json",
                "-o", "portrait")) {
            Frame frame = run.awaitFrame(LIGHT);
            assertNotNull(frame);
            assertEquals(800, frame.windowWidth);
            assertEquals(400, frame.scaleWidth);
            assertNotNull(PreviewerRun.await(run.marks, "Finish onStart"));
            run.send(cmd("inspector", ""));
            // The slice shows an empty container.
            assertEquals(reply("inspector", "{\"type\":\"ComponentContainer\",\"children\":[]}"),
                    run.awaitMessage("inspector"));
            run.send(cmd("BackClicked", ""));
            // The back key goes to the slice, which prints its own line.
            assertTrue(run.awaitOutput("System.Out:slice back pressed"));
        }
    }

    private static int freePort() throws Exception {
        // Port 0 makes the system choose a free port, which is freed again for the previewer to
        // listen on.
        try (ServerSocket free = new ServerSocket(0)) {
            return free.getLocalPort();
        }
    }

    /**
     * the XML layout's command line with the refresh mode and -lws port.
     */
    private static String[] webSocketFlags(String refreshMode, int port) {
        // A clone keeps XML unchanged for the other tests; the refresh mode is replaced and "-lws
        // port" is appended.
        String[] flags = XML.clone();
        flags[flags.length - 1] = refreshMode;
        String[] withPort = Arrays.copyOf(flags, flags.length + 2);
        withPort[flags.length] = "-lws";
        withPort[flags.length + 1] = String.valueOf(port);
        return withPort;
    }

    /**
     * waits until the loaded layout has been refreshed once, so a frame is cached for clients.
     */
    private static void awaitCachedFrame(PreviewerRun run) throws Exception {
        assertNotNull(PreviewerRun.await(run.marks, "Finish onStart"));
        // Restart after onStart makes a refresh, so an image is ready before a client connects.
        run.send(cmd("Restart", ""));
        assertNotNull(PreviewerRun.await(run.marks, "Xml Refresh Success"));
    }

    /**
     * the next frame whose first pixel is the colour, skipping others.
     */
    private static ByteBuffer awaitFrame(BlockingQueue<ByteBuffer> received, int color) throws Exception {
        ByteBuffer frame;
        do {
            // Each wait has its own time limit and fails on none; getInt(40) reads the first pixel
            // after the header.
            frame = received.poll(PreviewerRun.WAIT_MS, TimeUnit.MILLISECONDS);
            assertNotNull(frame);
        } while (frame.getInt(40) != color);
        return frame;
    }

    private static WebSocketClient client(int port, BlockingQueue<ByteBuffer> received) throws Exception {
        // Only binary messages are kept; text messages are ignored.
        WebSocketClient client = new WebSocketClient(new URI("ws://127.0.0.1:" + port)) {
            @Override
            public void onOpen(ServerHandshake handshake) {
            }

            @Override
            public void onMessage(String message) {
            }

            @Override
            public void onMessage(ByteBuffer bytes) {
                received.add(bytes);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
            }

            @Override
            public void onError(Exception ex) {
            }
        };
        // The connection must open within WAIT_MS.
        assertTrue(client.connectBlocking(PreviewerRun.WAIT_MS, TimeUnit.MILLISECONDS));
        return client;
    }

    @Test
    public void webSocketClientGetsFrames() throws Exception {
        int port = freePort();
        try (PreviewerRun run = new PreviewerRun(webSocketFlags("region", port))) {
            // The port is announced as a JSON string.
            assertEquals("{\"args\":{\"port\":\"" + port + "\"},\"MessageType\":\"imageWebsocket\"}",
                    run.awaitMessage("imageWebsocket"));
            awaitCachedFrame(run);
            BlockingQueue<ByteBuffer> received = new LinkedBlockingQueue<>();
            WebSocketClient client = client(port, received);
            try {
                // The first message after connecting is the whole 540x1170 image, 40 + 540 * 1170
                // * 4 bytes, even in region mode.
                ByteBuffer cached = received.poll(PreviewerRun.WAIT_MS, TimeUnit.MILLISECONDS);
                assertNotNull(cached);
                assertEquals(40 + 540 * 1170 * 4, cached.remaining());
                assertEquals(0x12345678, cached.getInt(0));
                run.send(cmd("ColorMode", "\"ColorMode\":\"dark\""));
                // The frame after the change has version 1 at byte 20, as region mode sends.
                assertEquals(1, awaitFrame(received, DARK).getShort(20));
            } finally {
                client.closeBlocking();
            }
        }
    }

    @Test
    public void laterWebSocketClientGetsTheCurrentImageAndKeepsIt() throws Exception {
        // Both refresh modes must give a new client the full current image.
        for (String refreshMode : new String[]{"region", "full"}) {
            int port = freePort();
            try (PreviewerRun run = new PreviewerRun(webSocketFlags(refreshMode, port))) {
                assertNotNull(run.awaitMessage("imageWebsocket"));
                awaitCachedFrame(run);
                BlockingQueue<ByteBuffer> first = new LinkedBlockingQueue<>();
                WebSocketClient older = client(port, first);
                run.send(cmd("ColorMode", "\"ColorMode\":\"dark\""));
                awaitFrame(first, DARK);
                BlockingQueue<ByteBuffer> second = new LinkedBlockingQueue<>();
                WebSocketClient newer = client(port, second);
                try {
                    ByteBuffer cached = second.poll(PreviewerRun.WAIT_MS, TimeUnit.MILLISECONDS);
                    assertNotNull(refreshMode, cached);
                    assertEquals(refreshMode, 40 + 540 * 1170 * 4, cached.remaining());
                    // The newer client gets the image as it is now, dark, and not the image cached
                    // before the change.
                    assertEquals(refreshMode, DARK, cached.getInt(40));
                    // The older client leaves before the next change, and the newer one must still
                    // get the light frame.
                    older.closeBlocking();
                    run.send(cmd("ColorMode", "\"ColorMode\":\"light\""));
                    assertNotNull(refreshMode, awaitFrame(second, LIGHT));
                } finally {
                    newer.closeBlocking();
                }
            }
        }
    }
}
