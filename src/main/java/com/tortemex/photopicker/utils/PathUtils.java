/*
 * Root path built once, at class load, from StoragePaths.rootDir with a slash appended.
 */
package com.tortemex.photopicker.utils;

/**
 * 应用在外部存储上的根目录（以 / 结尾）
 */
public class PathUtils {
    public static final String ROOT_DIR = StoragePaths.rootDir + "/";
}
