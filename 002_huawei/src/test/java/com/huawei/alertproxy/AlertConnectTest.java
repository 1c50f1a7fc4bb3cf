/*
 * Runs the alarm client end to end over loopback against a fresh alarm server per test, whose
 * printed output is captured. The tests check how alarms look on arrival, how the alarm buffer is
 * laid out, that the client reconnects when heartbeats go unanswered, and the return codes 1 and
 * 2. Alarms only go out after login, so the tests poll with deadlines.
 */
package com.huawei.alertproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import alarmserver.AlarmServer;
import com.huawei.alertproxy.message.OMCAlertInfo;
import com.huawei.alertproxy.util.AlertConstant;
import com.huawei.alertproxy.util.Debug;
import com.huawei.alertproxy.util.TypeConvert;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The alarm client against the stand-in alarm server (stubs/alarmserver) on 127.0.0.1.
 */
public class AlertConnectTest {

    private ByteArrayOutputStream printed;
    private AlarmServer server;

    @BeforeClass
    public static void quiet() {
        Debug.setDebug(false);
    }

    @Before
    public void startServer() throws Exception {
        printed = new ByteArrayOutputStream();
        // Port 0 lets the system pick a free port, which server.getPort() reads back; the
        // autoflushing UTF-8 stream sends everything the server prints into printed, which
        // awaitPrinted searches.
        server = new AlarmServer(0, new PrintStream(printed, true, "UTF-8"));
        Thread t = new Thread(server, "alarm server");
        t.setDaemon(true);
        t.start();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    private AlertConnect connect() {
        // The server prints 7 back as netid and sourceId, and SMSC and smsapi as source and app;
        // alarmsReachTheServer asserts this.
        return new AlertConnect("127.0.0.1", server.getPort(), 7, (byte) 2, (byte) 3, "SMSC", "smsapi");
    }

    /** The client logs in a few seconds after it connects; until then sendAlarm returns 2. */
    private static void awaitSent(AlertConnect client, String alarmNo) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        int result;
        while ((result = client.sendAlarm(AlertType.ALARM_SORT_EQUIPMENT, AlertType.ALARM_TYPE_FAULT,
                AlertType.ALARM_LEVEL_MAJOR, alarmNo, "disk full", "disk /data is full", "free space",
                "host1", "none")) == 2 && System.currentTimeMillis() < deadline) {
            // Only a 2 keeps the loop going; a 1 ends it at once and fails the assertion, as does
            // a 2 still returned at the deadline.
            Thread.sleep(200);
        }
        assertEquals(0, result);
    }

    private String awaitPrinted(String text) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        String out;
        while (!(out = printed.toString("UTF-8")).contains(text) && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
        }
        return out;
    }

    @Test
    public void alarmsReachTheServer() throws Exception {
        AlertConnect client = connect();
        awaitSent(client, "1001");
        // The assertions pin the constants: EQUIPMENT, FAULT and MAJOR print as class=1 type=0
        // level=1, and SERVICE, RECOVER and WARNING as class=3 type=1 level=3; the bytes 1,2,3
        // print as 010203.
        assertEquals(0, client.sendAlarm(AlertType.ALARM_SORT_SERVICE, AlertType.ALARM_TYPE_RECOVER,
                AlertType.ALARM_LEVEL_WARNING, "1002", "link down", "no carrier", "check cable", "eth0", "",
                new byte[] {1, 2, 3}));

        String out = awaitPrinted("no=1002");
        assertTrue(out, out.contains("source=SMSC app=smsapi netid=7"));
        assertTrue(out, out.contains("raw= sourceId=7 class=1 type=0 level=1 source=SMSC-SYS no=1001"
                + " name=disk full reason=disk /data is full advice=free space location=host1 other=none"));
        assertTrue(out, out.contains("raw=010203 sourceId=7 class=3 type=1 level=3 source=SMSC-SYS no=1002"
                + " name=link down reason=no carrier advice=check cable location=eth0 other="));
    }

    @Test
    public void alertInfoCarriesItsSequenceAndTheLengthsOfWhatFollows() throws Exception {
        OMCAlertInfo info = new OMCAlertInfo("7", 1, 0, 1, "1001", "disk full", "free space",
                "r".repeat(5000), "host1", "");
        byte[] b = info.getBuffer();
        // The sequence is a big-endian int at offset 0x32; the reason length is big-endian at
        // 0xAB, so 4096 = 0x1000 means b[0xAB] is 0x10 and b[0xAC] is 0.
        assertTrue(info.toString().contains("pAlarmSequence :" + TypeConvert.byte2int(b, 0x32)
                + AlertConstant.LINE_SEPARATOR));
        // the reason is cut to 4096 bytes, and its length prefix says so
        assertEquals(4096, ((b[0xAB] & 0xFF) << 8) | (b[0xAC] & 0xFF));
    }

    @Test
    public void reconnectsWhenHeartbeatsGoUnanswered() throws Exception {
        // a server that accepts the login but answers no heartbeat, serving one client at a time
        final ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        final AtomicInteger connections = new AtomicInteger();
        Thread t = new Thread(() -> {
            while (!silent.isClosed()) {
                // The socket closes on any IOException, including the EOF that readInt throws when
                // the client drops, and the loop then accepts the next connection.
                try (Socket s = silent.accept()) {
                    connections.incrementAndGet();
                    DataInputStream in = new DataInputStream(s.getInputStream());
                    DataOutputStream out = new DataOutputStream(s.getOutputStream());
                    while (true) {
                        // A frame is a total length that counts its own 8 header bytes, a command,
                        // then length-8 body bytes; only a login is answered, with a 12-byte frame
                        // ending in 1.
                        int length = in.readInt();
                        int command = in.readInt();
                        in.readFully(new byte[length - 8]);
                        if (command == AlertConstant.CMD_LOGIN) {
                            out.writeInt(12);
                            out.writeInt(AlertConstant.CMD_LOGIN_RESP);
                            out.writeInt(1);
                        }
                    }
                } catch (IOException ex) {
                }
            }
        });
        t.setDaemon(true);
        t.start();
        AlertConnect client = new AlertConnect("127.0.0.1", silent.getLocalPort(), 7, (byte) 2,
                (byte) 3, "SMSC", "smsapi");
        // Per the test's own comment, these zeros let the first unanswered heartbeat drop the
        // connection; the finally block sets both back to 5 and closes the listening socket, which
        // ends the accept loop.
        client.setInterval(0);
        client.setLimit(0);
        try {
            // the first unanswered heartbeat drops the connection; the client connects again
            long deadline = System.currentTimeMillis() + 20000;
            // connections counts accepted sockets, so reaching 2 means the client reconnected
            // once.
            while (connections.get() < 2 && System.currentTimeMillis() < deadline) {
                Thread.sleep(200);
            }
            assertEquals(2, connections.get());
        } finally {
            client.setInterval(5);
            client.setLimit(5);
            silent.close();
        }
    }

    @Test
    public void badParametersReturn1() {
        AlertConnect client = connect();
        // an alarm number longer than its 19-byte slot
        assertEquals(1, client.sendAlarm(0, 0, 0, "12345678901234567890", "name", "", "", "", ""));
        // the raw-data form without raw data
        assertEquals(1, client.sendAlarm(0, 0, 0, "1", "name", "", "", "", "", null));
    }

    @Test
    public void serverGoneReturns2() throws Exception {
        AlertConnect client = connect();
        awaitSent(client, "1001");
        server.close();
        // the client's reader sees the end of the stream and marks the connection down
        Thread.sleep(1000);
        assertEquals(2, client.sendAlarm(0, 0, 0, "1003", "name", "", "", "", ""));
    }
}
