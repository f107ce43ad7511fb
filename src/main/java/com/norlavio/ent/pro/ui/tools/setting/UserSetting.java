/*
 * Keeps an in-memory copy of the user's stored profile and login data, backed by the "user-info"
 * preferences that Setting opens. Setting.init calls init, which builds one instance whose
 * constructor loads every field; current() returns that instance. Each static update method
 * commits its value (update commits three together) and then copies the stored value back into the
 * shared instance, so reads through current() match storage. Every method here needs
 * Setting.prefsUserInfo set and current built first.
 */
package com.norlavio.ent.pro.ui.tools.setting;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * 用户设置
 * 
 */
public class UserSetting implements UserPreferences {
    /**
     * Null until init runs; every update method dereferences it, so calling one earlier throws
     * NullPointerException.
     */
    private static UserSetting current;

    /** id */
    public String userId;

    /** 名称 */
    public String userName;

    /** 密码 */
    public String userPwd;

    /** 自动登录 */
    public boolean isAuto;

    /** 位置名称 */
    public String locationName;

    /** 位置ID */
    public String locationID;

    /** 微信的token */
    public String weixinToken;

    /** 微信UserId */
    public String weixinUserId;

    /** 头像 */
    public String headPic;

    /** token */
    public String token;

    /** 简历ID */
    public String resumeId;

    /** 昵称 */
    public String nickName;

    /** tokenTime */
    public String tokenTime;

    /** 个人签名 */
    public String sign;

    /**
     * Each new instance rereads storage, so it reflects the last committed values, not the shared
     * instance's fields; userPwd comes back as "" because updatePwd and update store "" for it.
     */
    public UserSetting() {
        load();
    }

    /**
     * Passes "" as each default instead of the definition's resource default; because the string
     * getter saves the default for any missing key, the first load writes "" for every absent key,
     * and isAuto starts false.
     */
    private void load() {
        SharedPreferences prefs = Setting.prefsUserInfo;

        userId = USER_Id.getPreferenceValue(prefs, "");
        userName = USER_NAME.getPreferenceValue(prefs, "");
        userPwd = USER_PWD.getPreferenceValue(prefs, "");
        isAuto = IS_AUTO.getPreferenceValue(prefs, false);
        locationID = LOCATION_ID.getPreferenceValue(prefs, "");
        locationName = LOCATION_NAME.getPreferenceValue(prefs, "");
        weixinToken = LOCATION_WEIXINTOKEN.getPreferenceValue(prefs, "");
        nickName = NICK_NAME.getPreferenceValue(prefs, "");
        headPic = HEAD_PIC.getPreferenceValue(prefs, "");
        token = LOCATION_TOKEN.getPreferenceValue(prefs, "");
        tokenTime = TOKEN_TIME.getPreferenceValue(prefs, "");
        resumeId = RESUME_ID.getPreferenceValue(prefs, "");
        weixinUserId = LOCATION_WEIXINUSER_ID.getPreferenceValue(prefs, "");
        sign = SIGN.getPreferenceValue(prefs, "");

    }



    /**
     * Replaces the shared instance with a fresh load; Setting.init calls it only after opening
     * prefsUserInfo, which load needs.
     */
    public static void init() {
        current = new UserSetting();
    }

    public static UserSetting current() {
        return current;
    }

    /**
     * Order shared by the single-value setters: put into an editor, commit synchronously, then
     * read the key back into current. A null argument removes the key, since Android's putString
     * with null acts as remove, so the read-back stores and returns the definition's resource
     * default instead of null.
     */
    public static void updateUserName(String userName) {
        Editor editor = Setting.prefsUserInfo.edit();

        USER_NAME.setPreferenceValue(editor, userName);
        editor.commit();

        current.userName = USER_NAME.getPreferenceValue(Setting.prefsUserInfo);
    }

    /**
     * The password is kept in memory only: storage gets "" in its place, so no password stays
     * readable in the preferences file.
     */
    public static void updatePwd(String userPwd) {
        Editor editor = Setting.prefsUserInfo.edit();

        USER_PWD.setPreferenceValue(editor, "");

        editor.commit();

        // No read-back here: storage holds "", so the argument is the only source of the password.
        current.userPwd = userPwd;
    }

    /**
     * All three values go through one editor and one commit, so they are stored together or not at
     * all. As in updatePwd, the password itself is kept in memory only.
     */
    public static void update(String userId, String userPwd, boolean isAuto) {
        Editor editor = Setting.prefsUserInfo.edit();
        USER_Id.setPreferenceValue(editor, userId);

        USER_PWD.setPreferenceValue(editor, "");

        IS_AUTO.setPreferenceValue(editor, isAuto);
        editor.commit();

        current.userId = USER_Id.getPreferenceValue(Setting.prefsUserInfo);
        current.userPwd = userPwd;
        current.isAuto = IS_AUTO.getPreferenceValue(Setting.prefsUserInfo);
    }

    public static void updateAuto(boolean isAuto) {
        Editor editor = Setting.prefsUserInfo.edit();

        IS_AUTO.setPreferenceValue(editor, isAuto);

        editor.commit();

        // The key exists after the commit, so the one-argument getter returns the stored flag
        // rather than its false default.
        current.isAuto = IS_AUTO.getPreferenceValue(Setting.prefsUserInfo);
    }

    /**
     * Adding a stored value takes a constant in UserPreferences, a field, a line in load and a
     * setter like this one; without the load line the field stays null after the next init.
     */
    public static void updateLocationName(String locationName) {
        Editor editor = Setting.prefsUserInfo.edit();

        LOCATION_NAME.setPreferenceValue(editor, locationName);

        editor.commit();

        current.locationName = LOCATION_NAME.getPreferenceValue(Setting.prefsUserInfo);
    }

    public static void updateLocationID(String locationID) {
        Editor editor = Setting.prefsUserInfo.edit();
        LOCATION_ID.setPreferenceValue(editor, locationID);

        editor.commit();

        current.locationID = LOCATION_ID.getPreferenceValue(Setting.prefsUserInfo);
    }

    public static void updateWeixinToken(String weixinToken) {
        Editor editor = Setting.prefsUserInfo.edit();
        LOCATION_WEIXINTOKEN.setPreferenceValue(editor, weixinToken);

        editor.commit();

        current.weixinToken = LOCATION_WEIXINTOKEN.getPreferenceValue(Setting.prefsUserInfo);
    }

    public static void updateNickName(String nickName) {
        Editor editor = Setting.prefsUserInfo.edit();
        NICK_NAME.setPreferenceValue(editor, nickName);

        editor.commit();

        current.nickName = NICK_NAME.getPreferenceValue(Setting.prefsUserInfo);
    }

    public static void updateHeadPic(String headPic) {
        Editor editor = Setting.prefsUserInfo.edit();
        HEAD_PIC.setPreferenceValue(editor, headPic);

        editor.commit();

        current.headPic = HEAD_PIC.getPreferenceValue(Setting.prefsUserInfo);
    }

    /**
     * The token and its time are separate commits through updateToken and updateTokenTime, so
     * storing both takes two calls and two writes.
     */
    public static void updateToken(String token) {
        Editor editor = Setting.prefsUserInfo.edit();
        LOCATION_TOKEN.setPreferenceValue(editor, token);

        editor.commit();

        current.token = LOCATION_TOKEN.getPreferenceValue(Setting.prefsUserInfo);
    }

    public static void updateTokenTime(String tokenTime) {
        Editor editor = Setting.prefsUserInfo.edit();
        TOKEN_TIME.setPreferenceValue(editor, tokenTime);

        editor.commit();

        current.tokenTime = TOKEN_TIME.getPreferenceValue(Setting.prefsUserInfo);
    }

    /**
     * Writes the same key as update, so whichever runs last decides the stored id; unlike update
     * it leaves the password and auto-login flag untouched.
     */
    public static void updateUserId(String userId) {
        Editor editor = Setting.prefsUserInfo.edit();

        UserPreferences.USER_Id.setPreferenceValue(editor, userId);

        editor.commit();

        current.userId = USER_Id.getPreferenceValue(Setting.prefsUserInfo);
    }

    public static void updateResumeId(String resumeId) {
        Editor editor = Setting.prefsUserInfo.edit();

        UserPreferences.RESUME_ID.setPreferenceValue(editor, resumeId);

        editor.commit();

        current.resumeId = RESUME_ID.getPreferenceValue(Setting.prefsUserInfo);
    }

    public static void updateWeiXinUserId(String weixinUserId) {
        Editor editor = Setting.prefsUserInfo.edit();

        UserPreferences.LOCATION_WEIXINUSER_ID.setPreferenceValue(editor, weixinUserId);

        editor.commit();

        current.weixinUserId = LOCATION_WEIXINUSER_ID.getPreferenceValue(Setting.prefsUserInfo);
    }

    public static void updateSign(String sign) {
        Editor editor = Setting.prefsUserInfo.edit();

        UserPreferences.SIGN.setPreferenceValue(editor, sign);

        editor.commit();

        current.sign = SIGN.getPreferenceValue(Setting.prefsUserInfo);
    }
}
