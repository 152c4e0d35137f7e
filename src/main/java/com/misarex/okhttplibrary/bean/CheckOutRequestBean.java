package com.misarex.okhttplibrary.bean;

/** 结算请求体 */
public class CheckOutRequestBean {
}
