/*
 * Map key that pairs a channel name with a ChannelType. The repository's cache, loading and
 * listener maps all depend on its equals and hashCode.
 */
package com.selnono.reutersclient.model;

public class ChannelKey {

	public String channelName;
	public ChannelType channelType;
	
	/**
	 * Defaults to the article type and leaves the name null, so callers set channelName before
	 * using the object as a key.
	 */
	public ChannelKey() {
		channelType = ChannelType.kChannelTypeArticle;
	}
	
	public ChannelKey(String channelName, ChannelType channelType) {
		this.channelName = channelName;
		this.channelType = channelType;
	}
	
	@Override
    public boolean equals(Object o) {
		boolean result = false;
        if (o instanceof ChannelKey)
        {
        	ChannelKey channel = (ChannelKey)o;
            if (channel.channelName.equals(this.channelName) 
            		&& channel.channelType == this.channelType)
            	result = true;
        }
        return result;
    }
	
	@Override
	public int hashCode() {
		// Combines the name hash and the type ordinal, so keys equal under equals hash alike.
		return this.channelName.hashCode() ^ this.channelType.ordinal();
	}
}
