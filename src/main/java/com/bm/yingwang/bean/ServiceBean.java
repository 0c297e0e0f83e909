/*
 * Holds one service entry with date, description, image, display order and title. Its list field
 * can nest further ServiceBean entries.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;
import java.util.List;

public class ServiceBean implements Serializable {
    public String createDate;
    public String description;
    public String id;
    public String imgUrl;
    /**
     * The constructor leaves this null, so iteration needs a null check.
     */
    public List<ServiceBean> list;
    public String showOrder;
    public String title;

    /**
     * Copies six arguments; showOrder stays text, so "10" sorts before "2".
     */
    public ServiceBean(String createDate, String description, String id,
                       String imgUrl, String showOrder, String title) {
        super();
        this.createDate = createDate;
        this.description = description;
        this.id = id;
        this.imgUrl = imgUrl;
        this.showOrder = showOrder;
        this.title = title;
    }
    private static final long serialVersionUID = 5557590223532891584L;

}
