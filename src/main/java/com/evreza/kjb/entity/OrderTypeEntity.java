/*
 * Serializable holder pairing an integer order status with a title string, exposed only through
 * plain getters and setters.
 */
package com.evreza.kjb.entity;

import java.io.Serializable;

public class OrderTypeEntity implements Serializable {

    private int orderstatus;
    private String title;

    public int getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(int orderstatus) {
        this.orderstatus = orderstatus;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
