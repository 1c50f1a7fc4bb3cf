package com.huawei.utils.net.http;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/***
 * Decodes an http data stream into a <code>HttpPacket</code> object.
 */
public class HttpUtil {

  /***
   * Read a line as String from the specified <code>DataInputStream</code>.
   * 
   * @param dins
   *            the Data input stream object.
   * @return the line readed from the input stream,if there is no more data
   *         available from the stream,an exception will be thrown.
   * @throws Exception
   */
  public static final String readLineFromDins(DataInputStream dins)
      throws Exception {
    char cc = 0;
    int readed = 0;
    StringBuffer sb = new StringBuffer();
    // Bytes are read one at a time and each byte becomes one char. A carriage return is dropped
    // wherever it appears, and the line ends at the first newline, which is not included.
    while (true) {
      readed = dins.read();
      cc = (char) readed;
      // there is no more data
      if (readed == -1) {
        // If the stream ends before a newline, any partial line is discarded and the read fails.
        throw new Exception("There is no more data in stream.");
      }
      if (cc == '\n') {
        break;
      }
      if (cc == '\r') {
        continue;
      }
      sb.append(cc);
    }
    return sb.toString();
  }

  public HttpUtil() {

  }

  public static void main(String[] args) {
    new HttpUtil();

  }

  /***
   * Decode the http request header from the socket's input stream,then create
   * it as a <code>HttpPacket</code> instance.
   * 
   * @param inputStream -  the InputStream associated with the <code>Socket</code> object where the http
   *            pakcage header data stream is coming.
   * @return if decode successful the <code>HttpPacket</code> created with
   *         decoded data is returned,otherwise an exception is triggered.
   * @throws Exception
   */
  public static final HttpPacket decodeHttpPackage(InputStream inputStream)
      throws Exception {
    /***
     * The result is a <code>HttpPacket</code> instance decoded from the input
     * stream.
     */
    DataInputStream dins = new DataInputStream(inputStream);
    // The request line is kept apart. Only the lines after it go into the header buffer.
    String firstHeader = readLineFromDins(dins);
    // Process all the headers in access infomation
    StringBuffer sbTemp = new StringBuffer();
    String headerLine = null;
    int contentL = -1;
    String INNER_LINE_DELIMITOR = "\n";

    // The loop stops at the first empty line. That line is still appended, but split drops the
    // trailing empty entry it leaves.
    do {
      headerLine = readLineFromDins(dins);
      HttpLogger.getLogger().debug("Header:" + headerLine);
      sbTemp = sbTemp.append(headerLine).append(INNER_LINE_DELIMITOR);
      String contentLenHeader = "content-length: ";
      // The match ignores case but needs exactly one space after the colon. An unparsable value is
      // ignored and leaves contentL unchanged, and the last valid header wins.
      if (headerLine.toLowerCase().trim().startsWith(contentLenHeader)) {
        try {
          contentL = Integer.parseInt(headerLine.substring(
              contentLenHeader.length(), headerLine.length()).trim());
        } catch (Exception e) {
        }
      }
    } while (!headerLine.equals(""));
    byte[] contentBuff = null;
    // content-length has been specified
    if (contentL > 0) {
      // the buffer grows with the bytes actually received
      ByteArrayOutputStream bodyOuts = new ByteArrayOutputStream();
      try {
        // The chunk is capped at 8192 bytes, so a large declared length allocates nothing up
        // front. For example, 20000 bytes take at least three reads.
        byte[] chunk = new byte[Math.min(contentL, 8192)];
        int remaining = contentL;
        while (remaining > 0) {
          int n = dins.read(chunk, 0, Math.min(remaining, chunk.length));
          // If the stream ends before contentL bytes arrive, decoding stops with an EOFException,
          // which is logged and rethrown.
          if (n == -1) {
            throw new EOFException();
          }
          bodyOuts.write(chunk, 0, n);
          remaining -= n;
        }
      } catch (IOException ex) {
        HttpLogger.getLogger().error(ex.getMessage(), ex);
        // a body shorter than its content-length is no packet
        throw ex;
      }
      contentBuff = bodyOuts.toByteArray();
    } else {
      // if the contentL <= 0 then only the available buffer data will be
      // returned,so byte array is used to trace the read bytes.
      ByteArrayOutputStream outs = new ByteArrayOutputStream();
      try {
        byte readedByte = 0;
        // Without a length, the body is only the bytes available() reports right now. Bytes still
        // in transit are not waited for.
        while (dins.available() > 0) {
          readedByte = dins.readByte();
          outs.write(readedByte);
        }
        contentBuff = outs.toByteArray();
      } catch (Exception ex) {
        // On a read error, the bytes gathered so far still become the body.
        HttpLogger.getLogger().error(ex.getMessage(), ex);
        contentBuff = outs.toByteArray();
      }
    }
    // firstHeader is to be decoded,the format is like below:
    // POST /dss/softuasbackup/callback?operation=softflush HTTP/1.1
    // SPLIT by the space character ' '
    int index1 = firstHeader.indexOf(" ");
    int index2 = firstHeader.indexOf(" ", index1 + 1);
    // The request line needs at least two spaces. For example, "GET /a HTTP/1.1" gives index1 3
    // and index2 6. index2 is below index1 only when it is -1.
    if (index1 < 0 || index2 < index1) {
      throw new Exception("Out of index exception,index1:" + index1
          + " index2:" + index2);
    }
    String method = firstHeader.substring(0, index1).trim();
    String url = firstHeader.substring(index1 + 1, index2).trim();
    HttpPacket pkg = new HttpPacket();
    // the http method type POST/GET...
    if (method.equalsIgnoreCase("POST")) {
      pkg.setHttpMethod(HttpPacket.HTTP_METHOD_POST);
    } else {
      pkg.setHttpMethod(HttpPacket.HTTP_METHOD_GET);
    }
    pkg.setHttpUrl(url);
    pkg.setContentBytes(contentBuff);
    String[] ss = sbTemp.toString().split(INNER_LINE_DELIMITOR);
    String line = null;
    String headerName = null;
    String headerValue = null;
    int pos = 0;
    for (int index = 0; index < ss.length; ++index) {
      line = ss[index].trim();
      // Only lines with a colon followed by a space are headers. For example, "Host: a" gives name
      // Host and value a.
      pos = line.indexOf(": ");
      // set the head's name and value.
      if (pos != -1) {
        headerName = line.substring(0, pos).trim();
        headerValue = line.substring(pos + 1, line.length()).trim();
        pkg.setHeader(headerName, headerValue);
      } else {
        HttpLogger.getLogger().warn(" Warn a line was ignored:" + ss[index]);
      }
    }
    // The service name is the URL without its query, so "/test?a=1" gives "/test".
    pos = url.indexOf("?");
    if (pos != -1) {
      pkg.setServiceName(url.substring(0, pos));
    } else {
      pkg.setServiceName(url);
    }
    return pkg;
  }

  public static final String[] decodeUrl(String url) {
    return null;
  }
}
