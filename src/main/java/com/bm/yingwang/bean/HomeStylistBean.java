/*
 * Holds one designer for the home page: head, logo and its iOS variant, name, member id, brand
 * story, and two lists of the same product type.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;
import java.util.List;

public class HomeStylistBean implements Serializable {
    public String head;
    public String logo;
    public String stylistName;
    public String memberId;
    public String logoios;
    public String brandStory;
    /** 风格馆里设计师名下的商品: itemList 横排显示, twoItemList 格子显示 */
    public List<TwoItemListBean> itemList;
    /**
     * Uses the same element type as itemList, so one product can appear in either list.
     */
    public List<TwoItemListBean> twoItemList;

    /** 商品: 点击进商品详情 */
    public static class TwoItemListBean implements Serializable {
        /**
         * TwoItemListBean is a static nested class, so it can be created and serialized without a
         * HomeStylistBean.
         */
        private static final long serialVersionUID = 1L;
        public String id;
        public String cover;
        public String new_prc;
        public String stylistName;
    }
    private static final long serialVersionUID = -9138202025236586005L;

}
