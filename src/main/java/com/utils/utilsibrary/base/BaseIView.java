/*
 * View callbacks for a failure message and a request loading indicator.
 */
package com.utils.utilsibrary.base;

/**
 * 网络请求的基础视图方法：加载状态与请求错误
 */

public interface BaseIView {

    void showFail(String msg);

    void showRequestLoading();

    void hideRequestLoading();

}
