/*
 * Describes one category: its id, name, level and header image, its subcategories and its brands
 * grouped by first letter. It also has fields for one recommended product (cover, name, price,
 * stylist). Level is a string, so "0", "1" and "3" are compared as text.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;
import java.util.List;

public class ClassifyBean implements Serializable {
    public String id;
    public String name;
    public List<SecondBean> list;
    public String level;// 0 女装, 1 男装, 3 品牌
    public String headImg;
    /**
     * The outer list holds the letter groups and each inner list holds the studios of one group,
     * matching StudioListBean.letter.
     */
    public List<List<StudioListBean>> studioList;// 品牌, 按首字母分组
    // 推荐商品
    public String cover;
    public String item_name;
    public String new_prc;
    public String stylist_id;
    public String stylistName;
    public String stylistImg;

    /**
     * This is a non-static inner class, so each instance holds a reference to an enclosing
     * ClassifyBean. It can only be created through an outer instance, and serializing it also
     * writes that outer object. StudioListBean below is static and has neither constraint.
     */
    public class SecondBean implements Serializable {
        public String id;
        public String name;
        public String cover;

        private static final long serialVersionUID = -8589123474608501215L;
    }

    /** 品牌 (设计师工作室) */
    public static class StudioListBean implements Serializable {
        public String id;
        public String name;
        public String logo;
        public String letter;// 首字母
        private static final long serialVersionUID = 1L;
    }

    private static final long serialVersionUID = 7658125841956560628L;

}
