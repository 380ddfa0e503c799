/*
 * Serializable paging record for a channel whose identity is its key alone. Two items with the
 * same key are equal and hash alike, whatever their page index or page size.
 */
package com.selnono.reutersclient.model;

import java.io.Serializable;

public class ChannelItem implements Serializable {
	public int pageIndex;
	public int pageSize;
	public String key;
	
	@Override
    public boolean equals(Object o) {
		boolean equaled = false;
        if (!(o instanceof ChannelItem))
        {
            equaled = false;
        }
        else {
	        ChannelItem item = (ChannelItem)o;
	        equaled = this.key.equals(item.key);
        }
        
        return equaled;
    }
	
	@Override
	public int hashCode() {
		return this.key.hashCode(); 
	}
}
