/*
 * Runs brand searches for SearchStoreActivity. requestSearch first cancels the held request, then
 * builds a subscriber whose success handler parses the JSON response with Gson into store beans
 * and passes them to the view, and hands that subscriber to MapApi.getBrandSearch. The view's
 * interruptHttp call, made when the search box is emptied, goes through the same held subscriber.
 */
package com.quavabex.roommap.searchstore;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavabex.roommap.api.MapApi;
import com.quavabex.roommap.base.BasePresenter;
import com.quavabex.roommap.bean.MapStoreInfoBean;
import com.misarex.okhttplibrary.http.NetBaseStatus;
import com.misarex.okhttplibrary.http.OnSubscriberSucAndFault;
import com.misarex.okhttplibrary.http.RequestManagerListener;

import java.util.List;

public class SearchStorePresenter extends BasePresenter<SearchStoreContract.View> implements SearchStoreContract.Presenter {

    /**
     * Only the latest request is held: each new search cancels the one before and replaces the
     * reference.
     */
    private OnSubscriberSucAndFault searchStoreSub;

    @Override
    public void interruptHttp() {
        // Cancels the request held last; those replaced earlier were cancelled when replaced.
        if (searchStoreSub != null) {
            searchStoreSub.unsubscribe();
        }
    }

    @Override
    public void requestSearch(String market, String search) {
        interruptHttp();
        searchStoreSub = new OnSubscriberSucAndFault(new RequestManagerListener() {
            @Override
            public void onSuccess(String response) {
                Gson gson=new Gson();
                // The response is read as a JSON array of stores. A null parse result is dropped,
                // as is any result arriving once mView is null.
                List<MapStoreInfoBean> list = gson.fromJson(response,new TypeToken<List<MapStoreInfoBean>>(){}.getType());
                if (list!=null&&mView!=null){
                    mView.showSearchResult(list);
                }
            }

            @Override
            public void onFail(NetBaseStatus status) {
                if (status!=null&&!TextUtils.isEmpty(status.msg)){
                    mView.showFail(status.msg);
                }
            }
        });

        MapApi.getBrandSearch(searchStoreSub,market,search);
    }
}
