// Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK (not served by any registry): there is
// nothing to set up, since OnekeyShare hands shares to Android.
package cn.sharesdk.framework;

import android.content.Context;

/**
 * The share SDK's entry point.
 */
public class ShareSDK {

    public static void initSDK(Context context) {
    }
}
