/*
 * Stand-in for the WeChat SDK's IWXAPI (no registry serves the SDK, and sharing needs the WeChat
 * app): only the members the app calls. See WXAPIFactory for what it does.
 */
package com.tencent.mm.sdk.openapi;

/**
 * The SDK's interface declares more members than these two.
 */
public interface IWXAPI {
	boolean registerApp(String appId);

	/** Sends a request to WeChat. */
	boolean sendReq(SendMessageToWX.Req req);
}
