/*
 * Holds one follow link between a member and a studio, with name, head and creation date kept as
 * plain strings.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;

public class AttentionBean implements Serializable {
    public String memberId;
    public String studioId;
    public String createDate;
    public String name;
    public String head;
    public String beattention;
    private static final long serialVersionUID = -6971140120917307069L;

}
