/*
 * Hands out one Retrofit-backed HttpService for each public-parameter map and runs its Rx
 * observables off the main thread. getInstance caches managers by the identity of the map object.
 * Each manager's OkHttp interceptor copies that map's current entries into the request headers on
 * every call. A caller gets getHttpService() for its map, builds an Observable from it and passes
 * it to toSubscribe.
 */
package com.misarex.okhttplibrary.http;

import java.io.IOException;
import java.util.IdentityHashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** 网络请求管理 - 每个公共参数表一个 Retrofit，公共参数作为请求头发送 */

public class HttpRetrofitManager {

    /**
     * IdentityHashMap compares keys with ==, so two equal but distinct maps get two separate
     * managers. Changing the contents of a cached map does not lose its entry.
     */
    private static final Map<Map<String, Object>, HttpRetrofitManager> managers = new IdentityHashMap<>();

    private final HttpService httpService;

    private HttpRetrofitManager(final Map<String, Object> pubMap) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // The map is read on every request rather than when the client is built,
                        // so entries added to it later still reach the headers.
                        Request.Builder builder = chain.request().newBuilder();
                        for (Map.Entry<String, Object> entry : pubMap.entrySet()) {
                            // header() replaces any earlier header with the same name, and a null
                            // value is sent as an empty string.
                            builder.header(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
                        }
                        return chain.proceed(builder.build());
                    }
                })
                .build();
        httpService = new Retrofit.Builder()
                .baseUrl(BaseUrlConfig.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(HttpService.class);
    }

    /**
     * Synchronized so that two first callers with the same map cannot build two managers.
     */
    public static synchronized HttpRetrofitManager getInstance(Map<String, Object> pubMap) {
        HttpRetrofitManager manager = managers.get(pubMap);
        if (manager == null) {
            manager = new HttpRetrofitManager(pubMap);
            managers.put(pubMap, manager);
        }
        return manager;
    }

    public HttpService getHttpService() {
        return httpService;
    }

    /**
     * Subscription and unsubscription both run on the IO scheduler, and the subscriber's callbacks
     * arrive on the Android main thread.
     */
    public <T> void toSubscribe(Observable<T> observable, Subscriber<T> subscriber) {
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
