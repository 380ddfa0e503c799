/*
 * Holds the single ConfigManager, created when this class is first loaded.
 */
package com.selnono.reutersclient.core;

class ConfigManagerHolder {
	static ConfigManager instance = new ConfigManager();
}
