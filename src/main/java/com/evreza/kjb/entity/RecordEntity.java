/*
 * One money record: title, order id, amount, fee and date, all kept as strings, plus two int
 * status codes. Every field has both a getter and a setter.
 */
package com.evreza.kjb.entity;

import java.io.Serializable;

public class RecordEntity implements Serializable {

    private String title;
    private String orderid;
    private String money;
    /**
     * orderstatus and withdraw_status are separate fields, so one record carries both. Either one
     * reads 0 when it was never set.
     */
    private int orderstatus;
    private int withdraw_status;
    /**
     * The fee stays a string like money, so sums need parsing first.
     */
    private String couter_fee;
    private String add_date;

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

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(int orderstatus) {
        this.orderstatus = orderstatus;
    }

    public int getWithdraw_status() {
        return withdraw_status;
    }

    public void setWithdraw_status(int withdraw_status) {
        this.withdraw_status = withdraw_status;
    }

    public String getCouter_fee() {
        return couter_fee;
    }

    public void setCouter_fee(String couter_fee) {
        this.couter_fee = couter_fee;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }
}
