/*
 * Holds one tracking step with a time, a detail text and an optional contact phone.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;

public class Logistics implements Serializable {
    public String time;//时间
    public String detail;//详情
    public String phone;//联系电话
    private static final long serialVersionUID = 5615060874117956968L;

    public Logistics(String time, String detail, String phone) {
        super();
        this.time = time;
        this.detail = detail;
        this.phone = phone;
    }

    /**
     * Leaves phone null; readers must check it before showing a number.
     */
    public Logistics(String time, String detail) {
        super();
        this.time = time;
        this.detail = detail;
    }

    /**
     * Leaves all three fields null.
     */
    public Logistics() {
        super();
    }
}
