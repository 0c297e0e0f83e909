/*
 * Holds full product details: owner, studio, pricing, delivery costs, notes, story, five images,
 * name and quantity, all as strings. Its constructor sets only cover and id.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;

public class ProductDetailBean implements Serializable {
    public String memberId;

    public String studioName;
    public String capSalesName;
    public String vipPrc;
    /**
     * Text values "0", "1" or "2", so compare with equals.
     */
    public String isSmallC2b;// 字符串0：大C2B,1：小C2B,2:非C2B

    public String delivery_cost;
    public String ems_cost;
    public String need_to_know;
    public String story;
    public String new_prc;
    public String old_prc;
    public String img1;
    public String img2;
    public String img3;
    public String img4;
    public String img5;

    public String id;
    public String cover;// 推荐商品
    public String item_name;
    public String item_quantity;
    private static final long serialVersionUID = 1L;

    /**
     * Only cover and id are set; every other detail field stays null.
     */
    public ProductDetailBean(String cover, String id) {
        super();
        this.cover = cover;
        this.id = id;
    }

}
