/*
 * Links the plate-list request to the view callbacks that show plates or an error.
 */
package com.quavabex.roommap;

import java.util.List;

public class MarketMapContract {
    interface Presenter {
        void getFindCarList(String userId);
    }

    interface View {
        void displayFindMyCarList(List<String> findMyCarList);

        void showFail(String errorMsg);
    }
}
