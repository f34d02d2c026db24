/*
 * The signed-in user's profile as the app stores it. MyInfoActivity reads the first stored
 * Account, edits its username, qq, mobile and address, and writes it back. ShopInfoActivity sends
 * its name and id with a purchase. Serializable lets it travel in an Intent or a Bundle.
 */
package com.evreza.kjb.entity;

import java.io.Serializable;

public class Account implements Serializable {

    /**
     * Sent as the user id in profile uploads and purchases.
     */
    private int id;
    private String name;
    /**
     * level, remark, zfb_account and email have setters but no getters, so this class never reads
     * them back.
     */
    private int level;
    private String img_url;
    private String remark;
    /**
     * Money amounts are strings, so any arithmetic has to parse them first.
     */
    private String balance;
    private String bondmoney;
    private String zfb_account;
    private String onlycode;
    /**
     * May hold the literal text "null"; MyInfoActivity shows that as an empty field.
     */
    private String username;
    private String email;
    private String mobile;
    private String qq;
    private String address;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getBondmoney() {
        return bondmoney;
    }

    public void setBondmoney(String bondmoney) {
        this.bondmoney = bondmoney;
    }

    public void setZfb_account(String zfb_account) {
        this.zfb_account = zfb_account;
    }

    public String getOnlycode() {
        return onlycode;
    }

    public void setOnlycode(String onlycode) {
        this.onlycode = onlycode;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
