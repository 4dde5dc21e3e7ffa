/*
 * Puts remote images into ImageViews. A decoded bitmap is reused from a memory map when present;
 * otherwise a download is queued on a pool of three threads. displayImage records each view's
 * latest URL first, so a load finishing for an older URL can be detected through imageViewReused.
 */
package com.yn7725.sdk.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
 * Shows images from URLs in ImageViews: downloaded off the UI thread and kept in a memory cache.
 */
public class ImageLoader {
	final Activity context;
	/**
	 * The synchronized wrapper lets single get and put calls come from the UI thread and the pool
	 * threads alike.
	 */
	final Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	/**
	 * The URL each view was last given.
	 */
	private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	/**
	 * At most three downloads run at once; later ones wait in the queue.
	 */
	private final ExecutorService executorService = Executors.newFixedThreadPool(3);

	public ImageLoader(Activity context) {
		this.context = context;
	}

	public void displayImage(String url, ImageView imageView) {
		imageViews.put(imageView, url);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			// A cached hit is set at once on the calling thread, which therefore must be the UI
			// thread.
			imageView.setImageBitmap(bitmap);
		} else {
			executorService.submit(new BitmapLoadTask(this, new PhotoToLoad(url, imageView)));
		}
	}

	/**
	 * @return true when the view was given another URL since this one
	 */
	boolean imageViewReused(PhotoToLoad photoToLoad) {
		String url = imageViews.get(photoToLoad.imageView);
		// For example, a view given a.png and then b.png: the task for a.png finds b.png and
		// returns true.
		return url == null || !url.equals(photoToLoad.url);
	}

	/**
	 * @return the decoded image, null when it can't be downloaded or decoded
	 */
	Bitmap getBitmap(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream in = conn.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Log.i("image " + url + " failed: " + e);
			return null;
		}
	}
}
