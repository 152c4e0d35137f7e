/*
 * Static wrappers that turn each parking, payment, coupon and group-buy request into an Observable
 * from the shared HTTP service and subscribe the caller's listener to it. Each method calls
 * BaseApi.getRetrofitManager() twice, once to build the Observable and once for toSubscribe, and
 * each of those calls rewrites mid, marketid and Authorization in the shared parameters. Arguments
 * travel either as separate service arguments or in a request map, which is an HttpParamsMap in
 * some methods and a plain HashMap in others. The earlier methods report to an rx Subscriber of
 * ResponseBody, the later ones to OnSubscriberSucAndFault.
 */
package com.utils.utilsibrary.api;

import com.misarex.okhttplibrary.alipay.PayResult;
import com.misarex.okhttplibrary.http.HttpParamsMap;
import com.misarex.okhttplibrary.http.OnSubscriberSucAndFault;
import com.utils.utilsibrary.pubbean.ParkOrderBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;

public class ParkApi extends BaseApi {
    /**
     * The three beans go into the map whole, as objects, rather than as flattened fields, next to
     * productLine and sign.
     */
    public static void submitOrder(Subscriber<ResponseBody> subscriber, ParkOrderBean.BuyerBean buyerBean, ParkOrderBean.OrderInfoBean orderInfoBean, ParkOrderBean.SellerBean sellerBean, String productLine, String sign) {
        HashMap<String , Object> maps = new HttpParamsMap<>();
        maps.put("buyer", buyerBean);
        maps.put("orderInfo", orderInfoBean);
        maps.put("productLine", productLine);
        maps.put("seller", sellerBean);
        maps.put("sign", sign);
        Observable observable = BaseApi.getRetrofitManager().getHttpService().submitOrder(maps);
        BaseApi.getRetrofitManager().toSubscribe(observable, subscriber);
    }

    /**
     * Sends the same five keys as submitOrder to a different endpoint, so a change to the key set
     * has to be made in both methods.
     */
    public static void submitMonthCarOrder(Subscriber<ResponseBody> subscriber, ParkOrderBean.BuyerBean buyerBean, ParkOrderBean.OrderInfoBean orderInfoBean, ParkOrderBean.SellerBean sellerBean, String productLine, String sign) {
        HashMap<String , Object> maps = new HttpParamsMap<>();
        maps.put("buyer", buyerBean);
        maps.put("orderInfo", orderInfoBean);
        maps.put("productLine", productLine);
        maps.put("seller", sellerBean);
        maps.put("sign", sign);
        Observable observable = BaseApi.getRetrofitManager().getHttpService().submitMonthCarOrder(maps);
        BaseApi.getRetrofitManager().toSubscribe(observable, subscriber);
    }

    /**
     * payWay carries the caller's choice, while the payType key is fixed at 1. The amount
     * goes as a string under totalFee.
     */
    public static void submitPay(Subscriber<ResponseBody> subscriber, String productLine, String orderNum, String payWay, String payAmount) {
        HashMap<String , Object> maps = new HttpParamsMap<>();
        maps.put("productLine", productLine);
        // orderNum is sent under the key tradeNo, the same name parkOrderDetail takes as its order
        // argument.
        maps.put("tradeNo", orderNum);
        maps.put("payWay", payWay);
        maps.put("totalFee", payAmount);
        maps.put("payType", 1);
        Observable observable = BaseApi.getRetrofitManager().getHttpService().submitPay(maps);
        BaseApi.getRetrofitManager().toSubscribe(observable, subscriber);
    }

    /**
     * No map is built: the payment result object is handed straight to the service, as
     * notifyServiceWxPay below does with a string result.
     */
    public static void notifyServicePay(Subscriber<ResponseBody> subscriber, PayResult payResult) {
        Observable observable = BaseApi.getRetrofitManager().getHttpService().notifyServicePay(payResult);
        BaseApi.getRetrofitManager().toSubscribe(observable, subscriber);
    }

    public static void notifyServiceWxPay(Subscriber<ResponseBody> subscriber, String payResult) {
        Observable observable = BaseApi.getRetrofitManager().getHttpService().notifyServiceWxPay(payResult);
        BaseApi.getRetrofitManager().toSubscribe(observable, subscriber);
    }

    /**
     * productLine and project go as separate service arguments; isIntoPark and plateNoPayment add
     * carNo to the same pair, while feeStandard takes nothing but the subscriber.
     */
    public static void parkEmptyNum(Subscriber<ResponseBody> subscriber, String productLine, String project) {
        Observable observable = BaseApi.getRetrofitManager().getHttpService().parkEmptyNum(productLine, project);
        BaseApi.getRetrofitManager().toSubscribe(observable, subscriber);
    }

    public static void feeStandard(Subscriber<ResponseBody> subscriber) {
        Observable observable = BaseApi.getRetrofitManager().getHttpService().feeStandard();
        BaseApi.getRetrofitManager().toSubscribe(observable, subscriber);
    }

    public static void isIntoPark(Subscriber<ResponseBody> subscriber, String productLine, String project, String carNo) {
        Observable observable = BaseApi.getRetrofitManager().getHttpService().isIntoPark(productLine, project, carNo);
        BaseApi.getRetrofitManager().toSubscribe(observable, subscriber);
    }

    /**
     * Takes the same productLine, project and carNo triple as isIntoPark, but calls the
     * plateNoPayment endpoint.
     */
    public static void plateNoPayment(Subscriber<ResponseBody> subscriber, String productLine, String project, String carNo) {
        Observable observable = BaseApi.getRetrofitManager().getHttpService().plateNoPayment(productLine, project, carNo);
        BaseApi.getRetrofitManager().toSubscribe(observable, subscriber);
    }

    /**
     * orderType and buyerId are passed as separate arguments while state and paging go in the map.
     * Here pageSize and pageNum arrive as strings chosen by the caller, e.g. "10" and "1", unlike
     * the int paging of getNoLisenceCarList.
     */
    public static void parkOrderRecord(Subscriber<ResponseBody> subscriber, String orderType, String buyerId, String state, String pageSize, String pageNum) {
        HashMap<String , Object> maps = new HttpParamsMap<>();
        maps.put("state", state);
        maps.put("pageSize", pageSize);
        maps.put("pageNum", pageNum);
        Observable observable = BaseApi.getRetrofitManager().getHttpService().parkOrderRecord(orderType, buyerId, maps);
        BaseApi.getRetrofitManager().toSubscribe(observable, subscriber);
    }

    public static void parkOrderDetail(Subscriber<ResponseBody> subscriber, String tradeNo, String buyerId) {
        Observable observable = BaseApi.getRetrofitManager().getHttpService().parkOrderDetail(tradeNo, buyerId);
        BaseApi.getRetrofitManager().toSubscribe(observable, subscriber);
    }

    /**
     * All values are passed through as given except pageSize, which is fixed at the string "20"
     * while pageNum travels as an int, e.g. pageNum 2 and pageSize "20" for the second page.
     */
    public static void getPoint(Subscriber<ResponseBody> subscriber, String operation, String memberId, String money, String marketId, String businessId, String parkTime, int pageNum) {
        HashMap<String , Object> params = new HttpParamsMap<>();
        params.put("marketId", marketId);
        params.put("operation", operation);
        params.put("memberId", memberId);
        params.put("money", money);
        params.put("businessId", businessId);
        params.put("parkTime", parkTime);
        params.put("pageNum", pageNum);
        params.put("pageSize", "20");
        Observable observable = BaseApi.getRetrofitManager().getHttpService().getPoint(params);
        BaseApi.getRetrofitManager().toSubscribe(observable, subscriber);
    }

    public static void scanParkInfo(Subscriber<ResponseBody> subscriber, String code, String marketId) {
        HashMap<String , Object> maps = new HttpParamsMap<>();
        maps.put("text", code);
        // The scanned code travels in the map under the key text, marketId is a separate argument,
        // and the first service argument is always the fixed string "hst".
        Observable observable = BaseApi.getRetrofitManager().getHttpService().getScanPark("hst", marketId, maps);
        BaseApi.getRetrofitManager().toSubscribe(observable, subscriber);
    }

    /**
     * The service takes the plate list first, ahead of productLine and project, which is a different
     * order from this method's parameters.
     */
    public static void plateNumStatus(Subscriber<ResponseBody> subscriber, String productLine, String project, List<String> plateNos) {
        Observable observable = BaseApi.getRetrofitManager().getHttpService().plateNumStatus(plateNos, productLine, project);
        BaseApi.getRetrofitManager().toSubscribe(observable, subscriber);
    }

    /**
     * Uses a plain HashMap, and all three numeric values go in as ints, e.g. marketId 5, pageNum 1
     * and pageSize 10 are sent as the integers 5, 1 and 10.
     */
    public static void getNoLisenceCarList(Subscriber<ResponseBody> subscriber, String area, String floor, int marketId , int pageNum , int pageSize) {
        Map<String , Object> maps = new HashMap<>();
        maps.put("area", area);
        maps.put("floor", floor);
        maps.put("marketId", marketId);
        maps.put("pageNum", pageNum);
        maps.put("pageSize", pageSize);

        Observable observable = BaseApi.getRetrofitManager().getHttpService().getNoLicenseCarList(maps);
        BaseApi.getRetrofitManager().toSubscribe(observable, subscriber);
    }

    /**
     * carNo and marketId are separate service arguments, with the market id as an int here rather
     * than the string used by the coupon methods.
     */
    public static void getHaveLicenseCarList(Subscriber<ResponseBody> subscriber , String carNo , int marketId) {
        Observable observable = BaseApi.getRetrofitManager().getHttpService().getHaveLicenseCarList(carNo , marketId);
        BaseApi.getRetrofitManager().toSubscribe(observable, subscriber);
    }

    /**
     * getFloor and getArea each pass only the int market id, to the floor and area endpoints
     * respectively.
     */
    public static void getFloor(Subscriber<ResponseBody> subscriber , int marketid) {
        Observable observable = BaseApi.getRetrofitManager().getHttpService().getParkFloor(marketid);
        BaseApi.getRetrofitManager().toSubscribe(observable, subscriber);
    }

    public static void getArea(Subscriber<ResponseBody> subscriber , int marketid) {
        Observable observable = BaseApi.getRetrofitManager().getHttpService().getParkArea(marketid);
        BaseApi.getRetrofitManager().toSubscribe(observable, subscriber);
    }

    /**
     * Only carNo goes in the map; productLine and project are separate service arguments.
     */
    public static void getMonthCardDelayInfo(Subscriber<ResponseBody> subscriber , String productLine , String project , String carNo) {
        Map<String , Object> maps = new HashMap<>();
        maps.put("carNo", carNo);
        Observable observable = BaseApi.getRetrofitManager().getHttpService().getMonthCardDelayInfo(productLine , project , maps);
        BaseApi.getRetrofitManager().toSubscribe(observable, subscriber);
    }

    /**
     * getCheckPlusvip, getCheckCoupons and getYearCouponDetail send the same three keys: type,
     * memberId as mid, and marketId. They report through
     * OnSubscriberSucAndFault instead of a Subscriber.
     */
    public static void getCheckPlusvip(final OnSubscriberSucAndFault onSubscriberSucAndFault , String type, String memberId, String marketId) {
        Map<String , Object> maps = new HashMap<>();
        maps.put("type", type);
        maps.put("mid", memberId);
        maps.put("marketId", marketId);

        Observable observable = getRetrofitManager().getHttpService().getCheckPlusvip(maps);
        getRetrofitManager().toSubscribe(observable, onSubscriberSucAndFault);
    }

    public static void getCheckCoupons(final OnSubscriberSucAndFault onSubscriberSucAndFault , String type, String memberId, String marketId) {
        Map<String , Object> maps = new HashMap<>();
        maps.put("type", type);
        maps.put("mid", memberId);
        maps.put("marketId", marketId);

        Observable observable = getRetrofitManager().getHttpService().getCheckCoupons(maps);
        getRetrofitManager().toSubscribe(observable, onSubscriberSucAndFault);
    }

    public static void getYearCouponDetail(OnSubscriberSucAndFault onSubscriberSucAndFault , String type, String memberId, String marketId) {
        Map<String , Object> maps = new HashMap<>();
        maps.put("type", type);
        maps.put("mid", memberId);
        maps.put("marketId", marketId);

        Observable observable = getRetrofitManager().getHttpService().getYearCouponDetail(maps);
        getRetrofitManager().toSubscribe(observable, onSubscriberSucAndFault);
    }

    /**
     * The caller supplies mid, type, count, marketId and the two fee strings; scene, source and
     * orderChannel are fixed integers set here and are not taken from any argument.
     */
    public static void getYearCouponPay(OnSubscriberSucAndFault onSubscriberSucAndFault , String memberId, String type, int count, String marketId, String payableFee, String totalFee) {
        Map<String , Object> maps = new HashMap<>();
        maps.put("mid", memberId);
        maps.put("type", type);
        maps.put("count", count);
        maps.put("scene", 20);
        maps.put("marketId", marketId);
        maps.put("payableFee", payableFee);
        maps.put("totalFee", totalFee);
        maps.put("source", 3);
        maps.put("orderChannel", 1);

        Observable observable = getRetrofitManager().getHttpService().getYearCouponPay(maps);
        getRetrofitManager().toSubscribe(observable, onSubscriberSucAndFault);
    }

    /**
     * The whole list of order ids goes under the single key data in an HttpParamsMap, so an empty
     * list still sends the key with no entries.
     */
    public static void getYearCouponUsedStatus(OnSubscriberSucAndFault onSubscriberSucAndFault , List<String> orderIds) {
        Map<String , Object> maps = new HttpParamsMap<>();
        maps.put("data", orderIds);
        Observable observable = getRetrofitManager().getHttpService().getYearCouponUsedStatus(maps);
        getRetrofitManager().toSubscribe(observable, onSubscriberSucAndFault);
    }
    /**
     * goodsId is sent under the key activityId; checkMemberStatus below builds the same one-key
     * body for a different endpoint.
     */
    public static void getGroupSpecialDetail(OnSubscriberSucAndFault onSubscriberSucAndFault , String goodsId) {
        Map<String , Object> maps = new HashMap<>();
        maps.put("activityId", goodsId);
        Observable observable = getRetrofitManager().getHttpService().getSpecialDetail(maps);
        getRetrofitManager().toSubscribe(observable, onSubscriberSucAndFault);
    }
    public static void checkMemberStatus(OnSubscriberSucAndFault onSubscriberSucAndFault , String goodsId){
        Map<String , Object> maps = new HashMap<>();
        maps.put("activityId", goodsId);
        Observable observable = getRetrofitManager().getHttpService().checkMemberStatus(maps);
        getRetrofitManager().toSubscribe(observable, onSubscriberSucAndFault);
    }
    /**
     * goodsId becomes activityId and goodsDescId becomes groupBuyGoodsId, the same two keys that
     * groupBuy sends along with the buyer and fee fields.
     */
    public static void getGroupCouponDetail(OnSubscriberSucAndFault onSubscriberSucAndFault , String goodsId, String goodsDescId){
        Map<String , Object> maps = new HashMap<>();
        maps.put("activityId", goodsId);
        maps.put("groupBuyGoodsId", goodsDescId);
        Observable observable = getRetrofitManager().getHttpService().getGroupCouponDetail(maps);
        getRetrofitManager().toSubscribe(observable, onSubscriberSucAndFault);
    }
    /**
     * goodsMainId is sent as activityId, memberId as mid and buyNum as count, while md5 and both
     * fee strings pass through unchanged; channel is always the integer 1.
     */
    public static void groupBuy(OnSubscriberSucAndFault onSubscriberSucAndFault , String goodsMainId, String goodsDescId, String memberId, String md5, int buyNum, String payableFee, String totalFee){
        Map<String , Object> maps = new HashMap<>();
        maps.put("activityId", goodsMainId);
        maps.put("groupBuyGoodsId", goodsDescId);
        maps.put("mid", memberId);
        maps.put("md5", md5);
        maps.put("count", buyNum);
        maps.put("payableFee", payableFee);
        maps.put("totalFee", totalFee);
        maps.put("channel", 1);
        Observable observable = getRetrofitManager().getHttpService().groupBuy(maps);
        getRetrofitManager().toSubscribe(observable, onSubscriberSucAndFault);
    }
}
