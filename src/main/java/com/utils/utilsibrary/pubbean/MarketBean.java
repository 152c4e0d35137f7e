/*
 * Public fields of the current market, read and written directly with no accessors.
 */
package com.utils.utilsibrary.pubbean;

/** 当前商场 */
public class MarketBean {
    public String id;
    public String fMapId;
    public String locationKey;
    public String locationMapId;
    public int isReverseParking;
}
