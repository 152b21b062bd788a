/*
 * Robolectric tests for ChannelsActivity, opened on the Sport category's channels from
 * config.json. The dispatcher serves icons and answers any /auth path with the current sign,
 * recording that request. Tests can therefore check both the header sent and the playback URL
 * built from the answer. tap clicks a grid cell, waits for the sign fetch with settle and returns
 * the intent the activity started.
 */
package com.braretix.county;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.content.Intent;
import android.util.Base64;
import android.widget.GridView;
import android.widget.TextView;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The channel grid (ChannelsActivity): which cells it shows and what a tap opens. */
@RunWith(RobolectricTestRunner.class)
public class ChannelsTest extends AppHost {
	private ChannelsActivity grid;
	private String sign;
	private RecordedRequest signRequest;

	@Before
	public void setUp() throws Exception {
		final Dispatcher icons = icons();
		// The dispatcher runs on the server's thread and reads sign only when a request arrives,
		// so each test sets sign before tapping.
		server.setDispatcher(new Dispatcher() {
			public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
				if (!request.getPath().startsWith("/auth"))
					return icons.dispatch(request);
				signRequest = request;
				return new MockResponse().setBody(sign);
			}
		});
		grid = open(category("Sport"));
	}

	private static ChannelsActivity open(String channels) throws Exception {
		return start(new Intent(RuntimeEnvironment.getApplication(), ChannelsActivity.class)
				.putExtra("channelsPlayList", channels));
	}

	private static GridView cells(ChannelsActivity screen) {
		return (GridView) screen.findViewById(R.id.gridView1);
	}

	/** Taps the cell and returns the intent the tap ends in, after any sign fetch. */
	private Intent tap(int position) throws Exception {
		cells(grid).performItemClick(null, position, position);
		settle();
		return shadowOf(grid).getNextStartedActivity();
	}

	@Test
	public void gridLeavesOutTypeZeroAndTapPlaysTheTappedChannel() throws Exception {
		GridView cells = cells(grid);
		// Five cells are expected for this category once entries of type 0 are left out.
		assertEquals(5, cells.getCount());
		assertEquals("Sport One", ((TextView) cells.getAdapter().getView(0, null, cells)
				.findViewById(R.id.item_text)).getText().toString());

		// Cell 2 needs no sign fetch, so the intent carries the channel's url as it stands.
		Intent play = tap(2);
		assertEquals("com.braretix.county.VedioPlay", play.getAction());
		assertEquals("http://localhost:8089/live/open.m3u8", play.getStringExtra("url"));
	}

	@Test
	public void typeOneSendsTheBasicCredentialsAndStripsEqualsFromTheSign() throws Exception {
		// Pointing typeIURL at /auth1 sends the type 1 sign fetch to this server's dispatcher.
		MainActivity.typeIURL = server.url("/auth1").toString();
		MainActivity.typeIU = "u1";
		MainActivity.typeIPW = "p1";
		sign = "c2lnbg==\n";

		// The expected url is the channel url plus a wmsAuthSign parameter holding the answer
		// without its trailing newline and "=" padding.
		assertEquals("http://localhost:8089/live/one.m3u8?wmsAuthSign=c2lnbg", tap(0).getStringExtra("url"));
		assertEquals("Basic " + Base64.encodeToString("u1:p1".getBytes(), Base64.NO_WRAP),
				signRequest.getHeader("Authorization"));
	}

	@Test
	public void afterANestedScreenClosesTheSignDialogShowsOnThisScreen() throws Exception {
		// A nested ChannelsActivity from cell 4 is opened and fully destroyed first. The later tap
		// then has to show its dialog with this grid as its context, which assertSame checks.
		Robolectric.buildActivity(ChannelsActivity.class, tap(4)).setup().pause().stop().destroy();
		MainActivity.typeIURL = server.url("/auth1").toString();
		sign = "c2lnbg";

		assertEquals("http://localhost:8089/live/one.m3u8?wmsAuthSign=c2lnbg", tap(0).getStringExtra("url"));
		assertSame(grid, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
	}

	@Test
	public void typeTwoAppendsTheAnswerAsItIs() throws Exception {
		MainActivity.typeIIURL = server.url("/auth2").toString();
		// For type 2 the answer keeps its inner "=" characters and loses only the line end before
		// being appended.
		sign = "?sign=a=b\n";

		assertEquals("http://localhost:8089/live/two.m3u8?sign=a=b", tap(1).getStringExtra("url"));
		assertEquals("/auth2", signRequest.getPath());
	}

	@Test
	public void emptyUrlOpensItsNestedChannels() throws Exception {
		Intent nested = tap(4);
		assertEquals(ChannelsActivity.class.getName(), nested.getComponent().getClassName());
		// The nested screen receives the tapped channel's own channels array as JSON text, which
		// here holds one channel.
		JSONArray channels = new JSONArray(nested.getStringExtra("channelsPlayList"));
		assertEquals("Extra", channels.getJSONObject(0).getString("name"));
		assertEquals(1, cells(AppHost.<ChannelsActivity>start(nested)).getCount());
	}
}
