/*
 * Holds shared constants as static fields with no logic: two Intent extra keys, error-code
 * strings, a first-launch preference name and key, a list of clothing sizes, storage subdirectory
 * paths, and two parallel arrays of courier codes and display names. Callers read the fields
 * directly. Each storage path starts and ends with a slash, so it can follow a root directory and
 * be followed by a file name without adding separators.
 */
package com.bm.yingwang.utils.constant;

/**
 * Describe: 配置字段
 */
public class Constant {

    // Intent 传值键
    public static final String INTENT_IS_STYLIST = "is_stylist";
    /**
     * Key for passing the current user between screens in an Intent. It is one of only two Intent
     * keys declared here, alongside INTENT_IS_STYLIST.
     */
    public static final String INTENT_CURRENT_USER = "current_user";

    // 用户信息头文件
    public static final String USER_INFO = "user_info";
    // 参数错误
    public static final String PARAM_ERROR = "param_error";
    // 服务器错误
    public static final String SERVER_ERROR = "server_error";
    // 请求数据异常
    public static final String DATA_REQUEST_ERROR = "app_request_error";
    // 用户名或密码错误
    public static final String NAME_PASSWORD_ERROR = "name_password_error";
    // 数据访问异常
    public static final String DATA_ACCESS_ERROR = "data_access_error";
    // 未知异常
    public static final String UNKNOW_ERROR = "unknow_error";
    // URL地址非法
    public static final String URL_ERROR = "url_error";
    // 用户是否登录,是或否
    public static final String IS_LOGIN = "is_login";
    // 商品尺码
    public static final String[] PRODUCT_SIZES = new String[]{"M", "L", "XL",
            "XXL", "XXXL"};

    // app 是否首次启动
    public static final String IS_FIRST = "IS_FIRST";
    // key
    public static final String IS_FIRST_KEY = "IS_FIRST_KEY";

    //***************************** 以下是文件存储及JSON数据缓存路径 *****************************/
    // volley缓存路径
    public static final String VOLLEY_CACHE_PATH = "/YingWangTechnology/Cache/";
    // 崩溃日志文件路径
    public static final String CRASH_ERROR_FILE_PATH = "/YingWangTechnology/crash/";

    /**
     * Tag for LogCat output.
     */
    public static final String LOG_NAME = "app_log";

    // 下载文件路径
    public static final String DOWNLOAD_FILE_PATH = "/YingWangTechnology/download/";
    // 上传商品图片路径
    public static final String UPLOAD_PICTURE_PATH = "/YingWangTechnology/upload/";
    // 用戶json数据缓存文件路径
    public static final String USER_CACHE_PATH = "/YingWangTechnology/userCache/";
    // json缓存文件路径
    public static final String JSON_DATA_CACHE_PATH = "/YingWangTechnology/jsonCache/";

    // 快递公司
    public static final String[] kuaidis = new String[]{"yuantong", "zhongtong", "yunda",
            "shunfeng", "zhaijisong", "shentong", "tiantian", "huitongkuaidi",
            "kuaijiesudi", "youshuwuliu", "guotongkuaidi", "youzhengguonei", "quanfengkuaidi"};

    /**
     * Display names in the same order as kuaidis, so index i in one array labels code i in the
     * other. For example, index 0 in each array refers to the same courier. Both arrays hold 13
     * entries, and any entry added, removed or moved must be changed in both arrays to keep the
     * pairing.
     */
    public static final String[] kuaidiName = new String[]{"圆通速递 ", "中通快递", "韵达快递",
            "顺丰速运", "宅急送", "申通快递", "天天快递", "百世汇通", "快捷快递", "优速快递", "国通快递",
            "中国邮政", "全峰快递"};
}
