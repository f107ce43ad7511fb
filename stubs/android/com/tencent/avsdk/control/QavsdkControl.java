// Stand-in for the Tencent AV SDK's com.tencent.avsdk.control.QavsdkControl (not served by any
// registry): no video service; starting and closing the context answer with the broadcasts the
// SDK sends.
package com.tencent.avsdk.control;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * The AV context of the signed-in account. Results arrive as broadcasts, as from the SDK.
 */
public class QavsdkControl {

    private static final String ACTION_START_CONTEXT_COMPLETE = "com.tencent.avsdk.ACTION_START_CONTEXT_COMPLETE";
    private static final String ACTION_CLOSE_CONTEXT_COMPLETE = "com.tencent.avsdk.ACTION_CLOSE_CONTEXT_COMPLETE";
    private static final String EXTRA_AV_ERROR_RESULT = "av_error_result";
    /** Answer to a start without an identifier or signature. */
    private static final int ERROR_NO_ACCOUNT = 1;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mIsInStopContext = false;

    public QavsdkControl(Context context) {
        mContext = context;
    }

    /**
     * Starts the context; the answer is the START_CONTEXT_COMPLETE broadcast with av_error_result
     * 0, or non-zero when the identifier or signature is empty.
     *
     * @return 0: the start is under way
     */
    public int startContext(String identifier, String userSig) {
        final int result = isEmpty(identifier) || isEmpty(userSig) ? ERROR_NO_ACCOUNT : 0;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mContext.sendBroadcast(new Intent(ACTION_START_CONTEXT_COMPLETE)
                        .putExtra(EXTRA_AV_ERROR_RESULT, result));
            }
        });
        return 0;
    }

    /** Closes the context; the answer is the CLOSE_CONTEXT_COMPLETE broadcast. */
    public void stopContext() {
        mIsInStopContext = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mContext.sendBroadcast(new Intent(ACTION_CLOSE_CONTEXT_COMPLETE));
            }
        });
    }

    public void setIsInStopContext(boolean isInStopContext) {
        mIsInStopContext = isInStopContext;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
