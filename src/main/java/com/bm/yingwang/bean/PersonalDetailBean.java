/*
 * Holds a user profile: icon, id, member type, name, QR code and its path, sex, height, weight,
 * zhayan and brand story.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;

public class PersonalDetailBean implements Serializable {
    /**
     * Height and weight are strings, so numeric use needs parsing.
     */
    public String height;
    public String icon;// 头像
    public String id;
    public String member_type;// 会员类型
    public String name;// 用户名
    public String qr_code;// 用户二维码
    public String qr_code_src;// 二维码 路径
    public String sex;// 性别
    public String weight;
    public String zhayan;
    public String brandStory;

    private static final long serialVersionUID = 1L;

}
