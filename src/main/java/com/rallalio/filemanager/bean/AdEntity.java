/*
 * Plain holder for one floating ad: its image address, its link type code and its target link.
 */
package com.rallalio.filemanager.bean;

/**
 * 悬浮广告：图片、类型（1 网页链接，2 应用市场）、链接
 */
public class AdEntity {
    public String image;
    public int type;
    public String url;
}
