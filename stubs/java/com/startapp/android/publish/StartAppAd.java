// Stand-in for StartApp's ads: counts the ads and sliders asked for in `shown` and `sliders`;
// nothing is fetched or drawn.
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;

public class StartAppAd {
	public static int shown, sliders;

	public StartAppAd(Context context) {}

	public static void showSlider(Activity activity) {
		sliders++;
	}

	public void loadAd() {}

	public boolean showAd() {
		shown++;
		return true;
	}

	public void onBackPressed() {
		showAd();
	}

	public void onResume() {}

	public void onPause() {}
}
