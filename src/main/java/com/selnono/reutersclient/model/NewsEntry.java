/*
 * Serializable news item identified by its guid alone. It keeps the link and the raw JSON text of
 * the article.
 */
package com.selnono.reutersclient.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsEntry implements Serializable {
	public String guid;
	public String link;
	private String rawJson; 

	public NewsEntry(String guid, String link, String rawJson) {
		this.guid = guid;
		this.link = link;
		this.rawJson = rawJson;
	}
	
	/**
	 * Parses the stored text again on each call, so each caller gets a separate object. Text that
	 * fails to parse is printed and yields null.
	 */
	public JSONObject toJsonObject() {
		JSONObject object = null;
		try {
			object = new JSONObject(rawJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return object;
	}

	/**
	 * Entries with the same guid are equal, whatever their link or JSON.
	 */
	@Override
    public boolean equals(Object o) {
		boolean equaled = false;
        if (!(o instanceof NewsEntry))
        {
            equaled = false;
        }
        else {
	        NewsEntry news = (NewsEntry)o;
	        equaled = this.guid.equals(news.guid);
        }
        
        return equaled;
    }
	
	@Override
	public int hashCode() {
		return this.guid.hashCode(); 
	}
}
