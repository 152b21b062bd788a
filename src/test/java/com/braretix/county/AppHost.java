/*
 * Base class for the Robolectric tests. Before each test it sets every Global flag to "0" and
 * starts a MockWebServer on the port the app's URLs use, and it shuts the server down after the
 * test. Static helpers read config.json, pick a category's channels from it, serve icon files and
 * cut the network. Others let work the app runs on other threads finish, either by waiting on the
 * AsyncTask serial executor or by polling while idling the main looper. start and follow launch
 * activities from intents as the system would.
 */
package com.braretix.county;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app's screens as Android would: started intents are followed, background work waited
 * for. Tests that extend it start with every flag off and a server on the port the
 * app's strings name.
 */
abstract class AppHost {
	final MockWebServer server = new MockWebServer();

	@Before
	public void startServer() throws Exception {
		// The flags are static fields on Global, so without this reset values set by earlier tests
		// would carry over.
		flags();
		// The port is fixed rather than free because the URLs in the app and in config.json name
		// it.
		server.start(8089);
	}

	@After
	public void stopServer() throws Exception {
		server.shutdown();
	}

	/** The stand-in server's config, whose URLs name the port the tests' server listens on. */
	static String config() throws Exception {
		return new String(Files.readAllBytes(Paths.get("stubs/server/config.json")), "UTF-8");
	}

	/** The "channels" list of the config's category of that name. */
	static String category(String name) throws Exception {
		JSONArray all = new JSONObject(config()).getJSONArray("channelsCategories");
		// This is a linear search by categoryName and returns null when nothing matches. toString
		// gives the compact JSON text the tests compare with intent extras.
		for (int i = 0; i < all.length(); i++)
			if (all.getJSONObject(i).getString("categoryName").equals(name))
				return all.getJSONObject(i).getJSONArray("channels").toString();
		return null;
	}

	/** Switches every Global flag off ("0"), then the ones given on ("1"). */
	static void flags(String... on) throws Exception {
		for (String f : new String[] { "admobBannerEnabled", "admobinterstitialEnabled",
				"vediobackclickintertitialenabled", "startappinterstitailenabled", "appnextAddsEnabled", "live",
				"liveSchedule" })
			Global.class.getField(f).set(null, "0");
		for (String f : on)
			Global.class.getField(f).set(null, "1");
	}

	/** Serves the stand-in server's PNG icons by name, a second late with a query; anything else 404. */
	static Dispatcher icons() {
		return new Dispatcher() {
			public MockResponse dispatch(RecordedRequest request) {
				try {
					// The request path maps straight onto a file under stubs/server, so a missing
					// or unreadable file ends in the catch and a 404.
					Path file = Paths.get("stubs/server", request.getRequestUrl().encodedPath());
					return new MockResponse().setBody(new Buffer().write(Files.readAllBytes(file)))
							.setHeadersDelay(request.getRequestUrl().query() == null ? 0 : 1, TimeUnit.SECONDS);
				} catch (Exception e) {
					return new MockResponse().setResponseCode(404);
				}
			}
		};
	}

	static void offline() {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
	}

	/** Waits for the AsyncTasks queued so far, then runs what they posted to the main thread. */
	static void settle() throws Exception {
		// SERIAL_EXECUTOR runs tasks one at a time in order, so this empty task completes only
		// after every task queued before it. The 20-second timeout makes a stuck task fail the
		// test.
		FutureTask<Void> marker = new FutureTask<Void>(new Runnable() {
			public void run() {}
		}, null);
		AsyncTask.SERIAL_EXECUTOR.execute(marker);
		marker.get(20, TimeUnit.SECONDS);
		// Idling afterwards runs onPostExecute and anything else those tasks posted to the main
		// thread.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main thread until the condition holds (work posted from other threads), 10 s at most. */
	static void idleUntil(Callable<Boolean> condition) throws Exception {
		// At most 500 rounds of 20 ms, about 10 s. On timeout it simply returns and the caller's
		// asserts report the failure.
		for (int i = 0; i < 500 && !condition.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Starts the activity that the intent names, as the system would on startActivity. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T start(Intent intent) throws Exception {
		// The intent must name an explicit component. An action-only intent has no component here.
		Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Follows the activity that this one started last. */
	static <T extends Activity> T follow(Activity from) throws Exception {
		// getNextStartedActivity takes that intent off the shadow's queue, so a second call
		// returns the next one started.
		return start(shadowOf(from).getNextStartedActivity());
	}
}
