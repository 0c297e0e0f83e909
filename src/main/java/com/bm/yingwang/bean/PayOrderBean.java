package com.bm.yingwang.bean;

import java.io.Serializable;

/**
 * Payment view: shop info plus the order to be paid.
 */
public class PayOrderBean implements Serializable {
    //    studio	object	支付商品信息
//    studioName	string	商铺名称
//    studioId	string	商铺id
//    studioImg	string	商铺图像
//    itemOrder	object	订单信息
//    id	string	订单id
//    total_pay_money	string	应付金额
//    order_code	string	订单code
//    deal_date	string	下单时间
    public String studioName;//商铺名称
    public String studioId;//商铺id
    public String studioImg;//商铺图像
    /**
     * Null if the response leaves the order out.
     */
    public ItemOrderBean itemOrder;
    private static final long serialVersionUID = 1812303705256528924L;

    /**
     * Non-static: it needs an enclosing PayOrderBean, and serializing it includes that outer bean.
     */
    public class ItemOrderBean implements Serializable {
        public String id;
        /**
         * The amount due, as text.
         */
        public String total_pay_money;
        public String order_code;
        public String deal_date;

        private static final long serialVersionUID = 5391661964951246001L;
    }

}
