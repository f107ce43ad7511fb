package com.norlavio.ent.util.tools.image;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Display options for ImageLoader.
 */
public class ImageUtil {

	/** Shows loadingRes while loading and failRes for an empty address or a failed load; cached. */
	public static DisplayImageOptions setOptions(int loadingRes, int failRes) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(loadingRes)
				.showImageForEmptyUri(failRes)
				.showImageOnFail(failRes)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
	}
}
