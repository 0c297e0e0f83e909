/*
 * Holds one content entry with summary, order, URLs, title and like count. Its list field can nest
 * further SceneBean entries.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;
import java.util.List;

public class SceneBean implements Serializable {
    public String abs_content;
    public String content_order;
    public String content_url;
    public String cover_url;
    public String id;
    public String title;
    public String likeCount;
    /**
     * The constructor does not set this list, so it stays null until assigned. Callers must check
     * it before iterating.
     */
    public List<SceneBean> list;

    /**
     * Copies seven arguments without checks; likeCount stays text.
     */
    public SceneBean(String abs_content, String content_order,
                     String content_url, String cover_url, String id,
                     String title, String likeCount) {
        super();
        this.abs_content = abs_content;
        this.content_order = content_order;
        this.content_url = content_url;
        this.cover_url = cover_url;
        this.id = id;
        this.title = title;
        this.likeCount = likeCount;
    }
    private static final long serialVersionUID = 5557590223532891584L;

}
