/*
 * Loads a user's plate numbers for the find-my-car view. getFindCarList resets the result list,
 * wraps success and failure callbacks in a subscriber and passes it to
 * UserInfoApi.getPlateNumList; on success the JSON array is parsed into PlateNumListBean items and
 * their plateNumber values are collected for the view.
 */
package com.quavabex.roommap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavabex.roommap.base.BasePresenter;
import com.quavabex.roommap.bean.PlateNumListBean;
import com.misarex.okhttplibrary.http.NetBaseStatus;
import com.misarex.okhttplibrary.http.OnSubscriberSucAndFault;
import com.misarex.okhttplibrary.http.RequestManagerListener;
import com.utils.utilsibrary.api.UserInfoApi;

import java.util.ArrayList;
import java.util.List;

public class MarketMapPresenter extends BasePresenter<MarketMapContract.View> implements MarketMapContract.Presenter {
    private OnSubscriberSucAndFault findMyCarSub;
    List<String> findMyCarList = new ArrayList<>();
    List<PlateNumListBean> plateNumList = new ArrayList<>();

    @Override
    public void interruptHttp() {

    }

    /**
     * 获取车位寻车页面车牌列表
     */
    @Override
    public void getFindCarList(String userId) {
        // A fresh list per call keeps plates from an earlier request out of this result.
        findMyCarList = new ArrayList<>();
        findMyCarSub = new OnSubscriberSucAndFault(new RequestManagerListener() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                plateNumList = gson.fromJson(response, new TypeToken<List<PlateNumListBean>>() {
                }.getType());

                // If the response parses to null, nothing is added and the view still receives an
                // empty list. Otherwise plates keep the order of the response. Nothing is shown
                // once the view is detached.
                if(mView != null && plateNumList != null) {
                    for (int i = 0; i < plateNumList.size(); i++) {
                        findMyCarList.add(plateNumList.get(i).plateNumber);
                    }
                }
                if (mView != null) {
                    mView.displayFindMyCarList(findMyCarList);
                }
            }

            @Override
            public void onFail(NetBaseStatus netBaseStatus) {
                if (mView != null) {
                    // Failure shows the list reset at the start of this call; this path adds
                    // nothing to it and does not call showFail.
                    mView.displayFindMyCarList(findMyCarList);
                }
            }
        });
        UserInfoApi.getPlateNumList(findMyCarSub, userId);
    }

}
