/*
 * Each entry's "name" holds four "~"-separated fields, which become a listrow together with its
 * trimmed url and imgurl, and the rows show through SubCate_LazyAdapter. A tap triggers an ad in
 * the same order as ChannelsActivity does. When Global.liveSchedule is "1", it opens
 * ChannelsActivity with this screen's own "channelsPlayList" extra. Otherwise it shows a toast.
 * The typeI and typeII fields here are read by the two Authenticator tasks in ChannelsActivity.
 */
package com.braretix.county;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.appnext.appnextsdk.Appnext;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.StartAppAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Category list from the "channelsList" extra. The typeI and typeII fields hold stream credentials
 * filled in by MyUtil.setCredentials.
 */
public class MainActivity extends Activity implements
		AdapterView.OnItemClickListener {
	
	
	ListView listView;
	
	/**
	 * Empty until MyUtil.setCredentials fills them. ChannelsActivity.Authenticator2 reads the
	 * typeII fields, and Authenticator reads the typeI fields.
	 */
	public static String typeIIURL = "";
	public static String typeIIU = "";
	public static String typeIIPW = "";
	public static String typeIURL = "";
	public static String typeIU = "";
	public static String typeIPW = "";
	public static String x = "L3NwT3J0c0";
	/**
	 * MyUtil.getArray removes this text from its own string to build the separator it splits on,
	 * so changing it changes how credential strings split.
	 */
	public static String temp = "str";
	
	List<listrow> rowItems;
	TextView txtPlayCount;
	TextView txtEarned;
	LinearLayout llStats;
	private StartAppAd startAppAd = new StartAppAd(this);
	AdMananger googleAdds = new AdMananger();
	public static Context ctx;
	 AdView adView;
	String channelsList;
	Appnext appnext;

	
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
	
	 public static final int MAXLEADBOLT = 10;
	  public static int CUR_LEADBOLT = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_channelslist);
		
		 ctx = this;
		 
		 AppRater.app_launched(this);
			
		StartAppAd.showSlider(this); 
		 
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build(); 
		StrictMode.setThreadPolicy(policy); 
		  
		  
			if (Global.appnextAddsEnabled.equalsIgnoreCase("1")){
			appnext= new Appnext(this);
			appnext.setAppID(getString(R.string.appnext));
			appnext.showBubble();
			appnext.cacheAd();
			
			}
			
			// Here the banner loads unconditionally, unlike in ChannelsActivity, where
			// interstitial flags gate it.
			AdView adview = findViewById(R.id.adView12);
		    googleAdds.DisplayGoogleBanner(adview);
			// The interstitial is only created when a flag is "1". onItemClick calls
			// loadInterstitial only when the admob flag is "1", which also makes this condition
			// true.
			if(Global.admobinterstitialEnabled.equalsIgnoreCase("1")|Global.startappinterstitailenabled.equalsIgnoreCase("1")){
			googleAdds.DisplayGoogleWallAd(this);
			}
		  
		Intent i = getIntent();
		 
		  JSONArray channelsCatList;
		try {
			channelsCatList = new JSONArray(
					i.getStringExtra("channelsList"));
		

		rowItems = new ArrayList<listrow>();
		
		for (int channel = 0; channel < channelsCatList.length(); channel++) {

			JSONObject info = channelsCatList.getJSONObject(channel);

			// name holds four "~"-separated fields
			String name = info.getString("name");
			// A name such as "a~b~c~d" gives four parts. With fewer, arr[3] throws
			// ArrayIndexOutOfBoundsException, which the JSONException handler does not catch, so
			// onCreate fails.
			String[] arr = name.split("~");

			listrow item = new listrow(0, arr[0],
					arr[1], arr[2],arr[3], "",info.getString("url").trim(),info.getString("imgurl").trim());
			rowItems.add(item);

		}

		listView = findViewById(R.id.list);
		SubCate_LazyAdapter adapter = new SubCate_LazyAdapter(this, rowItems);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		
		// The first enabled flag wins. If none is set, a StartApp ad is shown anyway.
		if(Global.admobinterstitialEnabled.equalsIgnoreCase("1")){
					
		googleAdds.loadInterstitial();

		}
		
		else
			
		if(Global.startappinterstitailenabled.equalsIgnoreCase("1")){
			startAppAd.showAd();
			startAppAd.loadAd();
		
		}
		
		else if(Global.appnextAddsEnabled.equalsIgnoreCase("1")){
		    
			appnext.showBubble();
			appnext.cacheAd();
			
		}
		
		else {
			startAppAd.showAd();
			startAppAd.loadAd();
		}
		
		
		// The tapped position is ignored: every row opens the same playlist, taken from this
		// screen's intent and not from the row.
		if(Global.liveSchedule.equalsIgnoreCase("1")){
		Intent i = new Intent(this,ChannelsActivity.class);
		i.putExtra("channelsPlayList",getIntent().getStringExtra("channelsPlayList"));
		startActivity(i);
		}
		else {
			Toast.makeText(this, "No live score and stats, will be available on  match start!", Toast.LENGTH_LONG).show();
		}	
		

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

}
