package com.bm.yingwang.bean;

import java.io.Serializable;

/**
 * Row of the user's own custom orders.
 */
public class MyCustomizationsBean implements Serializable {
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
    public String deal_date;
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
     * Counted in fen: 5000 means 50.00 yuan.
     */
    public String pay_money;// 已经付款的价钱 金额用分计算
    /**
     * "1" is a partial payment, "2" is full payment.
     */
    public String pay_type;// 付款类型(1付款，2全款)
    public String return_date;// 回报预算时间
    public String send_date;
    public String star;// 1 为普通订单
    public String star_date;
    /**
     * Per the notes, a refund request is possible only while status is 112, 113 or 114.
     */
    public String status;// 订单状态 ：只能是以下三个选项 C2dRecord.STATUS_KEFU_AUDIT流转状态
    // 2（客服审核确认） C2dRecord.STATUS_STAR 流转状态 3（设计师收到订单）
    // C2dRecord.STATUS_DEAL 流转状态
    // 4（已确认方案）

    // 111:待支付定金
    // 112:待确认方案
    // 113:待付尾款
    // 114:待收件
    // 115:交易完成
    // 116:交易关闭
    // 117:等待付款
    // 当订单状态为112,113,114时候可以进行退款申请
    // 首先判断用户当前是否具有审核拒绝的退款申请，如果有退款申请，则获取该退款申请的ID和当前用户的ID进行查询，
    // 查询条件为订单的ID已经用户当前ID,退款状态为 71:审核拒绝
    // conveyRefuseQuery 当返回的结果不为空的时候 弹出申请退款按钮 否则 弹出查看申请退款按钮
    // 当sql查询结果不为空的时候，弹出一个dialog，提示用户当前订单有审核拒绝的退货申请，是否查看
    public String suggest_price;
    /**
     * Keep this id for the refund lookup the notes describe.
     */
    public String id;
    private static final long serialVersionUID = 5557590223532891584L;


}
