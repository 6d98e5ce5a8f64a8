/*
 * Holds one parsed order as fixed values: Create copies the eight split fields by position and
 * parses count and price as int, and the getters only read them back.
 */
package com.db.dc;

/**
 * One order from Pay's '*'-separated fields: cpOrderId, goodsName, count, price (in cents),
 * goodsId, goodsDesp, extraParams, payUrl. An empty payUrl pays through QuickSDK.
 */
public class SdkPayInfo {
    private String cpOrderId;
    private String goodsName;
    private int count;
    private int price;
    private String goodsId;
    private String goodsDesp;
    private String extraParams;
    private String payUrl;

    /**
     * params needs at least eight entries, or this throws ArrayIndexOutOfBoundsException, and
     * extra entries are ignored. A non-numeric count or price throws NumberFormatException.
     * Example: the fields A1, Gems, 1, 600, g1, 60 gems, v;s;c;d;e and an empty eighth give count
     * 1, price 600 and an empty payUrl, so the order goes through QuickSDK.
     */
    public static SdkPayInfo Create(String[] params) {
        SdkPayInfo payInfo = new SdkPayInfo();
        payInfo.cpOrderId = params[0];
        payInfo.goodsName = params[1];
        payInfo.count = Integer.parseInt(params[2]);
        payInfo.price = Integer.parseInt(params[3]);
        payInfo.goodsId = params[4];
        payInfo.goodsDesp = params[5];
        payInfo.extraParams = params[6];
        payInfo.payUrl = params[7];
        return payInfo;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getCount() {
        return count;
    }

    public int getPrice() {
        return price;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsDesp() {
        return goodsDesp;
    }

    public String getExtraParams() {
        return extraParams;
    }

    public String getPayUrl() {
        return payUrl;
    }
}
