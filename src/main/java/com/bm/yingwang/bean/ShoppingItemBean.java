/*
 * Represents one group of cart or order entries for a single studio. It holds the studio's id,
 * name, image, delivery and EMS costs and a selected flag, plus the ProductList entries of that
 * group. Each entry repeats the studio id and its own cost, order, payment and status fields.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用户查询 购物车所以订单 外层参数 类
 */
public class ShoppingItemBean implements Serializable {
    /**
     * This group-level cost is a separate field from ProductList.deliveryCost; nothing here keeps
     * the two equal.
     */
    public String deliveryCost;//：//配送费用,
    public String emsCost;//：//ems费用,
    /**
     * The group's selected flag is distinct from each ProductList's selectedStatus, so code that
     * toggles one must update the other itself.
     */
    public String selectedStatus;// 是否选中
    public String studioId;//：//进货美容师id,
    public String studioName;//：//美容师名称,
    public String studioImg;//：//美容师頭像,
    /**
     * Declared as ArrayList rather than List, so only an ArrayList or its subclass can be
     * assigned.
     */
    public ArrayList<ProductList> list;

    /**
     * 购物车 list 对应相关参数 类
     *
     */
    public final class ProductList implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * ProductList is a final non-static inner class, so each entry needs an enclosing
         * ShoppingItemBean to be created and is serialized along with it.
         */
        public String deliveryCode;//id
        public String deliveryCost;

        public String itemId;
        public String emsCost;

        public String quantity;
        public String memberId;

        public String studioId;
        public String height;

        public String weight;
        public String itemName;
        public String cover;
        public String itemColor;
        public String itemSize;
        public String oldPrc;

        public String newPrc;
        public String payType;
        public String id;

        public String orderType;
        public String orderStatus;
        //选中的状态
        public String selectedStatus;
        public String vip;
        /**
         * 详情所需要的
         */

        public String createDate;//,确认订单
        public String payId;//,订单id
        public String approveDate;//订单列表
        public String orderCode;
        public String payDate;
        public String deliveryType;
    }

}
