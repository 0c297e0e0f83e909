/*
 * Flattens one cart or order row into a single bean. It joins the item, payment, delivery and
 * status fields with the studio name and image that ShoppingItemBean keeps at group level. The
 * only constructor starts currentCost at "delivery".
 */
package com.bm.yingwang.bean;

import java.io.Serializable;

/**
 * 用户查询 购物车所以订单 外层参数 类
 */
public class ShoppingItemNewBean implements Serializable {
    private static final long serialVersionUID = -6847905427266900432L;
    public String itemId;//id
    public String memberId;//ID
    public String studioId;//id
    public String payId;//id
    public String height;
    public String weight;
    public String payType;
    public String orderStatus;
    public String selectedStatus;
    public String itemName;//项目名称
    public String itemColor;
    public String itemSize;
    public String oldPrc;
    public String newPrc;
    public String quantity;
    public String vip;
    public String deliveryCost;
    public String emsCost;
    public String approveDate;//===审批时间
    public String cover;
    public String createDate;//订单生成时间
    public String deliveryType;//推送方式
    public String id;
    public String orderCode;//订单列表 order code
    public String orderType;
    public String studioName;//美容师名称
    public String studioImg;//美容师預覽圖
    public String deliveryCode;// 物流编号
    /**
     * The index is stored as a string, so any positional use must parse it.
     */
    public String index;
    public String payDate;//===支付时间
    /**
     * Starts as "delivery" and is non-null after construction unless reassigned.
     */
    public String currentCost;

    /**
     * Sets only currentCost; every other field starts null.
     */
    public ShoppingItemNewBean() {
        super();
        this.currentCost = "delivery";
    }
}
