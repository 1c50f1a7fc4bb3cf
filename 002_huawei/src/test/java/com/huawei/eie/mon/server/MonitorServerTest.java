/*
 * Starts the monitor server through SystemWork.main on a free port and talks to it over a real
 * socket with MessageWriter and MessageReader. It checks the logon, link and logout replies, a
 * logon written in fragments, and that the server closes the connection after logout. A second
 * case checks that init with empty Args leaves a password already set on ClientConfig unchanged.
 * Both cases work on the ServerMessageManager singleton, so the port and password they set outlive
 * each case. The After method stops the listener and closes its server socket so the port is
 * released.
 */
package com.huawei.eie.mon.server;

import static org.junit.Assert.assertEquals;

import com.huawei.eie.mon.comm.Constant;
import com.huawei.eie.mon.comm.PMessage;
import com.huawei.eie.mon.comm.message.LinkMessage;
import com.huawei.eie.mon.comm.message.LinkRespMessage;
import com.huawei.eie.mon.comm.message.LogonMessage;
import com.huawei.eie.mon.comm.message.LogonRespMessage;
import com.huawei.eie.mon.comm.message.LogoutMessage;
import com.huawei.eie.mon.comm.message.LogoutRespMessage;
import com.huawei.eie.mon.comm.message.MessageReader;
import com.huawei.eie.mon.comm.message.MessageWriter;
import com.huawei.insa2.util.Args;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;

/**
 * SystemWork started in the module folder, which holds the shipped monitor.xml (password 123456);
 * only the port is moved to a free one.
 */
public class MonitorServerTest {

	/**
	 * The server runs on this singleton, so the test can set the port before startup and stop the
	 * listener afterwards.
	 */
	private final ServerMessageManager smm = ServerMessageManager.getInstance();

	/**
	 * Runs after each case; closing serverSocket as well as stopping the listener releases the
	 * bound port, and the null check covers a run where no socket was opened.
	 */
	@After
	public void stop() throws Exception {
		smm.stopListener();
		if (smm.serverSocket != null) {
			smm.serverSocket.close();
		}
	}

	@Test
	public void answersLogonLinkAndLogout() throws Exception {
		int port;
		// Binding port 0 lets the system pick a free port; the socket is closed at once so the
		// server can bind that number.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		// The port must be on the shared config before main runs, since it is the only setting
		// that differs from the shipped monitor.xml.
		smm.getClientConfig().setPort(String.valueOf(port));
		SystemWork.main(new String[0]);
		// main writes the current process id into a file named pid in the working directory;
		// trimming allows a trailing newline.
		assertEquals(String.valueOf(ProcessHandle.current().pid()),
				new String(Files.readAllBytes(new File("pid").toPath())).trim());

		try (Socket s = new Socket("127.0.0.1", port)) {
			// With the five-second read timeout, a missing reply fails the case instead of hanging
			// it.
			s.setSoTimeout(5000);
			MessageWriter out = new MessageWriter(s.getOutputStream());
			MessageReader in = new MessageReader(s.getInputStream());

			// A password other than the shipped one must get MessageFaild, and the same socket
			// must still accept the correct logon next.
			LogonRespMessage refused = (LogonRespMessage) send(out, in, new LogonMessage("0101", "654321"));
			assertEquals(Constant.MessageFaild, refused.getStatus());
			LogonRespMessage logon = (LogonRespMessage) send(out, in, new LogonMessage("0101", "123456"));
			assertEquals(Constant.MessageSuccess, logon.getStatus());
			LinkRespMessage link = (LinkRespMessage) send(out, in, new LinkMessage());
			assertEquals(Constant.MessageSuccess, link.getStatus());
			// a logon whose header and body arrive in pieces
			logon = (LogonRespMessage) sendInPieces(s, in, new LogonMessage("0101", "123456"), 10, 32);
			assertEquals(Constant.MessageSuccess, logon.getStatus());
			// A link with a caller-chosen 16-character sequence id must come back with that id,
			// which send asserts.
			LinkMessage own = new LinkMessage();
			own.setSequenceId("1234567890123456");
			assertEquals(Constant.MessageSuccess, ((LinkRespMessage) send(out, in, own)).getStatus());
			// A raw read after the logout reply returns -1, which means end of stream rather than
			// a timeout.
			LogoutRespMessage logout = (LogoutRespMessage) send(out, in, new LogoutMessage());
			assertEquals(Constant.MessageSuccess, logout.getStatus());
			// the server ends the session after the logout
			assertEquals(-1, s.getInputStream().read());
		}
	}

	@Test
	public void initWithoutAPasswordKeepsTheConfiguredOne() {
		ClientConfig config = smm.getClientConfig();
		String shipped = config.getPassWordbyXml();
		config.setPassWordbyXml("777777");
		try {
			// Args over an empty map carries no password, and init must keep the value already on
			// the config.
			smm.init(new Args(new HashMap()));
			assertEquals("777777", config.getPassWordbyXml());
		} finally {
			// Restores the shipped password on the shared singleton for any later case.
			config.setPassWordbyXml(shipped);
		}
	}

	/** Writes a request in pieces, cut at the given offsets, as TCP may deliver it; reads its reply. */
	private static PMessage sendInPieces(Socket s, MessageReader in, PMessage request, int... cuts) throws Exception {
		// With cuts 10 and 32 there are three writes: bytes 0-9, 10-31, and 32 to the end. The
		// cuts must rise and stay within the message, otherwise write throws
		// IndexOutOfBoundsException.
		byte[] bytes = request.getBytes();
		int from = 0;
		for (int cut : cuts) {
			s.getOutputStream().write(bytes, from, cut - from);
			s.getOutputStream().flush();
			// The pause after each flushed piece gives the server a chance to read the pieces
			// separately.
			Thread.sleep(100);
			from = cut;
		}
		s.getOutputStream().write(bytes, from, bytes.length - from);
		PMessage reply = in.read();
		assertEquals(request.getSequenceId(), reply.getSequenceId());
		return reply;
	}

	/** Writes a request and reads its reply, which must carry the request's sequence id. */
	private static PMessage send(MessageWriter out, MessageReader in, PMessage request) throws Exception {
		out.write(request);
		PMessage reply = in.read();
		assertEquals(request.getSequenceId(), reply.getSequenceId());
		return reply;
	}
}
