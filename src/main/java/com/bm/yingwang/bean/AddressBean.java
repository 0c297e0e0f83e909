/*
 * Holds one shipping address as public string fields: the region, the street detail, the
 * receiver's name and mobile, the owning member id and a default flag. The constructor sets all of
 * these at once.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;

public class AddressBean implements Serializable {
    private static final long serialVersionUID = -6847905427266900432L;
    public String address;// ==地址名称
    /**
     * The default flag is a String, not a boolean, so callers compare its text.
     */
    public String default_address;//是否为默认地址
    public String id;
    public String member_id;
    public String mobile;
    public String receiver;// ==联系人名字
    public String street_address;// ==地址详情

    /**
     * Copies each argument into the field of the same name without any checks, so a null argument
     * is stored as null.
     */
    public AddressBean(String address, String default_address, String id, String member_id, String mobile, String receiver, String street_address) {
        this.address = address;
        this.default_address = default_address;
        this.id = id;
        this.member_id = member_id;
        this.mobile = mobile;
        this.receiver = receiver;
        this.street_address = street_address;
    }
}
