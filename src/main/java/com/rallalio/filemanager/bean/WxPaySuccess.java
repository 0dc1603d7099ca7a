package com.rallalio.filemanager.bean;

/**
 * 微信支付成功事件
 */
public class WxPaySuccess {
}
