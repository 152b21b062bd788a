/*
 * Receives Google Mobile Ads events through AdListener, and every callback is overridden with an
 * empty body, so no ad event has any effect here.
 */
package com.braretix.county;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class ToastAdListener extends AdListener {

  private Context mContext;

  public ToastAdListener(Context context) {
    this.mContext = context;
  }

  @Override
  public void onAdLoaded() {
   
  }

  @Override
  public void onAdFailedToLoad(int errorCode) {
  
  }

  @Override
  public void onAdOpened() {
   
  }


  @Override
  public void onAdClosed() {
  
  }

  @Override
  public void onAdLeftApplication() {
   
  }
}
