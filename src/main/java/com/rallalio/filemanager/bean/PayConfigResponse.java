/*
 * Membership plan list. Each InfoBean carries the server fields id and name and two price strings,
 * plus two client-only flags that list screens toggle through setters.
 */
package com.rallalio.filemanager.bean;

import java.util.List;

/**
 * 会员套餐 data：{"info":[{"id":1,"name":"...","wechat_amount":"...","alipay_amount":"..."}]}
 */
public class PayConfigResponse {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private int id;
        private String name;
        /**
         * Each payment channel has its own price, kept as the string the server sends rather than
         * parsed into a number.
         */
        private String wechat_amount;
        private String alipay_amount;
        // 界面状态：选中、显示角标
        private boolean selected;
        private boolean show;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getWechat_amount() {
            return wechat_amount;
        }

        public String getAlipay_amount() {
            return alipay_amount;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * Only this one plan's flag changes here. Keeping a single plan selected is up to the
         * caller, which must clear the others.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }
    }
}
