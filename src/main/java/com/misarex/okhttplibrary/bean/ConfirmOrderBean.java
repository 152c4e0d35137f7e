/*
 * Plain data holder for twelve order fields, with a getter and setter for each and no checks. A
 * value comes back exactly as it was set, and is null until set.
 */
package com.misarex.okhttplibrary.bean;

import java.util.List;

/**
 * 确认订单请求成功的数据
 */

public class ConfirmOrderBean {

    /**
     * orderNo	    DL2017033018006698	订单编号
     * orderAmountPay  总支付金额
     * productLine     商品线
     * subject         订单描述
     * validTimeLen	  影响定时取消订单
     * tips	          订单提示文字
     * orderType	      我的订单列表的 order状态值进行获取
     * nonceStr	      随机生成的字符串
     * sign	          参数按ASCII排序后的签名
     * orderSubNoList	  子订单编号逗号分割
     */

    private String productLine;
    private String orderNo;
    /**
     * Kept as a String, so the pay amount is never parsed or rounded here; callers convert it when
     * they need a number.
     */
    private String orderAmountPay;
    private String subject;
    /**
     * Also a String, so any arithmetic on the time length happens outside this class.
     */
    private String validTimeLen;
    private String tips;
    private String orderType;
    private String nonceStr;
    /**
     * Stored as given; nothing here computes the signature or checks it against the other fields.
     */
    private String sign;
    /**
     * signType has no entry in the field list above, but it is set and read like the other fields.
     */
    private String signType;
    /**
     * The only list-valued field. The setter keeps the caller's list itself, so later changes to
     * that list show up through the getter.
     */
    private List<String> orderSubNoList;
    /**
     * A String rather than a boolean, so an absent value reads as null, not false.
     */
    private String isNeedPay;

    public String getProductLine() {
        return productLine;
    }

    public void setProductLine(String productLine) {
        this.productLine = productLine;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderAmountPay() {
        return orderAmountPay;
    }

    public void setOrderAmountPay(String orderAmountPay) {
        this.orderAmountPay = orderAmountPay;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getValidTimeLen() {
        return validTimeLen;
    }

    public void setValidTimeLen(String validTimeLen) {
        this.validTimeLen = validTimeLen;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getIsNeedPay() {
        return isNeedPay;
    }

    public void setIsNeedPay(String isNeedPay) {
        this.isNeedPay = isNeedPay;
    }

    public List<String> getOrderSubNoList() {
        return orderSubNoList;
    }

    public void setOrderSubNoList(List<String> orderSubNoList) {
        this.orderSubNoList = orderSubNoList;
    }
}
