package com.norlavio.ent.pro.ui.tools.setting;

import com.norlavio.ent.mivoide.R;
import com.norlavio.ent.pro.ui.tools.setting.base.BooleanPreferenceDefinition;
import com.norlavio.ent.pro.ui.tools.setting.base.StringPreferenceDefinition;

/**
 * 用户配置信息
 * 
 */
public interface UserPreferences {

    /** 账号 */
    StringPreferenceDefinition USER_Id = new StringPreferenceDefinition(
            R.string.pref_user_id,
            R.string.pref_user_id_defaultvalue);

    /** 用户名 */
    StringPreferenceDefinition USER_NAME = new StringPreferenceDefinition(
            R.string.pref_user_name,
            R.string.pref_user_name_defaultvalue);

    /** 登录密码 */
    StringPreferenceDefinition USER_PWD = new StringPreferenceDefinition(
            R.string.pref_user_pwd_id,
            R.string.pref_user_pwd_defaultvalue);

    /** 自动登录 */
    BooleanPreferenceDefinition IS_AUTO = new BooleanPreferenceDefinition(
            R.string.pref_pref_is_auto_id);

    /** 位置名称 */
    StringPreferenceDefinition LOCATION_NAME = new StringPreferenceDefinition(
            R.string.pref_user_location_name,
            R.string.pref_user_id_defaultvalue);

    /** 位置ID */
    StringPreferenceDefinition LOCATION_ID = new StringPreferenceDefinition(
            R.string.pref_user_location_id,
            R.string.pref_user_id_defaultvalue);

    /** 微信授权token */
    StringPreferenceDefinition LOCATION_WEIXINTOKEN = new StringPreferenceDefinition(
            R.string.pref_user_location_weixintoken,
            R.string.pref_user_location_weixintoken_defaultvalue);
    /** token */
    StringPreferenceDefinition LOCATION_TOKEN = new StringPreferenceDefinition(
            R.string.pref_user_location_token,
            R.string.pref_user_location_token_defaultvalue);

    /** 微信UserId */
    StringPreferenceDefinition LOCATION_WEIXINUSER_ID = new StringPreferenceDefinition(
            R.string.pref_user_location_weixinuserid,
            R.string.pref_user_location_weixinuserid_defaultvalue);

    /** 昵称 */
    StringPreferenceDefinition NICK_NAME = new StringPreferenceDefinition(
            R.string.pref_user_nick_name,
            R.string.pref_user_nick_name_defaultvalue);

    /** 头像 */
    StringPreferenceDefinition HEAD_PIC = new StringPreferenceDefinition(
            R.string.pref_user_head_pic,
            R.string.pref_user_head_pic_defaultvalue);

    /** Token时间 */
    StringPreferenceDefinition TOKEN_TIME = new StringPreferenceDefinition(
            R.string.pref_user_token_time,
            R.string.pref_user_token_time_defaultvalue);

    /** 简历ID */
    StringPreferenceDefinition RESUME_ID = new StringPreferenceDefinition(
            R.string.pref_user_resume_id,
            R.string.pref_user_resume_id_defaultvalue);

    /** 个人签名 */
    StringPreferenceDefinition SIGN = new StringPreferenceDefinition(
            R.string.pref_user_sign,
            R.string.pref_user_sign_defaultvalue);

}
