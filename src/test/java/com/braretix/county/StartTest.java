/*
 * Robolectric tests for SplashScreen and the MyUtil helpers it uses. startWith queues one server
 * answer, starts the splash, waits for its background fetch with settle and returns the intent of
 * the screen it opened. served wraps a config the way the server sends it, as a JSON object whose
 * key field holds the config text in URL-safe Base64. The tests check the values applied from each
 * category, which screen each live value opens, the fallback on unreadable answers, offline
 * handling and credential splitting.
 */
package com.braretix.county;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;

import com.startapp.android.publish.StartAppSDK;

import okhttp3.mockwebserver.MockResponse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The start (SplashScreen) and the config categories it applies. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppHost {

	private Intent startWith(String body) throws Exception {
		server.enqueue(new MockResponse().setBody(body));
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		settle();
		// The splash is expected to finish itself once it has opened the next screen.
		assertTrue(splash.isFinishing());
		return shadowOf(splash).getNextStartedActivity();
	}

	private static String served(String config) throws Exception {
		// URL_SAFE with NO_WRAP gives a single line of Base64 that uses - and _ in place of + and
		// /.
		String key = Base64.encodeToString(config.getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_WRAP);
		return new JSONObject().put("key", key).toString();
	}

	@Test
	public void startFetchesConfigAppliesEachCategoryAndOpensSchedule() throws Exception {
		// This instance is never set up and is used only to read its encodedFirst and
		// encodedSecond fields.
		SplashScreen splash = new SplashScreen();
		Intent next = startWith(served(config()));

		// The StartApp ids are expected to equal those fields passed through decodeTrimmed with 3.
		assertEquals(MyUtil.decodeTrimmed(splash.encodedFirst, 3), StartAppSDK.developerId);
		assertEquals(MyUtil.decodeTrimmed(splash.encodedSecond, 3), StartAppSDK.appId);
		// The first recorded request is the config fetch, which must use GET.
		assertEquals("GET", server.takeRequest().getMethod());
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(category("Schedule"), next.getStringExtra("channelsList"));
		assertEquals(category("Sport"), next.getStringExtra("channelsPlayList"));
		assertEquals("0", Global.live);
		assertEquals("1", Global.liveSchedule);
		assertEquals("1", Global.admobBannerEnabled);
		assertEquals("0", Global.admobinterstitialEnabled);
		assertEquals("1", Global.appnextAddsEnabled);
		assertEquals("http://localhost:8089/auth1", MainActivity.typeIURL);
		assertEquals("user1", MainActivity.typeIU);
		assertEquals("pass1", MainActivity.typeIPW);
		assertEquals("http://localhost:8089/auth2", MainActivity.typeIIURL);
		assertEquals("user2", MainActivity.typeIIU);
		assertEquals("pass2", MainActivity.typeIIPW);
	}

	@Test
	public void liveOneOpensTheChannelGrid() throws Exception {
		// replace changes every "type": "0" directly followed by an id to "1". Per the test name,
		// this gives live the value one, and the grid opens instead of the schedule.
		Intent next = startWith(served(config().replace("\"type\": \"0\", \"id\"", "\"type\": \"1\", \"id\"")));
		assertEquals(ChannelsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(category("Sport"), next.getStringExtra("channelsPlayList"));
	}

	@Test
	public void unreadableConfigStillOpensScheduleWithEmptyLists() throws Exception {
		// The first body is not JSON. The second is a valid wrapper whose decoded config is not.
		// Both must still open the schedule with empty extras.
		for (String body : new String[] { "not json", served("{broken") }) {
			Intent next = startWith(body);
			assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
			assertEquals("", next.getStringExtra("channelsList"));
			assertEquals("", next.getStringExtra("channelsPlayList"));
		}
	}

	@Test
	public void offlineShowsToastAndSendsNothing() throws Exception {
		offline();
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		assertEquals("Network Connection Error!", ShadowToast.getTextOfLatestToast());
		assertTrue(splash.isFinishing());
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
		// No request reached the server, so the offline check runs before any fetch.
		assertEquals(0, server.getRequestCount());
	}

	@Test
	public void credentialsSplitOnSeparatorAndFillTheSlotAsked() throws Exception {
		// Three Base64 parts joined by the separator getArray splits on, so it yields 3 entries.
		String parts = b64("http://a/1") + "fg" + b64("u") + "fg" + b64("p");
		assertEquals(3, MyUtil.getArray(parts).length);

		// Slot 2 fills the typeII fields and slot 1 the typeI fields. Slot 3 is expected to leave
		// typeIURL untouched.
		MyUtil.setCredentials(parts, 2, Base64.DEFAULT);
		assertEquals("http://a/1", MainActivity.typeIIURL);
		assertEquals("u", MainActivity.typeIIU);
		assertEquals("p", MainActivity.typeIIPW);

		MainActivity.typeIURL = "";
		MyUtil.setCredentials(parts, 3, Base64.DEFAULT);
		assertEquals("", MainActivity.typeIURL);
		MyUtil.setCredentials(parts, 1, Base64.DEFAULT);
		assertEquals("http://a/1", MainActivity.typeIURL);
	}

	private static String b64(String s) {
		return Base64.encodeToString(s.getBytes(), Base64.NO_WRAP);
	}
}
