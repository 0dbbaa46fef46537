/*
 * Immutable order that H5SdkDelegate.showIapView builds from the page's JSON and hands to the
 * channel adapter's pay.
 */
package com.welbelix.fusionsdk.entity;

/**
 * 订单信息
 */
public class FsOrderInfo {
    private final String goodsName;
    private final String goodsId;
    /**
     * showIapView supplies 1 when the page omits goodsCount.
     */
    private final int goodsCount;
    /**
     * Kept as the page's string and never parsed to a number, so its format is whatever the page
     * sends; getPayMoneyString returns it unchanged.
     */
    private final String payMoney;
    private final String usBillNo;
    private final String usNotifyUrl;

    public FsOrderInfo(String goodsName, String goodsId, int goodsCount, String payMoney, String usBillNo,
                       String usNotifyUrl) {
        this.goodsName = goodsName;
        this.goodsId = goodsId;
        this.goodsCount = goodsCount;
        this.payMoney = payMoney;
        this.usBillNo = usBillNo;
        this.usNotifyUrl = usNotifyUrl;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public String getPayMoneyString() {
        return payMoney;
    }

    public String getUsBillNo() {
        return usBillNo;
    }

    public String getUsNotifyUrl() {
        return usNotifyUrl;
    }
}
