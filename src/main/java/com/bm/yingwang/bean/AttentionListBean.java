/*
 * Holds one entry of a follow message list as plain strings. The trailing comments map several
 * fields onto the names used elsewhere, such as icon to head.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;

public class AttentionListBean implements Serializable {
    private static final long serialVersionUID = -6847905427266900432L;
    public String create_date;
    public String icon;// ==head
    public String id;
    public String message;//==destrption title
    public String name;// ==name
    public String receive_id;// ==memberid 被关注 的人
    public String reply_id;// ==id
    public String send_id;

}
