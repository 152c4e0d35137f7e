/*
 * Shows details for a map point passed in the intent as a MapModelBean: its name, a floor label
 * and, once the presenter answers, a logo and business type. The DATA_TYPE extra chooses between a
 * navigate icon and a confirm button. Both route on to position search, navigation or nav search,
 * and first ask to turn Bluetooth on when an adapter exists but is off. The answer to that prompt
 * comes back through onActivityResult. After routing, removeActivity closes this screen only when
 * the shared MapSingleTon.isFinish flag is set.
 */
package com.quavabex.roommap.storeinfo;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quavabex.roommap.R;
import com.quavabex.roommap.base.BaseActivity;
import com.quavabex.roommap.bean.MapStoreInfoBean;
import com.quavabex.roommap.navigation.FMNavigationActivity;
import com.quavabex.roommap.navsearch.NavSearchActivity;
import com.quavabex.roommap.positionsearch.PositionSearchActivity;
import com.quavabex.roommap.utils.ToastUtils;
import com.utils.utilsibrary.utils.UiUtil;
import com.misarex.okhttplibrary.http.MessageEvent;
import com.utils.utilsibrary.dao.LocalDao;
import com.utils.utilsibrary.pubbean.MapModelBean;
import com.utils.utilsibrary.singleton.MapSingleTon;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StoreInfoActivity extends BaseActivity<StoreInfoContract.View, SotreInfoPresenter>
        implements StoreInfoContract.View, View.OnClickListener {

    View ivAlpha;
    TextView tvName;
    ImageView ivNav;
    ImageView ivStoreIcon;
    TextView tvType;
    Button btnOk;

    /**
     * Holds the DATA_TYPE extra, or -1 when it is absent. A value of 1 puts the screen in
     * confirm-button mode.
     */
    private int dataType;
    private MapModelBean modelBean;
    private MapSingleTon mapSingleTon;

    /**
     * Request code that matches the Bluetooth enable prompt to its result in onActivityResult.
     */
    private final int REQUEST_BLUETOOTH_OPEN = 10;
    ImageView imgType;
    TextView tvFloor;
    String floor;
    LocalDao mDao;

    /**
     * Set from the "isFindCar" extra. It hides the type row, shows a fixed parking image instead
     * of the store logo, and is forwarded only by the navigate icon's Bluetooth-on path.
     */
    boolean isFindCar = false;


    @Override
    public SotreInfoPresenter createPresenter() {
        return new SotreInfoPresenter();
    }

    @Override
    public View getInflateView() {
        UiUtil.setStatusBarColor(StoreInfoActivity.this, R.color.transparent);
        return View.inflate(this, R.layout.fm_activity_store_info, null);
    }

    @Override
    public void initViews() {
        ivAlpha = findViewById(R.id.ivAlpha);
        tvName = findViewById(R.id.tvName);
        tvType = findViewById(R.id.tvType);
        imgType = findViewById(R.id.img_type);

        tvFloor = findViewById(R.id.tvFloor);
        ivNav = findViewById(R.id.ivNav);
        ivStoreIcon = findViewById(R.id.ivSoteIcon);
        btnOk =  findViewById(R.id.btnOk);

        ivAlpha.setOnClickListener(this);
        ivNav.setOnClickListener(this);
        btnOk.setOnClickListener(this);

        // Both extras are read before the views are filled, because the visibility and floor text
        // below depend on them.
        isFindCar=getIntent().getBooleanExtra("isFindCar",false);
        floor = getIntent().getStringExtra("floorName");


        mDao = new LocalDao(this);

        // INVISIBLE keeps the space of the type row in the layout, whereas GONE would collapse it.
        if (isFindCar){
            tvType.setVisibility(View.INVISIBLE);
            imgType.setVisibility(View.INVISIBLE);
        }else {
            tvType.setVisibility(View.VISIBLE);
            imgType.setVisibility(View.VISIBLE);
        }

        mapSingleTon=MapSingleTon.getInstance();
        modelBean = (MapModelBean) getIntent().getSerializableExtra("modelBean");

        if (modelBean != null) {
            tvName.setText(modelBean.getName());

            // The English name takes priority over the floorName extra for the floor label. For
            // example, an empty enName with floorName "F2" shows "F2".
            if (!TextUtils.isEmpty(modelBean.getEnName())) {
                tvFloor.setText(modelBean.getEnName());
            } else {
                tvFloor.setText(floor);
            }

            // A startFid that is null or "0" counts as having no start feature, so store info is
            // looked up by the point's own fid. Any other startFid is used instead.
            if (modelBean.getStartFid() == null || modelBean.getStartFid().equals("0")) {
                mPresenter.requestStoreInfo(modelBean.getFid());
            } else {
                mPresenter.requestStoreInfo(modelBean.getStartFid());
            }
        }

        // The -1 default for a missing extra is grouped with 0 and 2 to give icon mode. Values
        // outside -1 to 2 leave both views as the layout sets them.
        dataType = getIntent().getIntExtra("DATA_TYPE", -1);
        switch (dataType) {
            case -1:
            case 0:
            case 2:
                ivNav.setVisibility(View.VISIBLE);
                btnOk.setVisibility(View.GONE);
                break;
            case 1:
                ivNav.setVisibility(View.GONE);
                btnOk.setVisibility(View.VISIBLE);
                // Sets isSearch on the shared bean at once, so every intent this screen later
                // sends carries it.
                modelBean.setIsSearch(true);
                break;
        }
    }

    @Override
    public void sucStoreInfo(List<MapStoreInfoBean> list) {
        // Find-car mode ignores the returned list.
        if (isFindCar){
            Glide.with(this).load(R.mipmap.img_parking).into(ivStoreIcon);
        }else {
            // Only the first entry is used. An empty list leaves the icon and type text unchanged.
            if (list.size() > 0) {
                MapStoreInfoBean mapStoreInfoBean = list.get(0);
                if (mapStoreInfoBean != null && !TextUtils.isEmpty(mapStoreInfoBean.getBLogo())) {
                    Glide.with(this).load(mapStoreInfoBean.getBLogo()).into(ivStoreIcon);
                }
                // The type text is set even when the logo is blank and no image was loaded.
                tvType.setText(mapStoreInfoBean.getBusinessType());
            }
        }

    }

    @Override
    public void showFail(String msg) {

    }


    @Override
    public void finish() {
        super.finish();
        // The transition is set after super.finish so it applies to this close, whether it comes
        // from the ivAlpha tap or from removeActivity.
        overridePendingTransition(R.anim.enter_from_bottom, R.anim.exit_from_bottom);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Accepting the Bluetooth prompt repeats the routing of a tap made with Bluetooth already
        // on. A startGroupId of 0 goes to PositionSearchActivity. Otherwise the screen goes to
        // FMNavigationActivity, and isSearch is set when the singleton's locationGroupId is 0.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_BLUETOOTH_OPEN) {
            Intent intent = new Intent();
            if (modelBean.getStartGroupId() == 0) {
                intent.setClass(this, PositionSearchActivity.class);
            } else {
                intent.setClass(this, FMNavigationActivity.class);
                if (mapSingleTon.locationGroupId == 0) {
                    modelBean.setIsSearch(true);
                }
            }
            intent.putExtra("modelBean", modelBean);
            startActivity(intent);
        }else if(requestCode == REQUEST_BLUETOOTH_OPEN && resultCode==Activity.RESULT_CANCELED){
            ToastUtils.showToast(getApplicationContext(),"未获取到定位权限，请输入起点位置");
            if (dataType==1){
                Intent intent = new Intent(this, FMNavigationActivity.class);
                modelBean.setIsSearch(true);
                intent.putExtra("modelBean", modelBean);
                startActivity(intent);
            }else{
                Intent intent = new Intent(this, NavSearchActivity.class);
                intent.putExtra("modelBean", modelBean);
                startActivity(intent);
            }
        }

        // Scheduled after every activity result, not only the Bluetooth request. removeActivity
        // runs 500 ms later on the UI thread.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                removeActivity();
            }
        };
        new Handler(Looper.getMainLooper()).postDelayed(task, 500);
    }

    /**
     * Closes only when the shared isFinish flag is set. The flag is cleared first so one request
     * closes this screen once, and FINISH_ACTIVITY is posted before finishing.
     */
    private void removeActivity() {
        if (mapSingleTon.isFinish) {
            EventBus.getDefault().post(new MessageEvent(MessageEvent.FINISH_ACTIVITY));
            mapSingleTon.isFinish = false;
            finish();
        }
    }

    @Override
    public void onClick(View v) {

        // Tapping ivAlpha just closes the screen with the bottom transition.
        if (v.getId() == R.id.ivAlpha) {
            finish();
        } else if (v.getId() == R.id.ivNav) {
            // A null default adapter means the device has no Bluetooth, so the screen goes to
            // NavSearchActivity without a prompt.
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter == null) {
                Intent intent = new Intent(this, NavSearchActivity.class);
                intent.putExtra("modelBean", modelBean);
                startActivity(intent);
                removeActivity();
            } else {
                // Routing for this branch continues in onActivityResult, which is why
                // removeActivity is not called here.
                if (!bluetoothAdapter.isEnabled()) {
                    Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(intent, REQUEST_BLUETOOTH_OPEN);
                } else {
                    Intent intent = new Intent();
                    // The same startGroupId and locationGroupId rule as in onActivityResult picks
                    // the target. For example, startGroupId 3 with locationGroupId 0 opens
                    // FMNavigationActivity with isSearch set.
                    if (modelBean.getStartGroupId() == 0) {
                        intent.setClass(StoreInfoActivity.this, PositionSearchActivity.class);
                    } else {
                        intent.setClass(StoreInfoActivity.this, FMNavigationActivity.class);
                        if (mapSingleTon.locationGroupId == 0) {
                            modelBean.setIsSearch(true);
                        }
                    }
                    intent.putExtra("modelBean", modelBean);

                    // Only this path passes isFindCar on, so the next screen learns it is a
                    // find-car trip.
                    if (isFindCar){
                        intent.putExtra("isFindCar",true);
                    }

                    startActivity(intent);
                    removeActivity();
                }
            }
        } else if (v.getId() == R.id.btnOk) {
            // This mirrors the ivNav branch, except that a device with no Bluetooth goes to
            // FMNavigationActivity with isSearch set rather than to NavSearchActivity.
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter == null) {
                Intent intent = new Intent(this, FMNavigationActivity.class);
                modelBean.setIsSearch(true);
                intent.putExtra("modelBean", modelBean);
                startActivity(intent);
                removeActivity();
            } else {
                if (!bluetoothAdapter.isEnabled()) {
                    Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(intent, REQUEST_BLUETOOTH_OPEN);
                } else {
                    Intent intent = new Intent();
                    if (modelBean.getStartGroupId() == 0) {
                        intent.setClass(StoreInfoActivity.this, PositionSearchActivity.class);
                    } else {
                        intent.setClass(StoreInfoActivity.this, FMNavigationActivity.class);
                        if (mapSingleTon.locationGroupId == 0) {
                            modelBean.setIsSearch(true);
                        }
                    }
                    intent.putExtra("modelBean", modelBean);
                    startActivity(intent);
                    removeActivity();
                }
            }

        }
    }
}
