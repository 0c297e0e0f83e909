/*
 * Builds each call through the shared request helper, which sets the URL under HOST and adds apt
 * and sid. Each call then adds its own parameters and runs asynchronously, handing the raw answer
 * to the caller's StringCallback. Reads use GET and reportEvent uses POST.
 */
package ai.talbevan.ttcloud.sdk.data;

import ai.talbevan.ttcloud.api.TtCloudManager;
import ai.talbevan.ttcloud.sdk.config.ErrorImageConfig;
import ai.talbevan.ttcloud.sdk.model.TopTitleEntity;
import ai.talbevan.ttcloud.sdk.util.PrefUtil;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * DataSource on the SDK's server. Every request carries the host's apt and the device's sid.
 */
public class DataLoader implements DataSource {

    /** The SDK's server. */
    public static final String HOST = "http://api.ttcloud.example/ttcloud/";

    private static OkHttpRequestBuilder request(OkHttpRequestBuilder builder, String path) {
        return builder.url(HOST + path).addParams("apt", text(TtCloudManager.getApt()))
                .addParams("sid", TtCloudManager.getSid());
    }

    /**
     * Null values become empty strings, so a missing iid or alg is still sent as an empty
     * parameter.
     */
    private static String text(Object value) {
        return value != null ? String.valueOf(value) : "";
    }

    /**
     * Fetches the column list at init and caches it, so the first IndexFragment shows it at once.
     */
    public void load() {
        load(new StringCallback() {
            @Override
            public void onResponse(String json, int id) {
                // The JSON is stored raw, without parsing; a failed fetch leaves the previously
                // cached JSON in place.
                PrefUtil.put(ErrorImageConfig.getContext(), "pref_channel", json);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    @Override
    public void load(StringCallback callback) {
        request(OkHttpUtils.get(), "columns").build().execute(callback);
    }

    @Override
    public void load(StringCallback callback, String columnId, int page) {
        // A null columnId is sent as an empty string, and page is sent as decimal text.
        request(OkHttpUtils.get(), "graphic").addParams("columnId", text(columnId))
                .addParams("page", String.valueOf(page)).build().execute(callback);
    }

    @Override
    public void loadRecommend(StringCallback callback, boolean refresh, int offset, String sid,
                              TopTitleEntity.Columns column, int subColumnIndex) {
        // subColumnId stays empty unless subColumnIndex lies inside the column's list. With 3
        // sub-columns, index 2 picks the third id, while index 3 or -1 sends "".
        String subColumnId = "";
        if (column.subColumns != null && subColumnIndex >= 0 && subColumnIndex < column.subColumns.size()) {
            subColumnId = column.subColumns.get(subColumnIndex).id;
        }
        // column must not be null. The sid argument is added under the same name as the sid that
        // request() already set.
        request(OkHttpUtils.get(), "feed").addParams("sid", text(sid)).addParams("columnId", text(column.id))
                .addParams("subColumnId", subColumnId).addParams("offset", String.valueOf(offset))
                .addParams("refresh", String.valueOf(refresh)).build().execute(callback);
    }

    @Override
    public void loadArticle(StringCallback callback, String iid) {
        request(OkHttpUtils.get(), "article").addParams("iid", text(iid)).build().execute(callback);
    }

    @Override
    public void reportEvent(String iid, Object alg, String action, String params, String num, StringCallback callback) {
        request(OkHttpUtils.post(), "event").addParams("iid", text(iid)).addParams("alg", text(alg))
                .addParams("action", text(action)).addParams("params", text(params)).addParams("num", text(num))
                .build().execute(callback);
    }
}
