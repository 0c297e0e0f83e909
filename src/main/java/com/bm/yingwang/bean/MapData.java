/*
 * Gathers the payload fields a response can carry into one class. Only list uses the type
 * parameter T; every other field has a fixed type. A single MapData<T> can therefore hold a typed
 * list next to items, members, payment info, versions and other objects.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;
import java.util.List;

public class MapData<T> implements Serializable {
    public ProductDetailBean item;//商品明细
    public PublicDataBean publicData;
    public String gold;// ==金币
    public String title;// 地址管理添加删除返回的提示
    public List<OrderStatusBean> statusList;
    public String num;
    public UserLoginInfo member;
    /**
     * The element type matches the T of the enclosing BaseData<T>, so BaseData<AddressBean> yields
     * a List<AddressBean> here.
     */
    public List<T> list;
    public List<ClassifyBean> recItemList;// 分类页推荐商品
    public String head;// 客服头像
    public WXpayBean weixinInfo;
    public GoldAndCouponBean map;
    public PersonalDetailBean user;
    public List<ShoppingItemBean> studioList;// 商品列表
    public CustomizationListBean customization;
    public String body;
    public String code;
    public String desc;
    public AddressBean defaultAddress;
    /**
     * Kept as text like the other amounts, so arithmetic on it needs parsing first.
     */
    public String saveMoney;// 节省的费用
    public PraiseBean praise;
    public String flag;
    public YLpayBean unionInfo;// 银联支付返回
    public OrderCodeBean orderCode;
    public String zhayan1;
    public String zhayan0;
    public String head4thirdparty;
    public String intro;
    public String footer;
    public VersionUpdateBean versions;
    public ResultBeans myAssets;// 钱包: 余额、地址和明细
    public String titleImg;// 订制页头图
    public String titleImage;// 定制款分类头图
    /**
     * Compare as text: "0" means not reserved and "1" means reserved.
     */
    public String status;// 预约状态: 0 未预约, 1 已预约

    private static final long serialVersionUID = 2L;

}
