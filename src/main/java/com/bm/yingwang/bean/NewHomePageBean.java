/*
 * Groups a home page's data: member and shop identity fields plus four lists of nested records for
 * style entries, products, blocks and class groups. Unlike most beans in this package it is not
 * Serializable. Its nested classes are static, so they can be created without an outer instance.
 */
package com.bm.yingwang.bean;

import java.util.List;

public class NewHomePageBean {

    /**
     * Unset int fields default to 0 and list fields to null, so a list must be checked before
     * iterating it.
     */
    public int memberId;
    public int type;
    public String name;
    public String head;
    public String logo;
    public String logoios;
    public String stylistName;
    public List<StyleMuseumListBean> styleMuseumList;
    public List<ZchwBean> zchw;
    public List<BkjpBean> bkjp;
    public List<ClassListBean> classList;

    public static class StyleMuseumListBean {

        public int id;
        public String name;
        public String template;
        public String imgurl;
        public String param;
        public String order;
        public String status;
    }

    /**
     * Field types are mixed: new_prc and discount are double, old_prc and both costs are int, and
     * eth_prc is text. For example, new_prc 99.5 can be compared with old_prc 120 without parsing.
     */
    public static class ZchwBean {

        public int id;
        public int stylist_id;
        public String item_name;
        public String cap_sales_code;
        public double new_prc;
        public int old_prc;
        public String eth_prc;
        public int delivery_cost;
        public int ems_cost;
        public double discount;
        public String cover;
        public int collect;
    }

    public static class BkjpBean {

        public int id;
        public String name;
        public String imgurl;
        public String link;
        public String order;
        public String status;
        public String template;
        public String template_content;
    }

    public static class ClassListBean {

        public int id;
        public String name;
        public int level;
        public List<ListBean> list;

        public static class ListBean {

            public int id;
            public String name;
            public String cover;
            public String description;
            public String imgurl;
            public String clickable;
        }
    }
}
