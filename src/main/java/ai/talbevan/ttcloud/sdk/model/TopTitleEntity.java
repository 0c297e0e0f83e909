/*
 * Shape of the parsed column reply: a status, the columns with their sub-columns, and a theme.
 * Columns implements Serializable so it can travel as a fragment argument, and
 * SubColumns.isSelected is switched on and off by RecommendHomeFragment.
 */
package ai.talbevan.ttcloud.sdk.model;

import java.io.Serializable;
import java.util.List;

public class TopTitleEntity implements Serializable {

    public String status;
    public Data data;

    public static class Data implements Serializable {

        public List<Columns> columns;
        public Theme theme;
    }

    public static class Columns implements Serializable {

        public String id;
        public String name;
        public String type;
        public List<SubColumns> subColumns;
    }

    public static class SubColumns implements Serializable {

        public String id;
        public String name;
        public boolean isSelected;
    }

    public static class Theme {

        public String article_title;
        public String name;
        public String weixin_lite_title;
    }
}
