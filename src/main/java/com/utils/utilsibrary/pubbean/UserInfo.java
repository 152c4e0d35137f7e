/*
 * Holds the logged-in member, whose only field is mId. member is null until assigned.
 */
package com.utils.utilsibrary.pubbean;

/** 登录用户信息 */
public class UserInfo {
    public MemberBean member;

    public static class MemberBean {
        public String mId;
    }

    /** 会员标签 */
    public static class LabelBean {
    }
}
