/*
 * Persists app state as key/value entries through PreferencesUtils, using key names from
 * BaseConfig: the logged-in user, the chosen market and city, location, push and ad timing,
 * car-finding data, onboarding lists and the agreement flag. Objects are turned into JSON with a
 * fresh Gson on each call and parsed back on read, while strings, booleans, ints and longs are
 * stored directly. Instance methods all go through the Context given to the constructor. The
 * static helpers isLogin, getMid and getMidL read through CommonApp.commonAppContext instead.
 * Nearly every save or set method catches and prints exceptions, so a failure never reaches the
 * caller; the getters do not catch.
 */
package com.utils.utilsibrary.dao;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.utils.utilsibrary.app.CommonApp;
import com.utils.utilsibrary.config.BaseConfig;
import com.utils.utilsibrary.pubbean.MarketBean;
import com.utils.utilsibrary.pubbean.MarketListBean;
import com.utils.utilsibrary.pubbean.NewPeopleMainShowBean;
import com.utils.utilsibrary.pubbean.RegisterMarketBean;
import com.utils.utilsibrary.pubbean.UserInfo;
import com.utils.utilsibrary.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class LocalDao
{
 private static final String TAG="LocalDao";
    private Context mContext;
    /**
     * Built eagerly when the class is first loaded, so it holds whatever
     * CommonApp.commonAppContext was at that moment.
     */
    private static LocalDao instance=new LocalDao(CommonApp.commonAppContext);

   /**
    * Every instance read and write goes through this context, so it needs a Context that can reach
    * the app's preferences.
    */
   public LocalDao(Context context) {
        this.mContext = context;
    }
    /**
     * 是否第一次进入应用
     */
    public boolean isFirst() {
        // This is a test-and-set: an empty value means first launch, and the marker is written at
        // once, so the first call returns true and every later call returns false.
        String strFirst=PreferencesUtils.getString(mContext,BaseConfig.SP_FIRST_INTO_APP);

        if (TextUtils.isEmpty(strFirst))
        {
            PreferencesUtils.putString(mContext,BaseConfig.SP_FIRST_INTO_APP,BaseConfig.SP_FIRST_INTO_APP);
            return true;
        }
        return false;
    }

    /**
     * Works the same way as isFirst but under its own key, so either flag can be consumed without
     * affecting the other.
     */
    public boolean is202First() {
        String strFirst=PreferencesUtils.getString(mContext,BaseConfig.SP_FIRST_INTO_APP_202);
        if (TextUtils.isEmpty(strFirst))
        {
            PreferencesUtils.putString(mContext,BaseConfig.SP_FIRST_INTO_APP_202,BaseConfig.SP_FIRST_INTO_APP_202);
            return true;
        }
        return false;
    }





    public void saveUserInfo(UserInfo userInfo)
    {
        try {
            // The whole UserInfo is stored as one JSON string; any exception is only printed, and
            // nothing is rethrown.
            String resultInfo=new Gson().toJson(userInfo);
            PreferencesUtils.putString(mContext,BaseConfig.SP_USER_INFO_RESULT,resultInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public UserInfo getUserInfo()
    {
        String userStr=PreferencesUtils.getString(mContext,BaseConfig.SP_USER_INFO_RESULT);
        // With nothing saved, Gson returns null for the null or empty string, so callers must
        // handle null. Malformed JSON throws, because this method has no try block.
        UserInfo userInfo=new Gson().fromJson(userStr,UserInfo.class);
        return userInfo;
    }

    public void saveMarketBean(MarketBean marketBean)
    {
        try {
            String resultInfo=new Gson().toJson(marketBean);
            PreferencesUtils.putString(mContext,BaseConfig.SP_MARKET_RESULT,resultInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public MarketBean getMarketBean()
    {
        String userStr=PreferencesUtils.getString(mContext,BaseConfig.SP_MARKET_RESULT);
        // Like getUserInfo, this returns null when nothing is saved and throws on malformed JSON.
        MarketBean marketBean=new Gson().fromJson(userStr,MarketBean.class);
        return marketBean;
    }
    public void saveCity(String city)
    {
        try {
            // Saves a plain string with no conversion; the same catch-and-print pattern repeats in
            // the setters below.
            PreferencesUtils.putString(mContext,BaseConfig.SP_CITY_NAME,city);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getCityName()
    {
        return PreferencesUtils.getString(mContext,BaseConfig.SP_CITY_NAME);
    }
    public void saveLocationTurn(boolean loction)
    {
        try {
            PreferencesUtils.putBoolean(mContext,BaseConfig.SP_LOCATION_STATE,loction);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean getLocationTurnState()
    {
        // Defaults to false, so location counts as off until a value has been saved.
        return PreferencesUtils.getBoolean(mContext,BaseConfig.SP_LOCATION_STATE,false);
    }

    public void savecityId(String cityId)
    {
        try {
            PreferencesUtils.putString(mContext,BaseConfig.SP_CITY_ID,cityId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getCityId()
    {
        return PreferencesUtils.getString(mContext,BaseConfig.SP_CITY_ID);
    }

    public void saveFmapStatistics(String fmapInfo)
    {
        try {
            PreferencesUtils.putString(mContext,BaseConfig.FENG_MAP_STATISTICS_JSON,fmapInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getFmapStatistics()
    {
        return PreferencesUtils.getString(mContext,BaseConfig.FENG_MAP_STATISTICS_JSON);
    }

    public void removeFmapStatistics()
    {
        PreferencesUtils.remove(mContext,BaseConfig.FENG_MAP_STATISTICS_JSON);
    }

    public void saveShopCouponsCard(String couponCard)
    {
        try {
            PreferencesUtils.putString(mContext,BaseConfig.SHOP_COUPONS_CARD_JSON,couponCard);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getShopCouponsCard()
    {
        return PreferencesUtils.getString(mContext,BaseConfig.SHOP_COUPONS_CARD_JSON);
    }

    public void removeShopCouponsCard()
    {
        PreferencesUtils.remove(mContext,BaseConfig.SHOP_COUPONS_CARD_JSON);
    }

    public void saveDialogAdTime(long millis)
    {
        try {
            PreferencesUtils.putLong(mContext,BaseConfig.SP_AD_DIALOG_TIME,millis);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public long getDialogAdTime()
    {
        // Returns -1 when no time has ever been saved, so callers can tell "never shown" apart
        // from a real timestamp.
        return PreferencesUtils.getLong(mContext,BaseConfig.SP_AD_DIALOG_TIME,-1);
    }

    public void saveScanRulesTime(long millis)
    {
        try {
            PreferencesUtils.putLong(mContext,BaseConfig.SP_AD_SCAN_RULES_TIME,millis);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public long getScanRulesTime()
    {
        // Returns -1 when no time has been saved, as with getDialogAdTime.
        return PreferencesUtils.getLong(mContext,BaseConfig.SP_AD_SCAN_RULES_TIME,-1);
    }

    public void saveCache(String sKey,String cacheInfo)
    {
        try {
            // The caller picks the key, and the store is shared, so passing one of the BaseConfig
            // keys used by other methods here will overwrite that entry.
            PreferencesUtils.putString(mContext,sKey,cacheInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getCache(String skey)
    {
        return PreferencesUtils.getString(mContext,skey);
    }

    /**
     *缓存个推ClientID
     * @param ClientID
     */
    public void saveClientId(String ClientID)
    {
        try {
            PreferencesUtils.putString(mContext,BaseConfig.SP_CLIENT_ID,ClientID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取缓存的ClientID
     */
    public String getClientId()
    {
        return PreferencesUtils.getString(mContext,BaseConfig.SP_CLIENT_ID);
    }

    public void saveGTisOpen(boolean bePush)
    {
        try {
            PreferencesUtils.putBoolean(mContext,BaseConfig.SP_GT_IS_OPEN,bePush);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean getGTisOpen()
    {
        // Defaults to true, so push is treated as on until false is saved explicitly.
        return PreferencesUtils.getBoolean(mContext,BaseConfig.SP_GT_IS_OPEN,true);
    }

    public void saveLatitude(String Latitude)
    {
        try {
            PreferencesUtils.putString(mContext,BaseConfig.SP_Latitude,Latitude);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getLatitude()
    {
        return PreferencesUtils.getString(mContext,BaseConfig.SP_Latitude);
    }

    public void saveLongitude(String Longitude)
    {
        try {
            PreferencesUtils.putString(mContext,BaseConfig.SP_Longitude,Longitude);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getLongitude()
    {
        return PreferencesUtils.getString(mContext,BaseConfig.SP_Longitude);
    }

    public void saveMarketListBean(MarketListBean marketListBean)
    {
        try {
            String resultInfo=new Gson().toJson(marketListBean);
            PreferencesUtils.putString(mContext,BaseConfig.SP_MARKET_LIST_RESULT,resultInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public MarketListBean getMarketListBean()
    {
        String marketlistStr=PreferencesUtils.getString(mContext,BaseConfig.SP_MARKET_LIST_RESULT);
        // Returns null when nothing is saved, as with the other JSON getters.
        MarketListBean marketListBean=new Gson().fromJson(marketlistStr,MarketListBean.class);
        return marketListBean;
    }

    public void saveRegisterMarketBean(RegisterMarketBean marketBean)
    {
        try {
            String resultInfo=new Gson().toJson(marketBean);
            PreferencesUtils.putString(mContext,BaseConfig.SP_REGISTER_MARKET_RESULT,resultInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public RegisterMarketBean getRegisterMarketBean()
    {
        String userStr=PreferencesUtils.getString(mContext,BaseConfig.SP_REGISTER_MARKET_RESULT);
        // Returns null when nothing is saved and throws on malformed JSON.
        RegisterMarketBean marketBean=new Gson().fromJson(userStr,RegisterMarketBean.class);
        return marketBean;
    }

    public void saveImei(String imei)
    {
        try {
            PreferencesUtils.putString(mContext,BaseConfig.SP_PHONE_IMEI,imei);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getImei()
    {
        return PreferencesUtils.getString(mContext,BaseConfig.SP_PHONE_IMEI);
    }

    public void loginOut()
    {
        // Removes only the user entry: market, city, location and the other cached entries stay.
        // Afterwards isLogin returns false and getUserInfo returns null.
        PreferencesUtils.remove(mContext,BaseConfig.SP_USER_INFO_RESULT);
    }

    /**
     * 是否登录
     */
    public static boolean isLogin()
    {
        // Only checks that some user string exists; it does not parse it, so a non-empty but
        // malformed value still counts as logged in.
        String userStr=PreferencesUtils.getString(CommonApp.commonAppContext,BaseConfig.SP_USER_INFO_RESULT);

        return !TextUtils.isEmpty(userStr);
    }

    public static String getMid()
    {
        // Returns "" when no user or member is stored; if a member exists but its mId is null, the
        // result is null.
        String mId="";
        LocalDao localDao=new LocalDao(CommonApp.commonAppContext);
        UserInfo userInfo=localDao.getUserInfo();
        if (userInfo!=null&&userInfo.member!=null)
        {
            mId=userInfo.member.mId;
            Log.d(TAG, "mId:"+mId);

        }
        return mId;
    }

    public static long getMidL()
    {
        // Returns 0 when no user or member is stored. For a stored mId such as "1024" it returns
        // 1024. A non-numeric or null mId makes Long.parseLong throw NumberFormatException, which
        // is not caught here.
        long midL=0;
        LocalDao localDao=new LocalDao(CommonApp.commonAppContext);
        UserInfo userInfo=localDao.getUserInfo();
        if (userInfo!=null&&userInfo.member!=null)
        {
            midL=Long.parseLong(userInfo.member.mId);
            Log.d(TAG, "midL" + midL);
        }
        else
        {
            Log.d(TAG, "midL" + midL);
        }
        return midL;
    }

    public void setFindMyCarUrl(String FindCarUrl)
    {
        try {
            PreferencesUtils.putString(mContext,BaseConfig.FINDMYCAR_URL,FindCarUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getFindMyCarUrl()
    {
        return PreferencesUtils.getString(mContext,BaseConfig.FINDMYCAR_URL);
    }


    public void setFindCarFloor(String FindCarFloor)
    {
        try {
            PreferencesUtils.putString(mContext,BaseConfig.FINDMYCARFLOORL,FindCarFloor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getFindCarFloor()
    {
        return PreferencesUtils.getString(mContext,BaseConfig.FINDMYCARFLOORL);
    }

    public void setDataType(int dataType)
    {
        try {
            PreferencesUtils.putInt(mContext,BaseConfig.FINDMYCAR_DATATYPE,dataType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getDataType()
    {
        // No default is passed, so an unset value gives whatever PreferencesUtils.getInt returns
        // by default.
        return PreferencesUtils.getInt(mContext,BaseConfig.FINDMYCAR_DATATYPE);
    }

    public void deleteDataType()
    {
        PreferencesUtils.remove(mContext,BaseConfig.FINDMYCAR_DATATYPE);
    }

    /**
     * 保存新人跳转主数据
     */
    public void saveNewPeopleIsShow(NewPeopleMainShowBean bean){

        try {
            // Read-modify-write: the stored JSON list is parsed, the bean is appended, and the
            // whole list is written back. For a stored [A], saving B gives [A, B]. Duplicates are
            // not checked, so the list grows with each call.
            String newPeopleInfo=getNewPeopleIsShow();
            List<NewPeopleMainShowBean> list=new ArrayList<>();
            // An empty string means nothing is stored yet, so the list starts empty. If the stored
            // JSON cannot be parsed, the exception is caught and nothing is written.
            if (!TextUtils.isEmpty(newPeopleInfo)){
                 list=new Gson().fromJson(newPeopleInfo, new TypeToken<List<NewPeopleMainShowBean>>(){}.getType());
            }
            list.add(bean);
            String resultInfo=new Gson().toJson(list);
            PreferencesUtils.putString(mContext,BaseConfig.NEW_PEOPLE_MAIN,resultInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public String getNewPeopleIsShow(){
        // Defaults to "", which is what the TextUtils.isEmpty check in saveNewPeopleIsShow relies
        // on.
        return PreferencesUtils.getString(mContext,BaseConfig.NEW_PEOPLE_MAIN,"");
    }

    /**
     * 保存新人任务详情数据
     * @param bean
     */
    public void saveNewPeopleContentShow(NewPeopleMainShowBean bean){

        try {
            // Follows the same append-and-rewrite steps as saveNewPeopleIsShow, but under
            // NEW_PEOPLE_CONTENT, so the two lists never mix.
            String newPeopleInfo=getNewPeopleContentShow();
            List<NewPeopleMainShowBean> list=new ArrayList<>();
            if (!TextUtils.isEmpty(newPeopleInfo)){
                list=new Gson().fromJson(newPeopleInfo, new TypeToken<List<NewPeopleMainShowBean>>(){}.getType());
            }
            list.add(bean);
            String resultInfo=new Gson().toJson(list);
            PreferencesUtils.putString(mContext,BaseConfig.NEW_PEOPLE_CONTENT,resultInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public String getNewPeopleContentShow(){
        // Defaults to "" so the empty check in saveNewPeopleContentShow treats a missing entry as
        // an empty list.
        return PreferencesUtils.getString(mContext,BaseConfig.NEW_PEOPLE_CONTENT,"");
    }

    //缓存本地DPmall数据
    public void saveMallBean(String mall){
        try {
            PreferencesUtils.putString(mContext,BaseConfig.MALL_BEAN,mall);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getMallBean(){
        // Returns the stored string as given, or "" when nothing is cached; it is not parsed here.
        return PreferencesUtils.getString(mContext,BaseConfig.MALL_BEAN,"");
    }

    /**
     * 用户是否第一次打开app
     */
    public boolean isAgreement() {
        // Defaults to true, so true means the agreement has not been accepted yet and false means
        // it has.
        return PreferencesUtils.getBoolean(mContext, BaseConfig.AGREEMENT, true);
    }

    /**
     * 保存协议
     */
    public void savaAgree() {
        // Writes false, which flips isAgreement to false; unlike most setters here, there is no
        // try block around the write.
        PreferencesUtils.putBoolean(mContext,BaseConfig.AGREEMENT,false);
    }



}
