package com.selnono.reutersclient.model;

/**
 * Mutable holder for a single read or unread state.
 */
public class ReadFlag {
	public boolean read;
}
