package com.bm.yingwang.bean;

import java.io.Serializable;

/**
 * Stylist card for the home screen.
 */
public class HomeStylistBean implements Serializable {
    public String head;
    public String logo;
    public String stylistName;
    public String memberId;
    public String logoios;
    public String brandStory;
    /**
     * Changing this breaks older serialized copies.
     */
    private static final long serialVersionUID = -9138202025236586005L;

}
