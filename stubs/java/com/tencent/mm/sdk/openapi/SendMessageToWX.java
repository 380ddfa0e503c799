/*
 * Stand-in for the WeChat SDK's SendMessageToWX: only the request the app sends.
 */
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {
	/**
	 * The SDK's Req also carries a scene field, absent here.
	 */
	public static class Req {
		public String transaction;
		public WXMediaMessage message;
	}
}
