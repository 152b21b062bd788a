// Stand-in for Google Mobile Ads' banner view: an empty grey slot that keeps the last request.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain View here, where Google's AdView is a ViewGroup.
 */
public class AdView extends View {
	public AdRequest request;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xFFBDBDBD);
	}

	public void loadAd(AdRequest request) {
		this.request = request;
	}
}
