/*
 * Robolectric tests for VedioPlay, started with the same action string ChannelsActivity uses and a
 * url pointing at a server answer queued per test. play resolves that action through the package
 * manager, builds and sets up the activity, and waits until any progress dialog closes. The tests
 * check playback state and the ad counters kept in the ad classes. They also cover offline
 * startup, rotation without recreation and how the pause counter in MainActivity wraps.
 */
package com.braretix.county;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.KeyEvent;

import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.StartAppAd;

import io.vov.vitamio.widget.VideoView;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The player (VedioPlay), started the way ChannelsActivity starts it. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest extends AppHost {
	/**
	 * A minimal HLS live playlist with one segment and no end marker. Adding #EXT-X-ENDLIST turns
	 * it into a finished one.
	 */
	private static final String PLAYLIST = "#EXTM3U\n#EXTINF:10,\nsegment0.ts\n";
	private ActivityController<VedioPlay> controller;

	private VedioPlay play(MockResponse stream) throws Exception {
		server.enqueue(stream);
		Intent intent = new Intent("com.braretix.county.VedioPlay").putExtra("url", server.url("/live/a.m3u8").toString());
		// resolveActivity confirms the manifest maps the action to an activity. setClassName then
		// makes the intent explicit so buildActivity can start it.
		ActivityInfo resolved = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo;
		controller = Robolectric.buildActivity(VedioPlay.class, intent.setClassName(resolved.packageName, resolved.name)).setup();
		final VedioPlay player = controller.get();
		// processDialog may be null, and the wait is skipped then.
		if (player.processDialog != null)
			idleUntil(() -> !player.processDialog.isShowing());
		return player;
	}

	private static VideoView video(VedioPlay player) {
		return (VideoView) player.findViewById(R.id.surface_view);
	}

	@Test
	public void answeredStreamPlaysAfterBufferingAndKeepsPlayingOnRotation() throws Exception {
		flags("admobBannerEnabled");
		VedioPlay player = play(new MockResponse().setBody(PLAYLIST));
		assertFalse(player.processDialog.isShowing());
		assertTrue(video(player).isPlaying());
		assertNotNull(((AdView) player.findViewById(R.id.adView121)).request);

		// This copies the current configuration and changes only the orientation.
		// configurationChange keeps the same instance only when the activity handles that change
		// itself, which assertSame checks.
		Configuration landscape = new Configuration(player.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(landscape);
		assertSame(player, controller.get());
		assertTrue(video(player).isPlaying());
	}

	@Test
	public void streamThatCannotBeOpenedDismissesTheDialogAndStops() throws Exception {
		VedioPlay player = play(new MockResponse().setResponseCode(404));
		assertFalse(player.processDialog.isShowing());
		assertFalse(video(player).isPlaying() || video(player).isBuffering());
	}

	@Test
	public void endedPlaylistCompletesAndStops() throws Exception {
		VedioPlay player = play(new MockResponse().setBody(PLAYLIST + "#EXT-X-ENDLIST\n"));
		assertFalse(player.processDialog.isShowing());
		assertFalse(video(player).isPlaying());
	}

	@Test
	public void backStopsPlaybackAndShowsTheStartAppAdWhenFlagged() throws Exception {
		flags("vediobackclickintertitialenabled");
		VedioPlay player = play(new MockResponse().setBody(PLAYLIST));
		// StartAppAd.shown is static and grows across tests, so the check is relative to this
		// value.
		int shown = StartAppAd.shown;
		player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(video(player).isPlaying());
		assertEquals(shown + 1, StartAppAd.shown);
		assertTrue(player.isFinishing());
	}

	@Test
	public void offlineGivesToastAndFinishes() throws Exception {
		offline();
		VedioPlay player = play(new MockResponse().setBody(PLAYLIST));
		assertEquals("Network Connection Error!", ShadowToast.getTextOfLatestToast());
		assertTrue(player.isFinishing());
		// No request reached the server, so the network check must come before the stream is
		// opened.
		assertEquals(0, server.getRequestCount());
	}

	@Test
	public void pauseCountRollsOverFromTenToTwo() throws Exception {
		play(new MockResponse().setBody(PLAYLIST));
		// Starting from 9, one pause is expected to give 10 and the next to give 2 rather than 11.
		MainActivity.CUR_LEADBOLT = 9;
		controller.pause().resume();
		assertEquals(10, MainActivity.CUR_LEADBOLT);
		controller.pause();
		assertEquals(2, MainActivity.CUR_LEADBOLT);
	}
}
