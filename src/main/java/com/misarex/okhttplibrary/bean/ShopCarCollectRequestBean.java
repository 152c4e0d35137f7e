package com.misarex.okhttplibrary.bean;

/** 购物车收藏请求体 */
public class ShopCarCollectRequestBean {
}
