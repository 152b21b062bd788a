/*
 * Binds a listrow list to channels_categorieslist_item rows, each with the row's title and an icon
 * loaded from its image URL through ImageLoadernew. Row views are reused when the list passes one
 * back.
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

public class Column_LazyAdapter extends BaseAdapter {

    private Activity activity;
    private List<listrow> data;
    /**
     * Static, so every new adapter replaces the inflater taken from the previous activity.
     */
    private static LayoutInflater inflater=null;
    public ImageLoadernew imageLoader; 
    public Context myContext;
    public Column_LazyAdapter(Activity a, List<listrow> d) {
        activity = a;
        data=d;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader=new ImageLoadernew(activity.getApplicationContext());
    }

    public int getCount() {
        return data.size();
    }

    /**
     * Returns the position as an Integer, not the row. Callers must index their own list to get
     * the row.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        // Inflates only when no recycled view is offered. A reused view keeps its old text and
        // image until the two calls below overwrite them.
        if(convertView==null)
            vi = inflater.inflate(R.layout.channels_categorieslist_item, null);

        ImageView iconImage=vi.findViewById(R.id.icon); // thumb image
        TextView txtTitle = vi.findViewById(R.id.title); // title
       
        listrow row = data.get(position);
       
           Log.i("Image Loader called","Image refrence and url Passed to Image Loader");
           // Called on every bind, recycled views included, so each row asks for the image at its
           // current URL.
           imageLoader.DisplayImage(row.getimgURL(), iconImage);
        
        txtTitle.setText(row.getTitle());
        return vi;
    }
}
