/*
 * Repeats the social, payment and customer-service keys from ConstantsKeys as a separate set of
 * constants.
 */
package com.utils.utilsibrary.config;

public class UmengKeys {

    // QQ AppID、AppSecret
    public static  final String QQ_APPID = "YOUR_QQ_APP_ID";
    public static  final String QQ_APPKEY = "YOUR_QQ_APP_KEY";

    // 微信 AppID、AppSecret
    public static  final String WX_APPID = "YOUR_WX_APP_ID";
    public static  final String WX_APPSECRET = "YOUR_WX_APP_SECRET";
    public static  final String WX_NO = "YOUR_WX_MERCHANT_NO";

    public static  final String IM_CLIENT_ID = "YOUR_IM_CLIENT_ID";//客服ID


    /**
     * These flags are separate fields from the ones in ConstantsKeys, so setting one copy leaves
     * the other unchanged.
     */
    public static boolean isPayingWX = false; // 微信支付跳转状态
    public static boolean isWxPaySuccess = false; // 微信支付成功的状态

}
