/*
 * Wraps the member-related HTTP calls: each static method builds its arguments, gets an Observable
 * from getRetrofitManager().getHttpService(), and passes it with the caller's Subscriber to
 * toSubscribe. No method returns a value or keeps state, so the response body reaches the caller
 * only through the Subscriber. Write methods put their fields into an HttpParamsMap under
 * server-side key names, while read methods pass ids straight as service arguments. The profile
 * edits (sex, head image, nickname, real name, birthday, height and weight) all go to the same
 * updateMemberInfo call and differ only in which keys go with mId.
 */
package com.utils.utilsibrary.api;

import com.misarex.okhttplibrary.http.BaseUrlConfig;
import com.misarex.okhttplibrary.http.HttpParamsMap;
import com.utils.utilsibrary.pubbean.UserInfo;

import java.util.HashMap;
import java.util.Set;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;

/**
 * 用户信息模块相关接口，获取基础信息，修改基础信息（头像，性别等）
 */

public class UserInfoApi extends BaseApi {

    /**
     * 获取会员信息
     */
    public static void getMemberInfo(Subscriber<ResponseBody> subscriber, String userId) {
        // The userId goes to the service as a plain argument; read calls build no body map.
        Observable<ResponseBody> observable = getRetrofitManager().getHttpService().getMemberInfo(userId);
        // The method returns void, so the subscriber passed in is the only place the response can
        // surface.
        getRetrofitManager().toSubscribe(observable, subscriber);
    }
    /**
     * 获取可选的会员标签
     */
    public static void getMemberInfoLabelList(Subscriber<ResponseBody> subscriber) {
        // The selectable labels are requested with no user id at all.
        Observable<ResponseBody> observable = getRetrofitManager().getHttpService().getMemberInfoLabelList();
        getRetrofitManager().toSubscribe(observable, subscriber);
    }

    /**
     * 保存选中的label
     */
    public static void saveChooseLabel(Subscriber<ResponseBody> subscriber, Set<UserInfo.LabelBean> list) {
        // HttpParamsMap is assigned to a HashMap, so the body is a key-to-value map that the
        // service method receives whole.
        HashMap<String, Object> body = new HttpParamsMap<>();
        // The whole Set is stored as one value under memberLabelList, and as a Set it holds no two
        // entries that are equal by LabelBean's equals.
        body.put("memberLabelList", list);
        // Unlike the profile edits, no mId is put here, so the body carries only the labels.
        Observable<ResponseBody> observable = getRetrofitManager().getHttpService().saveChooseLabel(body);
        getRetrofitManager().toSubscribe(observable, subscriber);
    }
    /**
     * 获取会员积分信息
     */
    public static void getIntegrail(Subscriber<ResponseBody> subscriber) {
        // Points are fetched with no user argument, like the label list.
        Observable<ResponseBody> observable = getRetrofitManager().getHttpService().getIntegrail();
        getRetrofitManager().toSubscribe(observable, subscriber);
    }

    /**
     * 修改会员信息--性别
     */
    public static void updateSex(Subscriber<ResponseBody> subscriber, String userId,String sex) {
        HashMap<String, Object> body = new HttpParamsMap<>();
        // Every profile edit sends mId so the shared updateMemberInfo call gets the member id next
        // to the one field being changed.
        body.put("mId", userId);
        body.put("sex", sex);
        // This is the same service method as updateHeadImg, updateNick, updateName, updateBirthday
        // and updateWH; only the body keys tell the requests apart.
        Observable<ResponseBody> observable = getRetrofitManager().getHttpService().updateMemberInfo(body);
        getRetrofitManager().toSubscribe(observable, subscriber);
    }

    /**
     * 修改会员信息--头像
     */
    public static void updateHeadImg(Subscriber<ResponseBody> subscriber, String userId,String headImg) {
        HashMap<String, Object> body = new HttpParamsMap<>();
        body.put("mId", userId);
        // The image goes into the body as a String value under headImg, not as a file part.
        body.put("headImg", headImg);
        Observable<ResponseBody> observable = getRetrofitManager().getHttpService().updateMemberInfo(body);
        getRetrofitManager().toSubscribe(observable, subscriber);
    }
    /**
     * 修改会员信息--昵称
     */
    public static void updateNick(Subscriber<ResponseBody> subscriber, String userId,String nickName) {
        HashMap<String, Object> body = new HttpParamsMap<>();
        body.put("mId", userId);
        body.put("nickName", nickName);
        Observable<ResponseBody> observable = getRetrofitManager().getHttpService().updateMemberInfo(body);
        getRetrofitManager().toSubscribe(observable, subscriber);
    }
    /**
     * 修改会员信息--name
     */
    public static void updateName(Subscriber<ResponseBody> subscriber, String userId,String realName) {
        HashMap<String, Object> body = new HttpParamsMap<>();
        body.put("mId", userId);
        // realName and nickName are separate keys, so updateName and updateNick send different
        // fields to the same call.
        body.put("realName", realName);
        Observable<ResponseBody> observable = getRetrofitManager().getHttpService().updateMemberInfo(body);
        getRetrofitManager().toSubscribe(observable, subscriber);
    }
    /**
     * 修改会员信息--birthday
     */
    public static void updateBirthday(Subscriber<ResponseBody> subscriber,String userId,String birthday) {
        HashMap<String, Object> body = new HttpParamsMap<>();
        body.put("mId", userId);
        // birthday is passed through as given; no date format is checked here.
        body.put("birthday", birthday);
        Observable<ResponseBody> observable = getRetrofitManager().getHttpService().updateMemberInfo(body);
        getRetrofitManager().toSubscribe(observable, subscriber);
    }
    /**
     * 修改会员信息--身高体重
     */
    public static void updateWH(Subscriber<ResponseBody> subscriber, String userId, String height, String weight) {
        HashMap<String, Object> body = new HttpParamsMap<>();
        body.put("mId", userId);
        // Height and weight go into the same body, so one call sends the pair, and neither value
        // is parsed as a number here.
        body.put("height", height);
        body.put("weight", weight);
        Observable<ResponseBody> observable = getRetrofitManager().getHttpService().updateMemberInfo(body);
        getRetrofitManager().toSubscribe(observable, subscriber);
    }
    /**
     * 添加车牌
     */
    public static void addPlateNum(Subscriber<ResponseBody> subscriber, String userId, String plateNumber) {
        HashMap<String, Object> body = new HttpParamsMap<>();
        body.put("mId", userId);
        // A plate is added by its text; delPlateNum below identifies a plate by its id instead.
        body.put("plateNumber", plateNumber);
        Observable<ResponseBody> observable = getRetrofitManager().getHttpService().addPlateNum(body);
        getRetrofitManager().toSubscribe(observable, subscriber);
    }

    /**
     * 删除车牌
     */
    public static void delPlateNum(Subscriber<ResponseBody> subscriber, String userId, String plateNumId) {
        HashMap<String, Object> body = new HttpParamsMap<>();
        body.put("mId", userId);
        // The plate's id goes under the plain key id, together with mId.
        body.put("id", plateNumId);
        Observable<ResponseBody> observable = getRetrofitManager().getHttpService().delPlateNum(body);
        getRetrofitManager().toSubscribe(observable, subscriber);
    }
    /**
     * 获取车牌列表
     */
    public static void getPlateNumList(Subscriber<ResponseBody> subscriber, String userId) {
        Observable<ResponseBody> observable = getRetrofitManager().getHttpService().getPlateNumList(userId);
        getRetrofitManager().toSubscribe(observable, subscriber);
    }
    /**
     * 添加身份证
     */
    public static void addIdCard(Subscriber<ResponseBody> subscriber, String userId, int idType, String idCard) {
        HashMap<String, Object> body = new HttpParamsMap<>();
        body.put("mId", userId);
        // idType is an int and goes into the map boxed as an Integer, while idCard stays a String.
        body.put("idType", idType);
        body.put("idCard", idCard);
        Observable<ResponseBody> observable = getRetrofitManager().getHttpService().addIdCard(body);
        getRetrofitManager().toSubscribe(observable, subscriber);
    }
    /**
     * 获取收货地址
     */
    public static void getThingAddress(Subscriber<ResponseBody> subscriber, String userId) {
        Observable<ResponseBody> observable = getRetrofitManager().getHttpService().getThingAddress(userId);
        getRetrofitManager().toSubscribe(observable, subscriber);
    }

    /**
     * 删除收货地址
     */
    public static void delMyAddress(Subscriber<ResponseBody> subscriber, String addressId) {
        // Deletion sends only the address id, with no member id.
        Observable<ResponseBody> observable = getRetrofitManager().getHttpService().delMyAddress(addressId);
        getRetrofitManager().toSubscribe(observable, subscriber);
    }

    /**
     * addressLabel:标签如：家；学校；公司；父母家
     * userId 用户id
     * name 收货人
     * address 详细地址
     * zipCode 邮编
     * mobile 手机号
     * provincesId 省份id
     * cityId 城市id
     * areaId 区域id
     * provincesName 省份名称
     * cityName 城市名称
     * areaName 区域名称
     * isDefault 是否默认地址
     */
    public static void addThingAddress(Subscriber<ResponseBody> subscriber,String userId,int isDefault,String name,String address,String zipCode,String mobile,String provincesId,
                                       String cityId,String areaId,String provincesName,String cityName,String areaName,String addressLabel) {
        HashMap<String, Object> body = new HttpParamsMap<>();
        body.put("mId", userId);
        // isDefault is an int flag, boxed as an Integer in the map.
        body.put("isDefault", isDefault);
        // The parameters have plain names but go out under the server's keys: name, address,
        // zipCode and mobile become maName, maAddress, maZipCode and maMobile.
        body.put("maName", name);
        body.put("maAddress", address);
        body.put("maZipCode", zipCode);
        body.put("maMobile", mobile);
        // Province, city and area are each sent twice, once as an id and once as a display name.
        body.put("provincesId", provincesId);
        body.put("cityId", cityId);
        body.put("areaId", areaId);
        body.put("provincesName", provincesName);
        body.put("cityName", cityName);
        body.put("areaName", areaName);
        body.put("addressLabel", addressLabel);
        Observable<ResponseBody> observable = getRetrofitManager().getHttpService().addThingAddress(body);
        getRetrofitManager().toSubscribe(observable, subscriber);
    }

    /**
     * addressLabel:标签如：家；学校；公司；父母家
     * id 地址id
     * userId 用户id
     * name 收货人
     * address 详细地址
     * zipCode 邮编
     * mobile 手机号
     * provincesId 省份id
     * cityId 城市id
     * areaId 区域id
     * provincesName 省份名称
     * cityName 城市名称
     * areaName 区域名称
     * isDefault 是否默认地址
     */
    public static void updateMyAddress(Subscriber<ResponseBody> subscriber, String id, String userId,
                                       int isDefault, String name, String address, String zipCode, String mobile,
                                       String provincesId, String cityId, String areaId, String provincesName,
                                       String cityName, String areaName, String addressLabel) {
        HashMap<String, Object> body = new HttpParamsMap<>();
        // The body matches addThingAddress plus id, which names the address to change, so a field
        // added to one method needs adding to the other to keep the two key sets in step.
        body.put("id", id);
        body.put("mId", userId);
        body.put("isDefault", isDefault);
        body.put("maName", name);
        body.put("maAddress", address);
        body.put("maZipCode", zipCode);
        body.put("maMobile", mobile);
        body.put("provincesId", provincesId);
        body.put("cityId", cityId);
        body.put("areaId", areaId);
        body.put("provincesName", provincesName);
        body.put("cityName", cityName);
        body.put("areaName", areaName);
        body.put("addressLabel", addressLabel);
        Observable<ResponseBody> observable = getRetrofitManager().getHttpService().updateMyAddress(body);
        getRetrofitManager().toSubscribe(observable, subscriber);
    }

    /**
     * 获取关注列表
     * type:关注类型
     */
    public static void getAttationList(Subscriber<ResponseBody> subscriber,long userId,int type) {
        // userId is a long here, although the other methods take it as a String, so callers
        // holding a String id convert it before calling.
        Observable<ResponseBody> ob = getRetrofitManager().getHttpService().getAttationList(userId,type);
        getRetrofitManager().toSubscribe(ob, subscriber);
    }

    /**
     * 获取物流信息
     * expressNo : 快递单号
     */
    public static void getExpressProgress(Subscriber<ResponseBody> subscriber,String expressNo) {
        // The two BaseUrlConfig constants are passed to the service ahead of expressNo; no other
        // method in this class passes anything but its own data.
        Observable<ResponseBody> ob = getRetrofitManager().getHttpService().getExpressProgress(BaseUrlConfig.BASE_SHOP_HTTP,BaseUrlConfig.BASE_URL_SHOP,expressNo);
        getRetrofitManager().toSubscribe(ob, subscriber);
    }
}
