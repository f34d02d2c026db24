/*
 * A selectable entry with an id, a name and an icon address. CategoryListAdapter uses its
 * account_name as the row text. issel starts false, so nothing is selected until setIssel(true) is
 * called.
 */
package com.evreza.kjb.entity;

import java.io.Serializable;

public class MainIconEntity implements Serializable {

    private int id;
    private String account_name;
    private String icon;
    private boolean issel;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isIssel() {
        return issel;
    }

    public void setIssel(boolean issel) {
        this.issel = issel;
    }
}
