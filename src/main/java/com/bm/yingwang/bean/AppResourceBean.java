package com.bm.yingwang.bean;

import java.io.Serializable;

/**
 * 资源管理
 */
public class AppResourceBean implements Serializable {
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
    // 资源
    public String resResource;
    // 值
    public String resValue;
    // 顺位
    public String resOrder;
    /**
     * Changing this value makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = -6971140120917307069L;

}
