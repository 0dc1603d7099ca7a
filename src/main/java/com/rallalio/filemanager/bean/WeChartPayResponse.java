/*
 * Signed order fields that the server returns for one payment. They are all kept as strings, the
 * timestamp included, so they can be copied unchanged into the payment request.
 */
package com.rallalio.filemanager.bean;

/**
 * 微信下单 data：调起微信支付 PayReq 需要的字段
 */
public class WeChartPayResponse {
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
