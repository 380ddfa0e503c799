/*
 * Plays the part of the device for the tests. It waits for the local server, starts the launcher
 * activity, and starts activities from the intents the app sent. It runs the main looper clock, or
 * keeps running it until a condition holds while background HTTP answers arrive. It also fakes
 * taps, Back, menu picks and dialog answers. Tests usually call openMain first and then openTab.
 * waitFor is the loop that awaitRefreshed and the tests' own waits are built on.
 */
package com.selnono.reutersclient;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.selnono.reutersclient.activity.AppGuideActivity;
import com.selnono.reutersclient.activity.MainActivity;
import com.selnono.reutersclient.core.ArticleRepository;
import com.selnono.reutersclient.model.ChannelType;

import java.net.Socket;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * What Android does for the app here: starts the manifest's launcher, starts each activity from
 * the intent the app sent, and runs the main looper while the app's HTTP work comes back.
 */
public final class Host {
	private Host() {
	}

	/** Waits until the replacement server of stubs/ answers on its port. */
	public static void awaitServer() throws Exception {
		// The port comes from the system property stub.server.port, with 18089 when it is unset.
		int port = Integer.getInteger("stub.server.port", 18089);
		long deadline = System.currentTimeMillis() + 30000;
		while (true) {
			try {
				// A connect that succeeds means something is listening. The socket is closed at
				// once.
				new Socket("127.0.0.1", port).close();
				return;
			} catch (java.io.IOException e) {
				// Once the 30 s deadline has passed, the last connect error is rethrown, so the
				// failure shows why the connect failed.
				if (System.currentTimeMillis() > deadline) {
					throw e;
				}
				Thread.sleep(100);
			}
		}
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts the activity the manifest names as MAIN/LAUNCHER. */
	public static Activity launch() throws Exception {
		return start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
	}

	public static <T extends Activity> T start(Intent intent) throws Exception {
		// The intent must name an explicit component. The cast is unchecked, so a caller's T that
		// does not match the started class fails where the result is used.
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		// setup() runs the activity through create, start and resume and makes it visible before
		// returning it.
		return controller.setup().get();
	}

	/** The next intent the app started, or null. */
	public static Intent nextStarted() {
		// Each call removes the intent it returns from Robolectric's queue, so repeated calls walk
		// through the started intents in order.
		return shadowOf(app()).getNextStartedActivity();
	}

	/** Starts the activity of the next intent the app started, or answers null. */
	public static <T extends Activity> T follow() throws Exception {
		Intent intent = nextStarted();
		return intent == null ? null : (T) start(intent);
	}

	/** Runs the app's start (the splash's App.initSdks) and leaves the guide it opens unstarted. */
	public static void startApp() throws Exception {
		awaitServer();
		launch();
		// Moves the looper clock forward 2100 ms so the splash's posted work runs before the
		// started intent is taken.
		idleFor(2100);
		// Takes the guide's intent off the queue and drops it, so the guide is never started and
		// later nextStarted calls do not see it.
		nextStarted();
	}

	/**
	 * From the launcher through the splash (and the guide, on a first run) to MainActivity.
	 */
	public static MainActivity openMain() throws Exception {
		awaitServer();
		launch();
		idleFor(2100);
		// On a first run the splash opens the guide, whose intro button leads on to MainActivity.
		// Otherwise the splash leads there directly.
		Activity next = follow();
		if (next instanceof AppGuideActivity) {
			next.findViewById(R.id.introButton).performClick();
			next = follow();
		}
		// Null when nothing was started, because casting null does not throw.
		return (MainActivity) next;
	}

	/** Selects tab i of the main window and answers the activity it shows. */
	public static Activity openTab(MainActivity main, int i) {
		((TabHost) main.findViewById(R.id.tabhost)).setCurrentTab(i);
		return main.getLocalActivityManager().getCurrentActivity();
	}

	/** Destroys a tab's activity, as the main window's end does, with another tab in view. */
	public static void destroyTab(MainActivity main, String tag) {
		((TabHost) main.findViewById(R.id.tabhost)).setCurrentTabByTag(tag.equals("homepage") ? "news" : "homepage");
		// The code first switches to another tab: news when the homepage is being destroyed,
		// otherwise the homepage. This way the activity is not destroyed while it is the one in
		// view. The true argument also finishes it.
		main.getLocalActivityManager().destroyActivity(tag, true);
	}

	/** Counts from now on how often an adapter tells its lists that its data changed. */
	public static int[] countChanges(Consumer<DataSetObserver> register) {
		// A one-element array lets the anonymous observer count while the caller reads the live
		// value.
		final int[] changes = {0};
		register.accept(new DataSetObserver() {
			@Override
			public void onChanged() {
				// Only onChanged is counted. onInvalidated is not.
				changes[0]++;
			}
		});
		return changes;
	}

	/** Picks the options menu item with this id, as a tap on it does. */
	public static void menu(Activity activity, int itemId) {
		// Fails the test if no menu item with this id handled the pick.
		assertTrue(activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, itemId, 0));
	}

	/** Presses Back on the activity. */
	public static void back(Activity activity) {
		// Only ACTION_DOWN is sent. The looper then runs so that work posted by the key handler
		// takes effect.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Answers the latest dialog with its button (AlertDialog.BUTTON_POSITIVE, ...). */
	public static void answer(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps child c of group g, as a tap on that row does. */
	public static void clickChild(ExpandableListView list, int g, int c) {
		// Turns the group and child pair into the list's flat position, which performItemClick
		// expects. No view is passed and the id is 0.
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
	}

	/** The text of a view in a freshly drawn group header. */
	public static String groupText(ExpandableListView list, int g, int viewId) {
		// Draws the header as an expanded group with no view to recycle.
		View header = list.getExpandableListAdapter().getGroupView(g, true, null, list);
		return ((TextView) header.findViewById(viewId)).getText().toString();
	}

	/**
	 * Waits until the repository holds a newer answer for the channel than it held before the
	 * refresh, which ran in between. (The loading flag alone races with a fast answer.)
	 */
	public static void awaitRefreshed(String channel, ChannelType type, Object before) throws Exception {
		// Compares references, so any new answer object counts, even one with the same content.
		// before must be read before the refresh starts.
		waitFor(() -> ArticleRepository.getInstance().getCachedArticles(channel, type) != before);
	}

	/** Runs the main looper's clock forward. */
	public static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Runs the main looper until the condition holds, while background requests come back. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long deadline = System.currentTimeMillis() + 15000;
		while (true) {
			// Each pass first runs posted main-looper work, such as delivered HTTP results, then
			// checks the condition.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			// Fails with "timed out waiting" once 15 s have passed without the condition holding.
			assertTrue("timed out waiting", System.currentTimeMillis() < deadline);
			// Sleeps 20 ms so background threads get time to answer between passes.
			Thread.sleep(20);
		}
	}
}
