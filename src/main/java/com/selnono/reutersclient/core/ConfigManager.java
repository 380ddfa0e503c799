/*
 * Singleton that reads the raw config_data resource once as UTF-8 text and parses it into the
 * JSONObject that the channel lookups read. init stores the first context and loads at once; later
 * init calls are ignored. A read or parse failure is printed and leaves getConfig returning null,
 * as it does before init.
 */
package com.selnono.reutersclient.core;

import android.content.Context;

import com.selnono.reutersclient.R;

import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigManager {
	private Context context;
	private JSONObject configJson;
	private boolean loaded = false;

	ConfigManager() {
		
	}

	public static ConfigManager getInstance() {
		return ConfigManagerHolder.instance;
	}

	private void loadConfig() {
		// Does nothing when a config is already parsed, so a successful load is never repeated.
		if (context != null && configJson == null) {
			InputStream inputStream = context.getResources().openRawResource(R.raw.config_data);
			try {
				String str = IOUtils.toString(inputStream, "UTF-8");
				try {
					configJson = new JSONObject(str);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// The stream is closed whether reading succeeds or fails.
				IOUtils.closeQuietly(inputStream);
			}
		}
	}

	public void init(Context context) {
		if (this.context == null) {
			this.context = context;
			if (!loaded) {
				loadConfig();
			}
		}
	}
	
	public JSONObject getConfig() {
		return configJson;
	}
}
