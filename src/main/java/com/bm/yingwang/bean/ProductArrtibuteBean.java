/*
 * Holds one product attribute entry linking an item id to a detail and a property string.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;

public class ProductArrtibuteBean implements Serializable {
    public String id;
    public String item_id;// ==项目id
    public String detail;// ==商品种类
    public String property;// ==商品属性
    private static final long serialVersionUID = 1L;

}
