/*
 * Checks that some network is connected, then initialises the StartApp ad SDK and runs a
 * background task that builds a request URL, fetches one JSON object and spreads its categories
 * into this activity's fields and into Global. When the task ends it opens ChannelsActivity or
 * MainActivity, depending on Global.live, and closes itself. With no connection it only shows a
 * toast and closes. doInBackground writes data, schedule and channelsList off the UI thread, and
 * onPostExecute reads data and schedule afterwards on the UI thread.
 */
package com.braretix.county;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.startapp.android.publish.StartAppSDK;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreen extends Activity {
	private static int SPLASH_TIME_OUT = 3000;
	/**
	 * Both start empty, so the activity that opens next gets empty strings when the fetch fails or
	 * these categories are absent.
	 */
	String data = "";
	String schedule = "";
	String channelsList;
	
	String now_playing;
	String earned;
	
	String encodedValue = "FsbDEuanNvbgxeW";
	/**
	 * Each is passed through MyUtil.decodeTrimmed with 3 before use, and the two results become
	 * the StartAppSDK.init arguments.
	 */
	String encodedFirst = "MTA3NTI2NzUwewf";
	String encodedSecond = "MjEwNzExNzE0fyi";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		if (isConnectingToInternet()) {
			String first = MyUtil.decodeTrimmed(this.encodedFirst, 3);
			String second = MyUtil.decodeTrimmed(this.encodedSecond, 3);
			
			// The ad SDK is initialised with values derived by MyUtil.decodeTrimmed from the stored
			// fields, before the background fetch starts.
			StartAppSDK.init(this, first, second, false);
			new PrefetchData().execute();
		} else {
			Toast.makeText(SplashScreen.this, "Network Connection Error!",
					Toast.LENGTH_LONG).show();
			// Without a network the activity closes after the toast, and no fetch or ad setup
			// happens.
			finish();
		}
	}

	/**
	 * Returns true at the first network from getAllNetworkInfo whose state is CONNECTED. It
	 * returns false if the service or the array is null, or if none is connected.
	 */
	public boolean isConnectingToInternet() {
	    ConnectivityManager connectivity = 
	                      (ConnectivityManager) getApplicationContext()
	                       .getSystemService(Context.CONNECTIVITY_SERVICE);
	      if (connectivity != null) 
	      {
	          NetworkInfo[] info = connectivity.getAllNetworkInfo();
	          if (info != null) 
	              for (int i = 0; i < info.length; i++) 
	                  if (info[i].getState() == NetworkInfo.State.CONNECTED)
	                  {
	                      return true;
	                  }
	 
	      }
	      return false;
	}
	/**
	 * AsyncTask whose doInBackground runs off the UI thread; onPostExecute runs on the UI thread
	 * once the fetch and parse have finished.
	 */
	private class PrefetchData extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			JsonParser jsonParser = new JsonParser();

			String CLINTKEY1 = getString(R.string.clientkey);
			String CLINTKEY2 = getString(R.string.clientsectret);
			
			// The client key and secret come from string resources and are each decoded with the
			// same trim count of 3.
			String CLINTKEY_b = MyUtil.decodeTrimmed(CLINTKEY1, 3);
			String CLINTSECTRET_b = MyUtil.decodeTrimmed(CLINTKEY2, 3);
			
			// Drop the last three characters of the stored value and append a fixed suffix
			String back_urlone = getString(R.string.oauth);
			// Needs a resource of at least three characters; for example, "abcdefXYZ" becomes
			// "abcdef" followed by "L3N".
			String back_urltwo = back_urlone.substring(0, getString(R.string.oauth).length() - 3)
					+ "L3N";
			
			String apihalfcoded = MyUtil.decodeTrimmed(back_urltwo, 3);
			String fethchcode = MyUtil.decodeTrimmed("L0NvdW50eTIwMTUuanNvbgwer", 3);
			// The request URL is the plain concatenation of the four decoded parts in this order,
			// with no separators added.
			String FURL = CLINTKEY_b+CLINTSECTRET_b+apihalfcoded+fethchcode;
			
			// params stays empty, so the GET carries nothing beyond the URL; a null result skips
			// all parsing.
			JSONObject json = jsonParser.makeHttpRequest(FURL, "GET", params);

			if (json != null) {

				String JSONstr = "";
				try {
					// If "key" is missing, JSONstr stays empty and is still passed to decodeText.
					JSONstr = json.getString("key");
				} catch (JSONException e1) {
					e1.printStackTrace();
				}

				String key = MyUtil.decodeText(JSONstr, 10);
				// Keeps the whole decoded JSON text, not only the channel arrays.
				channelsList = key;

				JSONObject channelsjObj = null;
				try {
					// A parse failure leaves channelsjObj null, which leaves jsonarray null and
					// skips the loop.
					channelsjObj = new JSONObject(key);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				JSONArray jsonarray = null;
				if (channelsjObj != null) {
					try {
						jsonarray = channelsjObj.getJSONArray("channelsCategories");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				for (int i = 0; jsonarray != null && i < jsonarray.length(); i++) {
					try {
						JSONObject oj = jsonarray.getJSONObject(i);
						String catName = oj.getString("categoryName");
						
						// Names match case-insensitively, and entries with any other name are
						// ignored; if a name repeats, the later entry overwrites the earlier
						// values.
						if (catName.equalsIgnoreCase("livesetting")) {
							Global.live = oj.getString("type");
							Global.liveSchedule = oj.getString("id");
							
						}else if (catName.equalsIgnoreCase("Sport")) {
							data = oj.getJSONArray("channels").toString();
						}else if (catName.equalsIgnoreCase("Schedule")) {
							schedule = oj.getJSONArray("channels").toString();
						}else if (catName.equalsIgnoreCase("appsetting")) {
							JSONArray m_jArry = oj.getJSONArray("channels");
							JSONObject jsonObj=m_jArry.getJSONObject(0);
							
							// Both url and url2 come from the first channel and share its type,
							// parsed as an int; a non-numeric type throws and ends handling of
							// this entry.
							MyUtil.setCredentials(jsonObj.getString("url"), 1, Integer.parseInt(jsonObj.getString("type")));
							MyUtil.setCredentials(jsonObj.getString("url2"), 2, Integer.parseInt(jsonObj.getString("type")));
							
				        } else if (catName.equalsIgnoreCase("adsetting")) {
							JSONArray m_jArry = oj.getJSONArray("channels");
							JSONObject jsonObj=m_jArry.getJSONObject(0);
							
				        	Global.admobBannerEnabled = jsonObj.getString("admobbannerenabled");
				        	Global.admobinterstitialEnabled = jsonObj.getString("admobinterstitialenabled");
				        	Global.vediobackclickintertitialenabled = jsonObj.getString("vediobackclickintertitialenabled");
				        	Global.startappinterstitailenabled = jsonObj.getString("startappinterstitailenabled");
				        	Global.appnextAddsEnabled = jsonObj.getString("appnextAddsEnabled");		
				        	
				        }
					}catch (Exception e) {}
				}

			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// With "1" only the Sport list is passed on; any other value opens MainActivity with
			// both the Schedule and Sport lists.
			if (Global.live.equalsIgnoreCase("1")) {
				Intent i = new Intent(SplashScreen.this, ChannelsActivity.class);
				i.putExtra("channelsPlayList", data);
				startActivity(i);
			}else{
				Intent i = new Intent(SplashScreen.this, MainActivity.class);
				i.putExtra("channelsList", schedule);
		        i.putExtra("channelsPlayList", data);
		        startActivity(i);
			}
			
			// Finishing here drops the splash screen, so back navigation does not return to it.
			finish();

		}
	}
}
