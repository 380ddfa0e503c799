/*
 * Holds Robolectric shadows that change how the sandbox plays Android. The three empty @Implements
 * shadows have no @Implementation methods, so the real TabHost, TabSpec and ViewAnimator code
 * runs. The sandbox-authority shadow always answers false. The Activity shadow hands back the real
 * parent field.
 */
package com.selnono.reutersclient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;
import android.widget.ViewAnimator;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part (Robolectric plays Android here), listed in robolectric.properties. Stock
 * Robolectric fakes TabHost, so MainActivity's tab activities would never start, and ViewAnimator,
 * so an ImageSwitcher would show one child and fill the other: these empty shadows let the real
 * classes run, the sandbox check that LocalActivityManager reaches answers
 * "no", and a tab's activity sees its real parent.
 */
public class HostShadows {
	@Implements(TabHost.class)
	public static class TabHostShadow extends ShadowViewGroup {
	}

	/**
	 * Covers TabSpec too, so that real specs are built alongside the real TabHost.
	 */
	@Implements(TabHost.TabSpec.class)
	public static class TabSpecShadow {
	}

	@Implements(ViewAnimator.class)
	public static class ViewAnimatorShadow extends ShadowViewGroup {
	}

	/**
	 * Names its target by class name with isInAndroidSdk false, because that class is not part of
	 * the public SDK.
	 */
	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class SdkSandboxShadow {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}

	@Implements(Activity.class)
	public static class ParentActivityShadow extends ShadowActivity {
		@Override
		@Implementation
		protected Activity getParent() {
			// Reads the Activity's private mParent field by reflection instead of the stock
			// shadow's answer.
			return ReflectionHelpers.getField(realActivity, "mParent");
		}
	}
}
