/*
 * Holds the data for a new-user gift: the gift's id, name and worth, a coupon status with its list
 * of coupons, and a point status with one point grant. Every field is a plain value reached
 * through a getter and setter pair, with no checks, defaults or conversions, so nulls pass
 * straight through. CouponsVoList and PointResp are non-static inner classes, so creating one with
 * new needs an enclosing NewPeopleContentBean instance, as in outer.new PointResp().
 */
package com.quavabex.news.hopsonone.bean;

import java.util.List;

public class NewPeopleContentBean {
    private String presentId;
    private String presentName;
    private String worth;
    /**
     * Status kept as free text; nothing here ties its value to whether couponsVoList is null or
     * empty.
     */
    private String couponStatus;
    /**
     * Null until set; the getter hands back the same list object, so callers that change it change
     * this bean's list.
     */
    private List<CouponsVoList> couponsVoList;
    /**
     * Status kept as free text, separate from pointResp; nothing here checks that a status implies
     * a non-null pointResp.
     */
    private String pointStatus;
    private PointResp pointResp;
    /**
     * Stored as text apart from couponsVoList; no code here derives it from the list's size, so
     * the two can disagree.
     */
    private String couponsVoListSize;//券礼包总数

    public void setPresentId(String presentId) {
        this.presentId = presentId;
    }
    public String getPresentId() {
        return presentId;
    }

    public void setPresentName(String presentName) {
        this.presentName = presentName;
    }
    public String getPresentName() {
        return presentName;
    }

    public void setWorth(String worth) {
        this.worth = worth;
    }
    public String getWorth() {
        return worth;
    }

    public void setCouponStatus(String couponStatus) {
        this.couponStatus = couponStatus;
    }
    public String getCouponStatus() {
        return couponStatus;
    }

    public void setCouponsVoList(List<CouponsVoList> couponsVoList) {
        this.couponsVoList = couponsVoList;
    }
    public List<CouponsVoList> getCouponsVoList() {
        return couponsVoList;
    }

    public void setPointStatus(String pointStatus) {
        this.pointStatus = pointStatus;
    }
    public String getPointStatus() {
        return pointStatus;
    }

    public void setPointResp(PointResp pointResp) {
        this.pointResp = pointResp;
    }
    public PointResp getPointResp() {
        return pointResp;
    }

    public void setCouponsVoListSize(String couponsVoListSize) {
        this.couponsVoListSize = couponsVoListSize;
    }
    public String getCouponsVoListSize() {
        return couponsVoListSize;
    }

    /**
     * One coupon in the gift. Most fields are text, including amount, couponsValue and discount,
     * so any arithmetic needs parsing by the caller; only startDt and endDt are numbers.
     */
    public class CouponsVoList {
        private String couponsId;
        private String couponsName;
        private String type;
        private String obtainMode;
        private String obtainModeDesc;
        private String img;
        private String status;
        /**
         * Primitive long, so an unset end reads as 0 rather than null, and callers cannot tell an
         * unset value from a real 0.
         */
        private long endDt;
        /**
         * Same as endDt: reads as 0 when never set.
         */
        private long startDt;
        /**
         * Two forms of the coupon count are kept, in couponsNumber and couponsNumberStr; setting
         * one leaves the other unchanged.
         */
        private String couponsNumber;
        private String couponsNumberStr;
        private String couponsDetailsUrl;
        private String taskId;
        private String amount;
        private String couponsValue;
        private String marketId;
        private String typeImg;
        private String discount;
        private String tag;
        private String deductionType;

        public void setCouponsId(String couponsId) {
            this.couponsId = couponsId;
        }
        public String getCouponsId() {
            return couponsId;
        }

        public void setCouponsName(String couponsName) {
            this.couponsName = couponsName;
        }
        public String getCouponsName() {
            return couponsName;
        }

        public void setType(String type) {
            this.type = type;
        }
        public String getType() {
            return type;
        }

        public void setObtainMode(String obtainMode) {
            this.obtainMode = obtainMode;
        }
        public String getObtainMode() {
            return obtainMode;
        }

        public void setObtainModeDesc(String obtainModeDesc) {
            this.obtainModeDesc = obtainModeDesc;
        }
        public String getObtainModeDesc() {
            return obtainModeDesc;
        }

        public void setImg(String img) {
            this.img = img;
        }
        public String getImg() {
            return img;
        }

        public void setStatus(String status) {
            this.status = status;
        }
        public String getStatus() {
            return status;
        }

        public void setEndDt(long endDt) {
            this.endDt = endDt;
        }
        public long getEndDt() {
            return endDt;
        }

        public void setStartDt(long startDt) {
            this.startDt = startDt;
        }
        public long getStartDt() {
            return startDt;
        }

        public void setCouponsNumber(String couponsNumber) {
            this.couponsNumber = couponsNumber;
        }
        public String getCouponsNumber() {
            return couponsNumber;
        }

        public void setCouponsNumberStr(String couponsNumberStr) {
            this.couponsNumberStr = couponsNumberStr;
        }
        public String getCouponsNumberStr() {
            return couponsNumberStr;
        }

        public void setCouponsDetailsUrl(String couponsDetailsUrl) {
            this.couponsDetailsUrl = couponsDetailsUrl;
        }
        public String getCouponsDetailsUrl() {
            return couponsDetailsUrl;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }
        public String getTaskId() {
            return taskId;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
        public String getAmount() {
            return amount;
        }
        /**
         * Held as text like amount; nothing here relates couponsValue, amount and discount to each
         * other.
         */
        public void setCouponsValue(String couponsValue) { this.couponsValue = couponsValue; }
        public String getCouponsValue() { return couponsValue; }
        public void setMarketId(String marketId) { this.marketId = marketId; }
        public String getMarketId() { return marketId; }
        public void setTypeImg(String typeImg) { this.typeImg = typeImg; }
        public String getTypeImg() { return typeImg; }
        public void setDiscount(String discount) { this.discount = discount; }
        public String getDiscount() { return discount; }
        public void setTag(String tag) {this.tag = tag;}
        public String getTag() {return tag;}
        public void setDeductionType(String deductionType) { this.deductionType = deductionType; }
        public String getDeductionType() { return deductionType; }
    }

    /**
     * Point grant attached to the gift; both values, the count included, are kept as text, so a
     * count such as "100" must be parsed before use.
     */
    public class PointResp {
        private String pointCount;//积分数量
        private String pointExpirationTime;//积分到期时间
        public void setPointCount(String pointCount) {
            this.pointCount = pointCount;
        }
        public String getPointCount() {
            return pointCount;
        }

        public void setPointExpirationTime(String pointExpirationTime) {
            this.pointExpirationTime = pointExpirationTime;
        }
        public String getPointExpirationTime() {
            return pointExpirationTime;
        }
    }
}
