package com.rallalio.filemanager.bean;

/**
 * 搜索页删除或重命名文件后发出，扫描列表据此重新扫描
 */
public class DeleteOrRenameCompleteEvent {
}
