/*
 * Plain mutable boolean that callers can share and flip in place; it is false until set.
 */
package com.selnono.reutersclient.model;

/**
 * Mutable holder for whether one channel shows its expanded article count.
 */
public class ExpandFlag {
	public boolean expanded;
}
