/*
 * Holds one delivery option: alias, name, order, type, id, visibility flag and type name, all
 * strings.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;

public class StudioOrderBean implements Serializable {
    public String deliveryAlias;//别名
    public String deliveryName;//name
    public String deliveryOrder;//orger
    public String deliveryType;//类型
    public String id;    //id
    /**
     * Visibility is text, so checks compare the string and allow for null.
     */
    public String isVisiable;//是否可显示
    public String typeName;//type名称
    private static final long serialVersionUID = 3910383575155123579L;

}
