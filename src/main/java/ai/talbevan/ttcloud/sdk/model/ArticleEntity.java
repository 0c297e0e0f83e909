package ai.talbevan.ttcloud.sdk.model;

import ai.talbevan.ttcloud.api.TtCloudListener;

/**
 * The article answer: the article as the host's listener gets it.
 */
public class ArticleEntity {

    public TtCloudListener.Article data;
}
