/*
 * One listed account for sale. ShopInfoActivity receives one under the "shopinfo" extra, shows its
 * account_name, price, remark and pic, and sends its id as the item to buy. IndexEntity and
 * TypeEntity carry lists of them, and Serializable is what lets it go into an Intent extra.
 */
package com.evreza.kjb.entity;

import java.io.Serializable;

public class AccountEntity implements Serializable {

    /**
     * Sent to the server as the item id when buying.
     */
    private int id;
    /**
     * uid, user_info_id and show_id are only written; they have no getters.
     */
    private String uid;
    private int user_info_id;
    private String account_name;
    private int account_typeid;
    private String typename;
    private String show_id;
    /**
     * A string, never parsed here; ShopInfoActivity only adds a currency sign in front of it for
     * display.
     */
    private String price;
    private String remark;
    private String pic;
    /**
     * fans_count, live_auth, is_auth, status and checkstatus are kept as raw int codes, with no
     * constants or checks in this class. An unset code reads 0.
     */
    private int fans_count;
    private int live_auth;
    private int is_auth;
    private int status;
    private int checkstatus;
    /**
     * A free-text string stored next to checkstatus. Nothing in this class links the two.
     */
    private String checkreason;
    private String qq;
    private String phone;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUser_info_id(int user_info_id) {
        this.user_info_id = user_info_id;
    }

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public int getAccount_typeid() {
        return account_typeid;
    }

    public void setAccount_typeid(int account_typeid) {
        this.account_typeid = account_typeid;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public void setShow_id(String show_id) {
        this.show_id = show_id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getFans_count() {
        return fans_count;
    }

    public void setFans_count(int fans_count) {
        this.fans_count = fans_count;
    }

    public int getLive_auth() {
        return live_auth;
    }

    public void setLive_auth(int live_auth) {
        this.live_auth = live_auth;
    }

    public int getIs_auth() {
        return is_auth;
    }

    public void setIs_auth(int is_auth) {
        this.is_auth = is_auth;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCheckstatus() {
        return checkstatus;
    }

    public void setCheckstatus(int checkstatus) {
        this.checkstatus = checkstatus;
    }

    public String getCheckreason() {
        return checkreason;
    }

    public void setCheckreason(String checkreason) {
        this.checkreason = checkreason;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
