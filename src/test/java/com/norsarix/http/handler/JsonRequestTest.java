/*
 * Drives JsonRequest through RequestQueue against a test server, and through onText directly,
 * recording each stage as a word. The recorded sequences pin the order of calls: start, then the
 * parsed value or an error, then finish.
 */
package com.norsarix.http.handler;

import static org.junit.Assert.assertEquals;

import com.norsarix.http.core.RequestQueue;
import com.selnono.reutersclient.Host;

import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The request stages: errors for statuses of 300 and more and for bad JSON, onFinish last. */
@RunWith(RobolectricTestRunner.class)
public class JsonRequestTest {
	static class Recorder extends JsonRequest {
		/**
		 * A Vector, because stages append on a pool thread while the test thread polls.
		 */
		final List<String> events = new Vector<String>();
		/**
		 * Makes onJsonObject throw after recording, to show that such a throw lands in onError.
		 */
		boolean failInHandler;

		Recorder(String url) {
			super(url);
		}

		protected void onStart() {
			events.add("start");
		}

		protected void onJsonObject(JSONObject object) {
			events.add("object " + object.length());
			if (failInHandler) {
				throw new IllegalStateException("handler");
			}
		}

		protected void onJsonArray(JSONArray array) {
			events.add("array " + array.length());
		}

		protected void onError(Exception error) {
			events.add("error " + error.getClass().getSimpleName());
		}

		protected void onFinish() {
			events.add("finish");
		}
	}

	private static List<String> run(Recorder request) throws Exception {
		RequestQueue.getInstance().add(request);
		// Polls every 20 ms for up to 15000 ms. On timeout, the events so far are returned, so the
		// assertion shows what was missing.
		long deadline = System.currentTimeMillis() + 15000;
		while (!request.events.contains("finish") && System.currentTimeMillis() < deadline) {
			Thread.sleep(20);
		}
		return request.events;
	}

	@Test
	public void stagesOfARequest() throws Exception {
		Host.awaitServer();
		String feed = "http://apiservice.newsfeed.example/api/feed/channelarticles?channel=%s&count=2";
		// Channel 101 yields an object with one key.
		assertEquals("[start, object 1, finish]", run(new Recorder(String.format(feed, "101"))).toString());
		// An unknown channel yields an error status, reported as HttpResponseException.
		assertEquals("[start, error HttpResponseException, finish]", run(new Recorder(String.format(feed, "nope"))).toString());
		Recorder failing = new Recorder(String.format(feed, "101"));
		failing.failInHandler = true;
		// The handler's own exception follows its recorded event, and finish still runs.
		assertEquals("[start, object 1, error IllegalStateException, finish]", run(failing).toString());
		// no server at all: the exception goes to onError
		assertEquals("[start, error ConnectException, finish]", run(new Recorder("http://127.0.0.1:1/x")).toString());
	}

	@Test
	public void objectsArraysAndBadJson() {
		Recorder request = new Recorder("http://unused.example/");
		// Leading spaces are tolerated. An object reports its key count and an array its length;
		// truncated JSON and plain text both become JSONException. No finish is recorded, because
		// onText alone does not end a request.
		request.onText("  {\"a\":1,\"b\":2}");
		request.onText("[1,2,3]");
		request.onText("{\"a\":");
		request.onText("plain text");
		assertEquals("[object 2, array 3, error JSONException, error JSONException]", request.events.toString());
	}
}
