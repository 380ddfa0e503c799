/*
 * Shared static settings; the config section name is built from the locale code once, when the
 * class loads.
 */
package com.selnono.reutersclient.core;

public class AppConstants {
	public static String LOCALE_CODE = "cn";
	public static String CONFIG_FILE_NAME = "config_" + LOCALE_CODE;
	public static String WX_APP_ID = "WX_APP_ID_PLACEHOLDER";
}
