/*
 * Holds one product line of an order under confirmation: image, name, size, colour, price and
 * quantity. It also has optional cost, order code, studio and stylist fields. Both constructors
 * start currentCost at "delivery".
 */
package com.bm.yingwang.bean;

import java.io.Serializable;

public class CheckOrderDetailBean implements Serializable {
    public String id;
    public String image;// ==商品项图片
    public String name;// ==标题
    public String size;// ==尺寸
    public String des;// ==描述:物流 快递
    public String price;
    public String color;// ==颜色
    public String num;// ==数量
    public String delivery_cost;// 订单详情
    public String ems_cost;// 订单详情
    public String orderCode;// 订单详情 订单编号
    public String studioName;// 立即购买添加
    public String stylist;//==stylistID 立即购买时候添加
    /**
     * Both constructors set this to "delivery", so it is non-null right after construction unless
     * reassigned.
     */
    public String currentCost;

    /**
     * 确认订单bean bean
     */
    private static final long serialVersionUID = -1245437043514071661L;

    /**
     * Sets currentCost first, then copies id, image, name, size, price, color and num. The des,
     * cost, orderCode, studioName and stylist fields stay null until assigned.
     */
    public CheckOrderDetailBean(String id, String image, String name, String size, String price, String color, String num, String postage) {
        super();
        this.currentCost = "delivery";
        this.id = id;
        this.image = image;
        this.name = name;
        this.size = size;
        this.price = price;
        this.color = color;
        this.num = num;
    }

    /**
     * Leaves every field but currentCost null.
     */
    public CheckOrderDetailBean() {
        super();
        this.currentCost = "delivery";
    }

}
