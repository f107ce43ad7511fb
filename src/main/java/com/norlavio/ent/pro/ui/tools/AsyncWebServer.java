/*
 * A single shared client that sends JSON POST requests to the backend and passes the raw response
 * text to a caller-supplied ResponseHandler. Each public endpoint method builds a map of fields,
 * which always includes access_token except in getToken. It then hands that map and a URL under
 * Constants.BASE_URL_E to URLPost (string values) or URLPostObject (mixed values). Those helpers
 * start a new thread, check connectivity, serialize the map with fastjson and send it through the
 * one shared HttpUtils; results come back through onWebserviceSucceed or onWebserviceException.
 * When the device is offline, a "noNetworkShow" broadcast goes out instead and the handler is
 * never called, and only URLPost also reads the response's code field to broadcast "token超时".
 */
package com.norlavio.ent.pro.ui.tools;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.norlavio.ent.pro.config.Constants;
import com.norlavio.ent.pro.ui.base.BaseApplication;
import com.norlavio.ent.utils.CharsetUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 网络请求类
 */

public class AsyncWebServer {

    /**
     * Every request goes through this one HttpUtils, so the cache expiry set in the constructor
     * applies to all of them.
     */
    private HttpUtils http = new HttpUtils();

    /**
     * Holds the singleton instance. Because it is public and settable through setmAWs, whatever
     * instance is stored here is what getInstance returns from then on.
     */
    public static AsyncWebServer mAWs;
    Function mFunction = new Function();
    private LocatonConfig mConfig;

    /**
     * Replaces the shared instance for all callers. Passing null makes the next getInstance call
     * build a fresh client with a new HttpUtils.
     */
    public void setmAWs(AsyncWebServer mAWs) {
        AsyncWebServer.mAWs = mAWs;
    }

    /**
     * 功 能: 默认构造方法 参 数: 无 返 回: 无
     */
    private AsyncWebServer() {
        // Responses cached by HttpUtils expire after 5 * 1000 = 5000 milliseconds.
        http.configCurrentHttpCacheExpiry(5 * 1000);
        mConfig = LocatonConfig.getInstance();
    }

    /**
     * 功 能: 单例模式 参 数: 无 返 回: AsyncWebServer
     */
    public synchronized static AsyncWebServer getInstance() {
        if (mAWs == null) {
            mAWs = new AsyncWebServer();
        }
        return mAWs;
    }

    /**
     * 功 能: http接口 参 数: HTTP Post Options 返 回: interface ResponseHandler
     */
    private <T> void URLPost(final String url, final Map<String, String> param, final ResponseHandler handler, final String type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The "UTF-8" charset is given to RequestParams so that its encoding matches the
                // UTF-8 body entity built below.
                RequestParams params = new RequestParams("UTF-8");
                StringEntity str = null;
                // Connectivity is checked before anything is serialized. When offline, only the
                // "noNetworkShow" broadcast is sent and the handler gets neither callback, so a
                // screen waiting on a handler must rely on that broadcast to stop waiting.
                boolean isNetworkOK = Function.isNetworkOK(BaseApplication.getInstance());
                if(!isNetworkOK){
                    Intent mIntent = new Intent("noNetworkShow");
                    BaseApplication.getInstance().sendBroadcast(mIntent);
                }else {

                    // The map becomes a flat JSON object of strings, e.g. {access_token="abc",
                    // resume_id="7"} serializes to {"access_token":"abc","resume_id":"7"}. HashMap
                    // order is not kept, so the key order in the body can vary.
                    String json = JSON.toJSONString(param);
                    try {
                        str = new StringEntity(json, "UTF-8");
                        str.setContentType(type);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // The JSON text travels as the raw request body rather than as form fields,
                    // and both the entity and the params carry a content type.
                    params.setBodyEntity(str);
                    params.setContentType("application/json;UTF-8");
                    // The POST is handed to HttpUtils together with an anonymous callback; exactly
                    // one of onSuccess or onFailure below then reports back to the handler.
                    http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            try {
                                if (responseInfo.result != null) {
                                    System.out.println(responseInfo.result);
                                    // The handler receives the body before the code check. It
                                    // therefore always sees the response, even when the token
                                    // broadcast is sent as well.
                                    handler.onWebserviceSucceed(responseInfo.result);
                                    JSONObject jb = new JSONObject(responseInfo.result);
                                    // The code is read only after the handler has run. For
                                    // example, a body with "code":20001 or "code":10007 also
                                    // triggers the broadcast, while "code":0 does nothing more.
                                    int code = jb.getInt("code");
                                    if(code==20001||code==10007){
                                        // Listeners registered for the action "token超时" receive
                                        // this broadcast; it carries no extras, only the action
                                        // string.
                                        Intent mIntent = new Intent("token超时");
                                        BaseApplication.getInstance().sendBroadcast(mIntent);
                                    }
                                } else {
                                    // A successful transfer with a null body is reported as an
                                    // exception with both arguments null, so handlers must accept
                                    // null error and msg.
                                    handler.onWebserviceException(null, null);
                                }

                            } catch (Exception e) {
                                // The handler has had its answer already: a body without an
                                // integer code, or a handler that throws, is not reported again.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // Transport or HTTP failures pass the HttpException and its message
                            // straight through; no broadcast is sent on this path.
                            handler.onWebserviceException(error, msg);
                        }
                    });
                }
            }

        }).start();

    }

    /**
     * 功 能: http接口 参 数: HTTP Post Options 返 回: interface ResponseHandler
     */
    private <T> void URLPostObject(final String url, final Map<String, Object> param, final ResponseHandler handler, final String type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestParams params = new RequestParams("UTF-8");
                StringEntity str = null;

                boolean isNetworkOK = Function.isNetworkOK(BaseApplication.getInstance());
                if(!isNetworkOK){
                    Intent mIntent = new Intent("noNetworkShow");
                    BaseApplication.getInstance().sendBroadcast(mIntent);
                }else {

                    // fastjson serializes non-string values by type. Numbers become JSON numbers,
                    // and Object values such as lists or maps passed by callers become nested
                    // arrays or objects.
                    String json = JSON.toJSONString(param);
                    try {
                        str = new StringEntity(json, "UTF-8");
                        str.setContentType(type);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    params.setBodyEntity(str);
                    params.setContentType("application/json;UTF-8");
                    http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            try {
                                if (responseInfo.result != null) {
                                    System.out.println(responseInfo.result);
                                    handler.onWebserviceSucceed(responseInfo.result);
                                } else {
                                    // As in URLPost, a null body reaches the handler as
                                    // onWebserviceException(null, null).
                                    handler.onWebserviceException(null, null);
                                }

                            } catch (Exception e) {
                                // The handler has had its answer already: a body without an
                                // integer code, or a handler that throws, is not reported again.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            handler.onWebserviceException(error, msg);
                        }
                    });
                }
            }

        }).start();

    }


    /**
     * 功 能: http接口 参 数: HTTP Get Options 返 回: interface ResponseHandler
     */
    private <T> void URLGet(final String url, final Map<String, String> param, final ResponseHandler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestParams params = new RequestParams();
                // A null map sends the bare URL. Otherwise each entry is appended, e.g. {a=1, b=2}
                // gives ?a=1&b=2 in whatever order the map iterates.
                if (param != null) {
                    Set<String> keySet = param.keySet();
                    for (String key : keySet) {
                        String value = param.get(key);
                        params.addQueryStringParameter(key, value);
                    }
                }

                http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            if (responseInfo.result != null) {
                                // The body is printed to standard error here, whereas the POST
                                // helpers print to standard output.
                                System.err.println(responseInfo.result);
                                handler.onWebserviceSucceed(responseInfo.result);
                            } else {
                                handler.onWebserviceException(null, null);
                            }

                        } catch (Exception e) {
                            // The handler has had its answer already; a handler that throws is
                            // not reported again.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        handler.onWebserviceException(error, msg);
                    }
                });
            }

        }).start();

    }

    /**
     * 功 能: http接口的回调 返 回: void
     */
    public interface ResponseHandler {
        /**
         * Called with the library's exception and message on failure, or with null and null when
         * the response body was null.
         */
        void onWebserviceException(HttpException error, String msg);

        /**
         * Receives the raw response text unparsed; each caller decodes its own JSON.
         */
        void onWebserviceSucceed(String result);

    }

    /**
     * 功 能: 获取token 参 数: 用户名， 密码 , ResponseHandler 返 回: void
     */

    public void getToken(String user_name, String password,
                         AsyncWebServer.ResponseHandler handler) {
        Map<String, String> param = new HashMap<>();
        param.put("user_name", user_name);
        param.put("password", password);
        URLPost(Constants.BASE_URL_E + "/ent/oauth/token", param, handler,
                Constants.HTTP_TYPE_JSON);
    }

    /**
     * The id becomes the last path segment, e.g. id "42" posts to BASE_URL_E + "/ent/account/42",
     * and the token travels in the body.
     */
    public void getUserInfo(String id, String access_token,
                            AsyncWebServer.ResponseHandler handler) {
        Map<String, String> param = new HashMap<>();
        param.put("access_token", access_token);
        URLPost(Constants.BASE_URL_E + "/ent/account/" + id, param,
                handler, Constants.HTTP_TYPE_JSON);
    }

    /**
     * Posts only the token; the endpoint path alone selects what is returned.
     */
    public void getCompanyIndexNumber(String access_token,
                                      ResponseHandler handler) {
        Map<String, String> param = new HashMap<>();
        param.put("access_token", access_token);
        URLPost(Constants.BASE_URL_E + "/ent/index/number", param,
                handler,Constants.HTTP_TYPE_JSON);

    }

    /**
     * The logout request goes through URLPost like any other, so a code of 20001 or 10007 in its
     * reply also fires the token broadcast.
     */
    public void onLoginOut(String access_token, ResponseHandler handler) {
        Map<String, String> param = new HashMap<>();
        param.put("access_token", access_token);
        URLPost(Constants.BASE_URL_E + "/ent/account/logout", param,
                handler,Constants.HTTP_TYPE_JSON);
    }

    public void getResumeList(String access_token, ResponseHandler handler) {
        Map<String, String> param = new HashMap<>();
        param.put("access_token", access_token);
        URLPost(Constants.BASE_URL_E + "/stu/resume/list", param,
                handler,Constants.HTTP_TYPE_JSON);
    }

    /**
     * The resume name is sent unencoded here, unlike the free-text fields in the update methods,
     * which pass through CharsetUtil.encodeUnicode.
     */
    public void createResume(String access_token, String resume_name,
                             ResponseHandler handler) {
        Map<String, String> param = new HashMap<>();
        param.put("access_token", access_token);
        param.put("resume_name", resume_name);
        URLPost(Constants.BASE_URL_E + "/stu/resume/create", param,
                handler,Constants.HTTP_TYPE_JSON);
    }

    /**
     * The resume id goes in the path, not the body.
     */
    public void deleteResume(String access_token, String id,
                             ResponseHandler handler) {
        Map<String, String> param = new HashMap<>();
        param.put("access_token", access_token);
        URLPost(Constants.BASE_URL_E + "/stu/resume/del/" + id, param,
                handler,Constants.HTTP_TYPE_JSON);
    }

    public void getResumeData(String id, String access_token,
                              ResponseHandler handler) {
        Map<String, String> param = new HashMap<>();
        param.put("access_token", access_token);
        URLPost(Constants.BASE_URL_E + "/ent/resume/id/" + id, param,
                handler,Constants.HTTP_TYPE_JSON);
    }

    /**
     * The token and resume_id both go in the body; there is no path parameter.
     */
    public void getEducationExperience(String access_token,
                                       String resume_id, ResponseHandler handler) {
        Map<String, String> param = new HashMap<>();
        param.put("access_token", access_token);
        param.put("resume_id", resume_id);

        URLPost(Constants.BASE_URL_E + "/stu/resume/edu_experience", param,
                handler,Constants.HTTP_TYPE_JSON);
    }

    /**
     * Uses URLPostObject because is_grad and type are ints and must be sent as JSON numbers. The
     * edu_id is appended to the path.
     */
    public void updateEducationExperience(String edu_id,
                                          String access_token, String resume_id, String major_name,
                                          String degree, String school_name, String start_date,
                                          String end_date, int is_grad, int type, ResponseHandler handler) {
        Map<String, Object> param = new HashMap<>();
        param.put("access_token", access_token);
        param.put("resume_id", resume_id);
        // The free-text fields pass through CharsetUtil.encodeUnicode before serialization, while
        // the dates and ids are sent exactly as given.
        param.put("major_name", CharsetUtil.encodeUnicode(major_name));
        param.put("degree", CharsetUtil.encodeUnicode(degree));
        param.put("school_name", CharsetUtil.encodeUnicode(school_name));
        param.put("start_date", start_date);
        param.put("end_date", end_date);
        param.put("is_grad", is_grad);
        param.put("type", type);
        URLPostObject(
                Constants.BASE_URL_E + "/stu/resume/update_edu_experience/"
                        + edu_id, param, handler,Constants.HTTP_TYPE_JSON);
    }

    /**
     * The record to delete is named by edu_id in the path, and the body carries the token and
     * resume_id.
     */
    public void deleteEducationExperience(String edu_id,
                                          String access_token, String resume_id, ResponseHandler handler) {
        Map<String, String> param = new HashMap<>();
        param.put("access_token", access_token);
        param.put("resume_id", resume_id);
        URLPost(Constants.BASE_URL_E + "/stu/resume/del_edu_experience/"
                + edu_id, param, handler,Constants.HTTP_TYPE_JSON);
    }

    /**
     * Uses URLPostObject so that sex goes out as a number. Height stays a string, and both name
     * fields are passed through encodeUnicode.
     */
    public void updateUserInfo(String access_token, String resume_id,
                               String surname, String miss_surname, int sex, String birth_date,
                               String height, ResponseHandler handler) {
        Map<String, Object> param = new HashMap<>();
        param.put("access_token", access_token);
        param.put("resume_id", resume_id);
        param.put("surname", CharsetUtil.encodeUnicode(surname));
        param.put("miss_surname", CharsetUtil.encodeUnicode(miss_surname));
        param.put("sex", sex);
        param.put("birth_date", birth_date);
        param.put("height", height);
        URLPostObject(Constants.BASE_URL_E
                + "/stu/resume/update_user_info", param, handler,Constants.HTTP_TYPE_JSON);
    }

    /**
     * Every value here is a string, so URLPost is enough. Only city and address are encoded;
     * email, phone and post code are sent as given.
     */
    public void updateContactInfo(String access_token, String resume_id,
                                  String email, String phone, String live_city,
                                  String live_address, String post_code, ResponseHandler handler) {
        Map<String, String> param = new HashMap<>();
        param.put("access_token", access_token);
        param.put("resume_id", resume_id);
        param.put("email", email);
        param.put("phone", phone);
        param.put("live_city", CharsetUtil.encodeUnicode(live_city));
        param.put("live_address", CharsetUtil.encodeUnicode(live_address));
        param.put("post_code", post_code);
        URLPost(Constants.BASE_URL_E
                + "/stu/resume/update_contact_info", param, handler,Constants.HTTP_TYPE_JSON);
    }

    /**
     * The body carries only access_token and resume_id.
     */
    public void getJobTarget(String edu_id, String access_token,
                             String resume_id, ResponseHandler handler) {
        Map<String, String> param = new HashMap<>();
        param.put("access_token", access_token);
        param.put("resume_id", resume_id);
        URLPost(Constants.BASE_URL_E + "/stu/resume/job_target", param,
                handler,Constants.HTTP_TYPE_JSON);
    }

    /**
     * Mirrors updateEducationExperience: job_id goes in the path, employer and position are
     * encoded, and is_work and type are sent as numbers.
     */
    public void updateJobTarget(String job_id, String access_token,
                                String resume_id, String employer, String position,
                                String start_date, String end_date, int is_work, int type,
                                ResponseHandler handler) {
        Map<String, Object> param = new HashMap<>();
        param.put("access_token", access_token);
        param.put("resume_id", resume_id);
        param.put("employer", CharsetUtil.encodeUnicode(employer));
        param.put("position", CharsetUtil.encodeUnicode(position));
        param.put("start_date", start_date);
        param.put("end_date", end_date);
        param.put("is_work", is_work);
        param.put("type", type);
        URLPostObject(
                Constants.BASE_URL_E + "/stu/resume/update_job_target/"
                        + job_id, param, handler,Constants.HTTP_TYPE_JSON);
    }

    /**
     * The job_id is in the path, and the token and resume_id are in the body.
     */
    public void deleteJobTarget(String job_id, String access_token,
                                String resume_id, ResponseHandler handler) {
        Map<String, String> param = new HashMap<>();
        param.put("access_token", access_token);
        param.put("resume_id", resume_id);
        URLPost(Constants.BASE_URL_E + "/stu/resume/del_job_target/"
                + job_id, param, handler,Constants.HTTP_TYPE_JSON);
    }

    /**
     * The two info arguments are Objects and are serialized as nested JSON in whatever shape the
     * caller builds. Nothing here checks or encodes them.
     */
    public void updateInterest(String access_token, String resume_id,
                               Object job_city_info, Object job_industry_info,
                               ResponseHandler handler) {
        Map<String, Object> param = new HashMap<>();
        param.put("access_token", access_token);
        param.put("resume_id", resume_id);
        param.put("job_city_info", job_city_info);
        param.put("job_industry_info", job_industry_info);
        URLPostObject(Constants.BASE_URL_E
                + "/stu/resume/update_interest", param, handler,Constants.HTTP_TYPE_JSON);
    }

    /**
     * Same pattern as updateInterest, with a single caller-shaped job_type_info value.
     */
    public void updateJobType(String access_token, String resume_id,
                              Object job_type_info, ResponseHandler handler) {
        Map<String, Object> param = new HashMap<>();
        param.put("access_token", access_token);
        param.put("resume_id", resume_id);
        param.put("job_type_info", job_type_info);
        URLPostObject(Constants.BASE_URL_E
                + "/stu/resume/update_job_type", param, handler,Constants.HTTP_TYPE_JSON);
    }

    /**
     * The letter text is encoded and sent as a string through URLPost.
     */
    public void updateJobLetter(String access_token, String resume_id,
                                String letter, ResponseHandler handler) {
        Map<String, String> param = new HashMap<>();
        param.put("access_token", access_token);
        param.put("resume_id", resume_id);
        param.put("letter", CharsetUtil.encodeUnicode(letter));
        URLPost(Constants.BASE_URL_E + "/stu/resume/update_job_letter",
                param, handler,Constants.HTTP_TYPE_JSON);
    }

    /**
     * The keywords arrive as one string and are encoded as a whole, without being split.
     */
    public void updateJobKeyword(String access_token, String resume_id,
                                 String keywords, ResponseHandler handler) {
        Map<String, String> param = new HashMap<>();
        param.put("access_token", access_token);
        param.put("resume_id", resume_id);
        param.put("keywords", CharsetUtil.encodeUnicode(keywords));
        URLPost(Constants.BASE_URL_E + "/stu/resume/update_job_keyword",
                param, handler,Constants.HTTP_TYPE_JSON);
    }

    /**
     * The language value is serialized as nested JSON exactly as supplied by the caller.
     */
    public void updateJobLanguage(String access_token, String resume_id,
                                  Object language, ResponseHandler handler) {
        Map<String, Object> param = new HashMap<>();
        param.put("access_token", access_token);
        param.put("resume_id", resume_id);
        param.put("language", language);
        URLPostObject(Constants.BASE_URL_E + "/stu/resume/update_job_language",
                param, handler,Constants.HTTP_TYPE_JSON);
    }

    /**
     * Posts only the token; no paging values are sent.
     */
    public void getCompanyList(String access_token,
                               ResponseHandler handler) {
        Map<String, String> param = new HashMap<>();
        param.put("access_token", access_token);
        URLPost(Constants.BASE_URL_E + "/stu/company/ten", param,
                handler,Constants.HTTP_TYPE_JSON);
    }

    /**
     * The company id is in the path.
     */
    public void getCompanyInfo(String id, String access_token,
                               ResponseHandler handler) {
        Map<String, String> param = new HashMap<>();
        param.put("access_token", access_token);
        URLPost(Constants.BASE_URL_E + "/stu/company/id/" + id, param,
                handler,Constants.HTTP_TYPE_JSON);
    }

    /**
     * Unlike getCompanyInfo, the company id is sent in the body as "id" rather than in the path.
     */
    public void testCompanyStatus(String access_token, String id,
                                  ResponseHandler handler) {
        Map<String, String> param = new HashMap<>();
        param.put("access_token", access_token);
        param.put("id", id);
        URLPost(Constants.BASE_URL_E + "/stu/company/follow/status", param,
                handler,Constants.HTTP_TYPE_JSON);
    }

    /**
     * The page and count values go out as JSON numbers, which is why URLPostObject is used.
     */
    public void getCompanyFollow(String access_token, int page, int count,
                                 ResponseHandler handler) {
        Map<String, Object> param = new HashMap<>();
        param.put("access_token", access_token);
        param.put("page", page);
        param.put("count", count);
        URLPostObject(Constants.BASE_URL_E + "/stu/company/follow", param,
                handler,Constants.HTTP_TYPE_JSON);
    }

    /**
     * The follow value is a caller-built Object and is serialized as nested JSON.
     */
    public void addFollow(String access_token, Object follow,
                          ResponseHandler handler) {
        Map<String, Object> param = new HashMap<>();
        param.put("access_token", access_token);
        param.put("follow", follow);
        URLPostObject(Constants.BASE_URL_E + "/stu/company/follow/add", param,
                handler,Constants.HTTP_TYPE_JSON);
    }

    /**
     * The company id goes in the body, matching testCompanyStatus.
     */
    public void cancleFollow(String access_token, String id,
                             ResponseHandler handler) {
        Map<String, String> param = new HashMap<>();
        param.put("access_token", access_token);
        param.put("id", id);
        URLPost(Constants.BASE_URL_E + "/stu/company/follow/cancle", param,
                handler,Constants.HTTP_TYPE_JSON);
    }

    /**
     * One of two getPositionList overloads. This one posts the token and company_id as strings to
     * "/ent/resume/list", while the paged overload below posts to "/ent/position".
     */
    public void getPositionList(String access_token, String company_id,
                                ResponseHandler handler) {
        Map<String, String> param = new HashMap<>();
        param.put("access_token", access_token);
        param.put("company_id", company_id);
        URLPost(Constants.BASE_URL_E + "/ent/resume/list", param,
                handler,Constants.HTTP_TYPE_JSON);
    }

    /**
     * The position id is in the path.
     */
    public void getPositionInfo(String id, String access_token,
                                ResponseHandler handler) {
        Map<String, String> param = new HashMap<>();
        param.put("access_token", access_token);
        URLPost(Constants.BASE_URL_E + "/ent/position/id/" + id, param,
                handler,Constants.HTTP_TYPE_JSON);
    }

    /**
     * The position id is sent in the body as "id".
     */
    public void addFavourite(String access_token, String id,
                             ResponseHandler handler) {
        Map<String, String> param = new HashMap<>();
        param.put("access_token", access_token);
        param.put("id", id);
        URLPost(Constants.BASE_URL_E + "/stu/position/favourite/add", param,
                handler,Constants.HTTP_TYPE_JSON);
    }

    /**
     * Same body shape as addFavourite, posted to the delete endpoint.
     */
    public void deleteFavourite(String access_token, String id,
                                ResponseHandler handler) {
        Map<String, String> param = new HashMap<>();
        param.put("access_token", access_token);
        param.put("id", id);
        URLPost(Constants.BASE_URL_E + "/stu/position/favourite/del", param,
                handler,Constants.HTTP_TYPE_JSON);
    }

    /**
     * Posts only the token.
     */
    public void getFavouriteList(String access_token,
                                 ResponseHandler handler) {
        Map<String, String> param = new HashMap<>();
        param.put("access_token", access_token);
        URLPost(Constants.BASE_URL_E + "/stu/position/favourite", param,
                handler,Constants.HTTP_TYPE_JSON);
    }

    /**
     * Sends both the position id and the resume_id in the body, so both must come from the caller.
     */
    public void addDeliver(String access_token, String id,
                           String resume_id, ResponseHandler handler) {
        Map<String, String> param = new HashMap<>();
        param.put("access_token", access_token);
        param.put("id", id);
        param.put("resume_id", resume_id);
        URLPost(Constants.BASE_URL_E + "/stu/position/deliver/add", param,
                handler,Constants.HTTP_TYPE_JSON);
    }

    /**
     * Posts only the token.
     */
    public void getDeliverList(String access_token,
                               ResponseHandler handler) {
        Map<String, String> param = new HashMap<>();
        param.put("access_token", access_token);
        URLPost(Constants.BASE_URL_E + "/stu/position/deliver", param,
                handler,Constants.HTTP_TYPE_JSON);

    }

    /**
     * Paged the same way as getCompanyFollow, with numeric page and count.
     */
    public void getMessageList(String access_token, int page, int count,
                               ResponseHandler handler) {
        Map<String, Object> param = new HashMap<>();
        param.put("access_token", access_token);
        param.put("page", page);
        param.put("count", count);
        URLPostObject(Constants.BASE_URL_E + "/stu/message/view", param,
                handler,Constants.HTTP_TYPE_JSON);
    }

    /**
     * Posts only the token.
     */
    public void getMessageNumber(String access_token,
                                 ResponseHandler handler) {
        Map<String, String> param = new HashMap<>();
        param.put("access_token", access_token);
        URLPost(Constants.BASE_URL_E + "/stu/message/number", param,
                handler,Constants.HTTP_TYPE_JSON);
    }

    /**
     * Posts only the token.
     */
    public void getViewMessageList(String access_token,
                                   ResponseHandler handler) {
        Map<String, String> param = new HashMap<>();
        param.put("access_token", access_token);
        URLPost(Constants.BASE_URL_E + "/stu/message/view/action", param,
                handler,Constants.HTTP_TYPE_JSON);
    }

    /**
     * The message id is in the path.
     */
    public void getViewMessageInfo(String id, String access_token,
                                   ResponseHandler handler) {
        Map<String, String> param = new HashMap<>();
        param.put("access_token", access_token);
        URLPost(Constants.BASE_URL_E + "/stu/message/view/action/" + id,
                param, handler,Constants.HTTP_TYPE_JSON);
    }

    /**
     * The id stays a string while status is sent as a JSON number.
     */
    public void updateViewMessageState(String access_token, String id,
                                       int status, ResponseHandler handler) {
        Map<String, Object> param = new HashMap<>();
        param.put("access_token", access_token);
        param.put("id", id);
        param.put("status", status);
        URLPostObject(Constants.BASE_URL_E
                + "/stu/message/view/update_action", param, handler,Constants.HTTP_TYPE_JSON);
    }

    /**
     * The id is in the path; the token is in the body.
     */
    public void getViewMessageNotice(String id, String access_token,
                                     ResponseHandler handler) {
        Map<String, String> param = new HashMap<>();
        param.put("access_token", access_token);
        URLPost(Constants.BASE_URL_E + "/ent/message/view/notice/" + id,
                param, handler,Constants.HTTP_TYPE_JSON);
    }

    /**
     * The version code is sent as a number together with a device_type that is always 2.
     */
    public void updateVersion(String access_token, int v_code,
                              ResponseHandler handler) {
        Map<String, Object> param = new HashMap<>();
        param.put("access_token", access_token);
        param.put("v_code", v_code);
        param.put("device_type", 2);
        URLPostObject(Constants.BASE_URL_E + "/ent/app_version",
                param, handler,Constants.HTTP_TYPE_JSON);
    }

    /**
     * The position id is sent in the body as "position_id".
     */
    public void getPositionData(String access_token, String position_id,
                                ResponseHandler handler) {
        Map<String, String> param = new HashMap<>();
        param.put("access_token", access_token);
        param.put("position_id", position_id);
        URLPost(Constants.BASE_URL_E + "/ent/resume/delivery", param,
                handler,Constants.HTTP_TYPE_JSON);
    }

    /**
     * The account id is in the path.
     */
    public void getResumeUserInfo(String id, String access_token,
                                  ResponseHandler handler) {
        Map<String, String> param = new HashMap<>();
        param.put("access_token", access_token);
        URLPost(Constants.BASE_URL_E + "/ent/resume/account/id/" + id, param,
                handler,Constants.HTTP_TYPE_JSON);
    }

    /**
     * Posts only the token.
     */
    public void getContactFriend(String access_token,
                                 ResponseHandler handler) {
        Map<String, String> param = new HashMap<>();
        param.put("access_token", access_token);
        URLPost(Constants.BASE_URL_E + "/ent/contact/friend", param,
                handler,Constants.HTTP_TYPE_JSON);
    }

    /**
     * Posts only the token; the reply text reaches the handler unparsed.
     */
    public void createRoom(String access_token, ResponseHandler handler) {
        Map<String, String> param = new HashMap<>();
        param.put("access_token", access_token);
        URLPost(Constants.BASE_URL_E + "/ent/view/create_room", param,
                handler,Constants.HTTP_TYPE_JSON);
    }

    /**
     * room_id is numeric, while manage and student are caller-built Objects serialized as nested
     * JSON.
     */
    public void call(String access_token, int room_id, Object manage,
                     Object student, ResponseHandler handler) {
        Map<String, Object> param = new HashMap<>();
        param.put("access_token", access_token);
        param.put("room_id", room_id);
        param.put("manage", manage);
        param.put("student", student);
        URLPostObject(Constants.BASE_URL_E + "/ent/view/call", param,
                handler,Constants.HTTP_TYPE_JSON);
    }

    /**
     * Posts only the token.
     */
    public void viewReadyList(String access_token, ResponseHandler handler) {
        Map<String, String> param = new HashMap<>();
        param.put("access_token", access_token);
        URLPost(Constants.BASE_URL_E + "/ent/view/ready", param, handler,Constants.HTTP_TYPE_JSON);
    }

    /**
     * Posts only the token.
     */
    public void viewMessageList(String access_token, ResponseHandler handler) {
        Map<String, String> param = new HashMap<>();
        param.put("access_token", access_token);
        URLPost(Constants.BASE_URL_E + "/ent/message/view", param, handler,Constants.HTTP_TYPE_JSON);
    }

    /**
     * Posts only the token.
     */
    public void messageNumber(String access_token, ResponseHandler handler) {
        Map<String, String> param = new HashMap<>();
        param.put("access_token", access_token);
        URLPost(Constants.BASE_URL_E + "/ent/message/number", param, handler,Constants.HTTP_TYPE_JSON);
    }

    /**
     * The paged getPositionList overload. Because page and count are ints, it uses URLPostObject,
     * so its replies never trigger the token broadcast.
     */
    public void getPositionList(String access_token, String company_id, int page, int count, ResponseHandler handler) {
        Map<String, Object> param = new HashMap<>();
        param.put("access_token", access_token);
        param.put("company_id", company_id);
        param.put("page", page);
        param.put("count", count);
        URLPostObject(Constants.BASE_URL_E + "/ent/position", param, handler,Constants.HTTP_TYPE_JSON);
    }

    /**
     * Paged with numeric page and count, so this also goes through URLPostObject.
     */
    public void getLiveList(String access_token, int page, int count, ResponseHandler handler) {
        Map<String, Object> param = new HashMap<>();
        param.put("access_token", access_token);
        param.put("page", page);
        param.put("count", count);

        URLPostObject(Constants.BASE_URL_E + "/ent/live_info",
                param, handler,Constants.HTTP_TYPE_JSON);
    }

    /**
     * The video id is in the path.
     */
    public void getVideoData(String id, String access_token, ResponseHandler handler) {
        Map<String, String> param = new HashMap<>();
        param.put("access_token", access_token);
        URLPost(Constants.BASE_URL_E + "/stu/video/" + id,
                param, handler,Constants.HTTP_TYPE_JSON);
    }

    /**
     * Posts only the token.
     */
    public void getLiveForcastList(String access_token, ResponseHandler handler) {
        Map<String, String> param = new HashMap<>();
        param.put("access_token", access_token);
        URLPost(Constants.BASE_URL_E + "/ent/live_forcast",
                param, handler,Constants.HTTP_TYPE_JSON);

    }

    /**
     * The id is in the path; the body carries only the token.
     */
    public void startLive(String access_token, String id, ResponseHandler handler) {
        Map<String, String> param = new HashMap<>();
        param.put("access_token", access_token);
        URLPost(Constants.BASE_URL_E + "/ent/start_live/" + id,
                param, handler,Constants.HTTP_TYPE_JSON);
    }

    /**
     * Same shape as startLive, posted to the stop endpoint.
     */
    public void stopLive(String access_token, String id, ResponseHandler handler) {
        Map<String, String> param = new HashMap<>();
        param.put("access_token", access_token);
        URLPost(Constants.BASE_URL_E + "/ent/stop_live/" + id,
                param, handler,Constants.HTTP_TYPE_JSON);
    }

    /**
     * Both values are strings, so URLPost is used.
     */
    public void positionTotal(String access_token, String company_id, ResponseHandler handler){
        Map<String, String> param = new HashMap<>();
        param.put("access_token", access_token);
        param.put("company_id", company_id);
        URLPost(Constants.BASE_URL_E + "/ent/position/total",
                param, handler,Constants.HTTP_TYPE_JSON);
    }

    /**
     * Paged with numeric page and count through URLPostObject.
     */
    public void getWritetestMessageList(String access_token, int page, int count, AsyncWebServer.ResponseHandler handler) {
        Map<String, Object> param = new HashMap<>();
        param.put("access_token", access_token);
        param.put("page", page);
        param.put("count", count);

        URLPostObject(Constants.BASE_URL_E + "/ent/message/test",
                param, handler,Constants.HTTP_TYPE_JSON);
    }

    /**
     * The message id is in the path; the token is in the body.
     */
    public void getWritetestMessageInfo(String id, String access_token, ResponseHandler handler){
        Map<String, String> param = new HashMap<>();
        param.put("access_token", access_token);
        URLPost(Constants.BASE_URL_E + "/ent/message/test/"+id,
                param, handler,Constants.HTTP_TYPE_JSON);
    }
}
