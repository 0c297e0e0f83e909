package com.bm.yingwang.bean;

import java.io.Serializable;

/**
 * Full record of one custom order across its whole flow.
 */
public class CustomizationDetailsBean implements Serializable {
    public String addressId;
    public String bidPrice;
    /**
     * Both budget bounds are Strings; nothing here enforces min ≤ max.
     */
    public String budgetMax; // 预算最大值
    public String budgetMin; // 预算最小值
    public String contactAddress;
    public String contactName;
    public String contactPhone;
    /**
     * Six fixed image slots, matching CustomizationBean.
     */
    public String img1;
    public String img2;
    public String img3;
    public String img4;
    public String img5;
    public String img6;
    public String memberId;
    public String orderClass;
    public String orderDesc;// 描述
    public String orderNum;
    public String orderTitle;
    public String robot;
    public String studioId;// 设计师id
    public String studioName;
    public String sendDate;// 签定合同时间
    public String payDate;// 付款时间
    /**
     * "1" and "2" are compared as text, not numbers.
     */
    public String payType;// 付款类型(1付款，2全款)
    /**
     * By the status note below, amounts on this bean are in yuan, unlike the list beans, which
     * count in fen.
     */
    public String payMoney;// 金额
    public String returnDate;// 回报预算时间
    public String approveDate;// 工作室进入审批时间
    public String dealDate;// 确认方案时间
    public String closeDate;
    public String starDate;// 星标订单时间
    public String createDate;
    /**
     * "1" marks a non-starred order; the star time is kept in starDate.
     */
    public String star;// 1为 非星标
    public String suggestPrice;
    public String id;
    /**
     * Holds status codes as text, including fractional ones like "2.5"; parsing it as an integer
     * would fail for those.
     */
    public String status;
    // 订单状态 : 0（为状态未流转）
    // C2dRecord.STATUS_SUBMIT 流转状态 1（顾客提交订单，移动设备状态）
    // C2dRecord.STATUS_KEFU_AUDIT流转状态 2（客服审核确认，非移动设备状态）
    // C2dRecord.STATUS_KEFU_STAR 2.5 设计师收到订单
    // C2dRecord.STATUS_KEFU_SEND 29 签合同
    // C2dRecord.STATUS_CUSTOM_DEAL 23 第一次付款（如果勾选全款，可跳过设计流程）
    // C2dRecord.STATUS_DESIGN_AUDIT 设计流程 设计师发现方案 31（带去掉状态）
    // C2dRecord.STATUS_BUDGET 设计流程 设计师回报预算 3（带去掉状态）
    // C2dRecord.STATUS_BUDGET_DEAL 设计流程 顾客确认预算 4（非移动设备状态）
    // C2dRecord.STATUS_DESIGN_START设计流程 设计师开工 7
    // C2dRecord.STATUS_DESIGN_SCHEME 设计流程 设计师确认方案 8
    // C2dRecord.STATUS_SCHEME_DEAL 设计流程 设计师完结方案 15
    // C2dRecord.STATUS_LAST_PAY 24 第二次付款
    // C2dRecord.STATUS_DESIGN_MADE 设计流程 生成商业化设计稿 33
    // C2dRecord.STATUS_PRODUCT_IMG 设计流程 设计稿 16
    // C2dRecord.STATUS_SHIPMENT 发货 5
    // C2dRecord.STATUS_QUESTION 设计流程 问题投诉 17
    // C2dRecord.STATUS_REPLACEMENT 设计流程 赠产品 18
    // C2dRecord.STATUS_COMFIRM 确认完成 6 6金额以元为单位
    // 补货商品状态10
    // 9002 修改描述
    // 9003 预算不接受
    // 9004 修稿不接受
    // 9005 退货修改描述
    // 9006 退货换货设计稿不接受
    private static final long serialVersionUID = 1L;
}
