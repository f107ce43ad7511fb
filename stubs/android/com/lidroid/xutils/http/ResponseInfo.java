// Stand-in for xUtils 2's com.lidroid.xutils.http.ResponseInfo (not served by any registry):
// the answer HttpUtils hands to RequestCallBack.onSuccess.
package com.lidroid.xutils.http;

/**
 * The answer of a request; callers read {@link #result} (the body).
 */
public class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
