/*
 * Stand-in for the WeChat SDK's send request: a is the transaction, b the message.
 */
package com.tencent.mm.sdk.openapi;

public class d {
	public String a;
	public WXMediaMessage b;
}
