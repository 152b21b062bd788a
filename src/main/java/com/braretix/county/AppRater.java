/*
 * Stores a launch count and a stop flag in the private "apprater" preferences. app_launched raises
 * the count on each call and, once it reaches the threshold, shows the dialog that showRateDialog
 * builds. Rate and No thanks set the flag, after which app_launched returns before counting. Later
 * sets nothing, so the next launch asks again.
 */
package com.braretix.county;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Counts launches and, from the LAUNCHES_UNTIL_PROMPT-th on, asks the user to rate the app until
 * Rate or No thanks is chosen.
 */
public class AppRater {
	static final int LAUNCHES_UNTIL_PROMPT = 3;

	public static void app_launched(final Context mContext) {
		final SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		if (prefs.getBoolean("dontshowagain", false))
			return;

		// This is the count including this launch, so on fresh preferences the third call yields 3
		// and is the first to prompt.
		long launch_count = prefs.getLong("launch_count", 0) + 1;
		prefs.edit().putLong("launch_count", launch_count).apply();

		if (launch_count >= LAUNCHES_UNTIL_PROMPT)
			showRateDialog(mContext, prefs);
	}

	static void showRateDialog(final Context mContext, final SharedPreferences prefs) {
		// Every launch at or past the threshold builds a new dialog until the flag is set.
		new AlertDialog.Builder(mContext)
				.setTitle("Rate this app")
				.setMessage("If you enjoy this app, please take a moment to rate it. Thanks for your support!")
				.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						mContext.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + mContext.getPackageName())));
						prefs.edit().putBoolean("dontshowagain", true).apply();
					}
				})
				.setNeutralButton("Later", null)
				.setNegativeButton("No thanks", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						prefs.edit().putBoolean("dontshowagain", true).apply();
					}
				})
				.show();
	}
}
