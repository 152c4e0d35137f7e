package com.misarex.okhttplibrary.alipay;

/** 支付宝支付结果，作为整体交给服务端 */
public class PayResult {
}
