package com.huawei.common;

/**
 * A server address of the client's login settings; ConfigSDK only keeps lists of them.
 */
public class ServerInfo {
}
