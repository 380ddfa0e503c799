/*
 * Stand-in for the WeChat SDK's WXAPIFactory. The API it makes contacts nothing: there is no
 * WeChat on this machine, so every call answers false, and it logs (tag "WXAPI") what it was asked
 * to register or send.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

public class WXAPIFactory {
	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, false);
	}

	/**
	 * checkSignature is ignored here; the SDK uses it to decide whether to verify the WeChat app's
	 * signature.
	 */
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			public boolean registerApp(String id) {
				Log.i("WXAPI", "registerApp " + id);
				return false;
			}

			public boolean sendReq(SendMessageToWX.Req req) {
				String text = req.message.mediaObject instanceof WXTextObject ? ((WXTextObject) req.message.mediaObject).text : null;
				Log.i("WXAPI", "send " + req.transaction + ": " + text);
				return false;
			}
		};
	}
}
