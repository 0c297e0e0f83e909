package ai.talbevan.ttcloud.sdk.model;

import java.util.List;

/**
 * A page of a feed or picture list: each entry holds one article.
 */
public class RecommendEntity {

    public List<Data> data;

    public static class Data {

        public Data2 data;
    }

    public static class Data2 {

        public String iid;
        public Object alg;
        public String title;
    }
}
