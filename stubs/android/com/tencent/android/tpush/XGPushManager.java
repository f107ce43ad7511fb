// Stand-in for Tencent push's com.tencent.android.tpush.XGPushManager (not served by any registry):
// the app registers no push service, so there is nothing to unregister.
package com.tencent.android.tpush;

import android.content.Context;

/**
 * The push service's manager.
 */
public class XGPushManager {

    public static void unregisterPush(Context context) {
    }
}
