/*
 * Holds the suffix sets the scanner uses to decide which files to keep.
 */
package com.rallalio.filemanager.config;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * CATEGORY_SUFFIX has one "document" key; the map cannot be modified after creation.
 */
public class Constant {
    /**
     * 扫描时保留的文档后缀（小写，不带点），按类别分组
     */
    public static final Map<String, Set<String>> CATEGORY_SUFFIX = Collections.singletonMap("document",
            new HashSet<>(Arrays.asList("pdf", "txt", "doc", "docx", "xls", "xlsx", "zip", "rar")));
}
