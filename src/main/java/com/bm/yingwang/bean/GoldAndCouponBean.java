/*
 * Bundles a gold balance and a coupon value with one customization order's details and the
 * studio's details.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;

public class GoldAndCouponBean implements Serializable {
    public String gold;
    public String coupon;
    public CustomizationDetailsBean c2dOrder;
    public StylistDetailBean studio;

    private static final long serialVersionUID = -2707929264103678896L;
}
