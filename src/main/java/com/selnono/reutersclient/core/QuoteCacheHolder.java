/*
 * Holder whose static field is built when getInstance first touches this class.
 */
package com.selnono.reutersclient.core;

/**
 * Holds the single QuoteCache, created when this class is initialized.
 */
class QuoteCacheHolder {
	static QuoteCache instance = new QuoteCache();
}
