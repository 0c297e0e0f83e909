/*
 * Lists the server endpoint addresses, almost all formed by appending an "/app/<name>.htm" path to
 * ROOT_URL. For example, GET_PRODUCT_DETAILS is ROOT_URL followed by "/app/getItem.htm". APP_STORE
 * instead carries a fixed query string after its page path, and images holds four image addresses.
 * Every String field here is a compile-time constant expression, so Java inlines its value into
 * the classes that use it. Those classes must be recompiled before they pick up a change to
 * ROOT_URL or any path.
 */
package com.bm.yingwang.utils.constant;

import java.io.Serializable;

/**
 * Describe: 存放URL
 */
public class URLs implements Serializable {

    /**
     * Fixed stream identifier for Serializable. Keeping it unchanged keeps serialized forms of
     * this class compatible when the class is edited.
     */
    private static final long serialVersionUID = -4884584597210873945L;

    /**
     * 根路径
     */
    public static final String ROOT_URL = "https://backend.example/shopapi";

    /**
     * Unlike every other endpoint here, this one appends no path. Its value is exactly ROOT_URL.
     */
    public static final String GET_USER_GUANZHU = ROOT_URL;
    /**
     * 忘记密码
     */
    public static final String GET_FIND_PASSWORD = ROOT_URL
            + "/app/findPassword.htm";
    /**
     * 手机号登录
     */
    public static final String GET_USER_LOGIN = ROOT_URL
            + "/app/checkMobileLogin.htm";

    /**
     * 注册
     */
    public static final String USER_REGISTER = ROOT_URL
            + "/app/doRegister.htm";
    /**
     * 快递公司
     */
    public static final String GET_DELIVERY_COMPANY = ROOT_URL
            + "/app/getDeliveryCompanyList.htm";
    /**
     * 修改个人资料
     */
    public static final String GET_UPDATE_USER_INFO = ROOT_URL
            + "/app/updateMemberName.htm";
    /**
     * 修改用户密码
     */
    public static final String GET_UPDATE_PASSWORD = ROOT_URL
            + "/app/changePassword.htm";
    /**
     * 上传图片
     */
    public static final String UPLOADIMG = ROOT_URL + "/app/uploadImg.htm";
    /**
     * 获取达人详情
     */
    public static final String GET_STYLIST_DETAILS = ROOT_URL
            + "/app/getStudioByMemberId.htm";
    /**
     * 关注达人
     */
    public static final String GET_ATTENTION_STY = ROOT_URL
            + "/app/attentionOther.htm";
    /**
     * 取消关注
     */
    public static final String GET_CANCEL_ATTENTION = ROOT_URL
            + "/app/cancelAttention.htm";

    /**
     * 获取达人商品
     */
    public static final String GET_STYLISTITEM = ROOT_URL
            + "/app/getStylistItem.htm";
    /**
     * 获取我的关注
     */
    public static final String GET_ALLATTENTION = ROOT_URL
            + "/app/getAllAttention.htm";
    /**
     * 获取我的被关注
     */
    public static final String GET_ALLBEATTENTION = ROOT_URL
            + "/app/getAllBeAttention.htm";
    /**
     * 获取关注数量
     */
    public static final String GET_ALLBEATTENTIONCOUNT = ROOT_URL
            + "/app/getAttentionCount.htm";
    /**
     * 商品热搜词
     */
    public static final String GET_WORDS_LIST = ROOT_URL
            + "/app/getKeyWordsList.htm";
    /**
     * 获取双类类标
     */
    public static final String GET_DOUBLECLASSLIST = ROOT_URL
            + "/app/getSearchDoublelist.htm";
    /**
     * 获取单类类标
     */
    public static final String GET_SINGLECLASSLIST = ROOT_URL
            + "/app/getSearchSinglelist.htm";
    /**
     * 搜索达人
     */
    public static final String SEARCHSTYLIST = ROOT_URL
            + "/app/searchStylist.htm";
    /**
     * 搜索商品
     */
    public static final String SEARCHITEM = ROOT_URL + "/app/searchItem.htm";
    /**
     * 获取商品类别
     */
    public static final String GET_ITEMCLASSLIST = ROOT_URL
            + "/app/getItemClasslist.htm";
    /**
     * 获取商品详情
     */
    public static final String GET_PRODUCT_DETAILS = ROOT_URL
            + "/app/getItem.htm";
    /**
     * 查询商品库存
     */
    public static final String CHECK_ITEMQUANTITY = ROOT_URL
            + "/app/checkItemQuantity.htm";
    /**
     * 获取服务保障
     */
    public static final String GET_SERVICE_DETAILS = ROOT_URL
            + "/app/getProductEnsurement.htm";
    /**
     * 获取商品颜色
     */
    public static final String GET_PRODUCT_COLOR = ROOT_URL
            + "/app/getItemColorList.htm";
    /**
     * 获取商品尺码
     */
    public static final String GET_PRODUCT_SIZE = ROOT_URL
            + "/app/getItemSizeList.htm";
    /**
     * 添加购物车
     */
    public static final String GET_ADD_SHOPPING_CAR = ROOT_URL
            + "/app/addShoppingBag.htm";
    /**
     * 獲取購物車商品数量
     */
    public static final String GET_SHOPPINGBAGNUMBER = ROOT_URL
            + "/app/getShoppingBagNumber.htm";
    /**
     * 获取我的购物车的商品列表
     */
    public static final String GET_SHOPPING_CAR_LIST = ROOT_URL
            + "/app/getShoppingBagList.htm";
    /**
     * 更新购物车商品数量
     */
    public static final String GET_UPDATE_SHOPPING_NUM = ROOT_URL
            + "/app/changeItemOrderNumber.htm";
    /**
     * 移除购物车商品
     */
    public static final String GET_DELETE_SHOPPING_CAR = ROOT_URL
            + "/app/deleteShoppingBag.htm";
    /**
     * 获取达人搭配
     */
    public static final String GET_QJDS_DETAILS = ROOT_URL
            + "/app/getQJDSList.htm";
    /**
     * 获取用户详情
     */
    public static final String GET_USER_DETAILS = ROOT_URL
            + "/app/getMemberById.htm";
    /**
     * 添加支付订单
     */
    public static final String ADD_PAY_ORDER = ROOT_URL
            + "/app/addPayOrder.htm";
    /**
     * 获取支付订单列表
     */
    public static final String GET_PAYORDERLIST = ROOT_URL
            + "/app/getPayOrderList.htm";
    /**
     * 获取商品参数
     */
    public static final String GET_PRODUCT_ATTRIBUTE = ROOT_URL
            + "/app/getProperty.htm";
    /**
     * 获取金币和优惠劵数量
     */
    public static final String GET_GOLDANDCOUPON = ROOT_URL
            + "/app/getGoldAndCoupon.htm";
    /**
     * 添加收货地址
     */
    public static final String ADD_MEMBERADDRESS = ROOT_URL
            + "/app/addMemberAddress.htm";
    /**
     * 删除收货地址
     */
    public static final String DELETE_MEMBERADDRESS = ROOT_URL
            + "/app/deleteMemberAddress.htm";
    /**
     * 编辑收货地址
     */
    public static final String EDIT_MEMBERADDRESS = ROOT_URL
            + "/app/editMemberAddress.htm";
    /**
     * 查询收货地址列表
     */
    public static final String GET_MEMBERADDRESS_LIST = ROOT_URL
            + "/app/getMemberAddressList.htm";
    /**
     * 修改默认地址
     */
    public static final String CHANGDEFAULT_MEMBERADDRESS = ROOT_URL
            + "/app/changDefaultMemberAddress.htm";
    /**
     * 添加我的订单
     */
    public static final String ADD_ITEM_ORDER = ROOT_URL
            + "/app/addItemOrder.htm";
    /**
     * 删除订单
     */
    public static final String DELETE_ITEMORDER = ROOT_URL
            + "/app/deleteItemOrder.htm";
    /**
     * 商品退货申请
     */
    public static final String EXIT_PRODUCT = ROOT_URL
            + "/app/returnItem.htm";
    /**
     * 获取验证码
     */
    public static final String GETMOBILECODE = ROOT_URL
            + "/app/getCode.htm";
    /**
     * 填写快递单号
     */
    public static final String GET_DELIVERY_CODE = ROOT_URL
            + "/app/setDeliveryCodeByApp.htm";
    /**
     * 获取支付验证码
     */
    public static final String DO_SHORT = ROOT_URL
            + "/app/getPayCode.htm";
    /**
     * 签到
     */
    public static final String FOR_CHECKIN = ROOT_URL
            + "/app/forCheckIn.htm";

    /**
     * 按标签获取商品列表
     */
    public static final String GET_ITEMLIST_BYLABEL = ROOT_URL
            + "/app/getItemListByLabel.htm";

    /**
     * 按排行获取商品列表
     */
    public static final String GET_ITEMLIST_BYTOP = ROOT_URL
            + "/app/getItemListByTop.htm";
    /**
     * 按排行获取達人列表
     */
    public static final String GET_STYLISTBYTOP = ROOT_URL
            + "/app/getStylistByTop.htm";
    /**
     * 获取商品统计列表
     */
    public static final String GET_COUNTITEMLIST = ROOT_URL
            + "/app/getCountItemList.htm";
    /**
     * 随机标签
     */
    public static final String RANDOM_LABEL = ROOT_URL
            + "/app/randomLabel.htm";
    /**
     * 第三方登录
     */
    public static final String GET_OTHER_LOGIN = ROOT_URL
            + "/app/forThirdLogin.htm";
    /**
     * 更新订单状态
     */
    public static final String GET_TRUE_GET_PRODUCT = ROOT_URL
            + "/app/updateOrderStatus.htm";
    /**
     * 获取订单状态列表
     */
    public static final String GET_ORDER_STATUS = ROOT_URL
            + "/app/getOrderStatusList.htm";
    /**
     * 获取会员卡信息
     */
    public static final String GET_MEMBERCARDLIST = ROOT_URL
            + "/app/getMemberCardList.htm";
    /**
     * 获取C2D订单列表
     */
    public static final String GET_CD_LIST = ROOT_URL
            + "/app/getC2DOrderList.htm";
    /**
     * 获取我的C2D订单列表
     */
    public static final String GET_CD_MY = ROOT_URL
            + "/app/getMyC2DOrderList.htm";
    /**
     * 获取C2D订单详情
     */
    public static final String GET_CD_DETAIL = ROOT_URL
            + "/app/getC2DOrderByNum.htm";
    /**
     * 评价C2D订单
     */
    public static final String GET_CD_EVALUATE = ROOT_URL
            + "/app/evaluateMyC2DOrder.htm";
    /**
     * 获取C2D分类
     */
    public static final String GET_CD_CLASS = ROOT_URL
            + "/app/getC2DClass.htm";
    /**
     * 删除C2D订单
     */
    public static final String GET_DELETE_CD = ROOT_URL
            + "/app/delMyC2DOrder.htm";
    /**
     * 提交C2D订单
     */
    public static final String GET_ADD_CD = ROOT_URL
            + "/app/addC2DOrder.htm";
    /**
     * 获取达人订单列表
     */
    public static final String GET_STUDIO_ORDER = ROOT_URL
            + "/app/getStudioOrderList.htm";
    /**
     * 应用下载页
     */
    public static final String APP_STORE = ROOT_URL
            + "/web_app_download.htm?id=86&type=0";
    /**
     * 检查最新版本
     */
    public static final String UPDATE_APP = ROOT_URL
            + "/app/findLatestVersion.htm";
    /**
     * 获取邀请好友分享信息
     */
    public static final String GET_INVITE_FRIENDS = ROOT_URL
            + "/app/getDashiShareInfo.htm";
    /**
     * 登记二维码
     */
    public static final String QRCODE_LOG = ROOT_URL
            + "/app/qrCodeLog.htm";
    /**
     * 意见反馈
     */
    public static final String GET_FEEDBACK = ROOT_URL
            + "/app/feedback.htm";
    /**
     * 获取应用资源
     */
    public static final String GET_APP_RESOURCE = ROOT_URL
            + "/app/getAppResource.htm";
    /**
     * 获取私信
     */
    public static final String GET_QUERY_LETTTER_LIST = ROOT_URL
            + "/app/queryLetterList.htm";
    /**
     * 获取私信列表
     */
    public static final String GET_LETTERLIST = ROOT_URL
            + "/app/getLetterList.htm";
    /**
     * 获取发送人列表
     */
    public static final String GET_LETTERCONTACTLIST = ROOT_URL
            + "/app/getLetterContactList.htm";
    /**
     * 获取对话框列表
     */
    public static final String GET_LETTERLISTDIALOG = ROOT_URL
            + "/app/getLetterDialog.htm";
    /**
     * 发私信
     */
    public static final String GET_SEND_PRIVATE_LETTER = ROOT_URL
            + "/app/sendLetter.htm";
    /**
     * 获取留言数量
     */
    public static final String QUERY_FOCUS_USER = ROOT_URL
            + "/app/getFocusCount.htm";
    /**
     * 查询留言
     */
    public static final String QUERY_FOCUS = ROOT_URL + "/app/queryFocus.htm";
    /**
     * 查询全部留言
     */
    public static final String QUERY_ALLFOCUS = ROOT_URL
            + "/app/queryAllFocus.htm";
    /**
     * 发送留言
     */
    public static final String SENDFOCUS = ROOT_URL + "/app/sendFocus.htm";

    /**
     *我的留言
     */
    public static final String QUERY_MYFOCUS =ROOT_URL + "/app/queryMyFocus.htm";

    /**
     *获取我的留言回复
     */
    public static final String QUERY_MYFOCUSREPLY =ROOT_URL + "/app/queryMyFocusReply.htm";

    /**
     * 删除留言
     */
    public static final String DELETE_MYFOCUS = ROOT_URL
            + "/app/deleteMyFocus.htm";
    /**
     * 点赞
     */
    public static final String GET_DZ_DETAILS = ROOT_URL
            + "/app/iLike.htm";
    /**
     * 删除点赞，评论
     */
    public static final String DELETE_COMMENT = ROOT_URL
            + "/app/deleteComment.htm";
    /**
     * 更新订单状态为支付成功
     */
    public static final String DO_PAYSUCCESS = ROOT_URL
            + "/app/doPaySuccess.htm";
    /**
     * 统一接口
     */
    public static final String UNIFYAPI = ROOT_URL
            + "/app/unifyAPI.htm";
    /**
     * 微信支付结果校验
     */
    public static final String WXPay = ROOT_URL+"/app/checkWeixinResult.htm";

    /**
     * 创建优惠劵
     */
    public static final String CREATE_COUPON = ROOT_URL+"/app/createCoupon.htm";

    /**
     * 查询优惠劵
     */
    public static final String GET_COUPONLISTBYID = ROOT_URL+"/app/getCouponListById.htm";
    /**
     * 银联支付
     */
    public static final String YLPay = ROOT_URL+"/app/unionPay.htm";
    /**
     * 修改订单价格
     */
    public static final String CHANGE_ORDER_PRC = ROOT_URL+"/app/changeOrderPrc.htm";
    /**
     * 更改派送方式
     */
    public static final String CHANGE_DELIVERY = ROOT_URL+"/app/changeDelivery.htm";

    /**
     *我的位置
     */
    public static final String MY_LOCATION = ROOT_URL+"/app/getStudioAddress.htm";
    /**
     * 修改我的位置
     */
    public static final String UPDATE_MY_LOCATION = ROOT_URL+"/app/addStudioAddress.htm";


    /**
     * 获取默认收货地址
     */
    public static final String GET_DEFAULT_MEMBER_ADDRESS = ROOT_URL+"/app/getDefaultMemberAddress.htm";
    /**
     * 获取密码验证码
     */
    public static final String CHECK_CODE_PWD = ROOT_URL+"/app/getCodeForPSD.htm";
    /**
     * 成为达人
     */
    public static final String TO_BE_DASHI = ROOT_URL+"/app/toBeDashi.htm";

    /**
     *轮播图片
     */
    public static final String[] images = {
            "http://a.hiphotos.baidu.com/image/w%3D310/sign=23d7ed55014f78f0800b9cf249310a83/a8014c086e061d95d241443979f40ad162d9caa8.jpg",
            "http://a.hiphotos.baidu.com/image/w%3D310/sign=23d7ed55014f78f0800b9cf249310a83/a8014c086e061d95d241443979f40ad162d9caa8.jpg",
            "http://a.hiphotos.baidu.com/image/w%3D310/sign=23d7ed55014f78f0800b9cf249310a83/a8014c086e061d95d241443979f40ad162d9caa8.jpg",
            "http://a.hiphotos.baidu.com/image/w%3D310/sign=23d7ed55014f78f0800b9cf249310a83/a8014c086e061d95d241443979f40ad162d9caa8.jpg" };


}
