/*
 * Wraps every server reply; Gson fills the fields by reflection, so no setters are needed.
 */
package com.rallalio.filemanager.net;

/**
 * 服务器统一返回格式：{"code":1,"msg":"...","data":...}，code 为 1 表示成功
 */
public class BaseResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
