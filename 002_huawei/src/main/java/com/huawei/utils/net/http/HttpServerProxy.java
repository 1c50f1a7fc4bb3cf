/*
 * Runs a small HTTP server. start opens a server socket and a fixed thread pool, both set from
 * initArgs. A thread then accepts connections and submits each one to the pool as an
 * HttpServiceTask. serviceHttpConnection decodes one request, finds a listener by the request path
 * in the services table and sends its reply. Services can be registered as objects or as a map of
 * paths to class names. close stops accepting, waits for the pool, and resets the state, initArgs
 * included.
 */
package com.huawei.utils.net.http;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class HttpServerProxy {
	public static final String rootPath = ".";
	private ServerSocket serverSocket = null;
	/**
	 * Keyed by request path, as getHttpUrl returns it.
	 */
	private Map<String, HttpServiceListener> services = new Hashtable<String, HttpServiceListener>();

	private Map initArgs = new HashMap();

	public final void initArgs(Map args) {
		if (args != null)
			this.initArgs.putAll(args);
	}

	protected ExecutorService es = null;
	protected Thread socketAcceptThread = null;

	public final void addServiceMapping(String serviceName,
			HttpServiceListener serviceObj) {
		services.put(serviceName, serviceObj);
	}

	public final void removeService(String serviceName) {
		this.services.remove(serviceName);
	}

	public final void clearService() {
		this.services.clear();
	}

	/**
	 * Maps each path to a class name. The class is loaded and built with its no-argument
	 * constructor; an entry that fails is logged and skipped, and the others still register.
	 */
	public final void addServiceMapping(Map<String, String> serv) {
		String keys[] = null;
		keys = new String[serv.size()];
		serv.keySet().toArray(keys);
		String key = null;
		String value = null;
		for (int t = 0; t < keys.length; t++) {
			key = keys[t];
			value = serv.get(key).trim();
			try {
				Class cl = Class.forName(value);
				HttpServiceListener listener = (HttpServiceListener) cl.newInstance();
				services.put(key, listener);
			} catch (Exception ex) {
				HttpLogger.getLogger().error(ex.getMessage(), ex);
			}
		}
	}

	public final void start() throws Exception {
		int port = 80;
		try {
			// Values must be Strings: a missing, non-String or unparsable port leaves 80, and
			// workThreadNum likewise falls back to 3.
			port = Integer.parseInt((String) this.initArgs.get("port"));
		} catch (Exception ex) {

		}
		int workThreadNum = 3;
		Object tempObject = this.initArgs.get("workThreadNum");
		if (tempObject != null) {
			try {
				workThreadNum = Integer.parseInt((String) tempObject);
			} catch (Exception ex) {

			}
		}
		// An existing pool and server socket are reused, but every call starts one more accept
		// thread.
		if (es == null) {
			es = Executors.newFixedThreadPool(workThreadNum);
		}
		if (serverSocket == null)
			serverSocket = new ServerSocket(port);
		/**
		 * 连接接受Socket线程
		 *
		 */
		class SocketAcceptThread implements Runnable {

			public SocketAcceptThread() {
			}

			public void run() {
				Socket client = null;
				try {
					while (true) {
						try {
							client = serverSocket.accept();
						} catch (Exception ex) {
							// close() closed the socket: the thread ends
							if (serverSocket == null || serverSocket.isClosed())
								break;
							HttpLogger.getLogger().error(ex.getMessage(), ex);
							// Pauses one second after a failed accept so a broken socket does not
							// make the thread spin.
							try {
								Thread.currentThread().sleep(1000);
							} catch (Exception exx) {
							}
							continue;
						}
						try {
							acceptSocket(client);
						} catch (Exception ex) {
							HttpLogger.getLogger().error(ex.getMessage(), ex);
						}
					}
				} catch (Throwable ex) {
					HttpLogger.getLogger().error(
							new StringBuilder("HttpServerProxy ").append(
									"SocketAcceptThread exited.").append(
									ex.getMessage()).toString(), ex);
				}
			}
		}
		socketAcceptThread = new Thread(new SocketAcceptThread());
		socketAcceptThread.start();
	}

	protected final void acceptSocket(Socket socket) {
		// Returns at once; the pool runs the task, and when all workers are busy the task waits in
		// the pool's queue.
		es.submit(new HttpServiceTask(this, socket));
	}

	
	@Override
	public void finalize(){
		this.close();
	}
	
	public void close() {
		this.clearService();
		try {
			// Closing the socket makes the blocked accept throw; the accept thread then finds the
			// socket closed or null and exits.
			this.serverSocket.close();
		} catch (Exception ex) {
			HttpLogger.getLogger().error(ex.getMessage(), ex);
		}
		// 等待服务执行完
		try {
			es.shutdown();
			// Waits up to 3000 seconds, which is fifty minutes, for running tasks, then interrupts
			// whatever is left.
			es.awaitTermination(3000, TimeUnit.SECONDS);
			es.shutdownNow();
		} catch (Exception ex) {
			HttpLogger.getLogger().error(ex.getMessage(), ex);
		}
		// With these reset, start builds a new socket and pool, but the port and thread count must
		// be given again through initArgs, because they are cleared.
		es = null;
		this.serverSocket = null;
		this.socketAcceptThread = null;
		this.initArgs.clear();
	}

	/**
	 * Handles one request per connection and always closes it. An unknown path gets a 404, and
	 * any exception sends a 500 before the close.
	 */
	protected final void serviceHttpConnection(HttpConnection conn) {
		HttpLogger.getLogger().debug(
				new StringBuilder("Begin to service socket:").append(
						conn.getSocket()).toString());
		try {
			HttpPacket pkg = null;
			pkg = HttpUtil.decodeHttpPackage(conn.getSocket().getInputStream());
			HttpLogger.getLogger().debug(
					new StringBuilder("Received HttpPacket:").append(pkg)
							.toString());
			HttpServiceListener listener = services.get(pkg.getHttpUrl());
			if (listener != null) {
				HttpPacket resp = listener.onHttpService(pkg);
				// A listener that returns null still gets a plain 200 OK reply.
				if (resp == null)
					resp = HttpPacket.HTTP_RESP_OK_200;
				conn.send(resp);
			} else {
				conn.send(HttpPacket.HTTP_RESP_ERROR_404);
			}
		} catch (Exception ex) {
			try {
				conn.send(HttpPacket.HTTP_RESP_ERROR_500);
			} catch (Exception exx) {
				HttpLogger.getLogger().error(exx.getMessage(), exx);
			}
			HttpLogger.getLogger().error(ex.getMessage(), ex);
		} finally {
			HttpLogger.getLogger().debug(
					new StringBuilder("Finished service socket:").append(
							conn.getSocket()).toString());
			try {
				conn.close();
			} catch (Exception ex) {
				HttpLogger.getLogger().error(ex.getMessage(), ex);
			}
		}
	}

	public static void main(String[] args) throws Exception {

	}
}
