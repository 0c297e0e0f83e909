package com.bm.yingwang.bean;

import java.io.Serializable;

/**
 * 用户订单中每一个商品详情的信息类
 */
public class OrderDetailBean implements Serializable {

    /*两个放在订单列表中
    *1.推送消息类型
    *2.定单状态
     */
    public String orderType ;//0 商家;1 平台;2 C2D
    /**
     * Order status for a single-type order; compare against the constants below after parsing.
     */
    public String orderStatus ;//order status商品订单的状态, for singletype.

    public String id;
    public String cover ;//封面
    public String itemId ;//商品id
    public String itemName ;//商品名
    public String newPrc ;//商品价格
    public String orderCode ;//订单编号
    public String quantity ;//商品购买数量
    public String studioId ;//商家iD
    public String itemColor;
    public String itemSize;//商品尺寸
    public String logisticsId;//for single type

    public String serviceName;//for single type

//  C2D字段
    public String problemDesc;//问题描述
    public String receiver;
    public String address;
    public String mobile;

    public String deliveryCode;//id
    public String deliveryCost;
    public String emsCost;

    public String kuaidi;
    /**
     * Money fields are text; parse before doing arithmetic.
     */
    public String totalPayMoney;

    public String money;

    public String studioName;
    public String payDate;//订单支付时间

    private static final long serialVersionUID = 3910383575155123579L;

    /**
     * Order status numbers 1 to 5; orderStatus must be parsed to int to match them.
     */
    public static final int ORDER_WAIT_FOR_PAY = 1;
    public static final int ORDER_WAIT_FOR_DELIVER = 2;
    public static final int ORDER_WAIT_FOR_RECEIPT = 3;
    public static final int ORDER_DONE = 4;
    public static final int ORDER_REFUNDING = 5;
}
