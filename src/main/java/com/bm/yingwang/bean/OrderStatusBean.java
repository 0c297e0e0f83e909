/*
 * Holds one order status entry: an id, the status type, the status code and its display name.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;

public class OrderStatusBean implements Serializable {
    public String id; //id
    public String type;// 状态类型
    public String status_code;// 状态code
    public String status_name;//状态名称

    private static final long serialVersionUID = 7658125841956560628L;

}
