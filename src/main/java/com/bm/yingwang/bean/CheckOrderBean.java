/*
 * Groups the detail lines of an order under confirmation beneath one shop, identified by its id
 * and shop name.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;
import java.util.List;

public class CheckOrderBean implements Serializable {
    public String id;
    public String shop_name;// ==店铺名称
    public List<CheckOrderDetailBean> beans;

    /**
     * 确认订单bean
     */
    private static final long serialVersionUID = -7716018529307091524L;

}
