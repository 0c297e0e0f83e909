/*
 * Holds one node with id, level, pid and title strings, set either all at once or left null.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;

public class RandomBean implements Serializable {

    public String id;
    public String level;
    public String pid;
    public String title;

    public RandomBean(String id, String level, String pid, String title) {
        super();
        this.id = id;
        this.level = level;
        this.pid = pid;
        this.title = title;
    }

    /**
     * Leaves all four fields null for later assignment.
     */
    public RandomBean() {
        super();
    }

    private static final long serialVersionUID = -1439266495785026245L;

}
