/*
 * Binds a list of strings into rows, writing each one into the tvPlateNumber view. The base
 * adapter holds the list passed in and calls convert for each row it binds.
 */
package com.quavabex.roommap.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavabex.roommap.R;

import java.util.ArrayList;
import java.util.List;

public class FindMyCarListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    Context mContext;
    List<String> mDatas;


    public FindMyCarListAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
        // The list given to the constructor goes only to the base class; mDatas starts as a
        // separate empty list and nothing here fills it.
        this.mDatas = new ArrayList<>();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tvPlateNumber, item);
    }
}
