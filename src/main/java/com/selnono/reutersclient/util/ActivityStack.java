/*
 * Static registry of open activities: screens add and remove themselves, and finishAll finishes
 * each listed activity and then kills the app's own process.
 */
package com.selnono.reutersclient.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityStack {
	private static List activities = new ArrayList();   
	  
    public static void finishAll() {
        for (Iterator iterator = activities.iterator(); iterator.hasNext();) {
            Activity activity = (Activity)iterator.next();
            activity.finish();
        }
        // The process is killed right after the finish requests, without waiting for activity
        // teardown.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
	
	public static void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public static void addActivity(Activity activity) {
		activities.add(activity);
	}
}
