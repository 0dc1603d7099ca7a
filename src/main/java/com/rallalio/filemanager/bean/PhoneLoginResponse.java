package com.rallalio.filemanager.bean;

/**
 * 手机号登录接口 data，与 LoginResponse 字段相同
 */
public class PhoneLoginResponse extends LoginResponse {
}
