/*
 * Plain getter and setter holder for one store's data, as read by the search adapters.
 * PositionSearchAdapter shows name and berth. SearchStoreListAdapter also shows logo, alternate
 * name, business type and bFool in its floor view. Every field is a String and starts null, and no
 * setter checks its input. The accessors write the leading b as a capital, so bLogo is read
 * through getBLogo. bMapregcode, marketId and fId have accessors but none of the adapters here
 * reads them.
 */
package com.quavabex.roommap.bean;

/**
 * 商铺信息bean
 */
public class MapStoreInfoBean {
    private String bLogo;//品牌logo地址
    private String bName;//品牌名字
    private String bBerth;//铺位号
    private String bMapregcode;//地图场景区域id
    /**
     * Read by SearchStoreListAdapter, which shows two spaces when this is null or empty.
     */
    private String bFool;
    private String marketId;
    private String bVicename;
    private String businessType;
    private String fId;

    public String getBLogo() {
        return bLogo;
    }

    public void setBLogo(String bLogo) {
        this.bLogo = bLogo;
    }

    public String getBName() {
        return bName;
    }

    public void setBName(String bName) {
        this.bName = bName;
    }

    public String getBMapregcode() {
        return bMapregcode;
    }

    public void setBMapregcode(String bMapregcode) {
        this.bMapregcode = bMapregcode;
    }

    public String getBBerth() {
        return bBerth;
    }

    public void setBBerth(String bBerth) {
        this.bBerth = bBerth;
    }

    public String getBFool() {
        return bFool;
    }

    public void setBFool(String bFool) {
        this.bFool = bFool;
    }

    public String getMarketId() {
        return marketId;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public String getBVicename() {
        return bVicename;
    }

    public void setBVicename(String bVicename) {
        this.bVicename = bVicename;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getFId() {
        return fId;
    }

    public void setFId(String fId) {
        this.fId = fId;
    }
}
