/*
 * Search MVP contract: the presenter takes a market id and keyword, and the view gets stores or an
 * error message.
 */
package com.quavabex.roommap.positionsearch;

import com.quavabex.roommap.bean.MapStoreInfoBean;

import java.util.List;

public class PositionSearchContract {

   interface View {
        void showSearchResult(List<MapStoreInfoBean> mapStoreInfoBean);
        void showFail(String msg);
    }

    interface Presenter {
        void requestSearch(String marketId, String key);
    }
}
