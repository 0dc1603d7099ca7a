/*
 * Lets the current page handle the back key itself.
 */
package com.rallalio.filemanager.callback;

/**
 * 返回键交给当前页面处理
 */
public interface OnBackPressedInterface {
    void onBackPressed();
}
