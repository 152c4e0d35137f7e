/*
 * The navigation screen's presenter makes no requests, so interruptHttp has nothing to cancel.
 */
package com.quavabex.roommap.navsearch;

import com.quavabex.roommap.base.BasePresenter;

public class NavSearchPresenter extends BasePresenter<NavSearchContract.View> {
    @Override
    public void interruptHttp() {

    }
}
