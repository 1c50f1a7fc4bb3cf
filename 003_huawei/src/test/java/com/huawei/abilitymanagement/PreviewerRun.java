/*
 * Runs PreviewerMain as a child JVM and plays the IDE's part on its three Unix-domain sockets. The
 * constructor binds the socket servers first and then launches the process. It then starts one
 * daemon thread per socket. Each thread accepts a single connection and feeds a queue: command
 * replies go to messages, trace text to marks and decoded frames to frames. Tests call send to
 * write commands and the await methods to take from the queues within WAIT_MS. close kills the
 * process, closes every channel and deletes the socket files and the log.
 */
package com.huawei.abilitymanagement;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Test helper: the IDE's side of a previewer run. Listens on /tmp/NAME_commandPipe and
 * /tmp/NAME_imagePipe, starts PreviewerMain as a process with "-s NAME" and the given flags, and
 * collects the NUL-terminated messages, the frames and the trace marks (-ts NAME_trace) it sends.
 */
class PreviewerRun implements AutoCloseable {
    /**
     * Upper bound in milliseconds for each wait here: the command connection in send, every await
     * method, awaitExit, and the process end in close.
     */
    static final long WAIT_MS = 20000;
    /**
     * Static so that runs in the same JVM get distinct names, and so distinct socket paths; the
     * pid in the name keeps parallel test JVMs apart.
     */
    private static final AtomicInteger COUNT = new AtomicInteger();

    /**
     * For example, pid 4242 on the second run gives "pvtest4242_2" and the socket
     * /tmp/pvtest4242_2_commandPipe.
     */
    final String name = "pvtest" + ProcessHandle.current().pid() + "_" + COUNT.incrementAndGet();
    /**
     * Filled by reader threads and drained by the await methods, which throw away entries that
     * don't match, so a message can be awaited only once.
     */
    final BlockingQueue<String> messages = new LinkedBlockingQueue<>();
    final BlockingQueue<String> marks = new LinkedBlockingQueue<>();
    final BlockingQueue<Frame> frames = new LinkedBlockingQueue<>();
    final Process process;
    /**
     * Temp log that receives the child's stdout and stderr together.
     */
    private final File output;
    private final List<Path> sockets = new ArrayList<>();
    /**
     * Copy-on-write because reader threads add their accepted channels while close may be
     * iterating the list.
     */
    private final List<AutoCloseable> channels = new CopyOnWriteArrayList<>();
    /**
     * Volatile because the command thread sets it and send reads it on the test thread; it stays
     * null until the previewer connects.
     */
    private volatile SocketChannel command;

    /**
     * one frame: the 40-byte header and the first pixel.
     */
    static class Frame {
        int head;
        int windowWidth;
        int windowHeight;
        int scaleWidth;
        int scaleHeight;
        int version;
        /**
         * Entries 2 and 3 are multiplied for the pixel count of a version-1 frame.
         */
        int[] region = new int[4];
        int pixelCount;
        int firstPixel;
    }

    /**
     * The servers are bound before the process starts, so the sockets already exist when the
     * previewer tries to connect.
     */
    PreviewerRun(String... flags) throws IOException {
        ServerSocketChannel commandServer = listen("_commandPipe");
        ServerSocketChannel imageServer = listen("_imagePipe");
        ServerSocketChannel traceServer = listen("_trace");
        output = File.createTempFile(name, ".log");
        // The child reuses the test JVM's java binary, native library path and class path, so
        // PreviewerMain and its native code resolve the same way as in the test.
        List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java",
                "-Djava.library.path=" + System.getProperty("java.library.path"),
                "-cp", System.getProperty("java.class.path"), PreviewerMain.class.getName(), "-s", name, "-ts", name + "_trace"));
        cmd.addAll(List.of(flags));
        // Merging stderr into the log lets awaitOutput match text from either stream.
        process = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(output).start();
        // Each reader thread accepts exactly one connection; a second connection on the same
        // socket is never accepted.
        daemon(() -> {
            command = commandServer.accept();
            channels.add(command);
            readMessages(command, messages);
        });
        daemon(() -> {
            SocketChannel image = imageServer.accept();
            channels.add(image);
            readFrames(image);
        });
        daemon(() -> {
            SocketChannel trace = traceServer.accept();
            channels.add(trace);
            readMessages(trace, marks);
        });
    }

    static String resource(String path) {
        try {
            // Expects the resource to be a plain file on the class path, since the URL is turned
            // into a file-system path.
            return Path.of(PreviewerRun.class.getResource("/" + path).toURI()).toString();
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    private ServerSocketChannel listen(String suffix) throws IOException {
        Path path = Path.of("/tmp", name + suffix);
        // Binding fails when the path already exists, so a socket file left by an earlier run is
        // removed first.
        Files.deleteIfExists(path);
        ServerSocketChannel server = ServerSocketChannel.open(StandardProtocolFamily.UNIX);
        server.bind(UnixDomainSocketAddress.of(path));
        sockets.add(path);
        channels.add(server);
        return server;
    }

    /**
     * Lets the thread lambdas throw IOException, which Runnable can't.
     */
    private interface IoTask {
        void run() throws IOException;
    }

    /**
     * Daemon threads stay blocked in accept or read without keeping the JVM alive; an IOException,
     * including the one raised when close shuts a channel, just ends the thread.
     */
    private static void daemon(IoTask task) {
        Thread thread = new Thread(() -> {
            try {
                task.run();
            } catch (IOException e) {
                // the run is over
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    private static void readMessages(SocketChannel channel, BlockingQueue<String> queue) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(1 << 16);
        StringBuilder pending = new StringBuilder();
        // read returns -1 at end of stream, which ends the loop.
        while (channel.read(buffer) >= 0) {
            buffer.flip();
            String text = StandardCharsets.UTF_8.decode(buffer).toString();
            buffer.clear();
            // A message split across reads is joined in pending, and one read holding several NULs
            // yields several messages; text after the last NUL waits for the next read.
            for (char c : text.toCharArray()) {
                if (c == 0) {
                    queue.add(pending.toString());
                    pending.setLength(0);
                } else {
                    pending.append(c);
                }
            }
        }
    }

    /**
     * The loop has no exit of its own; it ends when readFully throws because the stream closed.
     */
    private void readFrames(SocketChannel channel) throws IOException {
        while (true) {
            // Header layout read here: five big-endian ints at bytes 0 to 19, a short version at
            // 20, and four shorts at 22 to 29.
            ByteBuffer header = readFully(channel, 40);
            Frame frame = new Frame();
            frame.head = header.getInt();
            frame.windowWidth = header.getInt();
            frame.windowHeight = header.getInt();
            frame.scaleWidth = header.getInt();
            frame.scaleHeight = header.getInt();
            frame.version = header.getShort(20);
            // A version-1 frame carries only the region, e.g. width 10 and height 20 give 200
            // pixels or 800 bytes; any other version carries the whole scaled image.
            if (frame.version == 1) {
                for (int i = 0; i < 4; i++) {
                    frame.region[i] = header.getShort(22 + 2 * i);
                }
                frame.pixelCount = frame.region[2] * frame.region[3];
            } else {
                frame.pixelCount = frame.scaleWidth * frame.scaleHeight;
            }
            // The whole pixel block is read so the stream stays aligned on the next header, but
            // only the first 4 bytes are kept, as a big-endian int.
            frame.firstPixel = readFully(channel, frame.pixelCount * 4).getInt(0);
            frames.add(frame);
        }
    }

    /**
     * A single read may return fewer bytes than asked, so it loops until the buffer is full; an
     * early end of stream becomes an IOException.
     */
    private static ByteBuffer readFully(SocketChannel channel, int length) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(length).order(ByteOrder.BIG_ENDIAN);
        while (buffer.hasRemaining()) {
            if (channel.read(buffer) < 0) {
                throw new IOException("closed");
            }
        }
        buffer.flip();
        return buffer;
    }

    /**
     * Polls every 10 ms, for up to WAIT_MS, until the previewer connects the command socket, then
     * sends the JSON with the NUL terminator the previewer splits on.
     */
    void send(String json) throws IOException, InterruptedException {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (command == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        command.write(ByteBuffer.wrap((json + '\0').getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * the next message that holds text, skipping others; null when none comes in time.
     */
    String awaitMessage(String text) throws InterruptedException {
        return await(messages, text);
    }

    /**
     * The deadline is fixed once, and each poll waits only for the time left. Once the deadline
     * has passed, poll still returns messages already queued, so these are checked until the queue
     * is empty.
     */
    static String await(BlockingQueue<String> queue, String text) throws InterruptedException {
        long end = System.currentTimeMillis() + WAIT_MS;
        String message;
        while ((message = queue.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null) {
            if (message.contains(text)) {
                return message;
            }
        }
        return null;
    }

    /**
     * the next frame whose first pixel is the colour, skipping others; null when none comes in time.
     */
    Frame awaitFrame(int color) throws InterruptedException {
        // Same deadline scheme as await; color is compared with the big-endian int from the
        // frame's first 4 pixel bytes.
        long end = System.currentTimeMillis() + WAIT_MS;
        Frame frame;
        while ((frame = frames.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null) {
            if (frame.firstPixel == color) {
                return frame;
            }
        }
        return null;
    }

    /**
     * whether the previewer's output comes to hold text in time.
     */
    boolean awaitOutput(String text) throws IOException, InterruptedException {
        long end = System.currentTimeMillis() + WAIT_MS;
        // Rereads the whole log every 50 ms until the text appears or the time runs out.
        while (System.currentTimeMillis() < end) {
            if (output().contains(text)) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    String output() throws IOException {
        return new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * the exit code, or -1 when the process has not ended in time.
     */
    int awaitExit() throws InterruptedException {
        return process.waitFor(WAIT_MS, TimeUnit.MILLISECONDS) ? process.exitValue() : -1;
    }

    @Override
    public void close() throws Exception {
        // The process is killed first, so the previewer stops writing; closing the channels then
        // wakes any blocked reader thread with an IOException.
        process.destroyForcibly().waitFor(WAIT_MS, TimeUnit.MILLISECONDS);
        for (AutoCloseable channel : channels) {
            channel.close();
        }
        for (Path path : sockets) {
            Files.deleteIfExists(path);
        }
        output.delete();
    }
}
