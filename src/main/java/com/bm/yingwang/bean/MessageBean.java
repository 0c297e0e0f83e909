/*
 * Holds one comment or message with ids, text, sender name and icon. The sender and receiver ids
 * exist in both camelCase and snake_case fields.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;

public class MessageBean implements Serializable {

    public String createDate;// ==时间
    public String id;// != 话题评论的id 用于删除
    public String message;//==评论内容
    public String name;// name
    public String receiveId;// ==memberid
    public String replyId;// ==memberid
    public String sendId;
    public String icon;
    /**
     * The snake_case copies are separate fields, and nothing here keeps them equal to sendId and
     * receiveId.
     */
    public String send_id;// ==备用
    public String receive_id;// ==备用
    private static final long serialVersionUID = -3848137649245330368L;

}
