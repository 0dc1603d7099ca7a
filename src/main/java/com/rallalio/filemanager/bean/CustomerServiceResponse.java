package com.rallalio.filemanager.bean;

/**
 * 客服接口 data：info 为客服 QQ 号
 */
public class CustomerServiceResponse {
    private String info;

    public String getInfo() {
        return info;
    }
}
