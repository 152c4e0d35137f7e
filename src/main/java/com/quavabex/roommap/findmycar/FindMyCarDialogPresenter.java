/*
 * Presenter for the find-my-car dialog; its car-info request and HTTP interrupt hooks have empty
 * bodies.
 */
package com.quavabex.roommap.findmycar;

import com.quavabex.roommap.base.BasePresenter;

public class FindMyCarDialogPresenter extends BasePresenter<FindMyCarDialogContract.View> implements FindMyCarDialogContract.Presenter {


    @Override
    public void requestMyCarInfo() {
    }

    @Override
    public void interruptHttp() {

    }
}
