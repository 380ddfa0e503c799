package com.selnono.reutersclient.core;

/**
 * Holds the single QuoteCache, created when this class is initialized.
 */
class ServiceHolder {
	static QuoteCache instance = new QuoteCache();
}
