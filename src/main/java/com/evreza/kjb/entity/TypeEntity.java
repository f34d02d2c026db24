/*
 * A category entry with an id, a name, an account_name, an icon address, a selection flag and a
 * sublist of AccountEntity. The icon has a setter but no getter. issel starts false, and sublist
 * stays null until it is set.
 */
package com.evreza.kjb.entity;

import java.io.Serializable;
import java.util.List;

public class TypeEntity implements Serializable {

    private int id;
    private String name;
    private String account_name;
    private String icon;
    private boolean issel;
    private List<AccountEntity> sublist;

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

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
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

    public List<AccountEntity> getSublist() {
        return sublist;
    }

    public void setSublist(List<AccountEntity> sublist) {
        this.sublist = sublist;
    }
}
