/*
 * Asks the local file page to go up one folder.
 */
package com.rallalio.filemanager.callback;

/**
 * 本地文件浏览时返回上一级
 */
public interface LocalFileOnBackInterface {
    void localFileOnBack();
}
