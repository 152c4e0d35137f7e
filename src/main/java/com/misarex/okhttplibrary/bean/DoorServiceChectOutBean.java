/*
 * Serializable tree of order data. The top level carries the total pay amount, an mId, one
 * address, a points record and a list of per-business orders, and each order holds its own list of
 * goods. Every nested class also implements Serializable, because Java serialization of the top
 * object needs every non-transient field object in the tree to be serializable, including the list
 * elements. Only the top class overrides toString; everything else is plain getters and setters
 * with no checks.
 */
package com.misarex.okhttplibrary.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 上门服务 结账 提交订单的javabean
 */

public class DoorServiceChectOutBean implements Serializable{

    /**
     * orderAmountPay : 27887.0
     * mId : 72
     * orderAddress : {"mId":...,"maName":...,"maMobile":...,"maAddress":...,"provincesName":...,"cityName":...,"areaName":...}
     * pointWorth : {"point":1,"pointWorth":0}
     * orders : [{"businessId":148,"businessName":"平台自营","businessAddress":"wwewrrwfsgsff","freight":0,"point":0,"pointValue":0,"orderSubAmountTotal":27887.0,"h5Url":null,"note":null,"goods":[{"goodsId":4,"skuId":48,"title":"王老吉[普通装]","paymentMethod":0,"count":1,"price":10000.0,"point":0.0,"marketPrice":100000,"sellingPoint":"吉祥安康"},{"goodsId":3,"skuId":47,"title":"水电费","paymentMethod":0,"count":1,"price":6688.0,"point":0.0,"marketPrice":66888,"sellingPoint":"水电费"},{"goodsId":3,"skuId":46,"title":"水电费","paymentMethod":0,"count":2,"price":5100.0,"point":0.0,"marketPrice":51119,"sellingPoint":"水电费"}]}]
     */

    private double orderAmountPay;
    /**
     * A String here, while OrderAddressBean keeps its own mId as a long. The two are separate
     * fields, and nothing keeps them in step.
     */
    private String mId;
    private OrderAddressBean orderAddress;
    private PointWorthBean pointWorth;
    /**
     * This list is serialized along with the bean, so the list implementation passed to setOrders
     * must itself be serializable.
     */
    private List<OrdersBean> orders;

    @Override
    public String toString() {
        // The nested beans do not override toString, so orderAddress, pointWorth and the order
        // entries print in Object's default class-and-hash form. A null field prints as null.
        return "DoorServiceChectOutBean{" +
                "orderAmountPay=" + orderAmountPay +
                ", mId=" + mId +
                ", orderAddress=" + orderAddress +
                ", pointWorth=" + pointWorth +
                ", orders=" + orders  +
                '}';
    }

    public double getOrderAmountPay() {
        return orderAmountPay;
    }

    /**
     * A double, so a value such as 27887.0 comes back exactly as set; no rounding to currency
     * units happens here.
     */
    public void setOrderAmountPay(double orderAmountPay) {
        this.orderAmountPay = orderAmountPay;
    }

    public String getMId() {
        return mId;
    }

    public void setMId(String mId) {
        this.mId = mId;
    }

    /**
     * Returns null when no address has been set; the getter does not create one.
     */
    public OrderAddressBean getOrderAddress() {
        return orderAddress;
    }

    public void setOrderAddress(OrderAddressBean orderAddress) {
        this.orderAddress = orderAddress;
    }

    public PointWorthBean getPointWorth() {
        return pointWorth;
    }

    public void setPointWorth(PointWorthBean pointWorth) {
        this.pointWorth = pointWorth;
    }

    public List<OrdersBean> getOrders() {
        return orders;
    }

    /**
     * Keeps the given list itself, not a copy, so later edits to that list show up here and in
     * toString.
     */
    public void setOrders(List<OrdersBean> orders) {
        this.orders = orders;
    }

    /**
     * Address data with ids and names held as independent fields, so setting provincesId does not
     * fill provincesName, and the reverse is also true.
     */
    public static class OrderAddressBean implements Serializable{

        private long mId;
        private String maName;
        private String maMobile;
        private String maAddress;
        private String provincesName;
        private String cityName;
        private String areaName;

        /**
         * The three ids are ints and read 0 when never set, while the name strings read null.
         */
        private int provincesId;
        private int areaId;
        private int cityId;

        public long getMId() {
            return mId;
        }

        public void setMId(long mId) {
            this.mId = mId;
        }

        public String getMaAddress() {
            return maAddress;
        }

        public void setMaAddress(String maAddress) {
            this.maAddress = maAddress;
        }

        public String getMaMobile() {
            return maMobile;
        }

        public void setMaMobile(String maMobile) {
            this.maMobile = maMobile;
        }

        public String getMaName() {
            return maName;
        }

        public void setMaName(String maName) {
            this.maName = maName;
        }

        public int getProvincesId() {
            return provincesId;
        }

        public void setProvincesId(int provincesId) {
            this.provincesId = provincesId;
        }

        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public int getAreaId() {
            return areaId;
        }

        public void setAreaId(int areaId) {
            this.areaId = areaId;
        }

        public String getProvincesName() {
            return provincesName;
        }

        public void setProvincesName(String provincesName) {
            this.provincesName = provincesName;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }
    }

    /**
     * Points record. point is an int and pointWorth is a double, so an unset worth and a worth of
     * 0.0 read the same.
     */
    public static class PointWorthBean implements Serializable{
        /**
         * point : 1
         * pointWorth : 0.0
         */

        private int point;
        private double pointWorth;

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public double getPointWorth() {
            return pointWorth;
        }

        public void setPointWorth(double pointWorth) {
            this.pointWorth = pointWorth;
        }
    }

    /**
     * One entry per business, each with its own goods list. The per-order amounts sit beside the
     * top-level orderAmountPay, and nothing here sums them or checks them against it.
     */
    public static class OrdersBean  implements Serializable{
        /**
         * businessId : 148
         * businessName : 平台自营
         * businessAddress : wwewrrwfsgsff
         * freight : 0
         * point : 0
         * pointValue : 0
         * orderSubAmountTotal : 27887.0
         * h5Url : null
         * note : null
         * goods : [{"goodsId":4,"skuId":48,"title":"王老吉[普通装]","paymentMethod":0,"count":1,"price":10000,"point":0,"marketPrice":100000,"sellingPoint":"吉祥安康"},{"goodsId":3,"skuId":47,"title":"水电费","paymentMethod":0,"count":1,"price":6688,"point":0,"marketPrice":66888,"sellingPoint":"水电费"},{"goodsId":3,"skuId":46,"title":"水电费","paymentMethod":0,"count":2,"price":5100,"point":0,"marketPrice":51119,"sellingPoint":"水电费"}]
         */

        private int businessId;
        private String businessName;
        private String businessAddress;
        /**
         * freight, point and pointValue are ints here, so they cannot hold fractions, unlike the
         * double point in GoodsBean.
         */
        private int freight;
        private int point;
        private int pointValue;
        /**
         * The total, discount and pay sub-amounts are stored separately, and none is derived from
         * the others.
         */
        private double orderSubAmountTotal;
        private String h5Url;
        private String note;
        private List<GoodsBean> goods;
        /**
         * orderSubAmountDiscount, orderSubAmountPay and discountTag have no entry in the sample
         * above, and read 0.0 or 0 when absent.
         */
        private double orderSubAmountDiscount;
        private double orderSubAmountPay;
        private int discountTag;


        public String getH5Url() {
            return h5Url;
        }

        public void setH5Url(String h5Url) {
            this.h5Url = h5Url;
        }

        public int getBusinessId() {
            return businessId;
        }

        public void setBusinessId(int businessId) {
            this.businessId = businessId;
        }

        public String getBusinessName() {
            return businessName;
        }

        public void setBusinessName(String businessName) {
            this.businessName = businessName;
        }

        public String getBusinessAddress() {
            return businessAddress;
        }

        public void setBusinessAddress(String businessAddress) {
            this.businessAddress = businessAddress;
        }

        public int getFreight() {
            return freight;
        }

        public void setFreight(int freight) {
            this.freight = freight;
        }

        public int getDiscountTag() {
            return discountTag;
        }

        public void setDiscountTag(int discountTag) {
            this.discountTag = discountTag;
        }

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public int getPointValue() {
            return pointValue;
        }

        public void setPointValue(int pointValue) {
            this.pointValue = pointValue;
        }

        /**
         * Returns 0.0 until set, which looks the same as a real zero amount.
         */
        public double getOrderSubAmountPay() {
            return orderSubAmountPay;
        }

        public void setOrderSubAmountPay(double orderSubAmountPay) {
            this.orderSubAmountPay = orderSubAmountPay;
        }

        public double getOrderSubAmountTotal() {
            return orderSubAmountTotal;
        }

        public void setOrderSubAmountTotal(double orderSubAmountTotal) {
            this.orderSubAmountTotal = orderSubAmountTotal;
        }

        public double getOrderSubAmountDiscount() {
            return orderSubAmountDiscount;
        }

        public void setOrderSubAmountDiscount(double orderSubAmountDiscount) {
            this.orderSubAmountDiscount = orderSubAmountDiscount;
        }




        public String getNote() {
            // note is null in the sample and stays null until it is set.
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        /**
         * Returns the stored list itself, so a caller that edits it changes this order's goods.
         */
        public List<GoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        /**
         * One line item. count and price are separate fields and no line total is kept; for
         * example, price 5100.0 with count 2 would come to 10200.0, but nothing here multiplies
         * them.
         */
        public static class GoodsBean  implements Serializable{
            /**
             * goodsId : 4
             * skuId : 48
             * title : 王老吉[普通装]
             * paymentMethod : 0
             * count : 1
             * price : 10000.0
             * point : 0.0
             * marketPrice : 100000
             * sellingPoint : 吉祥安康
             */

            private int goodsId;
            private int skuId;
            private String title;
            private int paymentMethod;
            private int count;
            /**
             * price and point are doubles and keep their fractions, while count and the ids are
             * ints.
             */
            private double price;
            private double point;
            /**
             * Only whole numbers reach this double through setMarketPrice, because that setter
             * takes an int, which Java widens.
             */
            private double marketPrice;
            private String sellingPoint;
            /**
             * The fields from masterMap onward are not in the sample above; the strings read null
             * and the numbers read 0 when never set.
             */
            private String masterMap;//展示图片
            private String productAttribute;//商品属性
            /**
             * Three ranked type strings held side by side; nothing checks them against each other
             * or orders them.
             */
            private String typeRankFirst;
            private String typeRankSecond;
            private String typeRankThird;
            private int mailTemplate;
            /**
             * A double, so a fractional proportion keeps its fraction.
             */
            private double integralProportion;
            private int verificationMathod;//验证方式
            /**
             * A separate h5Url from the one in OrdersBean; setting one does not change the other.
             */
            private String h5Url;

            public String getH5Url() {
                return h5Url;
            }

            public void setH5Url(String h5Url) {
                this.h5Url = h5Url;
            }

            public int getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(int goodsId) {
                this.goodsId = goodsId;
            }

            public int getSkuId() {
                return skuId;
            }

            public void setSkuId(int skuId) {
                this.skuId = skuId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * count is an int with no lower bound, so zero or negative counts are stored as given.
             */
            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public int getPaymentMethod() {
                return paymentMethod;
            }

            public void setPaymentMethod(int paymentMethod) {
                this.paymentMethod = paymentMethod;
            }

            /**
             * A double here, while OrdersBean and PointWorthBean hold point as an int.
             */
            public double getPoint() {
                return point;
            }

            public void setPoint(double point) {
                this.point = point;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public double getMarketPrice() {
                return marketPrice;
            }

            public void setMarketPrice(int marketPrice) {
                this.marketPrice = marketPrice;
            }

            public String getSellingPoint() {
                return sellingPoint;
            }

            public void setSellingPoint(String sellingPoint) {
                this.sellingPoint = sellingPoint;
            }

            public String getMasterMap() {
                return masterMap;
            }

            public void setMasterMap(String masterMap) {
                this.masterMap = masterMap;
            }

            public String getProductAttribute() {
                return productAttribute;
            }

            public void setProductAttribute(String productAttribute) {
                this.productAttribute = productAttribute;
            }

            public String getTypeRankFirst() {
                return typeRankFirst;
            }

            public void setTypeRankFirst(String typeRankFirst) {
                this.typeRankFirst = typeRankFirst;
            }

            public String getTypeRankSecond() {
                return typeRankSecond;
            }

            public void setTypeRankSecond(String typeRankSecond) {
                this.typeRankSecond = typeRankSecond;
            }

            public String getTypeRankThird() {
                return typeRankThird;
            }

            public void setTypeRankThird(String typeRankThird) {
                this.typeRankThird = typeRankThird;
            }

            /**
             * mailTemplate is an int and reads 0 when unset.
             */
            public int getMailTemplate() {
                return mailTemplate;
            }

            public void setMailTemplate(int mailTemplate) {
                this.mailTemplate = mailTemplate;
            }

            public double getIntegralProportion() {
                return integralProportion;
            }

            public void setIntegralProportion(double integralProportion) {
                this.integralProportion = integralProportion;
            }

            public int getVerificationMathod() {
                return verificationMathod;
            }

            /**
             * Any int is accepted and stored as given.
             */
            public void setVerificationMathod(int verificationMathod) {
                this.verificationMathod = verificationMathod;
            }
        }
    }
}
