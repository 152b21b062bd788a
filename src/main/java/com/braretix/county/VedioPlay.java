/*
 * Plays the URL passed in the intent extra "url" in a Vitamio VideoView, and shows an AdMob banner
 * and a StartApp back-press ad when the matching Global flags are "1". Playback is started by
 * onPrepared, or by any buffering update while the video is not playing. A cancelable spinner
 * stays up until the first such update or an error. Back, error and completion all stop playback,
 * and onPause advances a counter shared through MainActivity.
 */
package com.braretix.county;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.StartAppAd;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

public class VedioPlay extends Activity  implements MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener,
												MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener {
	String path = "";
	private VideoView mVideoView;
	ProgressDialog processDialog;
	MediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener;
	AdMananger googleAdds = new AdMananger();
	private StartAppAd startAppAd = new StartAppAd(this);

    public boolean isConnectingToInternet() {
		ConnectivityManager connectivity = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of zero limits this to the first press, not the repeats sent while the
		// key is held.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (mVideoView.isPlaying() || mVideoView.isBuffering())
				mVideoView.stopPlayback();
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Returns early without a layout, so mVideoView stays null.
		if (!LibsChecker.checkVitamioLibs(this))
			return;

		setContentView(R.layout.videoview);
		
		if (Global.admobBannerEnabled.equalsIgnoreCase("1")) {
        	AdView adview=findViewById(R.id.adView121);
        	googleAdds.DisplayGoogleBanner(adview);
        }
		
		if(Global.vediobackclickintertitialenabled.equalsIgnoreCase("1")){
			startAppAd.loadAd();
		}

		Bundle b = getIntent().getExtras();
		// Requires the launching intent to carry extras.
		path = b.getString("url");

		mVideoView = findViewById(R.id.surface_view);

		if (LibsChecker.checkVitamioLibs(this) && isConnectingToInternet()) {
			
			try {
		        // The listeners are attached before the path is set, so the first
		        // buffering update can start playback.
		        mVideoView.setOnBufferingUpdateListener(this);
		        // These listeners are registered only on this online path, which is also the only
		        // place processDialog is created, so the callbacks that use it find it non-null.
		        mVideoView.setOnErrorListener(this);
		        mVideoView.setOnCompletionListener(this);
		        mVideoView.setOnPreparedListener(this);
		        mVideoView.setBufferSize(2048);
		        mVideoView.setVideoQuality(MediaPlayer.VIDEOQUALITY_HIGH);
		        mVideoView.setVideoPath(path);
		        mVideoView.setVideoQuality(MediaPlayer.VIDEOQUALITY_HIGH);
		        mVideoView.setMediaController(new MediaController(this));
		        mVideoView.requestFocus();
		        
				processDialog = new ProgressDialog(this);
				processDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				processDialog.setTitle("Buffering!");
				processDialog.setMessage("Please wait...");
				processDialog.setCancelable(true);
				processDialog.show();
			
		    } catch (Exception e) {
		    	// Any failure while setting up the view or the dialog shows this toast and closes
		    	// the player.
		    	Toast.makeText(VedioPlay.this, "Server is Busy. Try Again!",
						Toast.LENGTH_LONG).show();
				finish();
		    }
		 
		     } else {
		     Toast.makeText(VedioPlay.this, "Network Connection Error!",
						Toast.LENGTH_LONG).show();
		        finish();
		     }

	}
	
	@Override
	public void onBackPressed() {
		if(Global.vediobackclickintertitialenabled.equalsIgnoreCase("1")){
			startAppAd.onBackPressed();
		}

		super.onBackPressed();
		
	}

	public void onConfigurationChanged(Configuration newConfig) {
		// Guards the early-return case in onCreate, where mVideoView was never assigned.
		if (mVideoView != null)
			mVideoView.setVideoLayout(1, 0);

		super.onConfigurationChanged(newConfig);
	}


	@Override
	public void onPrepared(MediaPlayer arg0) {
		mVideoView.start();
	}
	@Override
	public void onBufferingUpdate(MediaPlayer arg0, int percent) {
		// Any buffering update while the video is stopped restarts it, so the spinner is dismissed
		// before the first start.
		if(!mVideoView.isPlaying()){
			if (processDialog.isShowing()) {
				processDialog.dismiss();
			}
			mVideoView.start();
		}
	}

	@Override
	public void onCompletion(MediaPlayer arg0) {
		mVideoView.stopPlayback();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		if (processDialog.isShowing()) {
			processDialog.dismiss();
		}
		mVideoView.stopPlayback();
		return false;
	}

	@Override
	protected void onPause() {
		
		Log.d("CUR_LEADBOLT","");
		// The counter wraps before it is incremented; for example, with MAXLEADBOLT 3 and
		// CUR_LEADBOLT 3, it is reset to 1 and then becomes 2.
		if (MainActivity.CUR_LEADBOLT >= MainActivity.MAXLEADBOLT) {
			Log.d("CUR_LEADBOLT","true");
			MainActivity.CUR_LEADBOLT = 1;

		}

		super.onPause();
		MainActivity.CUR_LEADBOLT++;
		
	}

}
