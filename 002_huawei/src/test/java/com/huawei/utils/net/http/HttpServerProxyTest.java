/*
 * Starts one HttpServerProxy on a free port for the whole class, with three mappings: a listener
 * class named at /test, an echoing lambda at /echo and a throwing lambda at /fail. Requests reach
 * it through HttpConnection or a raw socket. post builds an HttpPacket with a header and a body,
 * waits up to 10000 for the reply, and returns the reply body as text. It fails if no reply came.
 * The cases check normal replies, 404 for an unmapped path, 500 for a listener that throws, a
 * status line for a GET without a body, and that close ends a second server's accept thread.
 */
package com.huawei.utils.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * HttpServerProxy with listener mappings, reached through HttpConnection on 127.0.0.1, as the
 * try-outs test/TestCaseListener and test/TestCaseHttpPost do. The server is left running.
 */
public class HttpServerProxyTest {

    /**
     * Static because BeforeClass runs once and every case posts to this same server.
     */
    private static int port;

    @BeforeClass
    public static void startServer() throws Exception {
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        HttpServerProxy server = new HttpServerProxy();
        // initArgs takes its settings as a map of strings, here only the port.
        server.initArgs(Collections.singletonMap("port", String.valueOf(port)));
        // A mapping is given either as a map from path to class name or as a path and a lambda
        // that turns the request packet into the reply.
        server.addServiceMapping(Collections.singletonMap("/test",
                "com.huawei.utils.net.http.test.TestCaseListener"));
        server.addServiceMapping("/echo", pkg -> {
            HttpPacket resp = new HttpPacket();
            // new String and getBytes both use the platform charset, so "hello" comes back as
            // "echo hello".
            resp.setContentBytes(("echo " + new String(pkg.getContentBytes())).getBytes());
            return resp;
        });
        server.addServiceMapping("/fail", pkg -> {
            throw new IllegalStateException("listener failed");
        });
        server.start();
    }

    private static String post(String path, String body) throws Exception {
        HttpConnection conn = new HttpConnection();
        conn.connect("http://127.0.0.1:" + port);
        HttpPacket pkg = new HttpPacket();
        pkg.setHeader("test", "sssssssssssssssss");
        pkg.setContentBytes(body.getBytes());
        pkg.setHttpUrl(path);
        conn.send(pkg);
        HttpPacket resp = conn.waitResp(10000);
        conn.close();
        // A null reply after the wait fails here, with the path named in the message.
        assertNotNull("no reply to " + path, resp);
        return new String(resp.getContentBytes());
    }

    @Test
    public void requestGetsItsReply() throws Exception {
        assertEquals("echo hello", post("/echo", "hello"));
        // TestCaseListener returns no packet, so the shared 200 reply is sent
        assertEquals("200 OK", post("/test", "fjasdlkfjalkdsfjlkasdjflkasdjflkas"));
    }

    @Test
    public void errorsGetErrorReplies() throws Exception {
        // An unmapped path and a throwing listener each get a reply whose body is the status text.
        assertEquals("404 Not Found", post("/nothing", "x"));
        assertEquals("500 Internal Server Error", post("/fail", "x"));
    }

    @Test
    public void aGetWithoutBodyOnAnOpenConnectionGetsAStatusLine() throws Exception {
        try (Socket s = new Socket("127.0.0.1", port)) {
            // readAllBytes returns only when the server closes its side, so the timeout turns a
            // connection left open into a failure.
            s.setSoTimeout(10000);
            // no content-length, and the client keeps its side open
            s.getOutputStream().write("GET /test HTTP/1.1\r\nHost: 127.0.0.1\r\n\r\n".getBytes());
            String reply = new String(s.getInputStream().readAllBytes());
            // Only the status line, up to the first CRLF, is compared.
            assertEquals("HTTP/1.1 200 OK", reply.substring(0, reply.indexOf("\r\n")));
        }
    }

    @Test
    public void closeEndsTheAcceptThread() throws Exception {
        HttpServerProxy server = new HttpServerProxy();
        // Port 0 lets this second server bind any free port, apart from the shared one.
        server.initArgs(Collections.singletonMap("port", "0"));
        server.start();
        // The thread is taken before close so that it can still be joined afterwards.
        Thread accept = server.socketAcceptThread;
        server.close();
        accept.join(5000);
        assertFalse(accept.isAlive());
    }
}
