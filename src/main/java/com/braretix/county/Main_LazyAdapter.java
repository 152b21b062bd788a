/*
 * Binds a listrow list to item2 grid cells, each with the row's title and an icon loaded from its
 * image URL through ImageLoadernew. ChannelsActivity uses it for its channel grid. A cell view is
 * reused when the grid passes one back.
 */
package com.braretix.county;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class Main_LazyAdapter extends BaseAdapter {

    private Activity activity;
    private List<listrow> data;
    /**
     * Static, so each new adapter overwrites the inflater obtained from the previous activity.
     */
    private static LayoutInflater inflater=null;
    public ImageLoadernew imageLoader; 
    public Context myContext;
    public Main_LazyAdapter(Activity a, List<listrow> d) {
        activity = a;
        data=d;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader=new ImageLoadernew(activity.getApplicationContext());
    }

    public int getCount() {
        return data.size();
    }

    /**
     * Returns the position, not the listrow. ChannelsActivity reads its own rowItems list by
     * position instead.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        // Inflates only when no recycled cell is offered. A reused cell keeps its old text and
        // image until the two calls below replace them.
        if(convertView==null)
            vi = inflater.inflate(R.layout.item2, null);

        ImageView iconImage=vi.findViewById(R.id.item_image); // thumb image
        TextView txtTitle = vi.findViewById(R.id.item_text); // title
       
        listrow row = data.get(position);
       
           Log.i("Image Loader called","Image refrence and url Passed to Image Loader");
           // Called on every bind, recycled cells included, so each cell requests the image for
           // its current row.
           imageLoader.DisplayImage(row.getimgURL(), iconImage);
        
        txtTitle.setText(row.getTitle());
        return vi;
    }
}
