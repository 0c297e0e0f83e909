/*
 * Holds one private message: the sending user, the message text and a time kept as a string.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;

public class PrivateMessageBean implements Serializable {
    public UserLoginInfo user;
    public String content;
    public String time;

    public PrivateMessageBean(UserLoginInfo user, String content, String time) {
        super();
        this.user = user;
        this.content = content;
        this.time = time;
    }
    /**
     * Leaves user, content and time null.
     */
    public PrivateMessageBean() {
        super();
    }

    private static final long serialVersionUID = 4488328561593937033L;

}
