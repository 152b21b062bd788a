// Stand-in for the StartApp SDK's start: it keeps the ids it was given.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {
	public static String developerId, appId;

	public static void init(Context context, String developerId, String appId, boolean returnAds) {
		StartAppSDK.developerId = developerId;
		StartAppSDK.appId = appId;
	}
}
