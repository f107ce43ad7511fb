package com.norlavio.ent.util.tools.image;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Loads a picture from its address into a view in the background.
 */
public class AsynImageLoader {

	/** Shows resId until the picture at url arrives, and keeps it when there is none. */
	public void showImageAsyn(ImageView imageView, String url, int resId) {
		ImageLoader.getInstance().displayImage(url, imageView, ImageUtil.setOptions(resId, resId));
	}
}
