/*
 * Shows network images in ImageViews. DisplayImage records which url each view wants, then either
 * shows a cached bitmap at once or clears the view and downloads on one of three pool threads. The
 * result is cached and posted to the main thread. There it is set only if the view still maps to
 * the same url, so a recycled view ends with its latest request.
 */
package com.braretix.county;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads row icons off the main thread and keeps them in memory. A view shows the image of the url
 * it was last given; an empty or failing url leaves it without an image.
 */
public class ImageLoadernew {

	/**
	 * Only successful downloads are stored here, so a url that failed is fetched again on every
	 * request.
	 */
	private final Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	/**
	 * Weak keys let views that are no longer referenced drop out of the map.
	 */
	private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoadernew(Context context) {
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		imageViews.put(imageView, url);
		Bitmap bitmap = url == null ? null : cache.get(url);
		// With a null bitmap this clears the view, so a recycled row never shows the previous
		// row's image while the new one loads.
		imageView.setImageBitmap(bitmap);
		if (bitmap != null || url == null || url.length() == 0)
			return;
		executor.submit(new Runnable() {
			public void run() {
				final Bitmap loaded = download(url);
				if (loaded != null)
					cache.put(url, loaded);
				handler.post(new Runnable() {
					public void run() {
						// a recycled view may have been given another url meanwhile
						if (url.equals(imageViews.get(imageView)))
							imageView.setImageBitmap(loaded);
					}
				});
			}
		});
	}

	private static Bitmap download(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}
}
