/*
 * Reads channel metadata from the parsed config: display titles for article, picture and video
 * channels, and currency symbols, each under the section named by AppConstants.CONFIG_FILE_NAME.
 * Article channels are found by scanning entries for a matching name field, while picture, video
 * and currency lookups go straight to a key. A JSONException during any lookup is printed, and
 * null is returned.
 */
package com.selnono.reutersclient.util;

import android.text.Html;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.selnono.reutersclient.core.AppConstants;
import com.selnono.reutersclient.core.ConfigManager;

public class ChannelTitles {
	
	public static final String[] ARTICLE_CHANNEL_KEYS = {
		"chinaNews", "CNTopGenNews", "analyses", "companyNews", "cnTechNews", 
		"cnTravelNews", "cnMgtNews", "cnEnvNews", "cnEntNews", "industryNews", "newsMaker"};
	
	public static final String[] MARKET_CHANNEL_KEYS = {
		"currencies", "cnMktNews", "cnIntlBizNews", "cnBizNews", "stocks", "commodities", 
		"macroeconomicsNews", "fundsNews", "bondsNews", "financialServicesNews", "cnInvNews" };
	
	/**
	 * A one-slot array serves as an out parameter, into which findArticleChannel writes the key of
	 * the matching entry. Returns null when no entry's name matches.
	 */
	public static String findChannelKey(String channelName) {
		String[] keys = {""};
		JSONObject json = findArticleChannel(channelName, keys);
		if (json == null)
			return null;
		
		return keys[0];
	}
	
	/**
	 * Scans the entries of articleChannelsTitles in the order names() returns them, which JSON
	 * does not fix, and returns the first entry whose name equals channelName. keys may be null
	 * when only the entry is wanted.
	 */
	public static JSONObject findArticleChannel(String channelName, String[] keys) {
		try {
			JSONObject json = ConfigManager.getInstance().getConfig().getJSONObject(AppConstants.CONFIG_FILE_NAME).getJSONObject("articleChannelsTitles");
	        JSONArray names = json.names();
	        int len = names.length();
	        for (int i = 0; i < len; i++) {
	            String key = names.getString(i);
	            JSONObject channel = json.getJSONObject(key);
	            if (channelName.equals(channel.getString("name"))) { 
	            	if (keys != null)
	            	    keys[0] = key;
	                return channel;
	            }
	        }
		} catch (JSONException e) {
			e.printStackTrace();
		}
        
        return null;
	}
	
	/**
	 * Returns the displayTitle of the entry whose name matches, or null when no entry matches or
	 * the entry has no displayTitle.
	 */
	public static String getArticleChannelTitle(String channelName) {
        JSONObject channelTitles = findArticleChannel(channelName, null);
        if (channelTitles != null) {
        	try {
				return channelTitles.getString("displayTitle");
			} catch (JSONException e) {
				e.printStackTrace();
			}
        }
        return null;
	}
	
	/**
	 * The argument is a key inside picturesChannelsTitles, and the value stored under it is the
	 * title string itself.
	 */
	public static String getPictureChannelTitle(String channelKey) {	
		String title = null;
		try {
			JSONObject json = ConfigManager.getInstance().getConfig().getJSONObject(AppConstants.CONFIG_FILE_NAME).getJSONObject("picturesChannelsTitles");
			title = json.getString(channelKey);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return title;
	}
	
	public static String getVideoChannelTitle(String channelKey) {	
		String title = null;
		try {
			// Works like the picture lookup, but reads videoChannelsTitles, keyed by channel key.
			JSONObject json = ConfigManager.getInstance().getConfig().getJSONObject(AppConstants.CONFIG_FILE_NAME).getJSONObject("videoChannelsTitles");
			title = json.getString(channelKey);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return title;
	}
	
	public static String getCurrencySymbol(String currencyKey) {
		String symbol = null;
		try {
			JSONObject symbolsJson = ConfigManager.getInstance().getConfig().getJSONObject(AppConstants.CONFIG_FILE_NAME).getJSONObject("marketsCurrencySymbols");
			JSONObject symbolJson = symbolsJson.getJSONObject(currencyKey);
			// The symbol is stored as HTML text, and fromHtml decodes its entities into the plain
			// character that is shown.
			symbol = Html.fromHtml(symbolJson.getString("symbol")).toString();
		} catch(JSONException e) { 
			e.printStackTrace();
		}
		
		return symbol;
	}
}
