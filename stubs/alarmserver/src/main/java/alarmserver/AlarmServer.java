/*
 * Stand-in for the alarm server (AlertServer) that com.huawei.alertproxy.AlertConnect logs in to,
 * which can't be had. It listens on 127.0.0.1, answers login (command 3, result 1 = accepted) and
 * heartbeat (command 1) the way com.huawei.alertproxy.message lays the messages out (big-endian
 * ints, an 8-byte header of length and command id), and prints each alarm (command 6) decoded from
 * its bytes. Anything else is printed and left unanswered.
 *
 * Start: java -cp stubs/alarmserver/target/classes alarmserver.AlarmServer PORT
 */
package alarmserver;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AlarmServer implements Runnable {

    static final int CMD_SHAKE = 1;
    static final int CMD_SHAKE_RESP = 2;
    static final int CMD_LOGIN = 3;
    static final int CMD_LOGIN_RESP = 4;
    static final int CMD_OMCALERT = 6;

    /** Offset of the alert info in an alarm message: header 8, sequence number 4, raw data 256. */
    private static final int ALERT_INFO = 8 + 4 + 256;

    private final ServerSocket serverSocket;
    private final PrintStream out;
    private final List<Socket> clients = new CopyOnWriteArrayList<Socket>();

    /**
     * @param port port on 127.0.0.1, 0 for any free one
     * @param out where logins, heartbeats and alarms are printed
     */
    public AlarmServer(int port, PrintStream out) throws IOException {
        this.serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        this.out = out;
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /** Accepts clients until closed, serving each on its own thread. */
    public void run() {
        while (!serverSocket.isClosed()) {
            try {
                final Socket client = serverSocket.accept();
                clients.add(client);
                Thread t = new Thread(() -> serve(client), "alarm client " + client.getPort());
                t.setDaemon(true);
                t.start();
            } catch (IOException ex) {
                if (!serverSocket.isClosed()) {
                    out.println("accept failed: " + ex);
                }
            }
        }
    }

    /** Stops listening and drops every client, as a server going away would. */
    public void close() throws IOException {
        serverSocket.close();
        for (Socket s : clients) {
            s.close();
        }
    }

    private void serve(Socket client) {
        String who = client.getRemoteSocketAddress().toString();
        out.println("client connected: " + who);
        try {
            DataInputStream in = new DataInputStream(client.getInputStream());
            DataOutputStream reply = new DataOutputStream(client.getOutputStream());
            while (true) {
                int length = in.readInt();
                int command = in.readInt();
                if (length < 8) {
                    out.println("bad message length " + length + " from " + who);
                    break;
                }
                byte[] msg = new byte[length];
                in.readFully(msg, 8, length - 8);
                ByteBuffer buf = ByteBuffer.wrap(msg);
                switch (command) {
                    case CMD_LOGIN:
                        out.println("login from " + who + ": " + decodeLogin(buf));
                        reply.writeInt(12);
                        reply.writeInt(CMD_LOGIN_RESP);
                        reply.writeInt(1);
                        break;
                    case CMD_SHAKE:
                        out.println("heartbeat from " + who);
                        reply.writeInt(8);
                        reply.writeInt(CMD_SHAKE_RESP);
                        break;
                    case CMD_OMCALERT:
                        out.println("alarm from " + who + ": " + decodeAlarm(buf));
                        break;
                    default:
                        out.println("unknown command 0x" + Integer.toHexString(command) + " ("
                                + length + " bytes) from " + who);
                }
                reply.flush();
            }
        } catch (IOException ex) {
            // end of stream or socket closed
        } finally {
            clients.remove(client);
            try {
                client.close();
            } catch (IOException ex) {
            }
            out.println("client gone: " + who);
        }
    }

    /** Body of a login: ip, port, level, light, module, 2 names of 128 bytes, netid, login type. */
    static String decodeLogin(ByteBuffer b) {
        int ip = 8;
        return "ip=" + (b.get(ip) & 0xFF) + "." + (b.get(ip + 1) & 0xFF) + "." + (b.get(ip + 2) & 0xFF)
                + "." + (b.get(ip + 3) & 0xFF)
                + " port=" + b.getInt(8 + 0x04)
                + " alertLevel=" + b.get(8 + 0x08)
                + " lightPos=" + b.get(8 + 0x09)
                + " modid=" + b.get(8 + 0x0A)
                + " source=" + text(b, 8 + 0x0B, 0x80)
                + " app=" + text(b, 8 + 0x0B + 0x80, 0x80)
                + " netid=" + b.getInt(8 + 0x10B)
                + " loginType=" + b.getInt(8 + 0x10F);
    }

    /**
     * An alarm: sequence number, 256 raw bytes, then the alert info: source id (50 bytes), 4
     * bytes, class, type, level, alarm source (15), alarm number (20), name (50), 20 bytes, then
     * reason, advice, location and other, each a 2-byte length and at most 4096, 4096, 250 and 250
     * bytes of text.
     */
    static String decodeAlarm(ByteBuffer b) {
        StringBuilder sb = new StringBuilder();
        sb.append("seq=").append(b.getInt(8));
        int rawEnd = 12 + 256;
        while (rawEnd > 12 && b.get(rawEnd - 1) == 0) {
            rawEnd--;
        }
        sb.append(" raw=");
        for (int i = 12; i < rawEnd; i++) {
            sb.append(String.format("%02x", b.get(i)));
        }
        int a = ALERT_INFO;
        sb.append(" sourceId=").append(text(b, a, 0x32));
        sb.append(" class=").append(b.getInt(a + 0x36));
        sb.append(" type=").append(b.getInt(a + 0x3A));
        sb.append(" level=").append(b.getInt(a + 0x3E));
        sb.append(" source=").append(text(b, a + 0x42, 0x51 - 0x42));
        sb.append(" no=").append(text(b, a + 0x51, 0x65 - 0x51));
        sb.append(" name=").append(text(b, a + 0x65, 0x97 - 0x65));
        String[] names = { "reason", "advice", "location", "other" };
        int[] caps = { 4096, 4096, 250, 250 };
        int p = a + 0xAB;
        for (int i = 0; i < names.length; i++) {
            int len = Math.min(b.getShort(p) & 0xFFFF, caps[i]);
            p += 2;
            sb.append(' ').append(names[i]).append('=')
                    .append(new String(b.array(), p, len, Charset.defaultCharset()));
            p += len;
        }
        return sb.toString();
    }

    /** A zero-padded text slot. */
    private static String text(ByteBuffer b, int offset, int size) {
        int end = offset;
        while (end < offset + size && b.get(end) != 0) {
            end++;
        }
        return new String(b.array(), offset, end - offset, Charset.defaultCharset());
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 1) {
            System.err.println("usage: AlarmServer PORT");
            System.exit(1);
        }
        AlarmServer server = new AlarmServer(Integer.parseInt(args[0]), System.out);
        System.out.println("alarm server listening on 127.0.0.1:" + server.getPort());
        server.run();
    }
}
