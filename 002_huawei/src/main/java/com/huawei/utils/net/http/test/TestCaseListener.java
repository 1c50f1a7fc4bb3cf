/*
 * Manual server check: starts an HttpServerProxy, on the port given as the first argument if there
 * is one, and maps the /test path to this class, whose onHttpService prints each packet it
 * receives.
 */
package com.huawei.utils.net.http.test;

import com.huawei.utils.net.http.HttpPacket;
import com.huawei.utils.net.http.HttpServerProxy;
import com.huawei.utils.net.http.HttpServiceListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class TestCaseListener implements HttpServiceListener{

  /* (non-Javadoc)
   * @see com.huawei.utils.net.http.HttpServiceListener#onHttpService(com.huawei.utils.net.http.HttpPacket)
   */
  public HttpPacket onHttpService(HttpPacket pkg) {
    System.out.println("............................");
    System.out.println("pkg:"+pkg);
    // Gives back no reply packet; it only prints what arrived.
    return null;
  }

  public static void main(String[] args) throws Exception{
    HttpServerProxy httpProxy = new HttpServerProxy();
    // optional argument: the port to listen on (HttpServerProxy's default is 80)
    httpProxy.initArgs(args.length > 0 ? Collections.singletonMap("port", args[0]) : null);
    Map<String, String> mappings = new HashMap<String, String>();
    // This class is named here as a fully qualified string, not passed as an instance.
    mappings.put("/test", "com.huawei.utils.net.http.test.TestCaseListener");
    httpProxy.addServiceMapping(mappings);
    httpProxy.start();
  }

}
