/*
 * Read-only user profile from the server. It holds the name, avatar and VIP flag, the due time
 * both as raw seconds and as ready-made text, a VIP label and the customer service contact.
 */
package com.rallalio.filemanager.bean;

/**
 * 用户信息 data；vip_due_time 为到期时间（秒）
 */
public class UserInfoResponse {
    private String username;
    private String avatar;
    private int is_vip;
    /**
     * Seconds, not milliseconds, so multiply by 1000 before building a java.util.Date.
     */
    private long vip_due_time;
    private String vip_due_time_text;
    private String vip_text;
    private String customer_service;

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public long getVip_due_time() {
        return vip_due_time;
    }

    public String getVip_due_time_text() {
        return vip_due_time_text;
    }

    public String getVip_text() {
        return vip_text;
    }

    public String getCustomer_service() {
        return customer_service;
    }
}
