/*
 * Pairs the callbacks the store-info screen implements with the presenter's one request method.
 * Both interfaces are package-private.
 */
package com.quavabex.roommap.storeinfo;

import com.quavabex.roommap.bean.MapStoreInfoBean;

import java.util.List;

public class StoreInfoContract {

    interface View {
        void sucStoreInfo(List<MapStoreInfoBean> beanList);
        void showFail(String msg);

    }

    interface Presenter {
        void requestStoreInfo(String fid);

    }

}
