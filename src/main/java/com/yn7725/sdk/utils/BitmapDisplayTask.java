/*
 * Runs on the UI thread to show a loaded bitmap in the request's ImageView, or the drawable named
 * yn7725_icon_bottom when loading gave no bitmap.
 */
package com.yn7725.sdk.utils;

import android.graphics.Bitmap;

class BitmapDisplayTask implements Runnable {
	final ImageLoader imageLoader;
	Bitmap bitmap;
	PhotoToLoad photoToLoad;

	public BitmapDisplayTask(ImageLoader imageLoader, Bitmap bitmap, PhotoToLoad photoToLoad) {
		this.imageLoader = imageLoader;
		this.bitmap = bitmap;
		this.photoToLoad = photoToLoad;
	}

	@Override
	public void run() {
		// No image is set when imageViewReused returns true for this request.
		if (imageLoader.imageViewReused(photoToLoad))
			return;
		if (bitmap != null)
			photoToLoad.imageView.setImageBitmap(bitmap);
		else
			photoToLoad.imageView.setImageResource(ResourceUtil.getDrawableId(imageLoader.context, "yn7725_icon_bottom"));
	}
}
