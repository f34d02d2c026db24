/*
 * One line of a money detail list: an action text, an amount and a date, all strings. The id is
 * set but never read back through this class.
 */
package com.evreza.kjb.entity;

import java.io.Serializable;

public class YongJinDetailEntity implements Serializable {

    private int id;
    private String action;
    private String money;
    private String add_date;

    public void setId(int id) {
        this.id = id;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }
}
