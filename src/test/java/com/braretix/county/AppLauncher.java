/*
 * Runs the real start path under Robolectric rather than checking it. It resolves the package's
 * launch intent, starts that activity, waits for its background fetch with settle, follows the
 * next activity it started and prints each row's texts. It asserts nothing. Because it does not
 * extend AppHost, a server must already be listening on the app's port.
 */
package com.braretix.county;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: launches the manifest's LAUNCHER activity as the launcher does, waits for its config
 * fetch, follows the screen it opens and prints that screen's rows. Run it with the stand-in
 * server up (README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void launch() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.braretix.county");
		Activity splash = AppHost.start(launch);
		AppHost.settle();
		Activity screen = AppHost.follow(splash);
		AbsListView rows = (AbsListView) screen.findViewById(
				screen instanceof MainActivity ? R.id.list : R.id.gridView1);
		System.out.println("== " + screen.getClass().getSimpleName() + ": " + rows.getCount() + " rows");
		for (int i = 0; i < rows.getCount(); i++)
			System.out.println("  " + texts(rows.getAdapter().getView(i, null, rows)).trim());
	}

	/**
	 * Walks the view tree depth first, joining every TextView's text with " | ". Other leaf views
	 * add nothing.
	 */
	private static String texts(View view) {
		if (view instanceof TextView)
			return ((TextView) view).getText() + " | ";
		String all = "";
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				all += texts(((ViewGroup) view).getChildAt(i));
		return all;
	}
}
