/*
 * Shape of a parsed comment-list reply: a code plus one Data entry per comment, with its author
 * and text.
 */
package ai.talbevan.ttcloud.sdk.model;

import java.util.List;

public class CommentEntity {

    public int code;
    public List<Data> data;

    public static class Data {

        public String userId;
        public String userNick;
        public String commentContent;
        public String commentTime;
        public String userIcon;
    }
}
