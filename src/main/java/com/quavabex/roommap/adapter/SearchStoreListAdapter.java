/*
 * Binds store records into a brand list row. Glide loads the logo URL into the image view. Name
 * and alternate name, berth, business type and floor each fill a text view.
 */
package com.quavabex.roommap.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavabex.roommap.R;
import com.quavabex.roommap.bean.MapStoreInfoBean;

import java.util.List;

public class SearchStoreListAdapter extends BaseQuickAdapter<MapStoreInfoBean, BaseViewHolder> {


    public SearchStoreListAdapter(int layoutResId, List<MapStoreInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MapStoreInfoBean item) {
        Glide.with(mContext).load(item.getBLogo()).into((ImageView) helper.getView(R.id.iv_logo_brand));
        // The name and alternate name are joined with three spaces into one line.
        helper.setText(R.id.tv_brand_name, item.getBName()+"   "+item.getBVicename());
        helper.setText(R.id.tv_brand_house_number,item.getBBerth());
        helper.setText(R.id.tv_brand_type,item.getBusinessType());
        // TextUtils.isEmpty is true for null or "", so a missing floor shows two spaces instead.
        helper.setText(R.id.tv_brand_floor, TextUtils.isEmpty(item.getBFool())?"  ":item.getBFool());
    }
}
