/*
 * Shows saved search strings as a list. Each string goes unchanged into the tvHistoryName view of
 * its row, and the base adapter holds the list.
 */
package com.quavabex.roommap.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavabex.roommap.R;

import java.util.List;

public class SearchHistoryListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SearchHistoryListAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tvHistoryName, item);
    }
}
