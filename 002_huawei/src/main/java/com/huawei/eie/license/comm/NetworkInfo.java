/*
 * Builds one string of the machine's MAC addresses by running the platform's network listing
 * command and scanning its text output. getMacAddress chooses ipconfig /all on Windows or ifconfig
 * on Linux by a case-sensitive os.name prefix, and throws IOException on any other system. Each
 * parser keeps lines whose text after a marker is exactly 17 characters long. It removes the
 * separators, uppercases the result and joins all addresses with no delimiter.
 */
package com.huawei.eie.license.comm;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.StringTokenizer;

public final class NetworkInfo {
  public static final String getMacAddress() throws IOException {
    String os = System.getProperty("os.name");
    if (os.startsWith("Windows")) {
      return parseWindowsMacs(readIpconfigOutput());
    }
    if (os.startsWith("Linux")) {
      return parseLinuxMacs(readIfconfigOutput());
    }

    throw new IOException("Unknown operate system \"" + os + "\"");
  }

  /**
   * The HWaddr marker must follow something on the trimmed line; "eth0 Link encap:Ethernet HWaddr
   * 00:1a:2b:3c:4d:5e" gives "001A2B3C4D5E".
   */
  private static final String parseLinuxMacs(String ipconfigOutput) {
    StringTokenizer tokenizer = new StringTokenizer(ipconfigOutput, "\n");
    StringBuffer macResult = new StringBuffer();
    while (tokenizer.hasMoreTokens()) {
      String line = tokenizer.nextToken().trim();

      int macPointerLocation = line.indexOf("HWaddr");
      if (macPointerLocation <= 0)
        continue;
      String macAddressCandidate = line.substring(macPointerLocation + 6).trim();
      // Only the length is checked, so characters at positions 2, 5, 8, 11 and 14 are dropped
      // whatever they are.
      boolean looksLikeMac = (macAddressCandidate.length() == 17);
      if (looksLikeMac) {
        String macAddr =
            macAddressCandidate.trim().toUpperCase(Locale.getDefault());
        macResult.append(macAddr.substring(0, 2) + macAddr.substring(3, 5)
            + macAddr.substring(6, 8) + macAddr.substring(9, 11)
            + macAddr.substring(12, 14) + macAddr.substring(15, 17)
  );
      }
    }
    return macResult.toString();
  }

  private static final String readIfconfigOutput() throws IOException {
    // Reads standard output to the end of the stream, turning each byte into one char.
    Process process = Runtime.getRuntime().exec("ifconfig");
    InputStream inputStream = null;
    StringBuffer ipconfigBuffer = null;
    try {
      inputStream = new BufferedInputStream(process.getInputStream());
      ipconfigBuffer = new StringBuffer();

      int nextByte = inputStream.read();
      while (nextByte != -1) {
        ipconfigBuffer.append((char) nextByte);
        nextByte = inputStream.read();
      }
    } finally {
      inputStream.close();
    }
    return ipconfigBuffer.toString();
  }

  private static final String parseWindowsMacs(String ipconfigOutput) {
    StringTokenizer tokenizer = new StringTokenizer(ipconfigOutput, "\n");
    StringBuffer macResult = new StringBuffer();
    while (tokenizer.hasMoreTokens()) {
      String line = tokenizer.nextToken().trim();
      // Any line with a colon qualifies, so "Physical Address. . . : 00-1A-2B-3C-4D-5E" gives
      // "001A2B3C4D5E", and any other value of 17 characters after a colon is taken as well.
      int macPointerLocation = line.indexOf(":");
      if (macPointerLocation < 0)
        continue;
      String macAddressCandidate = line.substring(macPointerLocation + 1).trim();
      boolean looksLikeMac = (macAddressCandidate.length() == 17);
      if (looksLikeMac) {
        String macAddr =
            macAddressCandidate.trim().toUpperCase(Locale.getDefault());
        String dd = macAddr.substring(0, 2) + macAddr.substring(3, 5)
            + macAddr.substring(6, 8) + macAddr.substring(9, 11)
            + macAddr.substring(12, 14) + macAddr.substring(15, 17);
        // Each address is appended twice, so one adapter yields 24 characters.
        macResult.append(dd);
        macResult.append(dd);
      }
    }
    return macResult.toString();
  }

  private static final String readIpconfigOutput() throws IOException {
    // The /all switch is needed for the listing to include the physical addresses that the parser
    // looks for.
    Process process = Runtime.getRuntime().exec("ipconfig /all");
    InputStream inputStream = null;
    StringBuffer ipconfigBuffer = null;
    try {
      inputStream = new BufferedInputStream(process.getInputStream());
      ipconfigBuffer = new StringBuffer();

      int nextByte = inputStream.read();
      while (nextByte != -1) {
        ipconfigBuffer.append((char) nextByte);
        nextByte = inputStream.read();
      }
    } finally {
      inputStream.close();
    }
    return ipconfigBuffer.toString();
  }

}
