/*
 * Builds signed feed URLs. The apikey is the lowercase hex MD5 of a constant prefix joined with
 * the device id, and it is added after fixed locale, client and version parameters.
 */
package com.selnono.reutersclient.util;

import android.content.Context;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.selnono.reutersclient.core.AppConstants;

public class ApiSigner {
	// Appends edition, client codes and an MD5-derived api key to the request URL.
	public static String buildApiUrl(Context context, String baseApi) {
		// The device id is a fixed value, so every call produces the same apikey.
		String deviceId = "test";
		String seed = "API_SECRET_PLACEHOLDER" + deviceId;
        String apiKey = md5(seed);

        return String.format("%s&edition=%s&format=json&devicecode=%s&appcode=%s&versioncode=%s&deviceid=%s&apikey=%s", 
        		baseApi, AppConstants.LOCALE_CODE, "XMUIH", "APP_CODE_PLACEHOLDER", "1.0", deviceId, apiKey);
    }
	
	public static String md5(String s) {
	    try {
	        MessageDigest digest = MessageDigest.getInstance("MD5");
	        digest.reset();
	        // getBytes uses the platform default charset, so non-ASCII input is hashed in that
	        // encoding.
	        digest.update(s.getBytes());
	        return toHex(digest.digest(), "");
	    } catch (NoSuchAlgorithmException e) {
	        Log.v("he--------------------------------ji", "toMd5(): " + e);
	        throw new RuntimeException(e);
	    }
	}
	
	/**
	 * Each byte is masked to 0..255 and written as two lowercase hex digits, so a 16-byte MD5
	 * digest gives 32 characters. sep is added after every byte, the last one included.
	 */
	private static String toHex(byte[] buf, String sep) {
	    StringBuilder sb = new StringBuilder();
	    for (byte b : buf) {
	        sb.append(String.format("%02x", 0xff & b)).append(sep);
	    }
	    return sb.toString();
	}
}
