/*
 * The profile fields that MyInfoActivity sends through UploadTask: the user id taken from the
 * stored Account, plus the trimmed username, qq, mobile and address. headimgurl has a getter but
 * no setter in this class, and MyInfoActivity never fills it.
 */
package com.evreza.kjb.entity;

import java.io.Serializable;

public class UpLoadInfo implements Serializable {

    private int user_id;
    private String username;
    private String qq;
    private String mobile;
    private String address;
    private String headimgurl;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
