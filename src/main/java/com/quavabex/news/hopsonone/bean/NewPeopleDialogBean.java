/*
 * Carries the settings for a new-user dialog button: when it appears, what kind of button it is,
 * which page it belongs to, what it shows and where a tap leads. Each field is a plain string with
 * a getter and setter.
 */
package com.quavabex.news.hopsonone.bean;

public class NewPeopleDialogBean {
    private String behavior;//返回步骤“launch”（激活）“justenter”（仅首次进入）
    private String behaviorOrder;//说明参数behavior再现的顺序
    private String type;//按钮类型（“image”为图片，“text”为文字，“close”为关闭）
    private String pageCode;//所处页面（home为首页）
    private String defaultUrl;//原图或文字地址
    private String forwardUrl;//点击跳转路径

    /**
     * No check against the listed behavior values; any string, null included, is stored as given.
     */
    public void setBehavior(String behavior) {
        this.behavior = behavior;
    }
    public String getBehavior() {
        return behavior;
    }

    public void setBehaviorOrder(String behaviorOrder) {
        this.behaviorOrder = behaviorOrder;
    }
    public String getBehaviorOrder() {
        return behaviorOrder;
    }

    public void setType(String type) {
        this.type = type;
    }
    public String getType() {
        return type;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }
    public String getPageCode() {
        return pageCode;
    }

    public void setDefaultUrl(String defaultUrl) {
        this.defaultUrl = defaultUrl;
    }
    public String getDefaultUrl() {
        return defaultUrl;
    }

    public void setForwardUrl(String forwardUrl) {
        this.forwardUrl = forwardUrl;
    }
    public String getForwardUrl() {
        return forwardUrl;
    }
}
