/*
 * Carries a customization request: the budget range, six image slots, the member id, the class, a
 * description and a title, all as strings.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;

public class CustomizationBean implements Serializable {
    /**
     * The budget bounds are strings, so any numeric check between budgetMin and budgetMax must
     * parse both first.
     */
    public String budgetMax;// 预算金额
    public String budgetMin;
    public String img1;
    public String img2;
    public String img3;
    public String img4;
    public String img5;
    public String img6;
    public String memberId;// 顾客id
    public String orderClass;// 类别
    public String orderDesc;// 描述
    public String orderTitle;// 标题

    private static final long serialVersionUID = 1L;
}
