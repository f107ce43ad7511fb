// Stand-in for xUtils 2's com.lidroid.xutils.exception.HttpException (not served by any registry):
// the error HttpUtils hands to RequestCallBack.onFailure.
package com.lidroid.xutils.exception;

/**
 * A failed request: a transport error or an HTTP status that is not a success.
 */
public class HttpException extends Exception {

    public HttpException(String msg) {
        super(msg);
    }

    public HttpException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
