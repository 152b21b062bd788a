/*
 * Grid screen that turns the JSON array in the "channelsPlayList" extra into listrow entries and
 * shows them with Main_LazyAdapter. A tap first triggers an ad chosen by the Global flags. An
 * entry with a stream URL then opens the player, either at once or after an Authenticator task
 * adds an auth part to the URL. An entry without one opens another ChannelsActivity for its own
 * sub-channels. The static _URL carries the chosen URL from the tap to the task that finishes it.
 */
package com.braretix.county;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appnext.appnextsdk.Appnext;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.StartAppAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelsActivity extends Activity implements
		AdapterView.OnItemClickListener {

	ProgressDialog pDialog;
	List<listrow> rowItems;
	GridView gridView;
	/**
	 * Set in onCreate to the newest grid screen; the Authenticator dialogs use their own screen.
	 */
	public static Context ctx;
	TextView txtPlayCount;
	TextView txtEarned;
	LinearLayout llStats;
	/**
	 * Created with the activity itself. Back, resume and pause are forwarded to it below.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);
	AdMananger googleAdds = new AdMananger();
	JSONArray channelsList;
	public static final int MAXLEADBOLT = 10;
	public static  int CUR_LEADBOLT = 0;
	/**
	 * Static, so every instance shares it. Each tap overwrites it, and the auth tasks then append
	 * to whatever it holds.
	 */
	public static String _URL = "";
	Appnext appnext;

	/**
	 * A single intent reused for every launch. Each putExtra replaces the previous "url".
	 */
	final Intent playerIntent = new Intent("com.braretix.county.VedioPlay");

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		AppRater.app_launched(this);

		startAppAd.loadAd();
		ctx = this;
		StartAppAd.showSlider(this);

		// permitAll turns off thread policy checks, so network calls made on the main thread are
		// not rejected.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);

		if (Global.appnextAddsEnabled.equalsIgnoreCase("1")) {
			appnext = new Appnext(this);
			appnext.setAppID(getString(R.string.appnext));
			appnext.showBubble();
			appnext.cacheAd();

		}
		// The non-short-circuit | evaluates both flags. The banner loads when either interstitial
		// flag is "1", not when the banner flag is set.
		if (Global.admobinterstitialEnabled.equalsIgnoreCase("1")
				| Global.startappinterstitailenabled.equalsIgnoreCase("1")) {
			AdView adview = findViewById(R.id.adView123);
			googleAdds.DisplayGoogleBanner(adview);
		}

		// Always run here, so the admob branch of onItemClick never finds mInterstitial null.
		googleAdds.DisplayGoogleWallAd(this);

		Intent i = getIntent();

		try {
			channelsList = new JSONArray(i.getStringExtra("channelsPlayList"));

			String channels = "";

			rowItems = new ArrayList<listrow>();

			for (int channel = 0; channel < channelsList.length(); channel++) {

				JSONObject info = channelsList.getJSONObject(channel);

				// entries of type "0" are not listed
				String type = info.getString("type");
				if (!type.equalsIgnoreCase("0")) {
					String name = info.getString("name");
					String channelURL = info.getString("url");
					String channel_icon = info.getString("imgurl");

					// Empty when the entry has no sub-channels of its own.
					channels = "";
					// getString returns an array value as its JSON text. A length of zero, meaning
					// an empty string, leaves channels empty. Any entry that lacks one of the keys
					// read here throws JSONException, which skips the adapter setup below and
					// leaves the grid empty.
					if (info.getString("channels").length() > 0) {
						channels = info.getJSONArray("channels").toString();
					}
					// The last two text fields are left empty for entries on this screen.
					listrow item = new listrow(0, type, name, channelURL,
							channel_icon, channels, "", "");
					rowItems.add(item);

				}

			}

			gridView = findViewById(R.id.gridView1);
			Main_LazyAdapter adapter = new Main_LazyAdapter(this, rowItems);
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(this);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onBackPressed() {
		startAppAd.onBackPressed();
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
		startAppAd.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		startAppAd.onPause();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The adapter wraps this same list, so a grid position indexes it directly.
		listrow info = rowItems.get(position);
		// Only the first enabled flag counts. If none is "1", a StartApp ad is shown anyway. The
		// admob branch only starts a load, and the listener in AdMananger shows the ad once it
		// loads.
		if (Global.admobinterstitialEnabled.equalsIgnoreCase("1")) {

			googleAdds.loadInterstitial();

		} else if (Global.startappinterstitailenabled.equalsIgnoreCase("1")) {
			startAppAd.showAd();
			startAppAd.loadAd();
		} else if (Global.appnextAddsEnabled.equalsIgnoreCase("1")) {
			appnext.showBubble();
			appnext.cacheAd();
		} else {
			startAppAd.showAd();
			startAppAd.loadAd();
		}

		// Stored before branching so that either Authenticator can append to it.
		_URL = info.getStreamingURL();

		if (info.getStreamingURL().length() > 0) {

			String cat = info.getType();

			if (cat.equalsIgnoreCase("1")) {
				new Authenticator().execute();
			} else if (cat.equalsIgnoreCase("2")) {
				new Authenticator2().execute();
			} else {
				playerIntent.putExtra("url", _URL);
				startActivity(playerIntent);
			}
		} else {
			// no stream of its own: open its sub-channels
			Intent i = new Intent(this, ChannelsActivity.class);
			// The new screen parses this text as its own playlist. An empty string makes new
			// JSONArray throw, so that screen shows an empty grid.
			i.putExtra("channelsPlayList", info.getChannelsList());
			startActivity(i);

		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	class Authenticator extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(ChannelsActivity.this);
			pDialog.setMessage("Connecting...");
			pDialog.setIndeterminate(false);
			// The dialog cannot be cancelled, which blocks further taps until the fetch ends.
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * Fetches the auth sign and appends it to the stream URL
		 * */
		@Override
		protected String doInBackground(String... args) {
			JsonParser jsonParser = new JsonParser();

			String sign = jsonParser.GetXMLByAuth1(MainActivity.typeIURL,
					MainActivity.typeIU, MainActivity.typeIPW)
					.replace("=", "");
			_URL += "?wmsAuthSign=" + sign;

			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		@Override
		protected void onPostExecute(String file_url) {
			// Runs on the UI thread after doInBackground has changed _URL, so the player gets the
			// completed URL.
			pDialog.dismiss();

			playerIntent.putExtra("url", _URL);
			startActivity(playerIntent);
		}
	}

	/**
	 * Same flow as Authenticator, but it uses the type II credentials and appends the response
	 * unchanged, with no parameter name and no "=" removed.
	 */
	class Authenticator2 extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(ChannelsActivity.this);
			pDialog.setMessage("Connecting...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * Fetches the auth suffix and appends it to the stream URL
		 * */
		@Override
		protected String doInBackground(String... args) {
			JsonParser jsonParser = new JsonParser();

			String sign = jsonParser.GetXMLByAuth1(MainActivity.typeIIURL,
					MainActivity.typeIIU, MainActivity.typeIIPW);
			_URL += sign;

			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		@Override
		protected void onPostExecute(String file_url) {
			pDialog.dismiss();

			playerIntent.putExtra("url", _URL);
			startActivity(playerIntent);
		}
	}

}
