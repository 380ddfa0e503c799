/*
 * Holds the single ArticleRepository, created when this class is first loaded.
 */
package com.selnono.reutersclient.core;

class RepositoryHolder {
	static ArticleRepository instance = new ArticleRepository();
}
