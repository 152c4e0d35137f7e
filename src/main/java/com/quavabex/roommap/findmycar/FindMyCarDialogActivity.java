/*
 * Shows a dialog-style screen listing the plate numbers from the intent in a horizontal list.
 * Tapping a plate, the add text or the no-plate text routes to a car-list or add-plate screen with
 * data type 2. It then finishes the open MarketMapActivity through its static field and finishes
 * itself. Tapping the backdrop view only closes the dialog.
 */
package com.quavabex.roommap.findmycar;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.quavabex.roommap.MarketMapActivity;
import com.quavabex.roommap.R;
import com.quavabex.roommap.adapter.FindMyCarListAdapter;
import com.quavabex.roommap.base.BaseActivity;
import com.utils.utilsibrary.utils.UiUtil;
import com.quavabex.roommap.view.SpaceItemDecoration;
import com.utils.utilsibrary.dao.LocalDao;

import java.util.ArrayList;
import java.util.List;

@Route("FindMyCarDialogActivity")
public class FindMyCarDialogActivity extends BaseActivity<FindMyCarDialogContract.View, FindMyCarDialogPresenter> implements View.OnClickListener {


    RecyclerView rcFindCar;

    TextView tvNoPlate;

    TextView tvAddPlate;

    View viewFindCarDialog;

    @Override
    public FindMyCarDialogPresenter createPresenter() {
        return new FindMyCarDialogPresenter();
    }

    int dataType;

    @Override
    public View getInflateView() {
        // Sets the status bar colour to transparent each time the layout is inflated.
        UiUtil.setStatusBarColor(this, R.color.transparent);
        return View.inflate(this, R.layout.fm_findmycar_dialog, null);
    }


    List<String> plateNoList = new ArrayList<>();
    FindMyCarListAdapter findMyCarListAdapter;
    private LocalDao mDao;
    private int isReverseParking;

    @Override
    public void initViews() {
        rcFindCar = findViewById(R.id.gvFindMyCar);
        tvNoPlate = findViewById(R.id.tvNoPlate);
        tvAddPlate = findViewById(R.id.tv_add_plate);
        viewFindCarDialog = findViewById(R.id.view_findCarDialog);
        mDao = new LocalDao(this);
        isReverseParking = mDao.getMarketBean().isReverseParking;
        // Falls back to -1 when the caller passes no DATA_TYPE extra.
        dataType = getIntent().getIntExtra("DATA_TYPE", -1);
        // Replaces the empty initial list with the intent's list, which becomes the adapter's
        // data; a missing extra leaves it null.
        plateNoList = getIntent().getStringArrayListExtra("findMyCarList");


        findMyCarListAdapter = new FindMyCarListAdapter(R.layout.fm_findcar_item, plateNoList);
        // Adds a 10 dp gap, converted to pixels, between plate items.
        rcFindCar.addItemDecoration(new SpaceItemDecoration(UiUtil.dip2Px(this, 10)));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcFindCar.setLayoutManager(linearLayoutManager);
        rcFindCar.setAdapter(findMyCarListAdapter);

        viewFindCarDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvAddPlate.setOnClickListener(this);
        tvNoPlate.setOnClickListener(this);

        findMyCarListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The tapped item's toString is sent as plateNo, then the map screen and this
                // dialog are closed so neither stays beneath the new screen.
                Router.build("NoLicenseCarListActivity").with("DATA_TYPE", 2).
                        with("plateNo", adapter.getItem(position).toString()).
                        go(FindMyCarDialogActivity.this);
                /*关闭MapActivity*/
                MarketMapActivity.marketMapActivity.finish();
                finish();
            }
        });

    }


    @Override
    public void onClick(View view) {
        // Dispatches by view id; any other id does nothing.
        int id = view.getId();
        if (id == R.id.tv_add_plate) {
            Router.build("AddPlateNumActivity").with("DATA_TYPE", 2).go(this);
            /*关闭MapActivity*/
            MarketMapActivity.marketMapActivity.finish();
            finish();
        } else if (id == R.id.tvNoPlate) {
            Router.build("NoLicenseCarListActivity").with("DATA_TYPE", 2).go(this);
            /*关闭MapActivity*/
            MarketMapActivity.marketMapActivity.finish();
            finish();
        }
    }

    /**
     * Clears the list and adapter references and replaces the default close transition with the
     * bottom enter/exit animations.
     */
    @Override
    public void finish() {
        super.finish();
        plateNoList = null;
        findMyCarListAdapter = null;
        // overridePendingTransition must follow finish() to apply to this close transition.
        overridePendingTransition(R.anim.enter_from_bottom, R.anim.exit_from_bottom);
    }

}
