/*
 * Stand-in for the TUP login SDK's com.huawei.tup.login.LoginSipInfo (outside code that can't be had
 * here): the contacts library only holds it in ConfigSDK and calls none of its members.
 */
package com.huawei.tup.login;

public class LoginSipInfo {
}
