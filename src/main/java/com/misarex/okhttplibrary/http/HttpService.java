/*
 * Declares the HTTP endpoints the app calls as a Retrofit interface: Retrofit builds a proxy from
 * it, and every method returns an rx Observable of the raw ResponseBody, so the subscriber does
 * all parsing. No request goes out until the Observable is subscribed. The interface holds no
 * state and imposes no call order. Relative paths resolve against the Retrofit instance's base
 * URL, and paths with a leading slash replace that URL's path part. The shop methods take a scheme
 * and host as path values so they can reach another server, and inputs travel as path segments,
 * single queries, query maps, map bodies or typed beans.
 */
package com.misarex.okhttplibrary.http;

import com.misarex.okhttplibrary.alipay.PayResult;
import com.misarex.okhttplibrary.bean.CheckOutRequestBean;
import com.misarex.okhttplibrary.bean.DoorServiceChectOutBean;
import com.misarex.okhttplibrary.bean.ShopCarCollectRequestBean;
import com.misarex.okhttplibrary.bean.WebNowBuyBusinessBean;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface HttpService {

    /**
     * 普通登录
     *
     * @param map
     * @return
     */
    @POST("personal/login")
    Observable<ResponseBody> loginNormal(@Body Map<String, Object> map);

    /**
     * 获取服务器标准时间
     */
    @GET("base-api/init")
    Observable<ResponseBody> tokenIsFail();

    /**
     * 获取行业列表
     *
     * @return
     */
    @GET("business/getMarkets/{longitude}/{latitude}")
    Observable<ResponseBody> getMarketList(@Path("longitude") String longitude,
                                           @Path("latitude") String latitude);

    /**
     * 获取弹框信息
     *
     * @return
     */
    @GET("home-page/appSelect/{marketId}")
    Observable<ResponseBody> getActiveDialog(@Path("marketId") String marketId);

    /**
     * 通过完整地址发起无参请求
     *
     * @param url
     * @return
     */
    @GET
    Observable<ResponseBody> requestNoParams(@Url String url);

    /**
     * 获取品牌列表/商家列表
     *
     * @param map
     * @return
     */
    @POST("business/getBusiness")
    Observable<ResponseBody> getBrandList(@Body Map<String, Object> map);

    /**
     * 获取行业类型
     */
    @GET("business/getMarketType/{marketId}")
    Observable<ResponseBody> getMarketType(@Path("marketId") String marketId);

    /**
     * 获取我的地址
     *
     * @return
     */
    @GET("personal/myAddress/{mId}")
    Observable<ResponseBody> getThingAddress(@Path("mId") String mId);

    /**
     * 按地址标签获取我的地址
     *
     * @return
     */
    @GET("personal//myAddress/{mId}")
    Observable<ResponseBody> getAddress(@Path("mId") String mId, @Query("addressLabel") String addressLabel);

    /**
     * 获取各行业
     *
     * @param map
     * @return
     */
    @POST("business/getBusinessSearch")
    Observable<ResponseBody> getBrandSearch(@Body Map<String, Object> map);

    /**
     * 新建停车订单
     *
     * @param map
     * @return
     */
    @POST("park/order")
    Observable<ResponseBody> submitOrder(@Body Map<String, Object> map);

    /**
     * 停车订单继续支付
     *
     * @return
     */
    @GET("pay/order/{tradeNo}")
    Observable<ResponseBody> payOrderCheck(@Path("tradeNo") String tradeNo);

    /**
     * 支付宝支付结果返回
     *
     * @param result
     * @return
     */
    @POST("pay/order/verify/alipay")
    Observable<ResponseBody> notifyServicePay(@Body PayResult result);

    /**
     * 微信支付结果返回
     *
     * @return
     */
    @GET("pay/order/verify/{tradeNo}")
    Observable<ResponseBody> notifyServiceWxPay(@Path("tradeNo") String tradeNo);

    /**
     * 获取提交订单时的收费标准
     *
     * @return
     */
    @GET("park/sys/info")
    Observable<ResponseBody> feeStandard();

    /**
     * 获取停车订单页
     *
     * @param orderType --订单类型：1、进行中订单，2、其他订单
     * @param buyerId   --买家ID
     * @return
     */
    @GET("order-center/orders/{orderType}/{buyerId}")
    Observable<ResponseBody> parkOrderRecord(@Path("orderType") String orderType,
                                             @Path("buyerId") String buyerId,
                                             @QueryMap Map<String, Object> map);

    /**
     * 用户免密订单页切换
     *
     * @return
     */
    @GET("park/order/closeorder")
    Observable<ResponseBody> requestCloseOrder(@Query("orderNo") String orderNo);

    /**
     * 获取订单详情
     *
     * @return
     */
    @GET("order-center/detail/{tradeNo}/{buyerId}")
    Observable<ResponseBody> parkOrderDetail(@Path("tradeNo") String tradeNo,
                                             @Path("buyerId") String buyerId);

    /**
     * 获取车辆实时状态
     *
     * @return
     */
    @POST("park/inparkfee/{productLine}/{project}")
    Observable<ResponseBody> plateNumStatus(@Body List<String> listPlateNum, @Path("productLine") String productLine,
                                            @Path("project") String project);

    /**
     * 停车券的推荐
     *
     * @return
     */
    @POST("park/reduce/recommandCombination")
    Observable<ResponseBody> parkReduceRecommend(@Body Map<String, Object> map);

    /**
     * 选择停车券
     */
    @GET("coupons/choose")
    Observable<ResponseBody> getParkingCoupon(@QueryMap Map<String, Object> map);

    /**
     * 获取即将过期的推荐停车券
     */
    @GET("coupons/v2/parking/expire")
    Observable<ResponseBody> getRecommendCoupon(@Query("couponsNumber") String couponsNumber);

    /**
     * 月租车续期规则
     *
     * @return
     */
    @GET("park/getMonthCardDelayInfo/{productLine}/{project}")
    Observable<ResponseBody> getMonthCardDelayInfo(@Path("productLine") String productLine,
                                                   @Path("project") String project,
                                                   @QueryMap Map<String, Object> map);


    /**
     * 提交月租车订单
     *
     * @param map
     * @return
     */
    @POST("park/order/delayCardOrder")
    Observable<ResponseBody> submitMonthCarOrder(@Body Map<String, Object> map);

    /**
     * 获取停车场停车楼层
     *
     * @param marketId
     * @return
     */
    @GET("park/parkingfloor/{marketId}")
    Observable<ResponseBody> getParkFloor(@Path("marketId") int marketId);

    /**
     * 获取停车场停车位置
     *
     * @param marketId
     * @return
     */
    @GET("park/parkingarea/{marketId}")
    Observable<ResponseBody> getParkArea(@Path("marketId") int marketId);

    /**
     * 获取有车牌车辆列表
     */
    @GET("park/parkingreverse/carplace/{marketId}/{carNo}")
    Observable<ResponseBody> getHaveLicenseCarList(@Path("carNo") String carNo, @Path("marketId") int marketId);

    /**
     * 获取无车牌车辆列表
     */
    @GET("park/parkingreverse/carplace/noplate")
    Observable<ResponseBody> getNoLicenseCarList(@QueryMap Map<String, Object> map);

    /**
     * 获取车牌收费详情
     */
    @GET("park/fee/{productLine}/{project}/{carNo}")
    Observable<ResponseBody> plateNoPayment(@Path("productLine") String productLine,
                                            @Path("project") String project,
                                            @Path("carNo") String carNo);

    /**
     * 检测车辆是否入场
     */
    @GET("park/inpark/{productLine}/{project}/{carNo}")
    Observable<ResponseBody> isIntoPark(@Path("productLine") String productLine,
                                        @Path("project") String project,
                                        @Path("carNo") String carNo);

    /**
     * 获取停车场车位信息
     *
     * @return
     */
    @GET("park/parkspace/{productLine}/{project}")
    Observable<ResponseBody> parkEmptyNum(@Path("productLine") String productLine,
                                          @Path("project") String project);

    /**
     * 扫码后通过商户查询产品和项目
     */
    @POST("park/scancode/{productLine}/{project}")
    Observable<ResponseBody> getScanPark(@Path("productLine") String productLine,
                                         @Path("project") String project,
                                         @Body Map<String, Object> map);

    /**
     * 扫码后抛回消息处理
     */
    @POST("common-server/common-differentiat")
    Observable<ResponseBody> notBill(@Body Map<String, Object> map);


    /**
     * 新状态调整(弹框)
     *
     * @return
     */
    @GET("home-page/AllFunction")
    Observable<ResponseBody> getAllStateTypeData();

    /**
     * 获取扫码规则
     */
    @POST("common-server/common-pattern")
    Observable<ResponseBody> getScanRules();

    /**
     * 设置密码, 返回登入token
     *
     * @return
     */
    @POST("personal/forgetPassword")
    Observable<ResponseBody> alertPwd(@Body Map<String, Object> map);

    /**
     * 获取图片上传token
     *
     * @return
     */
    @GET("base-api/upload/token")
    Observable<ResponseBody> getPicToken();

    /**
     * 上传图片
     */
    @POST("upload/pic")
    Observable<ResponseBody> uploadImg(@Body Map<String, Object> map);

    /**
     * 注册查询手机号码验证码
     *
     * @return
     */
    @GET("personal/ver-code/{mobile}/{type}")
    Observable<ResponseBody> getRegisterSms(@Path("mobile") String mobile,
                                            @Path("type") int type,
                                            @QueryMap Map<String, Object> map);
    //type（0、注册  1、忘记密码  2、绑定手机2 3、找回密码  4、验证手机  5、找回支付密码 ）

    /**
     * 校验手机号
     */
    @GET("personal/isUniquenessMobile/{mobile}")
    Observable<ResponseBody> checkMobile(@Path("mobile") String mobile);

    /**
     * 注册
     *
     * @return
     */
    @POST("personal/register")
    Observable<ResponseBody> register(@Body Map<String, Object> map);

    /**
     * 登录token校验
     *
     * @return
     */
    @POST("personal/loginTokenVerify")
    Observable<ResponseBody> loginTokenVerify(@Body Map<String, Object> map);

    /**
     * 快速登录
     */
    @POST("personal/fastLogin")
    Observable<ResponseBody> fastLogin(@Body Map<String, Object> map);

    /**
     * 提交反馈
     */
    @POST("personal/feedback/addFeedback")
    Observable<ResponseBody> submitFeed(@Body Map<String, Object> map);

    /**
     * 获取建议反馈列表
     */
    @GET("personal/feedback/reply/{memberId}")
    Observable<ResponseBody> getAdviceList(@Path("memberId") String memberId,
                                           @QueryMap Map<String, Object> map);

    /**
     * 获取建议反馈详情
     */
    @GET("personal/feedback/info/{feedbackId}")
    Observable<ResponseBody> getFeedbackDetail(@Path("feedbackId") long feedbackId);

    /**
     * 获取积分
     */
    @POST("point/getPointMoney/v2")
    Observable<ResponseBody> getPoint(@Body Map<String, Object> map);

    /**
     * 获取会员积分
     */
    @GET("personal/memberlabel")
    Observable<ResponseBody> getIntegrail();

    /**
     * 签到
     */
    @GET("personal/signin/{memberId}")
    Observable<ResponseBody> sign(@Path("memberId") String memberId);

    /**
     * 获取已签到记录
     */
    @GET("personal/point/signin/details/{memberId}")
    Observable<ResponseBody> signList(@Path("memberId") String memberId);

    /**
     * 获取会员积分详情列表
     */
    @GET("personal/point/detail/{memberId}")
    Observable<ResponseBody> getIntegrailList(@Path("memberId") String memberId);

    /**
     * 通过积分兑换礼品
     */
    @POST("personal/getPoint")
    Observable<ResponseBody> getMemberIntegrail(@Body Map<String, Object> map);

    /**
     * 获取会员权益页兑换记录列表
     */
    @GET("personal/goodsexchange/querylist")
    Observable<ResponseBody> getExchangeRecordList(@QueryMap Map<String, Object> map);

    /**
     * 获取会员权益页兑换记录详情
     */
    @GET("personal/goodsexchange/detail/{goodsNumber}")
    Observable<ResponseBody> getIntegrailRecordDetail(@Path("goodsNumber") String goodsNumber);

    /**
     * 会员权益页 根据行业列表获取vip的停车券列表
     */
    @GET("personal/goodsexchange/parkingcoupon")
    Observable<ResponseBody> getParkCoupon();

    /**
     * 获取我的车辆列表
     */
    @GET("personal/plateNumber/{memberId}")
    Observable<ResponseBody> getPlateNumList(@Path("memberId") String memberId);

    /**
     * 获取我的关注列表
     */
    @GET("personal/memberFavorite/select/{memberId}")
    Observable<ResponseBody> getAttationList(@Path("memberId") long memberId,
                                             @Query("type") int type);

    /**
     * 会员收藏
     */
    @POST("personal/memberFavorite")
    Observable<ResponseBody> memberFavorite(@Body Map<String, Object> map);

    /**
     * 获取个人信息首页用户信息
     */
    @GET("personal/memberInfo/{memberId}")
    Observable<ResponseBody> getUserInfoForCollect(@Path("memberId") String memberId);


    /**
     * app更新接口
     */
    @GET("base-api/member/appversion")
    Observable<ResponseBody> updateApp();

    /**
     * 保存用户信息到后台
     */
    @POST("personal/modifyMemberInfoAddress")
    Observable<ResponseBody> saveUserInfoForCollect(@Body Map<String, Object> map);

    /**
     * 获取兴趣标签列表
     */
    @GET("base-api/getsystemDicdesc/LABELTYPE")
    Observable<ResponseBody> getMemberInfoLabelList();

    /**
     * 获取兴趣列表
     */
    @GET("base-api/getsystemDicdesc/MEMBER_INTEREST")
    Observable<ResponseBody> getTagList();

    /**
     * 获取职业列表
     */
    @GET("base-api/getsystemDicdesc/MEMBER_PROFESSION")
    Observable<ResponseBody> getProfessionList();

    /**
     * 保存用户选择的兴趣标签
     */
    @POST("personal/updateMemberInfo")
    Observable<ResponseBody> saveChooseLabel(@Body Map<String, Object> map);

    /**
     * 添加车辆信息
     */
    @POST("personal/addPlateNumber")
    Observable<ResponseBody> addPlateNum(@Body Map<String, Object> map);

    /**
     * 删除车辆信息
     */
    @POST("personal/delPlateNumber")
    Observable<ResponseBody> delPlateNum(@Body Map<String, Object> map);

    /**
     * 添加我的地址
     */
    @POST("personal/addMyAddress")
    Observable<ResponseBody> addThingAddress(@Body Map<String, Object> map);

    /**
     * 获取用户部分信息基本信息
     */
    @GET("personal/memberInfo/{mId}")
    Observable<ResponseBody> getMemberInfo(@Path("mId") String mId);

    /**
     * 获取会员二维码
     */
    @GET("personal/qrcode/getcode")
    Observable<ResponseBody> getMemberAuthCode();

    /**
     * 删除收货地址
     */
    @GET("personal/delMyAddress/{id}")
    Observable<ResponseBody> delMyAddress(@Path("id") String id);

    /**
     * 更新收货地址
     */
    @POST("personal/updateMyAddress")
    Observable<ResponseBody> updateMyAddress(@Body Map<String, Object> map);

    /**
     * c获取扫码后商户信息
     *
     * @return
     */
    @POST("scan/bill/qr")
    Observable<ResponseBody> billScanning(@Body Map<String, Object> map);

    /**
     * 绑定会员信息
     */
    @POST("personal/updateBasicInfo")
    Observable<ResponseBody> updateBasicInfo(@Body Map<String, Object> map);

    /**
     * 会员注册  完善信息
     */
    @POST("personal/updateMemberInfo")
    Observable<ResponseBody> updateMemberInfo(@Body Map<String, Object> map);

    /**
     * 设置身份证信息
     */
    @POST("personal/setIdCard")
    Observable<ResponseBody> addIdCard(@Body Map<String, Object> map);

    /**
     * 检查是否是会员
     */
    @GET("personal/plusvip/memberinfo/check")
    Observable<ResponseBody> memberinfoCheck();

    /**
     * 获取会员vip信息
     */
    @GET("personal/plusvip/homepage")
    Observable<ResponseBody> getVipInfo();

    /**
     * 获取vip下单信息
     */
    @GET("personal/plusvip/v2")
    Observable<ResponseBody> getVipInfoOrder();

    /**
     * 创建vip订单
     */
    @POST("personal/plusvip/createorder")
    Observable<ResponseBody> createVipOrder(@Body Map<String, Object> map);

    /**
     * 获取vip订单列表
     */
    @GET("ordercenter/service/queryByPage/v2/plusvip")
    Observable<ResponseBody> getVipOrderList(@QueryMap Map<String, Object> map);

    /**
     * 选择vip商品,支付
     */
    @POST("pay/order/v2")
    Observable<ResponseBody> submitPay(@Body Map<String, Object> map);

    /**
     * 购买年卡
     */
    @POST("personal/plusvip")
    Observable<ResponseBody> openVip(@Body Map<String, Object> map);

    /**
     * 添加clientId到服务器
     *
     * @return
     */
    @GET("personal/addclientId/{cId}")
    Observable<ResponseBody> addclientId(@Path("cId") String cId);

    /**
     * 查询信息首页信息汇总
     *
     * @return
     */
    @POST("push-api/push/getPushlist")
    Observable<ResponseBody> getPushlist(@Body Map<String, Object> map);

    /**
     * 检查短信验证码
     */
    @POST("personal/isRegisterCode")
    Observable<ResponseBody> checkSms(@Body Map<String, Object> map);

    /**
     * 用券弹窗获取积分信息
     */
    @GET("coupons/popupDatas/{couponsNumber}")
    Observable<ResponseBody> popupDatas(@Path("couponsNumber") String couponsNumber);

    /*********************************************************B端相关接口***************************************************************/
    @GET("verification/showVerification")
    Observable<ResponseBody> getQrcode(@QueryMap Map<String, Object> map);

    /**
     * Sends one code as a single query parameter on verification/checkStatus, under the same
     * verification/ prefix as getQrcode above, which sends a whole map instead. Passing null for
     * code leaves the parameter out entirely rather than sending an empty value, so the server
     * then gets the bare path. The value is URL-encoded because the annotation does not set
     * encoded = true, so characters such as an ampersand or a space arrive intact. Each
     * subscription to the returned Observable sends the request again, because the Rx adapter runs
     * a fresh copy of the call for every subscriber.
     */
    @GET("verification/checkStatus")
    Observable<ResponseBody> qrcodeCheck(@Query("code") String code);

    /*******************************************************商城相关接口*********************************************************/
    /**
     * 加购
     *
     * @return
     */
    @POST("{baseShop}://{baseUrlNew}/shopping-cart/list")
    Observable<ResponseBody> getShopCarList(@Path("baseShop") String http, @Path("baseUrlNew") String url,
                                            @Body Map<String, Object> map);

    /**
     * 修改购物车商品的数量
     *
     * @return
     */
    @POST("{baseShop}://{baseUrlNew}/shopping-cart/edit")
    Observable<ResponseBody> editGoodCount(@Path("baseShop") String http, @Path("baseUrlNew") String url,
                                           @Body Map<String, Object> map);


    /**
     * 删除购物车内的商品
     *
     * @return
     */
    @POST("{baseShop}://{baseUrlNew}/shopping-cart/del")
    Observable<ResponseBody> deleteShopCarGood(@Path("baseShop") String http, @Path("baseUrlNew") String url,
                                               @Body Map<String, Object> map);

    /**
     * 全选 取消全选
     *
     * @return
     */
    @GET("{baseShop}://{baseUrlNew}/shopping-cart/choose")
    Observable<ResponseBody> goodChoose(@Path("baseShop") String http, @Path("baseUrlNew") String url,
                                        @QueryMap Map<String, Object> map);

    /**
     * 会员收藏购物车
     *
     * @return
     */
    @POST("personal/membershopcartfavorite")
    Observable<ResponseBody> shopCarCollect(@Body ShopCarCollectRequestBean bean);

    /**
     * 购物车支付前数据请求
     *
     * @return
     */
    @POST("{baseShop}://{baseUrlNew}/order/balance")
    Observable<ResponseBody> shopCarCheckOut(@Path("baseShop") String http, @Path("baseUrlNew") String url,
                                             @Body CheckOutRequestBean bean);

    /**
     * 查询部分物流信息(最新)
     *
     * @return
     */
    @GET("{baseShop}://{baseUrlNew}/order/newestLogistics/{parentOrderId}")
    Observable<ResponseBody> getLogistic(@Path("baseShop") String http, @Path("baseUrlNew") String url,
                                         @Path("parentOrderId") String parentOrderId);

    /**
     * 获取所有商品的物流详细信息
     *
     * @return
     */
    @GET("{baseShop}://{baseUrlNew}/order/logistics/{parentOrderId}")
    Observable<ResponseBody> getExpressProgress(@Path("baseShop") String http, @Path("baseUrlNew") String url,
                                                @Path("parentOrderId") String subParentOrderId);

    /**
     * Posts to the same shop order/balance address as shopCarCheckOut, but with a
     * WebNowBuyBusinessBean body instead of a CheckOutRequestBean, so the two calls differ only in
     * which bean the converter serializes. The http and url arguments fill {baseShop} and
     * {baseUrlNew}. For example, https as http and a host name as url produce that scheme, then
     * ://, then the host, then /order/balance. Because the result carries its own scheme, it
     * replaces the Retrofit base URL instead of being appended to it. Editing this path leaves
     * shopCarCheckOut untouched, since that method keeps its own annotation.
     */
    @POST("{baseShop}://{baseUrlNew}/order/balance")
    Observable<ResponseBody> orderBalance(@Path("baseShop") String http, @Path("baseUrlNew") String url,
                                          @Body WebNowBuyBusinessBean bean);

    /**
     * 更换运费方式
     *
     * @return
     */
    @POST("{baseShop}://{baseUrlNew}/order/modifyFreight")
    Observable<ResponseBody> modifyFreight(@Path("baseShop") String http, @Path("baseUrlNew") String url,
                                           @Body DoorServiceChectOutBean bean);

    /**
     * 创建订单(包括预售自提)
     *
     * @return
     */
    @POST("{baseShop}://{baseUrlNew}/order/payOrder")
    Observable<ResponseBody> payOrder(@Path("baseShop") String http, @Path("baseUrlNew") String url,
                                      @Body DoorServiceChectOutBean bean);

    /**
     * 查询订单列表
     *
     * @return
     */
    @GET("{baseShop}://{baseUrlNew}/order/orders")
    Observable<ResponseBody> getOrderList(@Path("baseShop") String http, @Path("baseUrlNew") String url,
                                          @QueryMap Map<String, Object> map);

    /**
     * 根据订单id查询订单详情(自提独有)
     *
     * @return
     */
    @GET("{baseShop}://{baseUrlNew}/order/detail/{parentOrderId}")
    Observable<ResponseBody> getOrderDetailPick(@Path("baseShop") String http, @Path("baseUrlNew") String url
            , @Path("parentOrderId") String parentOrderId);

    /**
     * 查询退款列表
     *
     * @return
     */
    @GET("{baseShop}://{baseUrlNew}/order/refundOrders")
    Observable<ResponseBody> getRefundList(@Path("baseShop") String http, @Path("baseUrlNew") String url,
                                           @QueryMap Map<String, Object> map);

    /**
     * 查询退款详情
     *
     * @return
     */
    @GET("{baseShop}://{baseUrlNew}/order/refundDetail/{refundOrderId}")
    Observable<ResponseBody> getOrderDetailRefund(@Path("baseShop") String http, @Path("baseUrlNew") String url,
                                                  @Path("refundOrderId") String refundOrderId);

    /**
     * 确认收货
     *
     * @return
     */
    @GET("{baseShop}://{baseUrlNew}/order/confirmReceipt/{parentOrderNo}")
    Observable<ResponseBody> submitOrder(@Path("baseShop") String http, @Path("baseUrlNew") String url,
                                         @Path("parentOrderNo") String parentOrderNo);

    /**
     * 取消订单
     *
     * @return
     */
    @GET("{baseShop}://{baseUrlNew}/order/cancel/{parentOrderId}")
    Observable<ResponseBody> cancelOrder(@Path("baseShop") String http, @Path("baseUrlNew") String url,
                                         @Path("parentOrderId") String parentOrderId);

    /**
     * 删除线上订单(删除已完成订单)
     *
     * @return
     */
    @GET("{baseShop}://{baseUrlNew}/order/delete/{parentOrderId}")
    Observable<ResponseBody> delOrder(@Path("baseShop") String http, @Path("baseUrlNew") String url,
                                      @Path("parentOrderId") String parentOrderId);

    /**
     * 获取所选商品的优惠券数量
     *
     * @return
     */
    @GET("/coupons/core/commercial")
    Observable<ResponseBody> getBannerList();

    /**
     * 查找待支付订单预售商品支付
     *
     * @return
     */
    @GET("{baseShop}://{baseUrlNew}/order/pay/{parentOrderId}")
    Observable<ResponseBody> mineOrderPay(@Path("baseShop") String http, @Path("baseUrlNew") String url,
                                          @Path("parentOrderId") String parentOrderId);

    /**
     * 商家信息
     *
     * @return
     */
    @GET("{baseShop}://{baseUrlNew}/goods/micro/mall")
    Observable<ResponseBody> getMallInfo(@Path("baseShop") String http, @Path("baseUrlNew") String url);

    /*****************************************************************积分商城接口***********************************************************/
    /**
     * 获取积分兑换规则
     * (0:会员注册,1:新人绑定按钮,2:每天签到,3:积分兑换商品,5:进入app)
     *
     * @return
     */
    @GET("base-api/rule/note/{pointModeId}")
    Observable<ResponseBody> getRuleNote(@Path("pointModeId") int pointModeId);

    /**
     * 获取优惠券数量
     *
     * @return
     */
    @GET("coupons/core/couponsquantity/{memberId}")
    Observable<ResponseBody> getCouponsCount(@Path("memberId") String memberId);

    /**
     * 获取新的待使用数量
     *
     * @return
     */
    @GET("/coupons/v2/count")
    Observable<ResponseBody> getCouponCount();

    /**
     * 获取票券数量
     *
     * @return
     */
    @GET("card/ticket/count")
    Observable<ResponseBody> getTicketCount();

    /**
     * 查询会员集次卡分享出去的任务种类
     *
     * @return
     */
    @GET("card/basicSetting/getH5url")
    Observable<ResponseBody> getHelpNotes();

    /*******************************************************************首页接口****************************************************************/
    /**
     * 获取新优惠券首页
     *
     * @return
     */
    @POST("coupons/v2/list")
    Observable<ResponseBody> getNewCouponPackList(@Body Map<String, Object> map);

    /**
     * 查询集次卡汇总
     *
     * @return
     */
    @GET("card/myCard")
    Observable<ResponseBody> getMyCard(@QueryMap Map<String, Object> map);

    /**
     * 获取集次卡列表
     *
     * @return
     */
    @GET("card/list")
    Observable<ResponseBody> getCardList(@QueryMap Map<String, Object> map);

    /**
     * 获取会员集次卡
     *
     * @return
     */
    @GET("card/myCards")
    Observable<ResponseBody> getFoodCouponList(@QueryMap Map<String, Object> map);

    /**
     * 购买集次卡
     *
     * @return
     */
    @POST("card/buy")
    Observable<ResponseBody> foodCardOrderBuy(@Body Map<String, Object> map);

    /**
     * 获取集次卡赠送的优惠券
     *
     * @return
     */
    @GET("coupons/card/food/presentCoupons")
    Observable<ResponseBody> getPresentCoupons(@Query("taskId") String taskId, @Query("tradeNo") String tradeNo);

    /**
     * 获取用户积分和服务次数
     *
     * @return
     */
    @GET("point/pointMoneyMsg/v2")
    Observable<ResponseBody> pointMoneyMsg();

    /**
     * 查询集次卡获取的方式
     *
     * @return
     */
    @GET("card/detail")
    Observable<ResponseBody> getCardDetail(@QueryMap Map<String, Object> map);

    /**
     * 转赠详情
     *
     * @return
     */
    @GET("card/food/give/detail/{shareId}")
    Observable<ResponseBody> getGiveFoodCouponDetail(@Path("shareId") String shareId);

    /**
     * 执行转赠
     *
     * @return
     */
    @POST("card/food/give/doShare")
    Observable<ResponseBody> giveFoodCoupon(@Body Map<String, Object> map);

    /**
     * 转赠记录
     */
    @GET("card/food/queryByPage/{roleType}")
    Observable<ResponseBody> getGiveRecord(@Path("roleType") String roleType, @QueryMap Map<String, Object> map);

    /**
     * 获取转赠双方信息
     *
     * @return
     */
    @GET("card/food/give/receive/detail")
    Observable<ResponseBody> getReceiverFoodCouponDetail(@QueryMap Map<String, Object> map);

    /**
     * 执行接收转赠
     *
     * @return
     */
    @POST("card/food/give/doReceive")
    Observable<ResponseBody> receiverFoodCoupon(@Body Map<String, Object> map);

    /**
     * 获取转赠分享
     *
     * @return
     */
    @GET("card/food/give/share/qrCodeDetail")
    Observable<ResponseBody> getShareContent(@Query("shareId") String shareId);

    /**
     * 获取助力首页的会员集次卡信息
     *
     * @return
     */
    @GET("card/food/friendHelp/detail")
    Observable<ResponseBody> getHelpDetail(@QueryMap Map<String, Object> map);

    /**
     * 通过手机号查询注册会员信息
     *
     * @return
     */
    @GET("card/food/give/getCode/{mobile}")
    Observable<ResponseBody> getCode(@Path("mobile") String mobile);

    /**
     * 加入助力
     *
     * @return
     */
    @POST("card/food/friendHelp/help")
    Observable<ResponseBody> forFriendHelp(@Body Map<String, Object> map);

    /**
     * 获取banner
     */
    @GET("huoma-api/generalize/banner")
    Observable<ResponseBody> getBanner(@Query("marketId") String marketId);

    /**
     * 获取商家列表
     *
     * @return
     */
    @GET("card/food/businessList")
    Observable<ResponseBody> getBusinessList(@QueryMap Map<String, Object> map);

    /**
     * 获取新优惠券详情和数量
     *
     * @return
     */
    @GET("coupons/v2/getCouponsVerficationUrl")
    Observable<ResponseBody> getCouponsVerficationUrl(@QueryMap Map<String, Object> map);

    /*****************************************************************新活码****************************************************************/
    @GET("huoma-api/generalize/member/list")
    Observable<ResponseBody> getCodeList(@QueryMap Map<String, Object> map);

    /**
     * Reads data for one generalizeId from huoma-api/generalize/awardList, next to getCodeList
     * above, which sends its filters as a query map under the same huoma-api/generalize prefix.
     * The id goes out as the generalizeId query parameter. A null id drops the parameter instead
     * of failing, so a caller that must always send an id has to check it before calling. The path
     * has no leading slash, so it is appended to whatever path the base URL carries, unlike
     * codeCount just below.
     */
    @GET("huoma-api/generalize/awardList")
    Observable<ResponseBody> getRewardList(@Query("generalizeId") String generalizeId);

    /**
     * The leading slash makes this path absolute on the host. Retrofit keeps the base URL's scheme
     * and host but discards any path that URL carries. For example, with a base URL ending in
     * /api/, getCodeList goes to /api/huoma-api/generalize/member/list, while this call goes to
     * /huoma-api/generalize/member/codeCount, outside /api/. If the base URL has nothing after the
     * host, both forms reach the same place. getBannerList and getCouponCount use the same
     * leading-slash form. Each map entry becomes a query parameter, and a null value in the map
     * throws instead of being sent.
     */
    @GET("/huoma-api/generalize/member/codeCount")
    Observable<ResponseBody> codeCount(@QueryMap Map<String, Object> map);

    /*******************************************************************新年卡************************************************************/
    @GET("coupons/opening/plusVip/list")
    Observable<ResponseBody> choosePopTicket(@QueryMap Map<String, Object> map);

    @GET("coupons/anniversary/getDetailByType")
    Observable<ResponseBody> getYearCouponDetail(@QueryMap Map<String, Object> map);

    /**
     * Unlike getYearCouponDetail above, this sends the map as a POST body. Its entries are
     * serialized by the converter installed on the Retrofit instance that creates this service,
     * not placed on the URL. Nested maps, lists and numbers therefore reach the server in that
     * converter's format rather than as flat strings. A null map is rejected by Retrofit with an
     * exception when the request is built, rather than sent as an empty body. An empty map is
     * still passed to the converter and sent.
     */
    @POST("coupons/anniversary/getStatus")
    Observable<ResponseBody> getYearCouponUsedStatus(@Body Map<String, Object> map);

    /**
     * Posts the map to coupons/anniversary/receive. Every subscription to the returned Observable
     * sends a new POST with the same map. A caller that resubscribes, for instance through a retry
     * operator after an error, therefore posts the same content again. Whether that repeat is
     * harmless is up to the server. If the status is not 2xx, the Observable ends with an error
     * instead of a body.
     */
    @POST("coupons/anniversary/receive")
    Observable<ResponseBody> getYearCouponPay(@Body Map<String, Object> map);

    /**
     * A query-map GET under coupons/anniversary, shaped like getYearCouponDetail above and
     * getCheckPlusvip below; only the last path segment differs. An empty map sends the path with
     * no query string at all. The reply arrives as a raw ResponseBody, and the subscriber must
     * read or close it so OkHttp can release the underlying connection. Renaming the Java method
     * has no effect on the request, since only the annotation's path and the parameter annotations
     * shape what is sent.
     */
    @GET("coupons/anniversary/checkCoupons")
    Observable<ResponseBody> getCheckCoupons(@QueryMap Map<String, Object> map);

    /**
     * Like the other Observable<ResponseBody> methods, a 2xx reply emits one ResponseBody and then
     * completes. Any other status ends in onError with an HttpException that still holds the
     * response, and a network failure ends in onError with an IOException, so the subscriber needs
     * an error handler to see either case. The map's values are turned into strings before being
     * placed in the query, and the map itself must not be null.
     */
    @GET("coupons/anniversary/checkPlusvip")
    Observable<ResponseBody> getCheckPlusvip(@QueryMap Map<String, Object> map);

    /*******************************************************************新年卡券************************************************************/
    /**
     * 领取优惠券
     *
     * @return
     */
    @POST("coupons/grab")
    Observable<ResponseBody> getCard(@Body Map<String, Object> map);

    /*****************************************************************优惠券****************************************************************/
    /**
     * 获取优惠券列表
     *
     * @return
     */
    @POST("coupons/core/list")
    Observable<ResponseBody> getCouponCenterList(@Body Map<String, Object> map);

    /**
     * Sends its filters in the URL, while getCouponCenterList just above posts a map as a body to
     * coupons/core/list. Values move to the other form when a caller switches between the two.
     * Query map values become strings through their toString by default, so an Integer page number
     * of 2 goes out as 2, and a Boolean true goes out as true. Two entries cannot share one key in
     * a Map, so a repeated parameter cannot be expressed here.
     */
    @GET("coupons/getExecPage")
    Observable<ResponseBody> getCardCenterList(@QueryMap Map<String, Object> map);

    /**
     * Takes no arguments, so every call builds the same request, and the result depends only on
     * the base URL and the OkHttp client behind Retrofit. The path has no leading slash, so it
     * lands under the base URL's path next to coupons/getExecPage above.
     */
    @GET("coupons/getType")
    Observable<ResponseBody> getCardType();

    /**
     * 获取优惠券详情
     *
     * @return
     */
    @GET("coupons/mine/detail/{marketId}/{couponsNumber}")
    Observable<ResponseBody> getMineCardDetail(@Path("marketId") String marketId, @Path("couponsNumber") String couponsNumber);

    /**
     * 获取订单详情
     *
     * @return
     */
    @GET("ordercenter/service/detail/v2/{orderType}/{tradeNo}")
    Observable<ResponseBody> getOrderDetail(@Path("orderType") String orderType, @Path("tradeNo") String tradeNo);

    /**
     * 获取优惠券订单列表
     *
     * @return
     */
    @GET("ordercenter/service/queryByPage/v2/coupon")
    Observable<ResponseBody> getCouponOrderList(@QueryMap Map<String, Object> map);

    /**
     * 优惠券付款
     *
     * @return
     */
    @POST("coupons/createorder")
    Observable<ResponseBody> couponsPayOrder(@Body Map<String, Object> map);

    /**
     * 获取新的优惠券列表（自有+自提）
     *
     * @return
     */
    @GET("coupons/mine/{memberId}/{marketId}")
    Observable<ResponseBody> getMineCardPackage(@Path("memberId") String memberId, @Path("marketId") String marketId, @QueryMap Map<String, Object> map);

    /**
     * 获取商店信息
     */
    @GET("business/getBusinessInfo/{memId}/{id}")
    Observable<ResponseBody> getStoreDetail(@Path("memId") long memId,
                                            @Path("id") int id);

    /**
     * 查询小票列表
     *
     * @return
     */
    @GET("personal/ticket/select/{memberId}/{marketId}")
    Observable<ResponseBody> getTicketList(@Path("memberId") String memberId, @Path("marketId") String marketId);

    /**
     * 上传小票
     */
    @POST("personal/ticket/addTicket")
    Observable<ResponseBody> uploadTicket(@Body Map<String, Object> map);

    /**
     * Posts a map to huoma-api/share/shareCallBack. getBanner, getCodeList, getRewardList and
     * codeCount also sit under the huoma-api prefix. This path is relative and has no leading
     * slash, so it follows any path on the base URL, while codeCount does not. Calling the method
     * only returns an Observable, and the post happens when that Observable is subscribed.
     * Dropping the Observable without subscribing sends nothing.
     */
    @POST("huoma-api/share/shareCallBack")
    Observable<ResponseBody> shareCall(@Body Map<String, Object> map);

    /**
     * 查询活动列表
     *
     * @return
     */
    @POST("activity-api/activity")
    Observable<ResponseBody> getActivityList(@Body Map<String, Object> map);

    /**
     * Shares the activity-api prefix with getActivityList just above. Both post a map, and this
     * one targets gettactivity; Retrofit sends the path text unchanged, so it must match the
     * server route exactly. The other activity-api calls further down (classification, calendar
     * list, share list and detail, entry record, hot and new activities) all use GET with query
     * maps or path values. That leaves this method and getActivityList as the POST calls under
     * that prefix.
     */
    @POST("activity-api/gettactivity")
    Observable<ResponseBody> getActivityDetail(@Body Map<String, Object> map);

    /**
     * 查询礼品领取弹框
     *
     * @return
     */
    @GET("coupons/receive/activity/{mid}/{taskid}")
    Observable<ResponseBody> getGiftPackDialog(@Path("mid") String mid, @Path("taskid") String taskid);
    /*******************************************************会员信息******************************************************************/

    /**
     * 请求后台服务器更新地图user
     *
     * @return
     */
    @GET("personal/membergetfengmapid")
    Observable<ResponseBody> requestQuavabexId(@Query("mid") String memberId);

    /*************************************************************** 新积分商城接口****************************************************************/
    /**
     * 获取退款记录列表
     *
     * @param map
     * @return
     */
    @GET("ordercenter/service/refund/queryByPage")
    Observable<ResponseBody> getRefundRecordList(@QueryMap Map<String, Object> map);

    /**
     * 获取积分商城入口信息
     *
     * @param map
     * @return
     */
    @GET("personal/application/scenario/queryByScenario")
    Observable<ResponseBody> getCollectEntrance(@QueryMap Map<String, Object> map);

    /*************************************************************** 互动抽奖接口****************************************************************/
    /**
     * 我的抽奖记录
     *
     * @param memberId
     * @return
     */
    @GET("games/myPrizes/{memberId}/{pageNum}/{pageSize}/{type}")
    Observable<ResponseBody> getMyPrizeList(@Path("memberId") String memberId,
                                            @Path("pageNum") int pageNum,
                                            @Path("pageSize") int pageSize,
                                            @Path("type") String type);
    /************************************************************新人礼包相关接口********************************************************************/
    /**
     * 是否展示新人礼包
     *
     * @return
     */
    @GET("marketing-api/member-present/checkPresent")
    Observable<ResponseBody> getIsNewPeopleShow(@QueryMap Map<String, Object> map);

    /**
     * 领取新人礼包
     *
     * @return
     */
    @GET("marketing-api/member-present/checkDraw/info")
    Observable<ResponseBody> getNewPeopleContent(@QueryMap Map<String, Object> map);

    /************************************************************秒杀/拼团相关接口********************************************************************/
    /**
     * 秒杀列表
     */
    @GET("flashSale/list")
    Observable<ResponseBody> getSeckillList(@QueryMap Map<String, Object> map);

    /**
     * 秒杀场次列表
     */
    @GET("flashSale/batch")
    Observable<ResponseBody> getSeckillSessionList(@QueryMap Map<String, Object> map);

    /**
     * 校验秒杀场次
     */
    @GET("flashSale/flashSaleBatch/check")
    Observable<ResponseBody> checkSeckillBatch(@QueryMap Map<String, Object> map);

    /**
     * 设置秒杀提醒
     */
    @POST("flashSale/remind/remind")
    Observable<ResponseBody> getSeckillRemind(@Body Map<String, Object> map);

    /**
     * 取消秒杀提醒
     */
    @POST("flashSale/remind/unremind")
    Observable<ResponseBody> getSeckillUnRemind(@Body Map<String, Object> map);

    /**
     * 秒杀分享
     */
    @POST("flashSale/share")
    Observable<ResponseBody> getSeckillShare(@Body Map<String, Object> map);

    /**
     * 秒杀下单
     */
    @POST("flashSale/order/buy")
    Observable<ResponseBody> seckillPayOrder(@Body Map<String, Object> map);

    /**
     * 拼团专题详情
     */
    @GET("flashSale/group/buy/special")
    Observable<ResponseBody> getSpecialDetail(@QueryMap Map<String, Object> map);

    /**
     * 拼团券预下单详情
     */
    @GET("flashSale/group/buy/proOrder")
    Observable<ResponseBody> getGroupCouponDetail(@QueryMap Map<String, Object> map);

    /**
     * 校验拼团会员状态
     */
    @GET("flashSale/group/buy/check/member")
    Observable<ResponseBody> checkMemberStatus(@QueryMap Map<String, Object> map);

    /**
     * 拼团下单
     */
    @POST("flashSale/order/group/buy")
    Observable<ResponseBody> groupBuy(@Body Map<String, Object> map);


    /***********************************************自营相关接口******************************************************************/
    /**
     * 获取活动分类
     *
     * @return
     */
    @GET("activity-api/calendar/classification")
    Observable<ResponseBody> getActivityClassification(@QueryMap Map<String, Object> map);

    /**
     * 日历活动列表
     *
     * @param map
     * @return
     */
    @GET("activity-api/calendar/list")
    Observable<ResponseBody> getCalenderEvent(@QueryMap Map<String, Object> map);

    /**
     * 活动入口列表
     *
     * @param map
     * @return
     */
    @GET("activity-api/calendar/share/activityList")
    Observable<ResponseBody> getEventShareInfo(@QueryMap Map<String, Object> map);

    /**
     * 活动详情
     *
     * @param map
     * @return
     */
    @GET("activity-api/calendar/share/activeDetail")
    Observable<ResponseBody> getActivityDetailShare(@QueryMap Map<String, Object> map);

    /**
     * 我参与的活动
     *
     * @param map
     * @return
     */
    @GET("activity-api/entry/record")
    Observable<ResponseBody> getMyerEvent(@QueryMap Map<String, Object> map);

    /**
     * 热点优惠页面数据
     */
    @GET("coupons/hotPushCoupons/{marketId}")
    Observable<ResponseBody> getHomeHotRecommend(@Path("marketId") int marketId,
                                                 @QueryMap Map<String, Object> map);

    /**
     * 首页热点活动列表
     */
    @GET("activity-api/activity-api-hot/getHotHomepageActivity")
    Observable<ResponseBody> getHomeHotEvent(@QueryMap Map<String, Object> map);

    /**
     * 首页新活动列表
     */
    @GET("activity-api/newactivity/{marketId}")
    Observable<ResponseBody> getHomeActivityList(@Path("marketId") String marketId);

    /*********************************首页改版相关接口**********************************************/
    /**
     * 获取行业首页模块首页模块列表
     */
    @GET("home-page/part/model/update")
    Observable<ResponseBody> getModelUpdate(@QueryMap Map<String, Object> map);

    /**
     * 获取首页楼层列表返回模块信息和楼层Id
     */
    @GET("home-page/getModel")
    Observable<ResponseBody> getMarketHomeModel();

    /**
     * 获取首页楼层详情
     *
     * @return
     */
    @GET("home-page/homePageFunction")
    Observable<ResponseBody> getMarketHomeData();
}
