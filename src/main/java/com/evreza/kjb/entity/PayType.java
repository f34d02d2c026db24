/*
 * One payment choice in a list: a display name, an int icon reference and an issel flag marking
 * the current selection. The flag starts false until it is set.
 */
package com.evreza.kjb.entity;

import java.io.Serializable;

public class PayType implements Serializable {

    private String payName;
    private int payIcon;
    private boolean issel;

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public int getPayIcon() {
        return payIcon;
    }

    public void setPayIcon(int payIcon) {
        this.payIcon = payIcon;
    }

    public boolean isIssel() {
        return issel;
    }

    public void setIssel(boolean issel) {
        this.issel = issel;
    }
}
