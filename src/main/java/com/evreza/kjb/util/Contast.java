/*
 * Holds app-wide keys, request codes and fixed label arrays, and turns the arrays into entity
 * lists for order tabs, filter menus and payment choices. Each getter builds a new list on every
 * call, in array order, so callers can change what they get back without affecting later calls.
 * floatParse formats numeric text to two decimals.
 */
package com.evreza.kjb.util;

import com.evreza.kjb.R;
import com.evreza.kjb.entity.MainIconEntity;
import com.evreza.kjb.entity.OrderTypeEntity;
import com.evreza.kjb.entity.PayType;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Contast {
    public static String Appid = "YOUR_WECHAT_APP_ID";
    public static String YKJINFO = "ykj_info";// 用户信息

    public static String DBINFO = "db_info";// 担保交易用户信息

    public static String PMINFO = "pm_info";// 拍卖鉴定信息

    public static String UPDATEINFO = "update_info";// 更新软件

    public static String TYPE = "type";
    public static final String WXSUCCESS = "wxsuccess";
    public static final String WXRETRY = "wxertry";
    /**
     * The request codes 4, 3 and 5 are distinct, so a result handler can tell which request
     * returned.
     */
    public static final int REQUEST_ALBUM = 4;// 相册选择的值
    public static final int TAKE_PICTURE = 3;// 拍照

    public static final int PHOTO_ALBUM_REQUEST = 5;

    public static final int cropsize = 300;// 设置图片大小

    private static String[] ordertype = {"全部", "进行中", "已完成", "问题单"};

    private static String[] trades = {"充值记录", "提现记录"};
    // 靓号位数
    private static String[] howlens = {"全部", "9位", "8位", "7位", "6位", "5位"
            , "4位", "3位", "2位"};
    // 价格区间
    private static String[] prices = {"全部", "0-1000", "1001-5000", "5000-1万",
            "1万-5万", "5万-100万", "100万-1000万", "1000万以上"};
    // 粉丝数
    private static String[] fancounts = {"全部", "1-100", "101-500", "501-2000",
            "2000-1万", "1万-5万", "5万-10万", "10万-100万", "100万以上"};
    // 靓号类型
    private static String[] types = {"全部", "AABB", "ABAB", "AABBCC", "AAABBB",
            "ABABAB", "ABCABC", "3A", "3顺", "4A", "4顺", "无4", "无7",
            "无0无7"};

    /**
     * Status is the index minus one: the first tab gets -1 and the next three get 0, 1 and 2.
     */
    public static List<OrderTypeEntity> getBuyOrder() {
        List<OrderTypeEntity> list = new ArrayList<OrderTypeEntity>();
        for (int i = 0; i < ordertype.length; i++) {
            OrderTypeEntity entity = new OrderTypeEntity();
            entity.setTitle(ordertype[i]);
            entity.setOrderstatus(i - 1);
            list.add(entity);
        }
        return list;
    }

    /**
     * Status equals the index, so the two tabs get 0 and 1.
     */
    public static List<OrderTypeEntity> getTradeOrder() {
        List<OrderTypeEntity> list = new ArrayList<OrderTypeEntity>();
        for (int i = 0; i < trades.length; i++) {
            OrderTypeEntity entity = new OrderTypeEntity();
            entity.setTitle(trades[i]);
            entity.setOrderstatus(i);
            list.add(entity);
        }
        return list;
    }

    /**
     * Parses the text as a double and formats it with exactly two decimals and no grouping.
     * Examples: "12" gives "12.00", "3.14159" gives "3.14", "1234.5" gives "1234.50". Non-numeric
     * text throws NumberFormatException, and null throws NullPointerException.
     */
    public static String floatParse(String number) {
        double mfloat = Double.parseDouble(number);
        DecimalFormat fnum = new DecimalFormat("##0.00");
        String formatted = fnum.format(mfloat);
        LogUtils.e("dd:" + formatted);
        return formatted;
    }

    /**
     * Wraps each label in a MainIconEntity with only account_name set; getPrices, getFancounts and
     * getTypes do the same for their own arrays.
     */
    public static List<MainIconEntity> getHowlens() {
        List<MainIconEntity> list = new ArrayList<MainIconEntity>();
        for (int i = 0; i < howlens.length; i++) {
            MainIconEntity entity = new MainIconEntity();
            entity.setAccount_name(howlens[i]);
            list.add(entity);
        }
        return list;
    }

    public static List<MainIconEntity> getPrices() {
        List<MainIconEntity> list = new ArrayList<MainIconEntity>();
        for (int i = 0; i < prices.length; i++) {
            MainIconEntity entity = new MainIconEntity();
            entity.setAccount_name(prices[i]);
            list.add(entity);
        }
        return list;
    }

    public static List<MainIconEntity> getFancounts() {
        List<MainIconEntity> list = new ArrayList<MainIconEntity>();
        for (int i = 0; i < fancounts.length; i++) {
            MainIconEntity entity = new MainIconEntity();
            entity.setAccount_name(fancounts[i]);
            list.add(entity);
        }
        return list;
    }

    public static List<MainIconEntity> getTypes() {
        List<MainIconEntity> list = new ArrayList<MainIconEntity>();
        for (int i = 0; i < types.length; i++) {
            MainIconEntity entity = new MainIconEntity();
            entity.setAccount_name(types[i]);
            list.add(entity);
        }
        return list;
    }

    /**
     * Parallel to payIcon: entry i of each array describes one option.
     */
    private static String[] payNames = {"支付宝支付"};
    private static int[] payIcon = {R.mipmap.hy_list_zf02};

    /**
     * Builds one PayType per name with the icon at the same index and preselects the first. The
     * icon array must be at least as long as the names array.
     */
    public static List<PayType> getPayTypeList() {
        List<PayType> list = new ArrayList<PayType>();
        for (int i = 0; i < payNames.length; i++) {
            PayType type = new PayType();
            type.setPayName(payNames[i]);
            type.setPayIcon(payIcon[i]);
            if (i == 0) {
                type.setIssel(true);
            }
            list.add(type);
        }
        return list;
    }

    private static String[] payNames1 = {"支付宝支付", "余额支付"};
    private static int[] payIcon1 = {R.mipmap.hy_list_zf02, R.mipmap.hy_list_zf03};

    /**
     * Same as getPayTypeList with a second option; only the first option is preselected.
     */
    public static List<PayType> getPayTypeList1() {
        List<PayType> list = new ArrayList<PayType>();
        for (int i = 0; i < payNames1.length; i++) {
            PayType type = new PayType();
            type.setPayName(payNames1[i]);
            type.setPayIcon(payIcon1[i]);
            if (i == 0) {
                type.setIssel(true);
            }
            list.add(type);
        }
        return list;
    }
}
