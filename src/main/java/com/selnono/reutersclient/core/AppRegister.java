/*
 * Broadcast receiver that, for any received intent, creates a WXAPI instance with a null app id
 * and then registers the app id from AppConstants.
 */
package com.selnono.reutersclient.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		IWXAPI api = WXAPIFactory.createWXAPI(context, null);
		api.registerApp(AppConstants.WX_APP_ID);
	}

}
