/*
 * One banner entry: a picture address read through getPicturl, and a target url that is set but
 * has no getter.
 */
package com.evreza.kjb.entity;

import java.io.Serializable;

public class BannerEntity implements Serializable {

    private String url;
    private String picturl;

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPicturl() {
        return picturl;
    }

    public void setPicturl(String picturl) {
        this.picturl = picturl;
    }
}
