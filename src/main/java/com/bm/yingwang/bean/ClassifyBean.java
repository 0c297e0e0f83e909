package com.bm.yingwang.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A category with its subcategories in list.
 */
public class ClassifyBean implements Serializable {
    public String id;
    public String name;
    public List<SecondBean> list;

    /**
     * Not static: each instance holds a hidden reference to its ClassifyBean, so serializing it
     * also serializes that outer bean.
     */
    public class SecondBean implements Serializable {
        public String id;
        public String name;

        private static final long serialVersionUID = -8589123474608501215L;
    }

    private static final long serialVersionUID = 7658125841956560628L;

}
