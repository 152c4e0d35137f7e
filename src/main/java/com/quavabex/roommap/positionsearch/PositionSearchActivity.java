/*
 * Lets the user pick a navigation start point either by searching stores by name or by choosing on
 * the map. Typed text goes to PositionSearchPresenter, whose reply comes back through
 * showSearchResult. That list is kept in searchList and shown in the adapter. Tapping row N takes
 * searchList entry N's feature id as the start and opens FMNavigationActivity with the shared
 * MapModelBean. The map-choose button opens MarketMapActivity in point-picking mode on the model's
 * floor and closes this screen. A RESULT_OK for request code 10 copies the singleton's location
 * into the model as the start and opens navigation.
 */
package com.quavabex.roommap.positionsearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavabex.roommap.MarketMapActivity;
import com.quavabex.roommap.R;
import com.quavabex.roommap.adapter.PositionSearchAdapter;
import com.quavabex.roommap.base.BaseActivity;
import com.quavabex.roommap.bean.MapStoreInfoBean;
import com.quavabex.roommap.config.MapBaseConfig;
import com.quavabex.roommap.navigation.FMNavigationActivity;
import com.quavabex.roommap.utils.ToastUtils;
import com.utils.utilsibrary.dao.LocalDao;
import com.utils.utilsibrary.pubbean.MapModelBean;
import com.utils.utilsibrary.singleton.MapSingleTon;

import java.util.List;

public class PositionSearchActivity extends BaseActivity<PositionSearchContract.View, PositionSearchPresenter> implements PositionSearchContract.View,
        View.OnClickListener {
    EditText etSearchBrand;
    ImageView ivSearchBrandClear;
    TextView tvCancelSearch;
    LinearLayout mapChoose;

    RecyclerView recycle;
    private PositionSearchAdapter mAdapter;
    private List<MapStoreInfoBean> searchList;
    /**
     * Read from the intent; when true, the map chooser also gets the extra "isFindCar" set to
     * true.
     */
    boolean isFindCar = false;
    /**
     * Carries the route between screens: this activity fills its start (a feature id, or a group
     * and x/y) and forwards it. Item clicks, map choosing and the result handler all call methods
     * on it.
     */
    private MapModelBean modelBean;
    LocalDao mDao;
    /**
     * Request code that onActivityResult matches in both its success branch and its cancel branch.
     */
    private final int REQUEST_BLUETOOTH_OPEN = 10;

    @Override
    public PositionSearchPresenter createPresenter() {
        return new PositionSearchPresenter();
    }

    @Override
    public View getInflateView() {
        return View.inflate(this, R.layout.fm_activity_position_search, null);
    }

    @Override
    public void initViews() {
        // Copies the current market id into the static MapBaseConfig.FAKE_MARKETID, which every
        // search request sends; with no market bean, the earlier value stays.
        if (MapSingleTon.getInstance().marketBean != null) {
            MapBaseConfig.FAKE_MARKETID = MapSingleTon.getInstance().marketBean.id;
        }
        etSearchBrand = findViewById(R.id.et_search_brand);
        ivSearchBrandClear = findViewById(R.id.iv_search_brand_clear);
        tvCancelSearch = findViewById(R.id.tv_cancel_search);
        mapChoose =  findViewById(R.id.mapChoose);
        recycle = findViewById(R.id.recycle);
        tvCancelSearch.setOnClickListener(this);
        mapChoose.setOnClickListener(this);
        ivSearchBrandClear.setOnClickListener(this);
        mDao = new LocalDao(this);
        isFindCar = getIntent().getBooleanExtra("isFindCar", false);
        modelBean = (MapModelBean) getIntent().getSerializableExtra("modelBean");
        // Starts with no data, and rows appear only after showSearchResult.
        mAdapter = new PositionSearchAdapter(R.layout.fm_item_position_search, null);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.setAdapter(mAdapter);
        etSearchBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the field focuses it and toggles the soft keyboard, so a tap while the
                // keyboard is open may hide it.
                etSearchBrand.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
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
            public void afterTextChanged(Editable editable) {
                // Every change to the trimmed text sends a new search, so typing "abc" sends three
                // requests. Blank or whitespace-only text cancels the search in flight, clears the
                // list and hides the clear icon.
                if (!TextUtils.isEmpty(editable.toString().trim())) {
                    mPresenter.requestSearch(MapBaseConfig.FAKE_MARKETID, editable.toString().trim());
                    ivSearchBrandClear.setVisibility(View.VISIBLE);
                } else {
                    mPresenter.interruptHttp();
                    ivSearchBrandClear.setVisibility(View.GONE);
                    mAdapter.setNewData(null);
                }

            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes searchList, which showSearchResult sets to the same list it
                // gives the adapter, so row N and entry N match.
                MapStoreInfoBean fMapStoreInfo = searchList.get(position);
                // Sets a feature id as the start and flags the model as search-chosen; unlike the
                // map-choose path, this screen stays open beneath navigation.
                modelBean.setStartFid(fMapStoreInfo.getFId());
                modelBean.setIsSearch(true);
                Intent intent = new Intent(PositionSearchActivity.this, FMNavigationActivity.class);
                intent.putExtra("modelBean", modelBean);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_search_brand_clear) {
            // Setting empty text fires afterTextChanged, which cancels the request, clears the
            // list and hides this icon.
            etSearchBrand.setText("");
        } else if (view.getId() == R.id.tv_cancel_search) {
            finish();
        } else if (view.getId() == R.id.mapChoose) {
            // The two branches differ only in the isFindCar=true extra; both open map picking with
            // data type 1 on the model's group id.
            if (isFindCar) {
                startActivity(new Intent(PositionSearchActivity.this, MarketMapActivity.class)
                        .putExtra("modelBean", modelBean).putExtra(MarketMapActivity.DATA_TYPE, 1)
                        .putExtra(MarketMapActivity.TITLE_CONTENT, "地图选点").putExtra("isFindCar", true)
                        .putExtra(MarketMapActivity.FLOOR_KEY, modelBean.getGroupId()));
            } else {
                startActivity(new Intent(PositionSearchActivity.this, MarketMapActivity.class)
                        .putExtra("modelBean", modelBean)
                        .putExtra(MarketMapActivity.DATA_TYPE, 1)
                        .putExtra(MarketMapActivity.TITLE_CONTENT, "地图选点")
                        .putExtra(MarketMapActivity.FLOOR_KEY, modelBean.getGroupId()));
            }
            // Closes this screen after either map-choose launch.
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Sets the start as coordinates, using MapSingleTon's location group, x and y, then opens
        // navigation and closes this screen.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_BLUETOOTH_OPEN) {
            MapSingleTon mapSingleTon = MapSingleTon.getInstance();
            modelBean.setStartGroupId(mapSingleTon.locationGroupId);
            modelBean.setStartX(mapSingleTon.locationX);
            modelBean.setStartY(mapSingleTon.locationY);
            Intent intent = new Intent(PositionSearchActivity.this, FMNavigationActivity.class);
            intent.putExtra("modelBean", modelBean);
            startActivity(intent);
            finish();
        } else if (requestCode == REQUEST_BLUETOOTH_OPEN && resultCode == Activity.RESULT_CANCELED) {
            ToastUtils.showToast(getApplicationContext(), "未获取到定位权限，请输入起点位置");
        }
    }

    @Override
    public void showSearchResult(List<MapStoreInfoBean> searchList) {
        // Kept so that item clicks can map adapter positions back to beans.
        this.searchList = searchList;
        // Skips the display when a callback comes before initViews has created the adapter.
        if (mAdapter != null) {
            mAdapter.setNewData(searchList);
        }

    }

    /**
     * The message is shown as a toast.
     */
    @Override
    public void showFail(String msg) {
        ToastUtils.showToast(getApplicationContext(), msg);
    }
}
