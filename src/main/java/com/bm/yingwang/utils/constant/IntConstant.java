package com.bm.yingwang.utils.constant;

/**
 * Describe:　整型常量
 */
public class IntConstant {

    //屏幕宽度
    public static int SCREEN_WIDTH = 0;

    //屏幕高度
    public static int SCREEN_HEIGHT = 0;

    //产品数量
    public static int PRODUCT_NUM = 0;
}
