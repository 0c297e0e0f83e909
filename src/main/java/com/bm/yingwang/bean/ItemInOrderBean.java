/*
 * Holds one product line inside an order: studio name, image URL, name, numeric size, price and
 * colours.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;

/**
 * 订单中商品项的信息类
 */
public class ItemInOrderBean implements Serializable {
    public String studioName;
    public String imgUrl;
    public String name;
    public int size;
    /**
     * The price is a double, so a decimal such as 0.1 is not exact and sums need rounding before
     * display.
     */
    public double price;
    public String colors;
    private static final long serialVersionUID = 7594990149586425788L;

    public ItemInOrderBean(String studioName, String imgUrl, String name, int size, double price, String colors) {
        super();
        this.studioName = studioName;
        this.imgUrl = imgUrl;
        this.name = name;
        this.size = size;
        this.price = price;
        this.colors = colors;
    }

    /**
     * Leaves size at 0, price at 0.0 and every string null.
     */
    public ItemInOrderBean(){
        super();
    }

}
