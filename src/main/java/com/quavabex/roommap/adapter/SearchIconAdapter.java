/*
 * Shows the common search categories as labelled icons. Each row gets its typeName as text. It
 * also gets a top drawable from one of two fixed icon arrays, picked by the id of the market held
 * in MapSingleTon. The icon comes from the row's adapter position, not from the bean, so the list
 * order must match the array order.
 */
package com.quavabex.roommap.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavabex.roommap.R;
import com.quavabex.roommap.bean.SearchComonIconBean;
import com.utils.utilsibrary.pubbean.MarketBean;
import com.utils.utilsibrary.singleton.MapSingleTon;

import java.util.List;

public class SearchIconAdapter extends BaseQuickAdapter<SearchComonIconBean, BaseViewHolder> {

    /**
     * Used when the market id is "218"; eight entries, so only rows at positions 0 to 7 have an
     * icon.
     */
    int[] bjIconsArr = {R.mipmap.share_babyy, R.mipmap.shop_screen, R.mipmap.club_center, R.mipmap.exit_subway,
            R.mipmap.straightladder, R.mipmap.escalator, R.mipmap.wc, R.mipmap.baby};

    /**
     * Used when the market id is "110"; also eight entries, in a different order from bjIconsArr.
     */
    int[] shIconsArr = {R.mipmap.straightladder, R.mipmap.escalator, R.mipmap.wc, R.mipmap.disable_wc, R.mipmap.baby,
            R.mipmap.exit_subway, R.mipmap.taxit_stop, R.mipmap.club_center};

    public SearchIconAdapter(int layoutResId, List<SearchComonIconBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchComonIconBean item) {
        TextView tvName = helper.getView(R.id.tvIcon);
        tvName.setText(item.typeName);
        MarketBean marketBean = MapSingleTon.getInstance().marketBean;
        // With no market set in the singleton, the row keeps its text and no drawable is set.
        if(null == marketBean)return;
        switch (marketBean.id) {
            case "218":
                // mContext is the base adapter's context. Any market id other than the two cases
                // sets no drawable.
                tvName.setCompoundDrawablesWithIntrinsicBounds(null, mContext.getResources().getDrawable(bjIconsArr[helper.getAdapterPosition()]), null, null);
                break;
            case "110":
                tvName.setCompoundDrawablesWithIntrinsicBounds(null, mContext.getResources().getDrawable(shIconsArr[helper.getAdapterPosition()]), null, null);
                break;
        }

    }
}
