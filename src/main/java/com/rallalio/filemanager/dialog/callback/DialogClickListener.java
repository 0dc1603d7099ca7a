/*
 * Callback for a two-button dialog, with one method per button.
 */
package com.rallalio.filemanager.dialog.callback;

public interface DialogClickListener {
    //左按钮被点击
    void onLeftIsClick();
    //右按钮被点击
    void onRightIsClick();
}
