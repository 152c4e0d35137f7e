/*
 * Static entry points for the map's store requests. Each method puts its query values into an
 * HttpParamsMap. It then builds an Observable from the HTTP service of BaseApi's retrofit manager
 * and passes it to MapBaseApi's manager, taken from MapSingleTon, with the caller's subscriber.
 */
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
     * Sends the market id and the typed name to the brand search endpoint. The response body
     * reaches the subscriber unparsed.
     */
    public static void getBrandSearch(Subscriber<ResponseBody> subscriber, String marketId, String name) {
        HashMap<String, Object> map = new HttpParamsMap();
        map.put("marketId", marketId);
        map.put("name", name);
        Observable observable = BaseApi.getRetrofitManager().getHttpService().getBrandSearch(map);
        getRetrofitManager().toSubscribe(observable, subscriber);
    }

    /**
     * Asks the brand list endpoint for the stores under one fId. Paging and sort are fixed here
     * rather than taken from the caller.
     */
    public static void getStoreInfo(Subscriber<ResponseBody> subscriber, String fid) {
        HashMap<String, Object> map = new HttpParamsMap();
        // Always asks for the first page of ten with sort 0.
        map.put("sort", 0);
        map.put("page", MapBaseConfig.PAGE_START);
        map.put("size", MapBaseConfig.PAGE_SIZE);
        map.put("fId", fid);
        Observable observable = BaseApi.getRetrofitManager().getHttpService().getBrandList(map);
        getRetrofitManager().toSubscribe(observable, subscriber);
    }
}
