/*
 * A TabActivity subclass with only an empty no-argument constructor, adding no behaviour of its
 * own.
 */
package com.selnono.reutersclient.activity;

import android.app.TabActivity;

public class MyTabActivity extends TabActivity {

	public MyTabActivity() {
	}

}
