/*
 * Groups three nested static types, for buyer, order and seller, none declaring members.
 */
package com.utils.utilsibrary.pubbean;

/** 停车订单提交的买方、订单与卖方信息 */
public class ParkOrderBean {

    public static class BuyerBean {
    }

    public static class OrderInfoBean {
    }

    public static class SellerBean {
    }
}
