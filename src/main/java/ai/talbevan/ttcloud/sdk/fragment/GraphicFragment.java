/*
 * Shows one column's list of recommended items, first from a per-column cached page in preferences
 * and then from the network once the tab becomes visible. Pull-to-refresh, load-more and retry all
 * request pages through DataLoader with the one GraphicCallback, which sends each response into
 * renderData; the shared isRefreshing flag tells renderData whether to replace or append, and page
 * counts the pages loaded. An item click opens H5ReaderActivity and posts a click event, and while
 * started the fragment listens for dislike events that remove a row.
 */
package ai.talbevan.ttcloud.sdk.fragment;

import ai.talbevan.ttcloud.sdk.R;
import ai.talbevan.ttcloud.sdk.a.RecommendAdapter;
import ai.talbevan.ttcloud.sdk.activity.H5ReaderActivity;
import ai.talbevan.ttcloud.sdk.data.DataLoader;
import ai.talbevan.ttcloud.sdk.data.DataSource;
import ai.talbevan.ttcloud.sdk.config.ErrorImageConfig;
import ai.talbevan.ttcloud.sdk.util.JsonParser;
import ai.talbevan.ttcloud.sdk.util.Logger;
import ai.talbevan.ttcloud.sdk.util.PrefUtil;
import ai.talbevan.ttcloud.sdk.cache.ChannelCache;
import ai.talbevan.ttcloud.sdk.model.BuriedPointEvent;
import ai.talbevan.ttcloud.sdk.model.DislikeEvent;
import ai.talbevan.ttcloud.sdk.model.RecommendEntity;
import ai.talbevan.ttcloud.sdk.model.TopTitleEntity;
import ai.talbevan.ttcloud.sdk.widget.LoadingView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.zhy.http.okhttp.callback.StringCallback;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GraphicFragment extends LazyLoadFragment implements LoadingView.OnRetryListener
		, AdapterView.OnItemClickListener, LoadMoreHandler, PtrHandler {

	private static final String LOG_TAG = GraphicFragment.class.getSimpleName();
	private ListView listView;
	private List<RecommendEntity.Data> dataList;
	private RecommendAdapter adapter;
	private int page = 0;
	private GraphicCallback callback;
	private DataSource dataLoader;
	private String cachedJson;
	private int columnIndex;
	private boolean isRefreshing = true;
	private Context context;
	private PtrFrameLayout ptrFrame;
	private String columnId;
	private LoadingView loadingView;
	private LoadMoreListViewContainer loadMoreContainer;

	/**
	 * A null column gives an empty column id; the param1 and param2 keys are read back in
	 * onCreate.
	 */
	public static GraphicFragment newInstance(int columnIndex, TopTitleEntity.Columns column) {
		String columnId = column != null ? column.id : "";
		GraphicFragment fragment = new GraphicFragment();
		Bundle args = new Bundle();
		args.putInt("param1", columnIndex);
		args.putString("param2", columnId);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The cache key uses the tab's position, not its column id, and the cached string is rendered
	 * as a first page so it replaces the list.
	 */
	private void loadCache() {
		cachedJson = (String) PrefUtil.get(ErrorImageConfig.getContext(), "pref_graphic" + columnIndex, "");
		renderData(cachedJson, true);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_graphic;
	}

	@Override
	public void onLoadMore(LoadMoreContainer container) {
		// Cleared so that the response is appended to the list instead of replacing it.
		isRefreshing = false;
		// A failed load lowers the page number again (see onError), so no page is skipped.
		page++;
		dataLoader.load(callback, columnId, page);
	}

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // Always asks for page 0 and resets page, so a later load-more asks for page 1 again.
        isRefreshing = true;
        dataLoader.load(callback, columnId, page = 0);
    }

    /**
     * One instance serves every request, so it reads isRefreshing as it is when a response
     * arrives, not when the request was made.
     */
    private final class GraphicCallback extends StringCallback {

        @Override
        public void onResponse(String response, int id) {
            handleResponse(response, id);
        }

        @Override
		public void onError(Call call, Exception e, int id) {
			// cachedJson is set by every successful render, so the error screen only shows while
			// nothing has been shown yet.
			if (TextUtils.isEmpty(cachedJson)) loadingView.setState(LoadingView.LoadingState.error);
			ptrFrame.refreshComplete();
			// A failed load-more ends its footer and asks for the same page next time.
			if (!isRefreshing) {
				page--;
				loadMoreContainer.loadMoreFinish(false, true);
			}
		}

        public void handleResponse(String json, int id) {
            loadingView.setState(LoadingView.LoadingState.done);
            renderData(json, isRefreshing);
        }
    }

	/**
	 * Parsing comes before any list change, so unparsable JSON is caught below and leaves the
	 * current rows and the stored cache untouched.
	 */
	public void renderData(String json, boolean refresh) {
		try {
			ptrFrame.refreshComplete();
			RecommendEntity entity = JsonParser.parse(json, RecommendEntity.class);
			// Only a first page (not a load-more page) is written back as this tab's cache.
			if (refresh) PrefUtil.put(ErrorImageConfig.getContext(), "pref_graphic" + columnIndex, json);
			cachedJson = json; // 用于判断请求失败后是否显示失败界面
			// 如果是下拉刷新，先移除之前的数据
			if (!refresh) {
				// Passes whether this page came back empty and always true for the second
				// argument.
				loadMoreContainer.loadMoreFinish(entity.data.isEmpty(), true);
			} else {
				dataList.clear();
				// dataList was just cleared, so the first argument is always true on a refresh.
				loadMoreContainer.loadMoreFinish(dataList.isEmpty(), true);
			}
			// 储存
			ChannelCache.getInstance().save(dataList);
			// The adapter gets ChannelCache's current index, not this fragment's columnIndex.
			int currentIndex = ChannelCache.getInstance().getCurrentIndex();
			adapter.setColumnIndex(currentIndex);
			dataList.addAll(entity.data);
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
		// Checks listView rather than the content view passed in, so a pull only starts when the
		// list is at its top.
		return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, listView, header);
	}

	@Override
	protected void onLazyLoad() {
		// autoRefresh starts the pull-to-refresh, which calls onRefreshBegin and loads page 0;
		// checkLazyLoad runs this once per created view.
		ptrFrame.postDelayed(new Runnable() {
			@Override
			public void run() {
				ptrFrame.autoRefresh(true);
			}
		}, 150);
	}

	@Override
	public void onRetry() {
		// Requests page 0 with isRefreshing set, so a successful retry replaces the list; page
		// itself is left as it was.
		loadingView.setState(LoadingView.LoadingState.ing);
		isRefreshing = true;
		dataLoader.load(callback, columnId, 0);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views can only be looked up once onCreateView has inflated the root; loadCache runs
		// before checkLazyLoad so cached rows and cachedJson are in place before any network
		// result arrives.
		loadingView = findLayoutView(R.id.loading_view);
		loadingView.setOnRetryListener(this);
		listView = findLayoutView(R.id.listview);
		listView.setOnItemClickListener(this);
		ptrFrame = findLayoutView(R.id.load_more_list_view_ptr_frame);
		ptrFrame.setPtrHandler(this);
		loadMoreContainer = findLayoutView(R.id.load_more_list_view_container);
		loadMoreContainer.useDefaultHeader();
		loadMoreContainer.setLoadMoreHandler(this);
		// 适配器
		adapter = new RecommendAdapter(context, dataList);
		listView.setAdapter(adapter);
		loadCache();
		checkLazyLoad();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept until onDetach and used for the adapter and the reader intent.
		context = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created once per fragment instance, so the loader, rows and callback outlive a view
		// rebuild; without arguments columnIndex stays 0 and columnId null.
		dataLoader = new DataLoader();
		dataList = new ArrayList<>();
		callback = new GraphicCallback();
		if (getArguments() != null) {
			columnIndex = getArguments().getInt("param1");
			columnId = getArguments().getString("param2");
		}
	}

    /**
     * Saves nothing, so no state of this fragment is kept across recreation.
     */
    @Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onDetach() {
		super.onDetach();
		context = null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A missing iid or alg becomes an empty string, so the intent extra and the event never
		// carry null for them.
		RecommendEntity.Data2 article = dataList.get(position).data;
		String iid = article.iid != null ? article.iid : "";
		Object alg = article.alg != null ? article.alg : "";
		Intent intent = new Intent();
		intent.setClass(context, H5ReaderActivity.class);
		intent.putExtra("extra_iid", iid);
		// IndexFragment picks this event up and reports it with the current column and sub-column
		// ids.
		EventBus.getDefault().post(new BuriedPointEvent("click", iid, alg, null, null));
		startActivity(intent);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(DislikeEvent event) {
		BaseAdapter adapter = event.adapter;
		// Every started list gets every DislikeEvent; only the one whose adapter sent it removes
		// the row, and an out-of-range position is caught below.
		if (this.adapter == adapter) {
			int position = event.position;
			Logger.d(LOG_TAG, "要删除的位置：" + position);
			try {
				String title = dataList.get(position).data.title;
				Logger.d(LOG_TAG, title);
				dataList.remove(position);
				this.adapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registered only between onStart and onStop, so events posted while stopped are not
		// received.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}
}
