/*
 * Wraps a response as a status string, a message string and a MapData payload typed by T.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;

public class BaseData<T> implements Serializable {
    private static final long serialVersionUID = 1L;
    public String status;
    public String msg;
    public MapData<T> data;
}
