/*
 * Shows store search results as rows. Each MapStoreInfoBean's name goes into tvName and its berth
 * value into tvGroup, and the base adapter supplies the list and calls convert for each row.
 */
package com.quavabex.roommap.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavabex.roommap.R;
import com.quavabex.roommap.bean.MapStoreInfoBean;

import java.util.List;

public class PositionSearchAdapter extends BaseQuickAdapter<MapStoreInfoBean, BaseViewHolder> {



    public PositionSearchAdapter(int layoutResId, List<MapStoreInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MapStoreInfoBean item) {
        helper.setText(R.id.tvName, item.getBName());
        helper.setText(R.id.tvGroup, item.getBBerth());
    }
}
