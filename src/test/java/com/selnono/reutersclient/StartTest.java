/*
 * Robolectric checks of app start-up: the splash screen's timed hand-off, the guide's button and
 * Back dialog, and WeChat registration. The splash opens the guide on the first launch and the
 * main screen on later ones. The guide's Back asks before exiting. A WeChat refresh broadcast
 * makes the app register again. The WeChat calls are seen only through the lines the stub API logs
 * under tag WXAPI.
 */
package com.selnono.reutersclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.selnono.reutersclient.activity.AppGuideActivity;
import com.selnono.reutersclient.activity.MainActivity;
import com.selnono.reutersclient.activity.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The start, the guide and its Back dialog, the WeChat registration. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void splashOpensGuideOnFirstRunAndMainAfter() throws Exception {
		Host.awaitServer();
		SplashScreenActivity splash = (SplashScreenActivity) Host.launch();
		Host.idleFor(2000);
		// After 2000 ms of idling nothing has started, so the next 100 ms crosses the splash delay
		// and the guide opens.
		assertNull("nothing before 40 ms + 2 s", Host.nextStarted());
		Host.idleFor(100);
		Intent next = Host.nextStarted();
		assertEquals(AppGuideActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		assertTrue(ShadowLog.getLogsForTag("WXAPI").get(0).msg.contains("registerApp " + "WX_APP_ID_PLACEHOLDER"));

		// A second launch in the same test is no longer a first run, so after 2100 ms, past the
		// same delay, it goes to the main screen instead of the guide.
		Host.launch();
		Host.idleFor(2100);
		assertEquals(MainActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
	}

	@Test
	public void guideOpensMainAndBackAsksBeforeExit() throws Exception {
		AppGuideActivity guide = Host.start(new Intent(Host.app(), AppGuideActivity.class));
		guide.findViewById(R.id.introButton).performClick();
		assertEquals(MainActivity.class.getName(), Host.nextStarted().getComponent().getClassName());

		Host.back(guide);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认退出?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		// A negative answer leaves the guide running, and only the positive answer finishes it, so
		// each answer is checked on a fresh Back press.
		Host.answer(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(guide.isFinishing());

		Host.back(guide);
		Host.answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(guide.isFinishing());
	}

	@Test
	public void weChatRefreshBroadcastRegistersAgain() throws Exception {
		Host.app().sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
		Host.idleFor(10);
		assertEquals("registerApp WX_APP_ID_PLACEHOLDER", ShadowLog.getLogsForTag("WXAPI").get(0).msg);
	}
}
