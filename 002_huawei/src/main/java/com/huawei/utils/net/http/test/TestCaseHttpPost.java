/*
 * Manual client check: connects an HttpConnection, sends one packet with a test header, a fixed
 * body and the /test URL, waits for a reply, then closes it, printing a timestamp between steps to
 * show how long each call takes.
 */
package com.huawei.utils.net.http.test;

import com.huawei.utils.net.http.HttpConnection;
import com.huawei.utils.net.http.HttpPacket;

import java.util.Date;

public class TestCaseHttpPost {

  public static void main(String[] args) throws Exception{
    HttpConnection httpconnection = new HttpConnection();
    // optional argument: the server's URL, e.g. http://127.0.0.1:8080
    httpconnection.connect(args.length > 0 ? args[0] : "http://127.0.0.1/lbs/le/test");
    HttpPacket pkg = new HttpPacket();
    pkg.setHeader("test", "sssssssssssssssss");
    pkg.setContentBytes("fjasdlkfjalkdsfjlkasdjflkasdjflkas".getBytes());
    pkg.setHttpUrl("/test");
    System.out.println("0>>"+new Date());
    httpconnection.send(pkg);
    System.out.println("1>>"+new Date());
    HttpPacket resp = httpconnection.waitResp(2000);
    System.out.println("2>>"+new Date());
    // String concatenation prints "resp:null" if no reply packet came back.
    System.out.println("resp:"+resp);
    System.out.println("3>>"+new Date());
    httpconnection.close();
    System.out.println("4>>"+new Date());

  }

}
