/*
 * Holds one card record that ties an id to a studio by its name and its studio id.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;

public class CardBean implements Serializable {
    public String id ;
    public String studioName ;
    public String studio_id ;//店铺ID
    /**
     * The card type is kept as text, so a check for the first type compares against "1".
     */
    public String card_type ;//1:原皮 2:皮片

    private static final long serialVersionUID = 7193169605243837023L;

}
