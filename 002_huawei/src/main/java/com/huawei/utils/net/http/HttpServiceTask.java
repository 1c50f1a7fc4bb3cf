/*
 * Runnable that wraps an accepted socket in an HttpConnection when built and, when run, passes
 * that connection to the proxy's serviceHttpConnection.
 */
package com.huawei.utils.net.http;

import java.net.Socket;

/***
 * 
 * @preserve all
 */
class HttpServiceTask implements Runnable {
  private HttpServerProxy serverProxy = null;

  private HttpConnection conn = null;

  public HttpServiceTask(HttpServerProxy serverProxy, Socket socket) {
    this.serverProxy = serverProxy;
    this.conn = new HttpConnection(socket);
  }

  public void run() {
    this.serverProxy.serviceHttpConnection(conn);
  }

  public static void main(String[] args) {

  }

}
