/*
 * One titled section holding an int type code and the AccountEntity list shown under it. data
 * stays null until it is set, so check it before iterating.
 */
package com.evreza.kjb.entity;

import java.io.Serializable;
import java.util.List;

public class IndexEntity implements Serializable {

    private String title;
    private int type;
    private List<AccountEntity> data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<AccountEntity> getData() {
        return data;
    }

    public void setData(List<AccountEntity> data) {
        this.data = data;
    }
}
