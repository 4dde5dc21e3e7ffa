/*
 * Pairs an image URL with the ImageView that should display it.
 */
package com.yn7725.sdk.utils;

import android.widget.ImageView;

class PhotoToLoad {
	public String url;
	public ImageView imageView;

	public PhotoToLoad(String u, ImageView i) {
		url = u;
		imageView = i;
	}
}
