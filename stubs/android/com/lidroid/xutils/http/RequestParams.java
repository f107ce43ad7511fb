// Stand-in for xUtils 2's com.lidroid.xutils.http.RequestParams (not served by any registry).
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * What HttpUtils.send sends besides the url: query parameters, a body entity and a content type.
 */
public class RequestParams {

    private final String charset;
    private final List<String[]> queryParams = new ArrayList<String[]>();
    private HttpEntity bodyEntity;
    private String contentType;

    public RequestParams() {
        this("UTF-8");
    }

    /** @param charset the charset the query parameters are encoded in */
    public RequestParams(String charset) {
        this.charset = charset;
    }

    public void addQueryStringParameter(String name, String value) {
        queryParams.add(new String[]{name, value});
    }

    public void setBodyEntity(HttpEntity bodyEntity) {
        this.bodyEntity = bodyEntity;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getCharset() {
        return charset;
    }

    public List<String[]> getQueryParams() {
        return queryParams;
    }

    public HttpEntity getBodyEntity() {
        return bodyEntity;
    }

    public String getContentType() {
        return contentType;
    }
}
