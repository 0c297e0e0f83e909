/*
 * Key names for values kept in SharedPreferences: the logged-in user's profile fields, a
 * location-log entry, and latitude and longitude. Most profile keys share the "user_info_" prefix.
 * Renaming a key leaves any value saved under the old name unread, so these strings must stay
 * stable once data has been written.
 */
package com.bm.yingwang.utils.constant;

/**
 * Describe: SharedPreferences 存储键
 */
public class SharedPreferencesConstant {

    //  *****************   登录信息 ******************
    //  用户信息的存储键值
    public static final String USER_INFO = "user_info";
    /**
     * Unlike the profile keys below, this key has no "user_info_" prefix.
     */
    public static final String USER_LOCATION_LOG = "user_location_log";
    // 登录类型
    public static final String USER_INFO_LOGINTYPE = "user_info_logintype";
    // 登录ID
    public static final String USER_INFO_ID = "user_info_id";
    // 用户名
    public static final String USER_INFO_NAME = "user_info_name";
    // 昵称
    public static final String USER_INFO_NICKNAME = "user_info_nickName";
    // 账户类型
    public static final String USER_INFO_MEMBERTYPE = "user_info_memberType";
    // 头像
    public static final String USER_INFO_ICON = "user_info_icon";
    // 电话号码
    public static final String USER_INFO_PHONE = "user_info_phone";
    // 点赞数
    public static final String USER_INFO_DIANZAN = "user_info_dianzan";
    // 邮箱
    public static final String USER_INFO_EMAIL = "user_info_email";
    // 渣验
    public static final String USER_INFO_ZHAYAN = "user_info_zhayan";
    //身高
    public static final String USER_INFO_HEIGHT = "user_info_height";
    //体重
    public static final String USER_INFO_WEIGHT = "user_info_weight";
    // 用户性别
    public static final String USER_INFO_SEX = "user_info_sex";
    //经纬度
    public static final String LATITUDE = "latitude";
    /**
     * Saved as a pair with LATITUDE. Both use bare names without a prefix, so any other value
     * written under "latitude" or "longitude" in the same preferences file would replace them.
     */
    public static final String LONGITUDE = "longitude";

}
