/*
 * Shows the SDK's column screen: a tab strip over a ViewPager with one fragment per column, built
 * from a channel list fetched through DataLoader and cached in preferences under pref_channel.
 * onActivityCreated renders the cached list first, then loads from the network, and each
 * successful response re-parses and rebuilds the pager back at the first tab. The fragment tracks
 * the current column index and sub-column id, which label the item events it reports as
 * columnId_subColumnId. EventBus messages, received while started, switch the page for a link
 * string, change the sub-column on a category click and trigger the reports.
 */
package ai.talbevan.ttcloud.sdk.fragment;

import ai.talbevan.ttcloud.sdk.R;
import ai.talbevan.ttcloud.sdk.c.CacheInitializer;
import ai.talbevan.ttcloud.sdk.c.DeviceInfo;
import ai.talbevan.ttcloud.sdk.c.EventReporter;
import ai.talbevan.ttcloud.sdk.data.DataLoader;
import ai.talbevan.ttcloud.sdk.data.DataSource;
import ai.talbevan.ttcloud.sdk.config.ErrorImageConfig;
import ai.talbevan.ttcloud.sdk.util.JsonParser;
import ai.talbevan.ttcloud.sdk.util.Logger;
import ai.talbevan.ttcloud.sdk.util.PrefUtil;
import ai.talbevan.ttcloud.sdk.a.ColumnPagerAdapter;
import ai.talbevan.ttcloud.sdk.model.BuriedPointEvent;
import ai.talbevan.ttcloud.sdk.model.ClickCategoryEvent;
import ai.talbevan.ttcloud.sdk.model.TopTitleEntity;
import ai.talbevan.ttcloud.sdk.widget.LoadingView;
import ai.talbevan.ttcloud.sdk.widget.MyViewPager;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zhy.http.okhttp.callback.StringCallback;

import in.srain.cube.views.pager.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IndexFragment extends Fragment implements LoadingView.OnRetryListener {
    private static final String LOG_TAG = IndexFragment.class.getSimpleName();
    /**
     * Read once in onActivityCreated and not updated by later responses, so the error screen
     * depends only on whether a cache existed at start.
     */
    private String cachedJson;
    /**
     * Rebuilt on every parse; TabViewHolder reads it by tab index.
     */
    private ArrayList<String> titles;
    private MyViewPager viewPager;
    private View rootView;
    private FragmentPagerAdapter pagerAdapter;
    private TabPageIndicator tabIndicator;
    private TopTitleEntity topTitle;
    private RelativeLayout titleBar;
    private DataSource dataLoader;
    private int currentIndex = 0; // 当前显示的是第几列
    public LoadingView loadingView;
    private String lastColumnId;
    /**
     * Same order as titles and the columns list, so an index here is also a pager position.
     */
    private List<String> columnIds;
    private String subColumnId; // 当前显示列下面的子栏目ID

    /**
     * 获取 Fragment
     * @param position 位置
     * @return 已创建视图的 Fragment，否则为 null
     */
    private Fragment getFragmentAt(int position) {
        // The tag format is the one FragmentPagerAdapter uses for its pages, so it must match the
        // pager id and the adapter's item id here.
        Fragment ret = getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.bot_news_pager + ":" + pagerAdapter.getItemId(position));

        // Null for a page never created or whose view has been destroyed, so callers must handle
        // null.
        if (ret != null && ret.getView() != null) {
            return ret;
        }
        return null;
    }

    /**
     * 查找标题
     */
    private ArrayList<String> buildTitles(TopTitleEntity topTitle) {
        // Cleared before the null check, so a missing entity leaves no ids and returns null
        // titles.
        columnIds.clear();
        if (topTitle != null && topTitle.data != null) {
            titles = new ArrayList<>();

            List<TopTitleEntity.Columns> columns = topTitle.data.columns;
            // A null columns list throws here, which parseTopTitle catches.
            for (TopTitleEntity.Columns column : columns) {
                String title = column.name;
                String id = column.id;
                titles.add(title);
                columnIds.add(id);
            }
            return titles;
        }
        return null;
    }

    /**
     * 初始化栏目id
     */
    private void initColumnIds() {
        columnIds = new ArrayList<String>();
    }

    /**
     * 更新二级栏目的id
     * @param columnIndex 一级栏目索引
     * @param subColumnIndex 二级子栏目索引
     */
    private void updateSubColumn(int columnIndex, int subColumnIndex) {
        // Example: column 2 with sub-columns a and b and subColumnIndex 1 gives subColumnId b; an
        // out-of-range index is caught and subColumnId keeps its earlier value.
        if (topTitle == null || topTitle.data == null) return;
        try {
            TopTitleEntity.Columns column = topTitle.data.columns.get(columnIndex);
            // A column with no sub-columns has no subColumnId.
            subColumnId = column.subColumns != null && column.subColumns.size() > 0 ? column.subColumns.get(subColumnIndex).id : null;
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化各View
     */
    private void initViews(View container) {
        // Also called from parseTopTitle with the same root view, which resets the listeners below
        // until setupPager runs.
        titleBar = container.findViewById(R.id.rl_title);
        loadingView = container.findViewById(R.id.loading_view);
        loadingView.setOnRetryListener(this);
        viewPager = container.findViewById(R.id.bot_news_pager);
        tabIndicator = container.findViewById(R.id.indicator);
        tabIndicator.setViewHolderCreator(new TabPageIndicator.ViewHolderCreator() {
            @Override
            public TabPageIndicator.ViewHolderBase createViewHolder() {
                return new TabViewHolder();
            }

        });
        // Only records the column; setupPager replaces it once a pager adapter exists.
        tabIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                onColumnSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        if (ErrorImageConfig.isActionBarHidden()) titleBar.setVisibility(View.GONE);
        viewPager.setOffscreenPageLimit(10); // 设置缓存Fragment的个数
    }

    /**
     * 缓存频道JSON
     */
    private void saveChannel(String topTitleJson) {
        // Saved before parsing, so a response that fails to parse still replaces the cached JSON.
        PrefUtil.put(getActivity(), "pref_channel", topTitleJson);
    }

    /**
     * Builds the adapter on every parse, so the pages follow the latest column list; a column kept
     * by id keeps its page.
     */
    private synchronized void setupPager() {
        pagerAdapter = new ColumnPagerAdapter(getChildFragmentManager(), topTitle.data.columns);
        viewPager.setAdapter(pagerAdapter);
        // Always goes back to the first tab, including after a channel refresh; the tabs are
        // rebuilt for the new list first (setViewPager skips a pager it already has), so tabs and
        // pages agree whichever list is longer.
        tabIndicator.setViewPager(viewPager);
        tabIndicator.notifyDataSetChanged();
        tabIndicator.moveToItem(0);
        // Replaces the listener set in initViews, so ads are refreshed and the sub-column follows
        // the page only once the pager is set up.
        tabIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                onColumnSelected(position);
                // Refreshes ads on every column page that still has a view, not only the selected
                // one.
                int size = topTitle.data.columns != null ? topTitle.data.columns.size() : 0;
                for (int i = 0; i < size; i++) {
                    Fragment fragment = getFragmentAt(i);
                    if (fragment instanceof RecommendHomeFragment) {
                        ((RecommendHomeFragment) fragment).refreshAdsDelayed();
                    }
                }
                // The page's own selected chip; a page not built yet shows the first one.
                Fragment page = getFragmentAt(currentIndex);
                updateSubColumn(currentIndex, page instanceof RecommendHomeFragment ? ((RecommendHomeFragment) page).getSelectedSubColumn() : 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 栏目被选中后的回调
     * @param index 第几列
     */
    private void onColumnSelected(int index) {
        // Called from both page listeners, so currentIndex follows the page even before setupPager
        // has run.
        currentIndex = index;
        if (topTitle != null && topTitle.data != null) {
            // The index comes from the pager, which is built from the same columns list on every
            // parse, so it stays in range.
            String columnId = topTitle.data.columns.get(index).id;
            Logger.d(LOG_TAG, columnId);
            if (!TextUtils.isEmpty(lastColumnId)) com.a.a.b.b(lastColumnId);
            com.a.a.b.a(columnId);
            lastColumnId = columnId;
        }
    }

    private void markDefaultSubColumns(TopTitleEntity topTitle) {
        // Marks index 0 of each column's sub-columns, the same index updateSubColumn falls back to
        // for a page not built yet.
        for (TopTitleEntity.Columns column : topTitle.data.columns) {
            List<TopTitleEntity.SubColumns> subColumns = column.subColumns;
            if (subColumns != null && subColumns.size() > 0) {
                subColumns.get(0).isSelected = true;
            }
        }
    }

    /**
     * 解析主标题 JSON
     */
    private void parseTopTitle(String topTitleJson) {
        // Empty JSON changes nothing; otherwise titles are built before setupPager because the tab
        // holders read them when the indicator updates.
        if (!TextUtils.isEmpty(topTitleJson)) {
            saveChannel(topTitleJson);
            try {
                topTitle = JsonParser.parse(topTitleJson, TopTitleEntity.class);
                markDefaultSubColumns(topTitle);
                initViews(getView());
                titles = buildTitles(topTitle);
                setupPager();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 上传设备信息
     */
    private void uploadDeviceInfo() {
        // Runs on a new thread each time onCreate is called, so the report never blocks the main
        // thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                EventReporter.getInstance().report(DeviceInfo.getInstance().getDeviceId());
            }
        }.start();
    }

    // ===================== 内部类 ===================== //
    private final class IndexCallback extends StringCallback {

        @Override
        public void onResponse(String response, int id) {
            handleResponse(response, id);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // cachedJson holds the cached channel JSON; the error screen only shows when there was
            // no cache.
            if (TextUtils.isEmpty(cachedJson)) loadingView.setState(LoadingView.LoadingState.error);
        }

        /**
         * Marks loading done before parsing, so a parse failure keeps the earlier pager visible
         * without an error screen.
         */
        public void handleResponse(String json, int id) {
            loadingView.setState(LoadingView.LoadingState.done);
            parseTopTitle(json);
        }
    }


    // ========================== 生命周期 ============================ //

    @Override
    public void onRetry() {
        // A fresh callback per request; a successful retry parses and rebuilds the pager like the
        // first load.
        dataLoader.load(new IndexCallback());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cached channels show at once; the network response that follows rebuilds the pager.
        cachedJson = (String) PrefUtil.get(getActivity(), "pref_channel", "");
        if (!TextUtils.isEmpty(cachedJson)) parseTopTitle(cachedJson);
        dataLoader.load(new IndexCallback());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stands in until initViews takes the layout's loading view, so early calls on loadingView
        // do not fail on null.
        loadingView = new LoadingView(ErrorImageConfig.getContext());
        dataLoader = new DataLoader();
        // Runs before uploadDeviceInfo starts its thread.
        CacheInitializer.init(ErrorImageConfig.getContext());
        uploadDeviceInfo();
        initColumnIds();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept across view rebuilds and detached from any old parent first, since
        // a view can only have one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_index, null);
            initViews(rootView);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) parent.removeView(rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String message) {
        try {
            String columnId = message.split("://")[1].split("/")[0];
            for (int i = 0; i < columnIds.size(); i++) {
                if (columnId.equals(columnIds.get(i))) {
                    viewPager.setCurrentItem(i);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 以下为当前页用于上传上报的内容
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BuriedPointEvent event) {
        if (topTitle == null || topTitle.data == null) return;
        // Events are labelled with the column shown now, not the one the item was clicked in.
        String columnId = topTitle.data.columns.get(currentIndex).id;
        String iid = event.getIid();
        Object alg = event.getAlg();
        String action = event.getAction();
        String num = event.getNum();
        // A column without sub-columns gives a label like 42_.
        subColumnId = subColumnId != null ? subColumnId : "";
        dataLoader.reportEvent(iid, alg, action, columnId + "_" + subColumnId, num, null);
    }

    /**
     * 处理点击事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ClickCategoryEvent event) {
        int subColumnIndex = event.position;
        // Null when the current page has no view yet; the sub-column id is still updated below.
        RecommendHomeFragment fragment = (RecommendHomeFragment) getFragmentAt(currentIndex);
        updateSubColumn(currentIndex, subColumnIndex);
        if (fragment != null) fragment.selectColumn(subColumnIndex);
    }



    // ===================== 内部类 ===================== //
    private class TabViewHolder extends TabPageIndicator.ViewHolderBase {

        private TextView titleView;
        private View selectedView;

        /**
         * Colors for the selected and normal tab title, parsed once per holder.
         */
        private final int selectedColor = Color.parseColor("#37baf9");
        private final int normalColor = Color.parseColor("#333333");

        @Override
        public View createView(LayoutInflater inflater, int index) {
            View itemView = inflater.inflate(R.layout.ht_views_bimai_cat_item, null);
            titleView = itemView.findViewById(R.id.tv_ht_bimai_cat_item_title);
            selectedView = itemView.findViewById(R.id.tv_ht_bimai_cat_item_selected);


            return itemView;
        }

        @Override
        public void updateView(int index, boolean isSelected) {
            // Tabs are indexed like titles, so titles must match the pager's page count.
            titleView.setText(titles.get(index));
            if (!isSelected) {
                titleView.setTextColor(normalColor);
                selectedView.setVisibility(View.INVISIBLE);
            } else {
                titleView.setTextColor(selectedColor);
                selectedView.setVisibility(View.VISIBLE);
            }
        }
    }

}
