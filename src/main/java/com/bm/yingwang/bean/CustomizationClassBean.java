/*
 * Holds one customization category with its code, name, display order and status, all kept as
 * strings.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;

public class CustomizationClassBean implements Serializable {
    public String id;
    public String class_code;
    public String class_name;
    public String class_order;
    public String status;

    /**
     * C2D 的类别
     */
    private static final long serialVersionUID = 1L;
}
