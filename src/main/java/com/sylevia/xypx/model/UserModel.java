/*
 * Holds one user's account data as plain strings: identity, contact details, status times,
 * security question and token. The activities read it through UserUtils.getUser(). The account
 * screen shows the user name, and the id and securityId are passed on to start a password reset.
 * Fields are unchecked and may each be null, so readers must allow for missing values.
 */
package com.sylevia.xypx.model;

import com.melmemex.common.base.BaseModel;

/**
 * The signed-in user or a casual shot's author; stored as JSON in the preferences.
 */
public class UserModel extends BaseModel {
    /**
     * Sent as userId to the password reset screen, which uses it both to validate the security
     * answer and to reset the password.
     */
    private String id;
    private String cellphone;
    /**
     * Shown as the current account on the account security screen, and passed on to the reset
     * screen.
     */
    private String userName;
    private String realName;
    /**
     * Registration fills the matching request key "cardID" from the first step's idCard extra.
     */
    private String cardID;
    private String gender;
    private String email;
    private String industry;
    private String contactPhone;
    private String contactAddress;
    private String avatar;
    private String status;
    /**
     * The three time fields are strings as received; nothing here parses or orders them.
     */
    private String createTime;
    private String updateTime;
    private String statusTime;
    /**
     * This field has a setter but no getter, so it cannot be read through this class's accessors.
     */
    private String securityType;
    /**
     * This is the id of the user's chosen security question. The reset screen looks for the
     * question with this id and sends it back as securityAsk.
     */
    private String securityId;
    /**
     * Stored next to the profile fields, so this object also holds the session token when it is
     * persisted.
     */
    private String token;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getCardID() {
        return cardID;
    }

    public void setCardID(String cardID) {
        this.cardID = cardID;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public void setContactAddress(String contactAddress) {
        this.contactAddress = contactAddress;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getStatusTime() {
        return statusTime;
    }

    public void setStatusTime(String statusTime) {
        this.statusTime = statusTime;
    }

    public void setSecurityType(String securityType) {
        this.securityType = securityType;
    }

    public String getSecurityId() {
        return securityId;
    }

    public void setSecurityId(String securityId) {
        this.securityId = securityId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
