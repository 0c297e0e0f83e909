/*
 * Holds one ordered item: its ids, cover, name, colour, size, prices, quantity, order code,
 * status, payment and delivery fields, and the buyer's height and weight, all as strings.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;

/**
 * 订单中商品信息
 */
public class OrderItemBean implements Serializable {
    public String approveDate;
    public String cover;// == url
    public String createDate;
    public String deliveryCode;
    public String deliveryType;
    public String height;
    public String id;
    public String itemColor;
    public String itemId;
    public String itemName;
    public String itemSize;//商品尺寸
    public String memberId;// ==顾客id
    public String newPrc;
    public String oldPrc;
    public String orderCode;// ==订单编号
    /**
     * The status is text, so the value for done is compared as "4", not as an int.
     */
    public String orderStatus;// ==4 商品状态 已完成 已发货 等待确认 等待支付
    public String payDate;
    public String payId;
    public String payType;
    public String quantity;
    public String studioId;
    public String orderType;
    public String vip;
    public String weight;
    /**
     * Per the existing rule, "1" or any other non-"0" value counts as selected and "0" does not. A
     * null value is neither, so checks should guard against null.
     */
    public String selectedStatus;//选中状态(不为0就是选中状态)
    private static final long serialVersionUID = -6847905427266900432L;

}
