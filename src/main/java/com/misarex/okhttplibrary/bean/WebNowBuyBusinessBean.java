package com.misarex.okhttplibrary.bean;

/** H5 立即购买请求体 */
public class WebNowBuyBusinessBean {
}
