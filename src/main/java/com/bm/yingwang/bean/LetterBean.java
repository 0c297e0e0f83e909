/*
 * Holds one message between members: its creation date, text, id, and sender, receiver and reply
 * ids.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;

public class LetterBean implements Serializable {

    public String create_date;// ==时间
    public String id;// != 话题评论的id 用于删除
    public String message;//==评论内容
    public String receive_id;// ==memberid
    public String reply_id;// ==memberid
    public String send_id;
    private static final long serialVersionUID = 4356472791569602032L;

}
