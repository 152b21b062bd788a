/*
 * Fills list_item2 rows from a list of listrow objects, with two icons loaded through
 * ImageLoadernew and four text views. The text views take the row's type, title, streamingURL and
 * imgURL, in that order, and only the first one gets the asset font.
 */
package com.braretix.county;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class SubCate_LazyAdapter extends BaseAdapter {

    private Activity activity;
    private List<listrow> data;
    /**
     * Static, so all instances share one inflater, and each constructor call replaces it.
     */
    private static LayoutInflater inflater = null;
    public ImageLoadernew imageLoader; 
    public Context myContext;

    public SubCate_LazyAdapter(Activity a,  List<listrow> d ) {
        activity = a;
        data = d;
      
        inflater = (LayoutInflater)activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader=new ImageLoadernew(activity.getApplicationContext());
    }

    public int getCount() {
        return data.size();
    }

    /**
     * Returns the position itself rather than the listrow at that position.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        // A recycled view is reused as is; a new one is inflated only when none is offered.
        if(convertView==null)
            vi = inflater.inflate(R.layout.list_item2, null);

        ImageView _PkImage = vi.findViewById(R.id.iconpk);
        ImageView _SrImage = vi.findViewById(R.id.iconSr);
        TextView  _Machname = vi.findViewById(R.id.title222);
        TextView _Date = vi.findViewById(R.id.title);
        TextView _Time = vi.findViewById(R.id.matchtime);
        TextView _Venue = vi.findViewById(R.id.stadium);
        
    	// Loaded from assets on every getView call, and needs MainActivity.ctx to be set before
    	// the list is drawn.
    	Typeface font = Typeface.createFromAsset(MainActivity.ctx.getAssets(), "SFSportsNight.ttf");
    	
    	_Machname.setTypeface(font);     
    	
        listrow row = data.get(position);

        Log.i("Image Loader called", "Image refrence and url Passed to Image Loader");
        imageLoader.DisplayImage(row.getFirstIcon(), _PkImage);
        imageLoader.DisplayImage(row.getSecondIcon(), _SrImage);
        _Machname.setText(row.getType());
        _Date.setText(row.getTitle());
        _Time.setText(row.getStreamingURL());
        _Venue.setText(row.getimgURL());
        
        return vi;
    }
}
