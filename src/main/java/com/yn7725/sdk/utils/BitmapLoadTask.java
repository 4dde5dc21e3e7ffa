/*
 * Fetches a request's bitmap off the UI thread, caches it under its URL, then posts a
 * BitmapDisplayTask to the activity's UI thread.
 */
package com.yn7725.sdk.utils;

import android.graphics.Bitmap;

class BitmapLoadTask implements Runnable {
	final ImageLoader imageLoader;
	PhotoToLoad photoToLoad;
	private BitmapDisplayTask displayTask;

	BitmapLoadTask(ImageLoader imageLoader, PhotoToLoad photoToLoad) {
		this.imageLoader = imageLoader;
		this.photoToLoad = photoToLoad;
	}

	@Override
	public void run() {
		if (imageLoader.imageViewReused(photoToLoad))
			return;
		Bitmap bmp = imageLoader.getBitmap(photoToLoad.url);
		imageLoader.memoryCache.put(photoToLoad.url, bmp);
		// Checked again after the fetch, so a result that arrives once this check turns true is
		// cached but not displayed.
		if (imageLoader.imageViewReused(photoToLoad))
			return;
		displayTask = new BitmapDisplayTask(imageLoader, bmp, photoToLoad);
		imageLoader.context.runOnUiThread(displayTask);
	}
}
