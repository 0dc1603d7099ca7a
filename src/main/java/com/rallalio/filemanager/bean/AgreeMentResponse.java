/*
 * Read-only holder for the two agreement page addresses, whose field names match the JSON keys.
 */
package com.rallalio.filemanager.bean;

/**
 * 协议接口 data：用户协议和隐私政策的网页地址
 */
public class AgreeMentResponse {
    private String user_agreement;
    private String privacy_policy;

    public String getUser_agreement() {
        return user_agreement;
    }

    public String getPrivacy_policy() {
        return privacy_policy;
    }
}
