/*
 * Robolectric tests for the list adapters and the icon loading behind them, with AppHost's server
 * answering icon requests from files. One test checks a category row's title and icon pixel. The
 * other reuses one row view for a slow, a fast and a missing icon in turn. It checks that the view
 * ends with the last icon asked for and that a cached icon is not fetched again.
 */
package com.braretix.county;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The category rows (Column_LazyAdapter) and the icon loading that all rows rest on. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest extends AppHost {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Before
	public void setUp() throws Exception {
		server.setDispatcher(icons());
	}

	/**
	 * The icon url points at the test server. A query such as "?slow" makes icons() delay that
	 * answer by a second.
	 */
	private static listrow row(String title, String icon) {
		return new listrow(0, "3", title, "", "http://localhost:8089/" + icon, "", "", "");
	}

	/**
	 * Reads pixel (1,1) of the shown bitmap, with 0 meaning no image. It assumes any drawable is a
	 * BitmapDrawable.
	 */
	static int colour(ImageView view) {
		Bitmap bitmap = view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
		return bitmap == null ? 0 : bitmap.getPixel(1, 1);
	}

	@Test
	public void categoryRowsShowIconAndTitle() throws Exception {
		Column_LazyAdapter adapter = new Column_LazyAdapter(activity, Arrays.asList(row("Football", "green.png")));
		View view = adapter.getView(0, null, null);
		final ImageView icon = (ImageView) view.findViewById(R.id.icon);
		idleUntil(() -> colour(icon) != 0);

		assertEquals("Football", ((TextView) view.findViewById(R.id.title)).getText().toString());
		assertEquals(0xFF2E7D32, colour(icon));
	}

	@Test
	public void recycledViewEndsWithTheIconItWasLastGiven() throws Exception {
		Main_LazyAdapter adapter = new Main_LazyAdapter(activity,
				Arrays.asList(row("Slow", "red.png?slow"), row("Fast", "blue.png"), row("None", "missing.png")));
		View cell = adapter.getView(0, null, null);
		final ImageView icon = (ImageView) cell.findViewById(R.id.item_image);
		adapter.getView(1, cell, null);
		// Once both downloads are requested and one icon has landed, the sleep outlasts the slow
		// answer's one-second delay. Its late post therefore runs before the check.
		idleUntil(() -> server.getRequestCount() == 2 && colour(icon) != 0);
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0xFF1565C0, colour(icon));
		// Asking again for the cached url must not add a request, so the count stays at 2.
		adapter.getView(1, cell, null);
		assertEquals(2, server.getRequestCount());

		adapter.getView(2, cell, null);
		idleUntil(() -> server.getRequestCount() == 3);
		// The missing icon's 404 gives the loader no bitmap, so the view stays cleared.
		assertEquals(0, colour(icon));
	}
}
