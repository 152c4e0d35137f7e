package com.quavabex.roommap.base;

/**
 * Holds the view of one screen while it is attached; interruptHttp cancels the requests in flight.
 */
public abstract class BasePresenter<V> {
    protected V mView;

    public void attach(V view) {
        mView = view;
    }

    public void detach() {
        mView = null;
    }

    public abstract void interruptHttp();
}
