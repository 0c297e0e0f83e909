/*
 * Holds generic result fields: code, data, message, page count and status, all strings.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;

public class PublicDataBean implements Serializable {
    /**
     * Success is the text "0", not an int.
     */
    public String code;//0的时候为成功
    public String data;
    public String msg;//msg
    public String page;//：//记录的总页数
    public String status;
    private static final long serialVersionUID = 1L;

}
