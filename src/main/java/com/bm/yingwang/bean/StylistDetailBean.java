/*
 * Holds a stylist's studio details: brand story, ids, an iOS studio image, the stylist image and
 * name.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;

public class StylistDetailBean implements Serializable {
    public String brandStory;
    public String id;
    public String memberid;
    /**
     * new studio head
     */
    public String studioImgIos ;
    public String stylistImg;
    public String stylistName;
    private static final long serialVersionUID = 1L;
}
