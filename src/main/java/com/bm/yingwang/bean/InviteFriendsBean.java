package com.bm.yingwang.bean;

import java.io.Serializable;

/**
 * 资源管理
 */
public class InviteFriendsBean implements Serializable {
    // ID
    public String id;
    // 资源名称
    public String resName;
    // 资源类型
    // TEX:文字
    // IMG:图片
    public String resType;
    // 关键字
    public String resKey;
    // 值
    public String resValue;
    // 顺位
    public String resOrder;
    /**
     * Has the same shape as AppResourceBean but no resResource field; it also has its own serial
     * id.
     */
    private static final long serialVersionUID = 7658125841956560628L;

}
