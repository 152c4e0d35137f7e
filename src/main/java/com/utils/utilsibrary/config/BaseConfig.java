/*
 * Holds shared constants: the preference key names that LocalDao uses to store and read local
 * data, paging defaults, and short type strings.
 */
package com.utils.utilsibrary.config;

/**
 *
 * 常量配置文件
 *
 */
public class BaseConfig {

	/**
	 * LocalDao saves and reads each entry under a key's string value, so changing that string
	 * makes data already saved under the old string unreachable.
	 */
	public static final String SP_MARKET_RESULT = "SP_MARKET_RESULT";
	public static final String SP_REGISTER_MARKET_RESULT = "SP_REGISTER_MARKET_RESULT";
	public static final String SP_MARKET_LIST_RESULT= "SP_MARKET_LIST_RESULT";
	public static final String SP_HOME_MARKET_BEANc= "SP_HOME_MARKET_BEANc";

	public static final String SP_USER_INFO_RESULT = "SP_USER_INFO_RESULT";
	public static final String SP_CITY_NAME = "SP_CITY_NAME";
	public static final String SP_CITY_ID = "SP_CITY_ID";
	public static final String SP_CLIENT_ID = "SP_CLIENT_ID";
	public static final String SP_GT_IS_OPEN = "SP_GT_IS_OPEN";

	/**
	 * isFirst stores this key's own string as the value, so any non-empty value here marks the
	 * first launch as done.
	 */
	public static final String SP_FIRST_INTO_APP = "SP_FIRST_INTO_APP";
	/**
	 * Kept apart from SP_FIRST_INTO_APP so that is202First is tracked independently of isFirst.
	 */
	public static final String SP_FIRST_INTO_APP_202 = "SP_FIRST_INTO_APP_202";
	public static final String SP_FIRST_INTO_MARKET = "SP_FIRST_INTO_MARKET";
	public static final String SP_LOCATION_STATE = "SP_LOCATION_STATE";
	public static final String FENG_MAP_STATISTICS_JSON = "FENG_MAP_STATISTICS_JSON";
	public static final String SHOP_COUPONS_CARD_JSON = "SHOP_COUPONS_CARD_JSON";
	public static final String SP_SCAN_RULES_CACHE = "SP_SCAN_RULES_CACHE";
	public static final String SP_INDEX_INTEGRAIL_CACHE = "SP_INDEX_INTEGRAIL_CACHE";
	public static final String SP_INDEX_MARKETLIST_CACHE = "SP_INDEX_MARKETLIST_CACHE";
	public static final String SP_AD_DIALOG_TIME = "SP_AD_DIALOG_TIME";
	public static final String SP_AD_SCAN_RULES_TIME = "SP_AD_SCAN_RULES_TIME";
	public static final String SP_Longitude = "SP_Longitude";
	public static final String SP_Latitude = "SP_Latitude";
	/**
	 * Paging counts from 1, with 10 items per page.
	 */
	public static final int PAGE_START = 1;
	public static final int PAGE_SIZE = 10;
	/**
	 * Not final, unlike the constants around it, so any code can reassign it at run time for the
	 * whole process.
	 */
	public static String FAKE_MARKETID = "26";


	/**
	 * 商圈历史记录
	 */
	public static final String BRAND_SEARCH_HISTORY = "BRAND_SEARCH_HISTORY";
	public static final String HOME_ACTIVITY_LIST = "HOME_ACTIVITY_LIST";
	public static final String SP_PHONE_IMEI = "SP_PHONE_IMEI";

	/**
	 * Keys for the car-finding entries: LocalDao stores the floor and URL as strings and the data
	 * type as an int.
	 */
	public static final String FINDMYCARFLOORL="findMyCarFloor";
	public static final String FINDMYCAR_URL="findMyCarUrl";
	public static final String FINDMYCAR_DATATYPE="findMyCarDataType";

	/**
	 * 新人跳转数据
	 */
	public static final String NEW_PEOPLE_MAIN = "newPeopleMain";
	/**
	 * Like NEW_PEOPLE_MAIN, this key holds a JSON list that LocalDao extends on each save instead
	 * of overwriting.
	 */
	public static final String NEW_PEOPLE_CONTENT = "newPeopleContent";

	/**
	 * 本地缓存的mall数据
	 */
	public static final String MALL_BEAN = "mallBean";

	public static final String PARKING_TYPE = "parking";
	public static final String EXPRESS_TYPE = "express";
	public static final String SYSNOTICE_TYPE = "sysnotice";
	public static final String BIRTHDAY_TYPE = "birthday";
	public static final String FEEDBACK_TYPE = "feedback";
	/**
	 * LocalDao uses this as a boolean key: absent or true means the agreement is not yet accepted,
	 * and false means accepted.
	 */
	public static final String AGREEMENT = "agreement";
	public static final String GIFT_TYPE = "=gift";
	public static final String BUSINESS_TYPE= "besiness";

}
