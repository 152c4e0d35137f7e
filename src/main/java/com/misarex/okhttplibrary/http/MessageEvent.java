/*
 * Defines the event object passed through EventBus, together with integer codes that say what
 * happened, such as login success, a cart count refresh or token expiry. A sender builds an event
 * with one of the codes and may attach an object, a refresh layout or other values in the public
 * fields. Receivers read MsgType to decide how to react. The network subscriber posts TOKEN_FAIL
 * when a response carries code 402.
 */
package com.misarex.okhttplibrary.http;

import android.util.Log;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**  eventbus消息处理*/

public class MessageEvent {

    public final static int LOGIN_SUCCESS = 10; // 登录成功

    public final static int ACTIVE_DIALOG_LIST = 11;//刷新种草狗列表

    public final static int CART_NUM = 12; // 刷新购物车数量

    public final static int PARK_NUM = 13; // 刷新停车记录数量

    public final static int TIME_COUNT_DOWN = 14; // 时间秒单

    public final static int TIME_COUNT_DOWN_OVER = 15; // 时间秒单结束

    public final static int FINISH_STOP_CAR_RECORD = 16; // 结束停车记录页面

    public final static int PARK_PAY_FINISH_USE_INTEGRAIL = 17; // 车场支付完成使用积分

    public final static int ORDER_CANCEL_NOTIFY = 18; // 商城订单取消

    public final static int BACK_SHOP_HOME = 19; // 返回商城首页

    public final static int REFRESH_FOLLOW_STORE = 20; // 刷新关注店铺列表

    public final static int REFRESH_FOLLOW_ACTIVITY = 21; // 刷新关注活动列表

    public final static int RECIVE_PUSH_MSG = 22 ; // 接到推送消息

    public final static int CHANGE_MARKET_LIST = 23 ; // 购物车切换门店数量

    public final static int REFRESH_BRAND_LIST = 24 ; // 刷新首页品牌列表

    public final static int CHANGE_MARKET_LIST_ALL = 25 ; // 首页统计购物车数量

    public final static int GET_H5_METHOD = 26 ; // 获取h5调用native方法

    public final static int SHOP_CAR_EDIT_STATUS = 27 ; // h5编辑购物车状态

    public final static int FINISH_ACTIVITY = 28 ; // 结束相应activity

    public final static int WRITEOFF_OPEN_VIP = 29 ; // 天天打卡兑换vip成功

    public final static int IS_SHARE_SUCCESS = 30 ; // 是否分享成功

    public final static int BACK_PARK_INDEX = 31 ; // 返回停车首页

    public final static int WEBVIEW_RELOAD = 32 ; // 公共h5页面刷新

    public final static int REFRESH_USER_INFO = 33 ; // 刷新用户信息

    public final static int REFRESH_PARK_ORDER = 34 ; // 刷新用户停车列表

    public final static int NEW_PEOPLE_CONTENT = 35 ;
    public final static int NEW_PEOPLE_MAIN = 36 ;
    public final static int NEW_PEOPLE_CONTENT_POST = 37 ;
    public final static int NEW_PEOPLE_MAIN_POST = 38 ;
    public final static int NEW_PEOPLE_TIPS_202 = 39 ;
    public final static int NEW_PEOPLE_TIPS_203 = 40 ;
    public final static int NEW_PEOPLE_LOGIN_CLOSE = 41 ;

    public final static int BRAND_LIST = 42 ; // 首页品牌刷新

    public final static int SECKILL_LIST_REFRESH = 43;
    public final static int SECKILL_LIST_REMIND = 44;
    public final static int SECKILL_LIST_UNREMIND = 45;

    public final static int FOOD_COUPONS_STATUS_CHANGE = 46;
    /**
     * The codes are all distinct but not in order: this one takes 53 while the next takes 47, and
     * TOKEN_FAIL sits apart at 88, so a new code must avoid every value already used.
     */
    public final static int SUBMIT_VIP_LOGIN_SUCCESS = 53;
    public final static int SUBMIT_VIP_ORDER = 47;

    public final static int NOTITLE_WEB = 48;

    public final static int GO_LOGIN = 49;

    public final static int CLEAR_USER_INFO = 50;
    public final static int GET_SMS_LOGIN = 51;
    public final static int GET_FORGET_SMS = 52;

    public final static int TOKEN_FAIL = 88; // token 过期

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean flag;
    public String msg ;
    public int MsgType ;

    private String TAG = "event_bus";

    public SwipeRefreshLayout swipeRefreshLayout ;

    /**
     * obj is untyped, so a receiver has to cast it to whatever the sender attached for that code.
     */
    public Object obj ;
    public int msgI;

    public int getMsgI() {
        return msgI;
    }

    public void setMsgI(int msgI) {
        this.msgI = msgI;
    }

    /**
     * The no-argument constructor leaves MsgType at 0, which matches none of the codes above until
     * a field assignment sets it.
     */
    public MessageEvent() {
    }

    public MessageEvent(int msgType) {
        this.MsgType = msgType;

    }

    public MessageEvent(int msgType ,SwipeRefreshLayout swipeRefreshLayout) {
        this.MsgType = msgType;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }
    /**
     * Only this constructor logs, writing the type under the event_bus tag, e.g. "msgType : 12"
     * for a cart count event.
     */
    public MessageEvent(int msgType ,Object obj) {
        Log.d(TAG, "msgType : " + msgType );
        this.MsgType = msgType;
        this.obj = obj;
    }

}
