/*
 * Holds one customization order as shown in a list. It covers dates, contact data, budget,
 * delivery, images, payment and status, all as strings in snake_case.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;

public class CustomizationListBean implements Serializable {
    public String address_id;
    public String approve_date;// 回报预算时间
    public String bid_price;
    public String budget_max;// 预算最大值
    public String budget_min;
    public String close_date;
    public String contact_address;
    public String contact_name;
    public String contact_phone;
    public String create_date;
    public String deal_date;// 方案确认
    public String deal_price;
    public String delivery_code;
    public String delivery_company;
    public String delivery_money;
    public String disable_date;
    public String icon;// 显示用的头像
    public String img1;
    public String img2;
    public String img3;
    public String img4;
    public String img5;
    public String img6;
    public String member_id;
    public String order_class;
    public String order_desc;// 描述
    public String order_num;
    public String order_title;
    public String pay_date;// 付款时间
    /**
     * Per the existing note the amount is in fen, so "1250" stands for 12.50 yuan once divided by
     * 100.
     */
    public String pay_money;// 已经付款的价钱 金额用分计算
    public String pay_type;// 付款类型(1付款，2全款)
    public String return_date;// 回报预算时间
    public String send_date;
    public String star;// 1 为普通订单
    public String star_date;
    /**
     * Status is text, so checks compare with equals against "2", "3" or "4", not with ==.
     */
    public String status;// 订单状态 :只能是以下三个选项 C2dRecord.STATUS_KEFU_AUDIT流转状态

    // 2（客服审核确认） C2dRecord.STATUS_STAR 流转状态 3（设计师收到订单）
    // C2dRecord.STATUS_DEAL 流转状态 4（已确认方案）
    public String suggest_price;
    public String id;

    private static final long serialVersionUID = 1L;

    /**
     * Sets only id; every other field stays null, so readers of a bean made this way must allow
     * for null.
     */
    public CustomizationListBean(String id) {
        super();
        this.id = id;
    }
}
