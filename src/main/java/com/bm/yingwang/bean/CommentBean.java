/*
 * Holds one comment (Focus) together with the author's name, studio id and head, plus a list of
 * attached images.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;
import java.util.List;

public class CommentBean implements Serializable {

    public Focus focus;
    public String name;
    public String studioId;
    public String head;
    public List<FocusImg> focusImg;

    /**
     * This is a non-static inner class, so a Focus needs an enclosing CommentBean to be created
     * and is serialized along with it.
     */
    public class Focus implements Serializable {
        public String createDate;
        public String pid;
        public String content;
        public String id;
        public String memberId;
        private static final long serialVersionUID = -5113127279147664075L;
    }

    /**
     * Each element of focusImg wraps a single image string.
     */
    public class FocusImg implements Serializable {
        public String img;
        private static final long serialVersionUID = -6209316392891279054L;

    }

    private static final long serialVersionUID = 4817232884996351221L;

}
