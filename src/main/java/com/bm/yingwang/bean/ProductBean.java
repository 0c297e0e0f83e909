/*
 * Holds one product summary for listings: cover, discount, ids, title, current and original price,
 * and stylist data. The constructor sets all but three fields.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;

public class ProductBean implements Serializable {

    public String cover;// ,  url
    public String discount;// ,  打折信息
    public String id;// , 商品项id
    public String item_name;// ,  商品项标题
    /**
     * Prices are strings, so sorting them as text puts "100" before "99". Parse them before
     * comparing.
     */
    public String new_prc;// 商品项现价
    public String old_prc;// 商品项原价
    public String stylistImg;// ==头像
    public String stylistName;
    public String stylist_id; // 设计师id
    /**
     * The constructor does not set itemClass, maxPrice or lowPrice, so they stay null until
     * assigned.
     */
    public String itemClass;// ==服装 或者是特色服装
    public String maxPrice;
    public String lowPrice;

    /**
     * Copies the nine arguments into the fields of the same name without checks.
     */
    public ProductBean(String cover, String discount, String id, String item_name, String new_prc, String old_prc, String stylistImg, String stylistName, String stylist_id) {
        super();
        this.cover = cover;
        this.discount = discount;
        this.id = id;
        this.item_name = item_name;
        this.new_prc = new_prc;
        this.old_prc = old_prc;
        this.stylistImg = stylistImg;
        this.stylistName = stylistName;
        this.stylist_id = stylist_id;
    }

    private static final long serialVersionUID = 5557590223532891584L;

}
