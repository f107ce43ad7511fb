// Stand-in for xUtils 2's com.lidroid.xutils.BitmapUtils (not served by any registry): the app only
// builds one (BitmapHelp); images are loaded with Universal Image Loader.
package com.lidroid.xutils;

import android.content.Context;

/**
 * Bitmap loader of xUtils; only its constructor is used.
 */
public class BitmapUtils {

    public BitmapUtils(Context context) {
    }
}
