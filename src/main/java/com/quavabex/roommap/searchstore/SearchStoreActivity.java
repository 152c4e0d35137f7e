/*
 * Search screen for stores in the current market. While the search box is empty, it shows a header
 * grid of facility icons above a list of past brand searches. A trimmed, non-empty query asks
 * SearchStorePresenter for matching stores, and the answer arrives in showSearchResult, which
 * swaps the history view for a result list or an empty state. Picking a result that has a map id
 * records its name in the comma-joined history kept by MapLocalDao and opens MarketMapActivity,
 * while picking an icon opens the same activity filtered by facility type. Clearing the box
 * cancels any pending search and brings the history back.
 */
package com.quavabex.roommap.searchstore;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavabex.roommap.MarketMapActivity;
import com.quavabex.roommap.R;
import com.quavabex.roommap.adapter.SearchHistoryListAdapter;
import com.quavabex.roommap.adapter.SearchIconAdapter;
import com.quavabex.roommap.adapter.SearchStoreListAdapter;
import com.quavabex.roommap.base.BaseActivity;
import com.quavabex.roommap.bean.MapStoreInfoBean;
import com.quavabex.roommap.bean.SearchComonIconBean;
import com.quavabex.roommap.config.MapBaseConfig;
import com.quavabex.roommap.config.MapLocalDao;
import com.quavabex.roommap.utils.ToastUtils;
import com.utils.utilsibrary.pubbean.MapModelBean;
import com.utils.utilsibrary.pubbean.MarketBean;
import com.utils.utilsibrary.singleton.MapSingleTon;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索列表
 */
public class SearchStoreActivity extends BaseActivity<SearchStoreContract.View,SearchStorePresenter> implements SearchStoreContract.View, View.OnClickListener  {

    private EditText etSearchBrand;
    private RecyclerView recycleList,recycleHistory,iconRecycle;

    private ImageView ivSearchBrandClear;
    private LinearLayout llSearchResultEmpty;
    private TextView tvCancelSearch;

    private TextView tvHistory;

    private SearchStoreListAdapter storeListAdapter;
    private SearchIconAdapter iconAdapter;
    private SearchHistoryListAdapter historyListAdapter;
    /**
     * Latest list delivered to showSearchResult; the result click listener indexes into it, so it
     * has to match what storeListAdapter is showing.
     */
    private List<MapStoreInfoBean> searchList;
    /**
     * Filled once in initViews from one of the two type/name array pairs; it stays empty when the
     * market id matches neither case.
     */
    private List<SearchComonIconBean> commonIconBeans = new ArrayList<>();
    /**
     * Names shown in the history list, in display order; the history click listener reads this
     * list by position.
     */
    private List<String> searchHistoryList = new ArrayList<>();
    /**
     * Header of the history list holding the history label and the icon grid, so both scroll
     * together with the history entries.
     */
    private View headView;
    //缓存用户曾搜索过的品牌
    private MapLocalDao localDao;

    public static final int SH_Ladder_TYPE = 200004;
    public static final int SH_Escalator_TYPE= 200003;
    public static final int SH_WC_TYPE = 200002;
    public static final int SH_Baby_TYPE = 200015;
    public static final int SH_SUBWAY_EXIT_TYPE = 100101;
    public static final int SH_Club_TYPE = 200008;
    public static final int SH_DisableWc_TYPE = 200212;
    public static final int SH_TAXI_STOP_TYPE = 200211;

    public static final int BJ_SHARE_BABY_TYPE = 140101;
    public static final int BJ_SCREEN_TYPE = 260701;
    public static final int BJ_Club_TYPE = 200008;
    public static final int BJ_EXIT_TYPE = 200001;
    public static final int BJ_Ladder_TYPE = 200004;
    public static final int BJ_Escalator_TYPE = 200003;
    public static final int BJ_WC_TYPE = 200002;
    public static final int BJ_Baby_TYPE = 200015;
    /**
     * Paired by index with bjNameArr, so entry i of each becomes one icon; the two arrays must
     * keep the same length and order.
     */
    int[] bjTypeArr = {BJ_SHARE_BABY_TYPE, BJ_SCREEN_TYPE, BJ_Club_TYPE, BJ_EXIT_TYPE, BJ_Ladder_TYPE, BJ_Escalator_TYPE, BJ_WC_TYPE, BJ_Baby_TYPE};
    String[] bjNameArr = {"共享婴儿车", "导购屏", "服务台", "出入口", "直升电梯", "手扶电梯", "洗手间", "母婴室"};
    /**
     * Paired by index with shNameArr in the same way; the loop runs over the name array's length,
     * so a shorter type array would throw an index exception.
     */
    int[] shTypeArr = {SH_Ladder_TYPE, SH_Escalator_TYPE, SH_WC_TYPE, SH_DisableWc_TYPE, SH_Baby_TYPE, SH_SUBWAY_EXIT_TYPE,SH_TAXI_STOP_TYPE,SH_Club_TYPE};
    String[] shNameArr = {"直升电梯", "手扶电梯", "洗手间", "残障人士洗手间", "母婴室", "地铁出入口","出租车停靠点","服务台"};

    @Override
    public SearchStorePresenter createPresenter() {
        return new SearchStorePresenter();
    }

    @Override
    public View getInflateView() {
        return View.inflate(this, R.layout.fm_activity_search_store,null);
    }

    @Override
    public void initViews() {
        // Created first because both the result click listener and the history load below read and
        // write through it.
        localDao = new MapLocalDao(this);
        llSearchResultEmpty=findViewById(R.id.ll_result_empty);
        etSearchBrand=findViewById(R.id.et_search_brand);
        ivSearchBrandClear=findViewById(R.id.iv_search_brand_clear);
        tvCancelSearch=findViewById(R.id.tv_cancel_search);
        recycleHistory=findViewById(R.id.recycleHistory);
        recycleList=findViewById(R.id.recycleList);
        // Inflated on its own and later attached to the history adapter as a header, so its views
        // are found through headView rather than the activity.
        headView = View.inflate(this, R.layout.fm_search_icon_header, null);
        tvHistory = headView.findViewById(R.id.tvHistory);
        iconRecycle = headView.findViewById(R.id.iconRecycle);

        tvCancelSearch.setOnClickListener(this);
        ivSearchBrandClear.setOnClickListener(this);
        iconRecycle.setNestedScrollingEnabled(false);
        iconRecycle.requestFocus();
        // Market held in the shared singleton. Id "218" selects the BJ icon set and "110" the SH
        // set, while any other id or a null market leaves the grid empty.
        MarketBean marketBean = MapSingleTon.getInstance().marketBean;
        if (marketBean!=null) {
            switch (marketBean.id){
                case "218":
                    for (int i = 0; i < bjNameArr.length; i++) {
                        SearchComonIconBean bean = new SearchComonIconBean();
                        bean.commonType = bjTypeArr[i];
                        bean.typeName = bjNameArr[i];
                        commonIconBeans.add(bean);
                    }
                    break;
                case "110":
                    for (int i = 0; i < shNameArr.length; i++) {
                        SearchComonIconBean bean = new SearchComonIconBean();
                        bean.commonType = shTypeArr[i];
                        bean.typeName = shNameArr[i];
                        commonIconBeans.add(bean);
                    }
                    break;
            }
        }
        iconAdapter = new SearchIconAdapter(R.layout.fm_item_search_common_icon, null);

        iconAdapter.setNewData(commonIconBeans);
        iconRecycle.setLayoutManager(new GridLayoutManager(this, 3));
        iconRecycle.setAdapter(iconAdapter);
        iconAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the map in facility mode (DATA_TYPE 0), titled with the icon name, passing
                // the floor this screen was started with, or -1 if none was given.
                startActivity(new Intent(SearchStoreActivity.this, MarketMapActivity.class)
                                .putExtra(MarketMapActivity.TITLE_CONTENT, commonIconBeans.get(position).typeName)
                                .putExtra(MarketMapActivity.DATA_TYPE, 0)
                                .putExtra(MarketMapActivity.FLOOR_KEY, getIntent().getIntExtra(MarketMapActivity.FLOOR_KEY, -1))
                                .putExtra(MarketMapActivity.COMMON_KEY, commonIconBeans.get(position).commonType)
                );
            }
        });

        storeListAdapter = new SearchStoreListAdapter(R.layout.fm_brand_list_item, null);
        storeListAdapter.openLoadAnimation();
        recycleList.setLayoutManager(new LinearLayoutManager(this));
        recycleList.setAdapter(storeListAdapter);
        storeListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The position indexes searchList, the same list handed to storeListAdapter in
                // showSearchResult.
                MapStoreInfoBean bean = searchList.get(position);
                // Only stores with a non-empty map id can be placed on the map; any other store
                // gets a toast instead.
                if (bean.getFId()!=null&&!TextUtils.isEmpty(bean.getFId())) {
                    MapModelBean modelBean=new MapModelBean();
                    modelBean.setFid(bean.getFId());
                    modelBean.setName(bean.getBName());
                    // History is one comma-joined string, and a name is appended only if the
                    // string doesn't already contain it. The test runs on the whole string, so
                    // "App" is skipped when "Apple" is already stored.
                    if (localDao.getSearchHistory() == null) {
                        localDao.saveSearchHistory(bean.getBName());
                    } else {
                        String historyList = localDao.getSearchHistory();
                        if (!historyList.contains(bean.getBName())){
                            localDao.saveSearchHistory(historyList +","+ bean.getBName());
                        }
                    }


                    // Opens the map focused on the chosen store (DATA_TYPE 2) at floor 1, then
                    // finishes, so going back skips this screen.
                    startActivity(new Intent(SearchStoreActivity.this, MarketMapActivity.class)
                                    .putExtra(MarketMapActivity.DATA_TYPE, 2)
                                    .putExtra("modelBean",modelBean)
                                    .putExtra(MarketMapActivity.FLOOR_KEY, 1)
                    );
                    finish();
                }else {
                    ToastUtils.showToast(getApplicationContext(),"很抱歉，您选定的品牌暂无地图信息。");
                }
            }
        });


        historyListAdapter = new SearchHistoryListAdapter(R.layout.fm_item_history, null);
        recycleHistory.setLayoutManager(new LinearLayoutManager(this));
        recycleHistory.setAdapter(historyListAdapter);

        //加载本地缓存记录
        String storedHistory = localDao.getSearchHistory();
        if (!TextUtils.isEmpty(storedHistory)){
            // Stored order is oldest first. With 12 names the loop runs i from 11 down to 2,
            // showing the 10 newest, newest first; with 10 or fewer names, all are shown oldest
            // first.
            String[] historyNames = storedHistory.split(",");
            if (historyNames.length>10){//如果大于10的话，只显示最近的10个

                for (int i = historyNames.length - 1; i >= historyNames.length - 10; i--) {
                    searchHistoryList.add(historyNames[i]);
                }
            }else {

                for (int i = 0; i < historyNames.length; i++) {
                    searchHistoryList.add(historyNames[i]);
                }
            }
            historyListAdapter.setNewData(searchHistoryList);
        }


        // The header is attached whether or not any history was found, so the icon grid shows even
        // with no stored searches.
        historyListAdapter.addHeaderView(headView);
        historyListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Fills the box with the chosen name; the resulting text change runs a search
                // through the watcher below.
                String beanName = searchHistoryList.get(position);
                etSearchBrand.setText(beanName);

            }
        });

        etSearchBrand.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //搜索变化 控制状态
                if (!TextUtils.isEmpty(s.toString().trim())){
                    // Every edit with non-blank text starts a new request, which the presenter
                    // begins by cancelling the previous one. The market id comes from
                    // MapBaseConfig.FAKE_MARKETID, not from the singleton's market.
                    mPresenter.requestSearch(MapBaseConfig.FAKE_MARKETID,s.toString().trim());
                    ivSearchBrandClear.setVisibility(View.VISIBLE);
                }else {
                    // A search still in flight is cancelled, so it can't replace the history.
                    mPresenter.interruptHttp();
                    //列表消失
                    //显示搜索历史
                    recycleList.setVisibility(View.GONE);
                    recycleHistory.setVisibility(View.VISIBLE);
                    iconRecycle.setVisibility(View.VISIBLE);
                    tvHistory.setVisibility(View.VISIBLE);
                    hideEmptyView();
                }
            }
        });
    }

    @Override
    public void showFail(String msg) {
    }

    @Override
    public void showSearchResult(List<MapStoreInfoBean> list) {

        // Stored before the branch so the click listener always sees the list last delivered.
        this.searchList=list;

        //显示结果
        if (list != null && list.size() != 0) {
            hideEmptyView();
            recycleList.setVisibility(View.VISIBLE);
            recycleHistory.setVisibility(View.GONE);
            iconRecycle.setVisibility(View.GONE);
            tvHistory.setVisibility(View.GONE);
            storeListAdapter.setNewData(list);
        } else {
            // Clears earlier results so old rows aren't left in the adapter while the empty state
            // shows.
            storeListAdapter.setNewData(null);
            showEmptyView();
            recycleList.setVisibility(View.GONE);
            recycleHistory.setVisibility(View.GONE);
            iconRecycle.setVisibility(View.GONE);
            tvHistory.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.tv_cancel_search) {//点取消关闭页面
            finish();
        } else if (v.getId() == R.id.iv_search_brand_clear) {//点x,搜索框清除文字
            // Setting empty text fires afterTextChanged, which cancels the pending search and
            // restores the history view.
            etSearchBrand.setText("");
        }
    }

    @Override
    public void showEmptyView() {
        //显示空数据界面
        llSearchResultEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyView() {
        //隐藏空数据界面
        llSearchResultEmpty.setVisibility(View.GONE);
    }



}
