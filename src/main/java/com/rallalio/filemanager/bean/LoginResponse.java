/*
 * Login response: the access token plus a nested client with an id and a VIP flag.
 * PhoneLoginResponse reuses this exact shape.
 */
package com.rallalio.filemanager.bean;

/**
 * 登录接口 data：{"access_token":"...","client":{"id":1,"is_vip":0}}
 */
public class LoginResponse {
    private String access_token;
    private ClientBean client;

    public String getAccess_token() {
        return access_token;
    }

    public ClientBean getClient() {
        return client;
    }

    public static class ClientBean {
        private int id;
        /**
         * VIP status arrives as an integer flag, not as a boolean, so callers compare it to a
         * number.
         */
        private int is_vip;

        public int getId() {
            return id;
        }

        public int getIs_vip() {
            return is_vip;
        }
    }
}
