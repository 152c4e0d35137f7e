/*
 * Holds the API base address, shop domain and scheme, and web page addresses as public non-final
 * statics, so other modules can reassign them at runtime.
 */
package com.misarex.okhttplibrary.http;

/** 接口路径 外部模块可根据情况修改 */
public class BaseUrlConfig {

    /** 接口地址URL */
    public static String BASE_URL =   "https://api.mallapp.example/";

    /** 商城接口域名 */
    public static String BASE_URL_SHOP = "mapi.mallapp.example";
    public static String BASE_SHOP_HTTP = "https" ;

    // 商城H5地址
     public static String SHOP_WEB_BASE_URL = "https://mweb.mallapp.example/";

    // PC-WEB 地址
     public static String WEB_BASE_URL = "https://web.mallapp.example/";

}
