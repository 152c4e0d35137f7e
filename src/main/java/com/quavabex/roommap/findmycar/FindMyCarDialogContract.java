package com.quavabex.roommap.findmycar;

/**
 * Pairs a car-info request presenter with a view failure callback.
 */
public class FindMyCarDialogContract {
    interface Presenter {
        void requestMyCarInfo();
    }

    interface View {
        void showFail(String msg);
    }
}
