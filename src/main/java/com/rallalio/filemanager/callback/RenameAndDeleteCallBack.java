package com.rallalio.filemanager.callback;

/**
 * 预览列表的重命名、删除回调
 */
public interface RenameAndDeleteCallBack {
}
