/*
 * Shows one column's recommendation feed as a list, with pull-to-refresh, paged load-more and ad
 * items inserted from bus events. onCreate reads the column from the arguments and builds the item
 * list, adapter, loader and callback. onActivityCreated wires the views, replays the stored first
 * page through onDataReceived, and then asks for the lazy load, whose auto-refresh starts the
 * first network request. Every request sets the shared refreshing flag first, so
 * RecommendCallback's result replaces the list when it is true and appends when it is false. The
 * offset field moves in steps of 6 for paging, and the fragment is registered on EventBus only
 * between onStart and onStop.
 */
package ai.talbevan.ttcloud.sdk.fragment;

import ai.talbevan.ttcloud.api.TtCloudManager;
import ai.talbevan.ttcloud.sdk.R;
import ai.talbevan.ttcloud.sdk.adapter.FeedAdapter;
import ai.talbevan.ttcloud.sdk.data.DataLoader;
import ai.talbevan.ttcloud.sdk.data.DataSource;
import ai.talbevan.ttcloud.sdk.cache.ChannelCache;
import ai.talbevan.ttcloud.sdk.util.EventTracker;
import ai.talbevan.ttcloud.sdk.util.JsonParser;
import ai.talbevan.ttcloud.sdk.util.Logger;
import ai.talbevan.ttcloud.sdk.util.PrefUtil;
import ai.talbevan.ttcloud.sdk.model.AddADEvent;
import ai.talbevan.ttcloud.sdk.model.RecommendEntity;
import ai.talbevan.ttcloud.sdk.model.TopTitleEntity;
import ai.talbevan.ttcloud.sdk.widget.LoadingView;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ListView;

import com.stats.agent.StatAgent;
import com.ak.android.engine.nav.NativeAd;
import com.qq.e.ads.nativ.NativeMediaADData;
import com.youku.player.YoukuPlayerConfig;
import com.zhy.http.okhttp.callback.StringCallback;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendHomeFragment extends LazyLoadFragment implements LoadingView.OnRetryListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private int columnIndex;
    private TopTitleEntity.Columns column;
    public ListView listView;
    public Context context;
    private PtrFrameLayout refreshLayout;
    private LoadMoreListViewContainer loadMoreContainer;
    /**
     * Offset of the last requested load-more page. It is reset to 0 when a first page arrives.
     */
    private int offset = 0;
    /**
     * Starts true, so the stored page replayed in onActivityCreated is handled as a first page.
     */
    private boolean refreshing = true;
    private DataSource loader;
    private RecommendCallback callback;
    private FeedAdapter adapter;
    private List<Object> items;
    /**
     * Read once, when the fragment is constructed, and then sent unchanged with every request.
     */
    private String sid = TtCloudManager.getSid();
    private int selectedSubColumn;
    private LoadingView loadingView;
    /**
     * Last JSON that parsed. It starts as the stored page, and onError checks it to decide whether
     * to show the error view.
     */
    private String cachedData;
    /**
     * Lets the background thread in refreshAdsDelayed post adapter updates back to the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private List<TopTitleEntity.SubColumns> subColumns;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend_home;
    }

    /**
     * Parses one page of feed JSON and merges it into items. If parsing throws, the exception is
     * caught and printed, and the list, preference and adapter are left as they were.
     */
    public synchronized void onDataReceived(String json, boolean isCached) {
        try {
            // Ends the footer's loading state before parsing, so the footer is cleared even when
            // the parse fails.
            loadMoreContainer.loadMoreFinish(false, true);
            if (json.equals("")) json = "error";
            RecommendEntity recommendEntity = JsonParser.parse(json, RecommendEntity.class);
            // Only a first page (not a load-more page) is written back as this category's cache.
            if (refreshing) PrefUtil.put(context, "pref_recommended_Home" + columnIndex, json);
            cachedData = json;
            if (!refreshing) {
                loadMoreContainer.loadMoreFinish((recommendEntity.data.isEmpty()), true);
            } else {
                // A first page replaces the list. For example, after two load-mores the offset is
                // 12, and a refresh empties the list and sets the offset back to 0.
                items.clear();
                offset = 0;
            }
            items.addAll(recommendEntity.data);
            // Only network pages update the shared channel cache and hand the cache's ad positions
            // to the adapter. A replayed stored page skips both.
            if (!isCached) {
                //save list cache
                ChannelCache.getInstance().save(items);
                SparseArray<String> positions = ChannelCache.getInstance().getAdPositions();
                //add ad
                adapter.setAdPositions(positions);
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Marks only the sub-column at pos as selected and clears the rest. If pos is outside the
     * list, none stays selected.
     */
    private void selectSubColumn(int pos) {
        List<TopTitleEntity.SubColumns> subColumns = column.subColumns;
        if (subColumns != null) {
            for (int i = 0; i < subColumns.size(); i++) {
                TopTitleEntity.SubColumns sub = subColumns.get(i);
                if (i != pos) {
                    sub.isSelected = false;
                } else {
                    sub.isSelected = true;
                }
            }
        }
    }

    @Override
    protected void onLazyLoad() {
        // After 150 ms the refresh layout starts its automatic refresh, which runs onRefreshBegin
        // and the first network load.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh(true);
            }
        }, 150);
    }

    public int getSelectedSubColumn() {
        return selectedSubColumn;
    }

    /**
     * Switches the sub-column and reloads from offset 0. Because refreshing is true, the response
     * replaces the current items.
     */
    public void selectColumn(int pos) {
        selectedSubColumn = pos;
        selectSubColumn(pos);
        refreshing = true;
        loader.loadRecommend(callback, true, 0, sid, column, selectedSubColumn);
    }

    /**
     * Called from the error view. It shows the loading state, records a refresh event and requests
     * the first page again.
     */
    @Override
    public void onRetry() {
        loadingView.setState(LoadingView.LoadingState.ing);
        StatAgent.onEvent("recommend", "refresh");
        EventTracker.trackRefresh("recommend");
        refreshing = true;
        loader.loadRecommend(callback, true, 0, sid, column, selectedSubColumn);
    }

    /**
     * Runs adapter.updateAds off the UI thread. Only when it reports a change is a redraw posted
     * to the main thread, 2000 ms later.
     */
    public void refreshAdsDelayed() {
        if (adapter != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (adapter.updateAds()) {
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyDataSetChanged();
                            }
                        }, 2000);
                    }
                }
            }).start();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView = findLayoutView(R.id.listview);
        listView.setAdapter(adapter);
        loadingView = findLayoutView(R.id.loading_view);
        loadingView.setOnRetryListener(this);
        refreshLayout = findLayoutView(R.id.load_more_list_view_ptr_frame);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                StatAgent.onEvent("recommend", "refresh");
                EventTracker.trackRefresh("recommend");
                refreshing = true;
                loader.loadRecommend(callback, true, 0, sid, column, selectedSubColumn);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }
        });
        loadMoreContainer = findLayoutView(R.id.load_more_list_view_container);
        loadMoreContainer.useDefaultHeader();
        loadMoreContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                EventTracker.trackLoadMore("recommend");
                // Pages advance in steps of 6, so the offsets go 6, 12, 18 and so on. A failed
                // page is rolled back in onError.
                offset += 6;
                refreshing = false;
                loader.loadRecommend(callback, false, offset, sid, column, selectedSubColumn);
            }
        });
        // Stored first page for this column index, keyed the same way onDataReceived writes it,
        // with an empty string when nothing is stored.
        cachedData = (String) PrefUtil.get(context, "pref_recommended_Home" + columnIndex, "");
        onDataReceived(cachedData, true);
        // Runs after the stored page is shown, so old content is visible while the network load is
        // pending.
        checkLazyLoad();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreate, so this context is already set when FeedAdapter is built
        // there.
        context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        items = new ArrayList<>();
        callback = new RecommendCallback();
        loader = new DataLoader();
        if (getArguments() != null) {
            columnIndex = getArguments().getInt(ARG_PARAM1);
            // The column arrives as a Serializable argument. If that argument is missing, an empty
            // Columns is used instead.
            column = (TopTitleEntity.Columns) getArguments().getSerializable(ARG_PARAM2);
            if (column == null) {
                column = new TopTitleEntity.Columns();
            }
        }
        subColumns = column.subColumns;
        adapter = new FeedAdapter(context, items, subColumns);
        YoukuPlayerConfig.setLog(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the adapter's player view, if one was created, when the fragment is destroyed.
        if (adapter != null && adapter.playerView != null) {
            adapter.playerView.onDestroy();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Every registered fragment receives each AddADEvent. Only the fragment whose adapter matches
     * inserts the ad.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddADEvent addADEvent) {
        if (adapter != addADEvent.adapter) return;
        String type = addADEvent.type;
        int position = addADEvent.position;
        if (items.size() == 0) {
            Logger.d("fefe", "---" + position);
        }
        // Any index from 0 to size is valid for List.add. With 10 items, position 10 appends and
        // position 11 is ignored. Unknown types insert nothing, but the list is still redrawn.
        if (position >= 0 && position <= items.size()) {
            if (type.equals("360")) {
                NativeAd ad = addADEvent.ad360Entity;
                items.add(position, ad);
            } else if (type.equals("qq.e")) {
                NativeMediaADData ad = addADEvent.mediaADData;
                items.add(position, ad);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page timing runs from onResume to onPause. The player is paused whenever the page leaves
        // the screen.
        StatAgent.onPageEnd("recommend");
        if (adapter != null && adapter.playerView != null) {
            adapter.playerView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatAgent.onPageStart("recommend");
        if (adapter != null && adapter.playerView != null) {
            // The player is reset and left paused when the page returns, so playback does not
            // resume on its own.
            adapter.resetPlayer(adapter.playerView);
            adapter.playerView.pause();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop, so ad events reach the fragment
        // only while it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private final class RecommendCallback extends StringCallback {

        @Override
        public void onResponse(String json, int id) {
            // Marks loading done and stops the refresh animation before merging the page as
            // network data.
            loadingView.setState(LoadingView.LoadingState.done);
            refreshLayout.refreshComplete();
            onDataReceived(json, false);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // The full-screen error view appears only when there is no earlier JSON to keep
            // showing.
            if (TextUtils.isEmpty(cachedData))
                loadingView.setState(LoadingView.LoadingState.error);
            refreshLayout.refreshComplete();
            // A failed load-more ends its footer and asks for the same offset next time.
            if (!refreshing) {
                offset -= 6;
                loadMoreContainer.loadMoreFinish(false, true);
            }
        }
    }
}
