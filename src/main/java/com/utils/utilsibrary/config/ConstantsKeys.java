/*
 * Holds app identifiers and keys for crash reporting, social login and sharing, payment and
 * customer service. It also has two mutable flags that track a payment hand-off.
 */
package com.utils.utilsibrary.config;

public class ConstantsKeys {

    public static final String BUGLY_ID  = "YOUR_BUGLY_APP_ID"; //bugly 的 AppID

    // 微博 AppID、AppSecret、RedirectUrl
    public static  final String Weibo_APPID = "YOUR_WEIBO_APP_ID";
    public static  final String Weibo_APPSECRET = "YOUR_WEIBO_APP_SECRET";
    public static  final String Weibo_RedirectUrl = "http://sns.whalecloud.com";

    // QQ AppID、AppSecret
    public static  final String QQ_APPID = "YOUR_QQ_APP_ID";
    public static  final String QQ_APPKEY = "YOUR_QQ_APP_KEY";

    // 微信 AppID、AppSecret
    public static  final String WX_APPID = "YOUR_WX_APP_ID";
    public static  final String WX_APPSECRET = "YOUR_WX_APP_SECRET";
    public static  final String WX_NO = "YOUR_WX_MERCHANT_NO";

    public static  final String IM_CLIENT_ID = "YOUR_IM_CLIENT_ID";//客服ID


    /**
     * These are plain static fields, not final, so any code in the process can read and set them,
     * and they start as false again whenever the process restarts.
     */
    public static boolean isPayingWX = false; // 微信支付跳转状态
    public static boolean isWxPaySuccess = false; // 微信支付成功的状态

}
