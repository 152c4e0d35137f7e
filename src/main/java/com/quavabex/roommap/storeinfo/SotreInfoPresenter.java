/*
 * Fetches store details for one map feature id through MapApi, parses the JSON reply with Gson
 * into a list of MapStoreInfoBean and passes it to the attached view through sucStoreInfo. The
 * subscriber is kept in a field so that interruptHttp can unsubscribe the request in flight.
 */
package com.quavabex.roommap.storeinfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavabex.roommap.api.MapApi;
import com.quavabex.roommap.base.BasePresenter;
import com.quavabex.roommap.bean.MapStoreInfoBean;
import com.misarex.okhttplibrary.http.NetBaseStatus;
import com.misarex.okhttplibrary.http.OnSubscriberSucAndFault;
import com.misarex.okhttplibrary.http.RequestManagerListener;

import java.util.List;

public class SotreInfoPresenter extends BasePresenter<StoreInfoContract.View> implements StoreInfoContract.Presenter {

    /**
     * Holds only the subscriber from the latest requestStoreInfo call, because each call replaces
     * it, so interruptHttp cancels just that request.
     */
    private OnSubscriberSucAndFault storeInfoSub;

    @Override
    public void interruptHttp() {
        if (storeInfoSub != null) {
            storeInfoSub.unsubscribe();
        }
    }

    @Override
    public void requestStoreInfo(String fid) {
        storeInfoSub = new OnSubscriberSucAndFault(new RequestManagerListener() {
            @Override
            public void onSuccess(String s) {
                List<MapStoreInfoBean> list = new Gson().fromJson(s, new TypeToken<List<MapStoreInfoBean>>(){}.getType());
                // Delivery is skipped when parsing gives no list or when mView is not set.
                if (list != null && mView != null) {
                    mView.sucStoreInfo(list);
                }
            }

            @Override
            public void onFail(NetBaseStatus netBaseStatus) {

            }
        });
        MapApi.getStoreInfo(storeInfoSub, fid);
    }


}
