/*
 * Runs store searches for the position screen and hands the parsed results or the failure message
 * to its view.
 */
package com.quavabex.roommap.positionsearch;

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

public class PositionSearchPresenter extends BasePresenter<PositionSearchContract.View> implements PositionSearchContract.Presenter {
    /**
     * Holds only the latest request. Each search cancels the one before and replaces it, so
     * interruptHttp cancels the one still in flight.
     */
    private OnSubscriberSucAndFault positionSearchSub;

    @Override
    public void interruptHttp() {
        if (positionSearchSub != null) {
            positionSearchSub.unsubscribe();
        }
    }

    @Override
    public void requestSearch(String marketId, String key) {
        // Cancels the previous search first, so only the latest keyword can deliver results; after
        // typing "ab" then "abc", only the "abc" reply is shown.
        interruptHttp();
        positionSearchSub = new OnSubscriberSucAndFault(new RequestManagerListener() {
            @Override
            public void onSuccess(String data) {
                // Parses the body with Gson as a JSON array of MapStoreInfoBean; a null parse
                // result is dropped, as is any reply when mView is null.
                List<MapStoreInfoBean> list = new Gson().fromJson(data, new TypeToken<List<MapStoreInfoBean>>() {
                }.getType());
                if (list != null && mView != null) {
                    mView.showSearchResult(list);
                }
            }

            @Override
            public void onFail(NetBaseStatus netBaseStatus) {
                // Failures with no status or an empty message show nothing.
                if (netBaseStatus != null && !TextUtils.isEmpty(netBaseStatus.msg)) {
                    mView.showFail(netBaseStatus.msg);
                }
            }
        });
        // The subscriber is stored before the call is made, so that interruptHttp can cancel it.
        MapApi.getBrandSearch(positionSearchSub, marketId, key);
    }
}
