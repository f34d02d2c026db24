/*
 * One order record. Title, order id, description, money, date, process status, reason and url can
 * be read back. uid, user_info_id, ordertype, orderstatus, phone and qq are set but have no
 * getters. Serializable lets it be passed between screens in an Intent.
 */
package com.evreza.kjb.entity;

import java.io.Serializable;

public class OrderEntity implements Serializable {

    private String uid;
    private int user_info_id;
    private String title;
    private String orderid;
    private String ordertype;
    private String desc;
    /**
     * The amount is a string, so it has to be parsed before any arithmetic.
     */
    private String money;
    private int orderstatus;
    /**
     * The date is kept exactly as given; nothing here parses or formats it.
     */
    private String add_date;
    private String phone;
    private String qq;
    /**
     * A raw int code that reads 0 when never set; this class defines no named values for it.
     */
    private int process_status;
    private String reason;
    private String url;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUser_info_id(int user_info_id) {
        this.user_info_id = user_info_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setOrderstatus(int orderstatus) {
        this.orderstatus = orderstatus;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public int getProcess_status() {
        return process_status;
    }

    public void setProcess_status(int process_status) {
        this.process_status = process_status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
