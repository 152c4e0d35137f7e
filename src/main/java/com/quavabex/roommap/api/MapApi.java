package com.quavabex.roommap.api;

import com.misarex.okhttplibrary.http.HttpParamsMap;
import com.quavabex.roommap.config.MapBaseConfig;
import com.utils.utilsibrary.api.BaseApi;

import java.util.HashMap;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;

public class MapApi extends MapBaseApi {


    /**
     * The first string goes out as marketId and the second as name, whatever the parameter names
     * say.
     */
    public static void getBrandSearch(Subscriber<ResponseBody> subscriber, String keyWord, String isVerify) {
        HashMap<String, Object> map = new HttpParamsMap();
        map.put("marketId", keyWord);
        map.put("name", isVerify);
        Observable observable = BaseApi.getRetrofitManager().getHttpService().getBrandSearch(map);
        getRetrofitManager().toSubscribe(observable, subscriber);
    }

    public static void getStoreInfo(Subscriber<ResponseBody> subscriber, String keyWord) {
        HashMap<String, Object> map = new HttpParamsMap();
        // Always asks for the first page of ten with sort 0; keyWord goes out as fId.
        map.put("sort", 0);
        map.put("page", MapBaseConfig.PAGE_START);
        map.put("size", MapBaseConfig.PAGE_SIZE);
        map.put("fId", keyWord);
        Observable observable = BaseApi.getRetrofitManager().getHttpService().getBrandList(map);
        getRetrofitManager().toSubscribe(observable, subscriber);
    }
}
