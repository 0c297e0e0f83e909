package com.bm.yingwang.bean;

import java.io.Serializable;

/**
 * Colour and size, each kept as a JSON string to parse.
 */
public class ProductColorOrSizeBean implements Serializable {
    public String item_color;// string,// json 商品颜色
    public String item_size;// string,// json 商品尺寸
    private static final long serialVersionUID = 1L;

}
