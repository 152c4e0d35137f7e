/*
 * Builds and caches the common request parameters shared by all API calls, then returns the HTTP
 * manager made from them. The first call fills a static map with device model, device id, screen
 * size, city and account values. Later calls refresh only the member id, market id and token in
 * that same map, so those three follow what preferences hold at each call. Each call also seeds
 * the retrofitManager fields of OnlineBaseInfoSingleton and MapSingleTon while they are still
 * null.
 */
package com.utils.utilsibrary.api;

import android.os.Build;
import android.text.TextUtils;

import com.misarex.okhttplibrary.http.HttpRetrofitManager;
import com.utils.utilsibrary.app.CommonApp;
import com.utils.utilsibrary.dao.LocalDao;
import com.utils.utilsibrary.singleton.MapSingleTon;
import com.utils.utilsibrary.singleton.OnlineBaseInfoSingleton;
import com.utils.utilsibrary.utils.DensityUtil;
import com.utils.utilsibrary.utils.PreferencesUtils;
import com.utils.utilsibrary.utils.SystemUtil;

import java.util.HashMap;
import java.util.Map;

public class BaseApi {
    public static int PAGE_SIZE = 10;
    /**
     * Null until the first getRetrofitManager call; after that the same map object is mutated in
     * place and passed to HttpRetrofitManager.getInstance on every call.
     */
    private static Map<String, Object> pubMap;

    public static HttpRetrofitManager getRetrofitManager(){
        if (pubMap == null) {
            pubMap = new HashMap<>();

            LocalDao localDao = new LocalDao(CommonApp.commonAppContext);
            String model = Build.MODEL;
                    StringBuilder imei = new StringBuilder();
                    if (!TextUtils.isEmpty(localDao.getImei())) {
                        imei.append(localDao.getImei());

                    } else {
                        //如果imei号为空，则随机生成10位数
                        for (int i = 0; i < 10; i++) {
                            // Math.random() lies in [0, 1), so the cast gives a digit 0 to 9, e.g.
                            // 0.73 becomes 7. This branch runs only while pubMap is null, so the
                            // generated tid stays fixed for as long as the static map lives.
                            int number = (int) (Math.random() * 10);
                            imei.append(String.valueOf(number));
                        }

                    }
                    String tid = imei.toString();
                    String mid = PreferencesUtils.getString(CommonApp.commonAppContext, "mId");
                    pubMap.put("mid", mid);
                    String marketid = "218";
                    pubMap.put("marketid", marketid);
                    String token = PreferencesUtils.getString(CommonApp.commonAppContext, "token");
                    // Width, then "*", then height, e.g. a 1080 by 1920 screen gives "1080*1920".
                    String screen = DensityUtil.getScreenSize(CommonApp.commonAppContext).x + "*" + DensityUtil.getScreenSize(CommonApp.commonAppContext).y;
                            String appid = "YOUR_APP_ID";
                    String cid;
                    if (!TextUtils.isEmpty(localDao.getCityId())) {
                        cid = localDao.getCityId();
                    } else {
                        // An empty string keeps the cid key present even when no city is stored.
                        cid = "";
                    }
                    String scid = "";
                    String from = "app";
                    String os = SystemUtil.getSystemVersion();
                    String channel = "1";

                    pubMap.put("m", model);
                    pubMap.put("tid", tid);
                    pubMap.put("screen", screen);
                    pubMap.put("appid", appid);
                    pubMap.put("cid", cid);
                    pubMap.put("scid", scid);
                    pubMap.put("from", from);
                    pubMap.put("os", os);
                    pubMap.put("channel", channel);
                    pubMap.put("Authorization", token);
                } else {
                    // Only mid, marketid and Authorization are rewritten here; m, tid, screen, cid
                    // and the other keys keep their first-call values, so a later city change does
                    // not reach cid.
                    String mid = PreferencesUtils.getString(CommonApp.commonAppContext, "mId");
                    pubMap.put("mid", mid);
                    pubMap.put("marketid", "218");
                    String token = PreferencesUtils.getString(CommonApp.commonAppContext, "token");
                    pubMap.put("Authorization", token);
                }
                // These fields are set only while null, so later calls never replace the manager
                // first stored in them.
                if (OnlineBaseInfoSingleton.getInstance().retrofitManager == null) {
                    OnlineBaseInfoSingleton.getInstance().retrofitManager = HttpRetrofitManager.getInstance(pubMap);
                }
                if (MapSingleTon.getInstance().retrofitManager == null) {
                    MapSingleTon.getInstance().retrofitManager = HttpRetrofitManager.getInstance(pubMap);
                }
                return HttpRetrofitManager
                        .getInstance(pubMap);
                }
}
