/*
 * Kinds of channel. The type chooses the feed endpoint, and its ordinal is part of ChannelKey
 * hashing.
 */
package com.selnono.reutersclient.model;

public enum ChannelType {
	kChannelTypeArticle, kChannelTypePicture, kChannelTypeVideo
}
