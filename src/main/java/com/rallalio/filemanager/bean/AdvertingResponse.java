/*
 * Response body of the ad endpoint. Its single info object holds the link type, three image
 * addresses and the target link, exposed only through read-only getters.
 */
package com.rallalio.filemanager.bean;

/**
 * 广告接口 data：{"info":{"type":1,"image":"...","image_banner":"...","image_home":"...","url":"..."}}
 */
public class AdvertingResponse {
    /**
     * Field names match the JSON keys, so renaming a field here stops it from being filled from
     * the response.
     */
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private int type;
        private String image;
        private String image_banner;
        private String image_home;
        private String url;

        public int getType() {
            return type;
        }

        public String getImage() {
            return image;
        }

        public String getImage_banner() {
            return image_banner;
        }

        public String getImage_home() {
            return image_home;
        }

        public String getUrl() {
            return url;
        }
    }
}
