/*
 * Carries one account's data as a mutable bean of identity, contact, VIP and timestamp fields,
 * each with a plain getter and setter and no checks. The login and change-password screens take it
 * from a server reply, overwrite password with the encrypted form, and pass it to
 * UserManager.updateUser. Login then reads getIsVip to decide whether to open the VIP screen.
 * Dates, verification flags and VIP values are kept as raw strings, so any parsing falls on the
 * reader.
 */
package com.fenvidor.docc.mobile.loginAndVip.model;

public class User {

    /**
     * This is the only boolean field; it defaults to false and is read through isOpenVipFaild
     * rather than a get-prefixed accessor.
     */
    private boolean openVipFaild;

    private String nickName;
    /**
     * After a successful login or password change, the activities store the PasswordEncryptor
     * output here, not the typed text, before handing the user to UserManager.
     */
    private String password;
    private String username;
    private String mobilePhoneNumber;
    private String email;
    private String loginType;
    private String appid;
    /**
     * This is the only numeric flag. LoginActivity treats 0 as not VIP and, in buy mode, opens
     * VipActivity right after login; no other value is interpreted in this code.
     */
    private int isVip;
    private String state;
    private String remark;
    /**
     * createDate, updateDate and vipDeadline stay as strings in whatever form the server sends;
     * nothing here parses or compares them.
     */
    private String createDate;
    private String updateDate;
    private String mobilePhoneNumberVerified;
    private String emailVerified;
    private String fromType;
    private String vipType;
    private String orderNo;
    /**
     * Kept as a string like the other VIP fields, so any arithmetic needs parsing first.
     */
    private String vipDay;
    private String isOldUser;
    private String vipDeadline;

    public String getNickName() {
        return nickName;
    }

    public String getPassword() {
        return password;
    }

    public String getUsername() {
        return username;
    }

    public String getMobilePhoneNumber() {
        return mobilePhoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getAppid() {
        return appid;
    }

    public int getIsVip() {
        return isVip;
    }

    public String getState() {
        return state;
    }

    public String getRemark() {
        return remark;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public String getMobilePhoneNumberVerified() {
        return mobilePhoneNumberVerified;
    }

    public String getEmailVerified() {
        return emailVerified;
    }

    public String getFromType() {
        return fromType;
    }

    public String getVipType() {
        return vipType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getVipDay() {
        return vipDay;
    }

    public String getIsOldUser() {
        return isOldUser;
    }

    public String getVipDeadline() {
        return vipDeadline;
    }

    public boolean isOpenVipFaild() {
        return openVipFaild;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setMobilePhoneNumber(String mobilePhoneNumber) {
        this.mobilePhoneNumber = mobilePhoneNumber;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setMobilePhoneNumberVerified(String mobilePhoneNumberVerified) {
        this.mobilePhoneNumberVerified = mobilePhoneNumberVerified;
    }

    public void setEmailVerified(String emailVerified) {
        this.emailVerified = emailVerified;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public void setVipType(String vipType) {
        this.vipType = vipType;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setVipDay(String vipDay) {
        this.vipDay = vipDay;
    }

    public void setIsOldUser(String isOldUser) {
        this.isOldUser = isOldUser;
    }

    public void setVipDeadline(String vipDeadline) {
        this.vipDeadline = vipDeadline;
    }

    public void setOpenVipFaild(boolean openVipFaild) {
        this.openVipFaild = openVipFaild;
    }
}
