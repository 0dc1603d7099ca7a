package com.rallalio.filemanager.bean;

/**
 * 解压完成事件
 */
public class UnPackSuccess {
}
