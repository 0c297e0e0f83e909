/*
 * Wraps one code string, the only field besides serialVersionUID.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;

public class OrderCodeBean implements Serializable {
    public String code;

    /**
     * 信鸽推送code返回
     */
    private static final long serialVersionUID = 6774542429709831049L;

}
