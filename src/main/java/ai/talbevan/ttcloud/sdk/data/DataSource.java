package ai.talbevan.ttcloud.sdk.data;

import ai.talbevan.ttcloud.sdk.model.TopTitleEntity;

import com.zhy.http.okhttp.callback.StringCallback;

/**
 * The SDK's server calls; each answers the raw JSON to its callback.
 */
public interface DataSource {

    /** The column list. */
    void load(StringCallback callback);

    /** One page (from 0) of a picture column. */
    void load(StringCallback callback, String columnId, int page);

    /** A column's feed from offset, filtered by the sub-column at subColumnIndex when the column has one. */
    void loadRecommend(StringCallback callback, boolean refresh, int offset, String sid,
                       TopTitleEntity.Columns column, int subColumnIndex);

    /** One article, by its iid. */
    void loadArticle(StringCallback callback, String iid);

    /** Reports a user action; the callback may be null. */
    void reportEvent(String iid, Object alg, String action, String params, String num, StringCallback callback);
}
