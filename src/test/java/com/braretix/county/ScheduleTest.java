/*
 * Robolectric tests for MainActivity, opened with the Schedule category as its rows and the Sport
 * category as the channels a tap passes on. They check the row fields and both team icons, where a
 * tap leads depending on liveSchedule, and which interstitial a tap shows for each flag
 * combination. They also cover the AppRater prompt and its buttons, and the options menu on both
 * list screens. Robolectric gives each test fresh preferences, so the launch count starts at zero.
 */
package com.braretix.county;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.appnext.appnextsdk.Appnext;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The schedule screen (MainActivity), its taps and ads, the rate prompt and the options menu. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest extends AppHost {

	@Before
	public void setUp() throws Exception {
		server.setDispatcher(icons());
	}

	private static MainActivity open() throws Exception {
		return start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.putExtra("channelsList", category("Schedule"))
				.putExtra("channelsPlayList", category("Sport")));
	}

	/**
	 * Returns the next started intent, or null when the tap started nothing.
	 */
	private static Intent tap(Activity screen, int list, int position) {
		((android.widget.AdapterView<?>) screen.findViewById(list)).performItemClick(null, position, position);
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void scheduleRowsShowMatchFieldsAndBothTeamIcons() throws Exception {
		ListView list = (ListView) open().findViewById(R.id.list);
		View row = list.getAdapter().getView(0, null, list);
		final ImageView home = (ImageView) row.findViewById(R.id.iconpk), away = (ImageView) row.findViewById(R.id.iconSr);
		// The loader sets icons from other threads, so the checks wait until both rows' bitmaps
		// are in place.
		idleUntil(() -> AdaptersTest.colour(home) != 0 && AdaptersTest.colour(away) != 0);

		assertEquals(2, list.getCount());
		assertEquals("Reds v Blues", text(row, R.id.title222));
		assertEquals("16 Dec 2026", text(row, R.id.title));
		assertEquals("20:00", text(row, R.id.matchtime));
		assertEquals("North Ground", text(row, R.id.stadium));
		assertEquals(0xFFC62828, AdaptersTest.colour(home));
		assertEquals(0xFF1565C0, AdaptersTest.colour(away));
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void tapOpensTheChannelGridWhenLiveScheduleIsOne() throws Exception {
		flags("liveSchedule");
		Intent next = tap(open(), R.id.list, 1);
		assertEquals(ChannelsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(category("Sport"), next.getStringExtra("channelsPlayList"));
	}

	@Test
	public void tapWithoutLiveScheduleGivesToast() throws Exception {
		// With liveSchedule at "0" the tap is expected to start nothing and only toast.
		assertEquals(null, tap(open(), R.id.list, 0));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No live score and stats"));
	}

	@Test
	public void tapShowsOneAdNetworkByFlagPriority() throws Exception {
		// Each case turns on only the listed flags. The first enabled one in the order admob,
		// startapp, appnext is expected to win. With none on, the StartApp interstitial still
		// shows, as the last row of shown says.
		String[][] flags = { { "admobinterstitialEnabled", "startappinterstitailenabled" },
				{ "startappinterstitailenabled", "appnextAddsEnabled" }, { "appnextAddsEnabled" }, {} };
		// Columns match the counters in before: interstitial, StartApp, Appnext.
		int[][] shown = { { 1, 0, 0 }, { 0, 1, 0 }, { 0, 0, 1 }, { 0, 1, 0 } };
		for (int i = 0; i < flags.length; i++) {
			flags(flags[i]);
			MainActivity screen = open();
			// The counters are static and grow from case to case, so each case compares with
			// values taken just before its tap.
			int[] before = { InterstitialAd.shown, StartAppAd.shown, Appnext.bubbles };
			tap(screen, R.id.list, 0);
			assertEquals(shown[i][0], InterstitialAd.shown - before[0]);
			assertEquals(shown[i][1], StartAppAd.shown - before[1]);
			assertEquals(shown[i][2], Appnext.bubbles - before[2]);
			// The banner is expected to get a request even though flags() left admobBannerEnabled
			// at "0".
			assertNotNull(((AdView) screen.findViewById(R.id.adView12)).request);
		}
	}

	@Test
	public void rateDialogComesOnTheThirdLaunchAndRateOpensTheStorePage() throws Exception {
		// MainActivity counts once here, ChannelsActivity once next, and MainActivity again third.
		// The dialog appearing only then means both screens must count launches.
		open();
		start(new Intent(RuntimeEnvironment.getApplication(), ChannelsActivity.class)
				.putExtra("channelsPlayList", "[]"));
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
		MainActivity third = open();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());

		// Rate starts the store page through the third screen's context, so the intent is read
		// from that activity's shadow. The expected data is the store URI built from the package
		// name.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent store = shadowOf(third).getNextStartedActivity();
		assertEquals("market://details?id=com.braretix.county", store.getDataString());
	}

	@Test
	public void rateDialogNoThanksStopsTheAsking() throws Exception {
		open();
		open();
		open();
		// No thanks sets dontshowagain. reset then forgets the recorded dialog so the fourth open
		// can show that no new one appeared.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.reset();
		open();
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void bothListScreensInflateTheMainMenu() throws Exception {
		Activity[] screens = { open(), start(new Intent(RuntimeEnvironment.getApplication(),
				ChannelsActivity.class).putExtra("channelsPlayList", "[]")) };
		for (Activity screen : screens) {
			RoboMenu menu = new RoboMenu(screen);
			// onCreateOptionsMenu must return true, or the menu would not be shown.
			assertTrue(screen.onCreateOptionsMenu(menu));
			assertEquals("Settings", menu.getItem(0).getTitle().toString());
		}
	}
}
