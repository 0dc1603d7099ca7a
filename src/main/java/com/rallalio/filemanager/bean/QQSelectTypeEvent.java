/*
 * Immutable event carrying the chosen type and the tab index. Only the type has a getter.
 */
package com.rallalio.filemanager.bean;

/**
 * 类型筛选事件：选中的类型和当前标签页下标
 */
public class QQSelectTypeEvent {
    private final String type;
    private final int index;

    public QQSelectTypeEvent(String type, int index) {
        this.type = type;
        this.index = index;
    }

    public String getType() {
        return type;
    }
}
