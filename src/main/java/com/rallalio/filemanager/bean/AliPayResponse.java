package com.rallalio.filemanager.bean;

/**
 * 支付宝下单 data：info 为交给 PayTask.payV2 的订单串
 */
public class AliPayResponse {
    private String info;

    public String getInfo() {
        return info;
    }
}
