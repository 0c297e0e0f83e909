/*
 * Two-field value filled by its single constructor from a mobile number and a customer id.
 */
package com.bm.yingwang.bean;

public class OrangeRequestBean {
    public String mobile;
    public String customerId;

    public OrangeRequestBean(String mobile, String customerId){
        this.mobile=mobile;
        this.customerId=customerId;
    }
}
