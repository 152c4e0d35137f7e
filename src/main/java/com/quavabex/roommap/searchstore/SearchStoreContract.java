/*
 * Declares both sides of the store search: the view receives a result list or a failure message,
 * and the presenter takes a market id and a query string.
 */
package com.quavabex.roommap.searchstore;

import com.quavabex.roommap.bean.MapStoreInfoBean;

import java.util.List;

public class SearchStoreContract {

    interface View{
        void showSearchResult(List<MapStoreInfoBean> list);
        void showFail(String msg);
    }

     interface Presenter {
        /**
         * 根据marketId 商场Id  和 search 搜索内容 查找
         *
         */
        void requestSearch(String market,String search);
    }

}
