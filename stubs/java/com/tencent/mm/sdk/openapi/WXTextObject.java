/*
 * Stand-in for the WeChat SDK's WXTextObject: the text to share.
 */
package com.tencent.mm.sdk.openapi;

/**
 * Unlike the SDK's class, this one implements no IMediaObject.
 */
public class WXTextObject {
	public String text;
}
