// Stand-in for the Appnext SDK: counts the bubbles asked for in `bubbles`; nothing is drawn.
package com.appnext.appnextsdk;

import android.content.Context;

public class Appnext {
	public static int bubbles;
	public String appId;

	public Appnext(Context context) {}

	public void setAppID(String appId) {
		this.appId = appId;
	}

	public void showBubble() {
		bubbles++;
	}

	public void cacheAd() {}
}
